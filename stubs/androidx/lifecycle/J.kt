// Stand-in for androidx.lifecycle's viewModelScope (Dispatchers.Main + SupervisorJob, cancelled when the view model is cleared).
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object J {
    @JvmStatic
    fun h(viewModel: ViewModel): CoroutineScope = synchronized(viewModel) {
        viewModel.scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { viewModel.scope = it }
    }
}
