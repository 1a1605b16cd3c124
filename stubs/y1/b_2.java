// Stand-in for LocalViewModelStoreOwner.current: the owner found from the composition's context.
package y1;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelStoreOwner;

public final class b_2 {
    public static ViewModelStoreOwner a(runtime.Composer composer) {
        // Walks the context wrappers and gives null when none is an owner, whereas
        // LocalViewModelStoreOwner falls back to the owner set on the view tree.
        for (Object context = composer.consume(platform.AndroidLocals.LocalContext); context instanceof Context;
                context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof ViewModelStoreOwner) return (ViewModelStoreOwner) context;
            if (!(context instanceof ContextWrapper)) break;
        }
        return null;
    }
}
