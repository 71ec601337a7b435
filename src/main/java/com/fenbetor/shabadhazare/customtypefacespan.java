/*
 * A span that puts one Typeface on the paint both when text is measured and when it is drawn, so
 * line widths match the drawn glyphs; the family name goes only to the superclass.
 */
package com.fenbetor.shabadhazare;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

/**
 * Span that draws and measures its text in the given Typeface, e.g. a font loaded from assets,
 * which a TypefaceSpan's family name alone cannot reach.
 */
public class customtypefacespan extends TypefaceSpan {

    private final Typeface newType;

    public customtypefacespan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        paint.setTypeface(newType);
    }
}
