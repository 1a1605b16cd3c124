/*
 * Robolectric tests for the app's text layout helpers, run against a plain Application so none of
 * the app's own start-up code runs. They build a StaticLayout through StaticLayoutFactory and
 * check that text, width and line limits survive, that TextMeasurement keeps its first width and
 * adds half a pixel in some cases, that TextRangeFinder returns the character range of the words
 * inside a rectangle, and that the two alignment fields resolve to the expected constants.
 */
package app.text.layout;

import kotlin.jvm.functions.Function2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextLayoutTest {
    /**
     * Every call returns a fresh 20-pixel paint, so letter spacing set in one measurement never
     * leaks into another.
     */
    private static TextPaint paint() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        return paint;
    }

    @Test
    public void createStaticLayoutKeepsTextWidthAndMaxLines() {
        StaticLayoutParams params = new StaticLayoutParams("one\ntwo\nthree", paint(), 100);
        StaticLayout layout = new StaticLayoutFactory().createStaticLayout(params);
        assertEquals("one\ntwo\nthree", layout.getText().toString());
        assertEquals(100, layout.getWidth());
        assertEquals(3, layout.getLineCount());
        // Reusing the same params with two lines and end ellipsizing must cut the three lines down
        // to two.
        params.maxLines = 2;
        params.ellipsize = TextUtils.TruncateAt.END;
        assertEquals(2, new StaticLayoutFactory().createStaticLayout(params).getLineCount());
    }

    @Test
    public void getWidthMeasuresOnceAndAddsHalfAPixelForLetterSpacing() {
        TextPaint paint = paint();
        TextMeasurement plain = new TextMeasurement("hello", paint, 2);
        float width = plain.getWidth();
        // Unspaced text measures to a whole number of pixels.
        assertEquals(0f, width % 1f, 0f);
        paint.setLetterSpacing(0.1f);
        // Changing the paint after the first call leaves the result unchanged, so the width is
        // computed once and kept.
        assertEquals(width, plain.getWidth(), 0f);
        assertEquals(0.5f, new TextMeasurement("hello", paint, 2).getWidth() % 1f, 0f);
        SpannableString spanned = new SpannableString("hello");
        // The span covers all five characters and is measured with a paint that has no letter
        // spacing, yet the width still ends in .5.
        spanned.setSpan(new L0.f_2(2f), 0, 5, 0);
        assertEquals(0.5f, new TextMeasurement(spanned, paint(), 2).getWidth() % 1f, 0f);
    }

    @Test
    public void findRangeForRectGivesTheWordsInsideOrNull() {
        StaticLayout layout = new StaticLayoutFactory().createStaticLayout(new StaticLayoutParams("hello world", paint(), 1000));
        TextLayoutInfo info = new TextLayoutInfo(layout);
        // A word counts as inside when the centre of its rectangle lies in the area.
        Function2 centreInside = (segment, area) -> ((RectF) area).contains(((RectF) segment).centerX(), ((RectF) segment).centerY());
        RectF line = new RectF(0, 0, 1000, layout.getLineBottom(0));
        // The full-width band over the first line holds both words, so the range runs from 0 to
        // 11, the length of the text.
        assertArrayEquals(new int[] {0, 11}, TextRangeFinder.INSTANCE.findRangeForRect(info, line, 1, centreInside));
        RectF below = new RectF(0, 500, 1000, 600);
        // A band from 500 to 600 pixels lies below the single line, so no word's centre falls in
        // it and the result is null.
        assertNull(TextRangeFinder.INSTANCE.findRangeForRect(info, below, 0, centreInside));
    }

    @Test
    public void alignmentsResolveLeftAndRight() {
        assertEquals("ALIGN_LEFT", TextAlignments.leftAlignment.name());
        assertEquals("ALIGN_RIGHT", TextAlignments.rightAlignment.name());
    }
}
