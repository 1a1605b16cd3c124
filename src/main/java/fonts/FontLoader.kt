/*
 * Walks a list of font items in order, fetching each one whose loading strategy is 2 through the
 * result launcher, and publishes the first successful load, after synthesis, as Compose state. The
 * value starts at the supplied initial object and is replaced at most once per walk. The callback
 * always fires when the walk ends, whether by success, by running out of items or by cancellation.
 */
package fonts

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import cache.ResultLauncher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import typeface.synthesizeTypeface

class FontLoader(
    private val items: List<FontItem>,
    initial: Any?,
    private val request: FontRequest,
    private val fetcher: ResultLauncher,
    private val callback: (FontLoadResult) -> Unit,
    private val source: FontSource,
) : State<Any?> {
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new typeface equals
     * the old one.
     */
    private val state = mutableStateOf<Any?>(initial, neverEqualPolicy())
    override val value: Any?
        get() = state.value

    private var loading = true

    suspend fun loadItems() {
        try {
            for (item in items) {
                // Items with any other strategy are skipped without a fetch.
                if (item.loadingStrategy == 2) {
                    val loaded = fetcher.fetch(item, source) { fetchWithTimeout(item) }
                    if (loaded != null) {
                        state.value = synthesizeTypeface(request.synthesis, loaded, item, request.weight, request.style)
                        break
                    }
                    // Let other coroutines run before trying the next font
                    yield()
                }
            }
        } finally {
            // Read before the callback so the result reports false when the walk ended because
            // this coroutine was cancelled.
            val active = coroutineContext.isActive
            loading = false
            callback(FontLoadResult(state.value, active))
        }
    }

    private suspend fun fetchWithTimeout(item: FontItem): Any? {
        return try {
            withTimeoutOrNull(15_000L) { source.fetch(item) }
        } catch (cause: CancellationException) {
            // withTimeoutOrNull turns its own timeout into null. Any other cancellation from the
            // fetch is treated as a missing font, unless this coroutine itself was cancelled, in
            // which case it is rethrown so cancellation propagates.
            if (!coroutineContext.isActive) throw cause
            null
        } catch (cause: Exception) {
            // Other failures go to the context's exception handler, if one is installed, and the
            // item is skipped.
            coroutineContext[CoroutineExceptionHandler]?.handleException(
                coroutineContext,
                IllegalStateException("Unable to load font $item", cause),
            )
            null
        }
    }

}
