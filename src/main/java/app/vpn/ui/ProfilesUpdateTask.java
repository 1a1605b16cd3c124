/*
 * Starts a latency ping for each profile on a shared pool of worker threads and folds each result
 * into the view model as it arrives. invokeSuspend only queues the pings and returns at once. Each
 * ping runs ServerPingCoroutine to completion on a pool thread and passes its pair of profile id
 * and latency to record. record copies the selectedFilter map and the selectedPackages set,
 * updates both and writes them back, so the pending set shrinks as pings finish. The
 * fastest-profile step runs only once that set is empty, so it depends on which ids were placed
 * there before launch.
 */
package app.vpn.ui;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.CoroutineUtilsKt;
import profiles.ProfileConfig;

/**
 * Pings every given profile off the main thread. Each result goes into selectedFilter (profile id
 * to latency in ms, null when unreachable) and its id leaves selectedPackages; with selectFastest,
 * the fastest reachable profile is selected when all are done.
 */
public final class ProfilesUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared by every instance, so at most four pings run at once across all refreshes and the
     * rest wait in the pool's queue.
     */
    private static final ExecutorService PINGS = Executors.newFixedThreadPool(4);

    public final VpnViewModel viewModel;
    public final boolean selectFastest;
    public final List profiles;

    public ProfilesUpdateTask(VpnViewModel viewModel, boolean selectFastest, List profiles, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.selectFastest = selectFastest;
        this.profiles = profiles;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProfilesUpdateTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfilesUpdateTask(viewModel, selectFastest, profiles, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtilsKt.throwOnFailure(obj);
        for (Object item : profiles) {
            ProfileConfig profile = (ProfileConfig) item;
            // The ping's suspend body is run directly on the pool thread with a null continuation,
            // and its return value is cast to a Pair of profile id and latency.
            PINGS.execute(() -> record((Pair) new ServerPingCoroutine(profile, viewModel, null).invokeSuspend(Unit.INSTANCE)));
        }
        return Unit.INSTANCE;
    }

    /**
     * synchronized so that pool threads finishing together do not interleave their read, copy and
     * write of the two state values.
     */
    private synchronized void record(Pair result) {
        Map<Object, Object> latencies = new LinkedHashMap<>((Map<Object, Object>) viewModel.selectedFilter.getValue());
        latencies.put(result.getFirst(), result.getSecond());
        viewModel.selectedFilter.setValue(latencies);
        Set<Object> pending = CollectionsKt.toMutableSet((Iterable) viewModel.selectedPackages.getValue());
        pending.remove(result.getFirst());
        viewModel.selectedPackages.setValue(pending);
        // The map holds every entry already in selectedFilter, not just this run's. The smallest
        // non-null latency wins, and a tie keeps the earlier entry because the comparison is
        // strict. Example: {a=120, b=null, c=80} selects c. When every latency is null, fastest
        // stays null and no profile is selected.
        if (selectFastest && pending.isEmpty()) {
            String fastest = null;
            long best = Long.MAX_VALUE;
            for (Map.Entry<Object, Object> entry : latencies.entrySet()) {
                if (entry.getValue() != null && (Long) entry.getValue() < best) {
                    best = (Long) entry.getValue();
                    fastest = (String) entry.getKey();
                }
            }
            if (fastest != null) viewModel.selectProfile(fastest);
        }
    }
}
