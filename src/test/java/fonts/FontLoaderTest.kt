/*
 * Runs FontLoader.loadItems in virtual time with a FontSource that behaves differently for each
 * item name. The test shows the loader asking items in order, moving past a throw, a timeout and a
 * null, and stopping at the first typeface it gets.
 */
package fonts

import android.graphics.Typeface
import cache.ResultLauncher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontLoaderTest {
    @Test
    fun loadItemsTakesTheFirstFontThatLoadsInTime() = runTest {
        val asked = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        val reports = mutableListOf<FontLoadResult>()
        // broken throws, slow would take 20 s, missing returns null, and any other name returns
        // MONOSPACE.
        val source = FontSource { item ->
            asked += item.name
            when (item.name) {
                "broken" -> throw IllegalStateException("bad file")
                "slow" -> delay(20_000).let { Typeface.SERIF }
                "missing" -> null
                else -> Typeface.MONOSPACE
            }
        }
        val items = listOf("broken", "slow", "missing", "mono", "unused").map { FontItem(it, 400, 0, 2) }
        val loader = FontLoader(items, null, FontRequest(400, 0, 0), ResultLauncher(), { reports += it }, source)

        // Errors the loader passes to the coroutine exception handler are collected in errors.
        withContext(CoroutineExceptionHandler { _, e -> errors += e }) { loader.loadItems() }

        // unused is never asked because mono already succeeded.
        assertEquals(listOf("broken", "slow", "missing", "mono"), asked)
        assertSame(Typeface.MONOSPACE, loader.value)
        // Only one result is reported, for the typeface that was chosen.
        assertEquals(listOf(FontLoadResult(Typeface.MONOSPACE, true)), reports)
        assertEquals("Unable to load font ${items[0]}", errors.single().message)
        // runTest skips delays in virtual time, so 15 s elapsed means slow's 20 s load was
        // abandoned at 15 s and the other items took no time.
        assertEquals(15_000L, currentTime)
    }
}
