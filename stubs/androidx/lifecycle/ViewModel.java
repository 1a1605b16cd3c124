// Stand-in for androidx.lifecycle.ViewModel: cleared with its store, which cancels its viewModelScope.
package androidx.lifecycle;

public abstract class ViewModel {
    /** The viewModelScope, made on first use by J.h. */
    kotlinx.coroutines.CoroutineScope scope;

    protected void onCleared() {
    }

    final void clear() {
        synchronized (this) {
            if (scope != null) kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        }
        onCleared();
    }
}
