// Stand-in for Compose's collectAsState plumbing: collects a flow into a state on the main thread.
package runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object FlowStates {
    @JvmStatic
    fun collectInto(flow: Flow<Any?>, state: MutableStateHolder): Job =
        CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { state.setValue(it) } }
}
