// Stand-in for androidx.lifecycle's viewModel(): the owner's view model of the class, made on first use.
package w0;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class a_2 {
    /** An AndroidViewModel is made with the Application from the extras ("application"). */
    public static ViewModel e(kotlin.reflect.KClass type, ViewModelStoreOwner owner, x1.b_2 extras, runtime.Composer composer) {
        Class<?> javaClass = kotlin.jvm.JvmClassMappingKt.getJavaClass(type);
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + javaClass.getCanonicalName();
        ViewModelStore store = owner.getViewModelStore();
        synchronized (store) {
            ViewModel model = store.get(key);
            if (model != null) return model;
            try {
                // Only the Application or no-argument constructor is tried, whereas viewModel()
                // would first use the owner's own default factory when the owner provides one.
                if (AndroidViewModel.class.isAssignableFrom(javaClass)) {
                    Object application = extras.values.get("application");
                    if (application == null) throw new IllegalStateException("no Application to create " + javaClass.getName());
                    model = (ViewModel) javaClass.getConstructor(Application.class).newInstance(application);
                } else {
                    model = (ViewModel) javaClass.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + javaClass, e);
            }
            store.put(key, model);
            return model;
        }
    }
}
