// Stand-in for androidx.lifecycle.ViewModelStore.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public final class ViewModelStore {
    private final Map<String, ViewModel> models = new HashMap<>();

    public ViewModel get(String key) { return models.get(key); }

    /**
     * A replaced model is not cleared, unlike androidx.
     */
    public void put(String key, ViewModel model) { models.put(key, model); }

    public void clear() {
        for (ViewModel model : models.values()) model.clear();
        models.clear();
    }
}
