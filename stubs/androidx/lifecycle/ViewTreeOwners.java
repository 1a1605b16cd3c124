// Stand-in for ViewTreeLifecycleOwner/ViewTreeViewModelStoreOwner/ViewTreeSavedStateRegistryOwner: owners found up the view tree.
package androidx.lifecycle;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewTreeOwners {
    /** The view tag id the view-model-store owner is kept under (R.id 0x7f0900b9). */
    public static final int VIEW_MODEL_STORE_OWNER_TAG = 2131296441;
    /**
     * Lifecycle and saved-state owners sit in weak maps, not in view tags as androidx keeps them,
     * so getTag never finds them.
     */
    private static final Map<View, Object> lifecycleOwners = new WeakHashMap<>();
    private static final Map<View, Object> savedStateOwners = new WeakHashMap<>();

    private static Object find(View view, Map<View, Object> owners, boolean tag) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Object owner = tag ? at.getTag(VIEW_MODEL_STORE_OWNER_TAG) : owners.get(at);
            if (owner != null) return owner;
        }
        return null;
    }

    public static synchronized Object findLifecycleOwner(View view) { return find(view, lifecycleOwners, false); }

    public static synchronized void setLifecycleOwner(View view, Object owner) { lifecycleOwners.put(view, owner); }

    public static ViewModelStoreOwner findViewModelStoreOwner(View view) { return (ViewModelStoreOwner) find(view, null, true); }

    public static synchronized Object findSavedStateOwner(View view) { return find(view, savedStateOwners, false); }

    public static synchronized void setSavedStateOwner(View view, Object owner) { savedStateOwners.put(view, owner); }
}
