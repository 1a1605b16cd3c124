/*
 * Only a real Typeface is changed: bit 1 of synthesis adds bold for a weight of 600 or more over a
 * lighter font, and bit 2 adds italic for style 1 over a non-italic font.
 */
package typeface

import android.graphics.Typeface
import fonts.FontItem

/** Fakes bold or italic on a loaded typeface where the request allows it and the font lacks it. */
fun synthesizeTypeface(synthesis: Int, typeface: Any?, item: FontItem, weight: Int, style: Int): Any? {
    if (typeface !is Typeface) return typeface
    val bold = synthesis and 1 != 0 && weight >= 600 && item.weight < 600
    val italic = synthesis and 2 != 0 && style == 1 && item.style != 1
    if (!bold && !italic) return typeface
    return Typeface.create(typeface, if (bold) weight else item.weight, italic || item.style == 1)
}
