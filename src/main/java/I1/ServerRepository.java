/*
 * Holds one static state flow shared across the app. The flow starts as Kotlin's empty list, and
 * writers replace the whole list at once.
 */
package I1;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/** The provider's server list (profiles offered by the provider), filled by LoadServersCoroutine. */
public class ServerRepository {
    public static final MutableStateFlow servers = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
}
