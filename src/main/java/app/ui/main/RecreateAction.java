package app.ui.main;

import M1.m_2;

import com.norvitix.app.MainActivity;

/**
 * Every action value, including unknown ones, recreates the activity.
 */
public final class RecreateAction implements Z1.a_2 {

	public final MainActivity activity;
	public final int action;

	public RecreateAction(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
	@Override
	public final Object invoke() {
		switch (action) {
		case 0:
			activity.recreate();
			return m_2.a;
		default:
			activity.recreate();
			return m_2.a;
		}
	}
}
