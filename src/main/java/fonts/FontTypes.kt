/*
 * Describes the values a font loader works with: one font of a family, what a piece of text
 * requests, the outcome of a load, and the suspending source that fetches a typeface.
 */
package fonts

/** One font of a family: its weight, its style (1 italic) and how it loads (2 loads asynchronously). */
data class FontItem(val name: String, val weight: Int, val style: Int, val loadingStrategy: Int)

/** What the text asks for: weight, style and which synthesis is allowed (1 bold, 2 italic). */
data class FontRequest(val weight: Int, val style: Int, val synthesis: Int)

/** What a finished load reports: the typeface it settled on and whether its coroutine was still active. */
data class FontLoadResult(val typeface: Any?, val active: Boolean)

/** Loads a font's typeface; null when it can't. */
fun interface FontSource {
    /**
     * FontSource is a fun interface with one suspend method, so a suspending lambda can stand in
     * for it.
     */
    suspend fun fetch(item: FontItem): Any?
}
