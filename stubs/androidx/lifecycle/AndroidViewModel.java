// Stand-in for androidx.lifecycle.AndroidViewModel: a view model that knows the Application.
package androidx.lifecycle;

import android.app.Application;

public abstract class AndroidViewModel extends ViewModel {
    private final Application application;

    public AndroidViewModel(Application application) { this.application = application; }

    public Application getApplication() { return application; }

    /** getApplication under its short name. */
    public Application d() { return application; }
}
