/*
 * Memoizes font loads in a map keyed by the item and source pair, and locks the map only around
 * each lookup and store. The load itself runs outside the lock, and a null result is not cached,
 * so a failed load is tried again on the next call.
 */
package cache

import fonts.FontItem
import fonts.FontSource

/** Keeps each font's loaded typeface, so a font is loaded once per source. */
class ResultLauncher {
    private val loaded = HashMap<Pair<FontItem, FontSource>, Any>()

    suspend fun fetch(item: FontItem, source: FontSource, load: suspend () -> Any?): Any? {
        val key = item to source
        synchronized(loaded) { loaded[key] }?.let { return it }
        val result = load() ?: return null
        synchronized(loaded) { loaded[key] = result }
        return result
    }
}
