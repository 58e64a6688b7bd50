package ui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws and measures text with the given typeface in fake bold.
 */
public class BoldTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public BoldTypefaceSpan(Typeface baseTypeface) {
        typeface = baseTypeface;
    }

    /**
     * Drawing and measuring must set the same paint state, or widths won't match rendering.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
        tp.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setFakeBoldText(true);
        paint.setTypeface(typeface);
    }
}
