// Stand-in for Compose's MutableState: a new value tells the apply observers (Y.m_2.g), which recompose.
package runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MutableStateHolder implements O.U0_2 {
    private volatile Object value;

    public MutableStateHolder(Object value) { this.value = value; }

    @Override
    public Object getValue() { return value; }

    /** Snapshot.registerApplyObserver: the list is replaced whole under the lock. */
    @SuppressWarnings("unchecked")
    public static void registerApplyObserver(Object observer) {
        synchronized (Y.m_2.b) {
            ArrayList<Object> observers = new ArrayList<Object>(Y.m_2.g);
            observers.add(observer);
            Y.m_2.g = observers;
        }
    }

    @SuppressWarnings("unchecked")
    public static void unregisterApplyObserver(Object observer) {
        synchronized (Y.m_2.b) {
            ArrayList<Object> observers = new ArrayList<Object>(Y.m_2.g);
            observers.remove(observer);
            Y.m_2.g = observers;
        }
    }

    public void setValue(Object newValue) {
        if (Objects.equals(value, newValue)) return;
        value = newValue;
        List<?> observers;
        synchronized (Y.m_2.b) {
            observers = Y.m_2.g;
        }
        // Observers run at once, on the writing thread, for every write; Compose delivers
        // global-snapshot writes in batches on sendApplyNotifications.
        for (Object observer : observers) {
            ((kotlin.jvm.functions.Function2) observer).invoke(Collections.singleton(this), null);
        }
    }
}
