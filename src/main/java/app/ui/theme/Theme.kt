/*
 * Picks between two fixed eight-colour palettes by the dark flag; the same choice is handed to
 * content and used for the window background, so the two always match.
 */
package app.ui.theme

import L.D_2
import android.app.Activity
import material.ColorPaletteKt
import runtime.Composer

private val lightPalette = D_2(
    0xFF1565C0, 0xFFFFFFFF, 0xFFF7F9FC, 0xFF1C1B1F,
    0xFFFFFFFF, 0xFF1C1B1F, 0xFF49454F, 0xFFB3261E,
)

private val darkPalette = D_2(
    0xFF90CAF9, 0xFF0D2A4A, 0xFF121417, 0xFFE3E2E6,
    0xFF1E2126, 0xFFE3E2E6, 0xFFC4C6CF, 0xFFF2B8B5,
)

/** The app's colours: a dark or light palette for LocalColorPalette around content, and the window painted in its background. */
fun AppTheme(dark: Boolean, content: Function2<Any?, Any?, Any?>, composer: Composer, flags: Int) {
    val palette = if (dark) darkPalette else lightPalette
    (composer.consume(platform.AndroidLocals.LocalContext) as? Activity)?.window?.decorView?.setBackgroundColor(palette.background.toInt())
    composer.provide(ColorPaletteKt.LocalColorPalette, palette, content)
}
