/*
 * Recreates the captured MainActivity when invoked; ThemedContent passes it to the error screen
 * and the main screen.
 */
package app.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.norvitix.app.MainActivity;

public final class RecreateAction implements Function0 {

	public final MainActivity activity;
	public final int action;

	public RecreateAction(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
	@Override
	public final Object invoke() {
		// Both action values do the same thing.
		switch (action) {
		case 0:
			activity.recreate();
			return Unit.INSTANCE;
		default:
			activity.recreate();
			return Unit.INSTANCE;
		}
	}
}
