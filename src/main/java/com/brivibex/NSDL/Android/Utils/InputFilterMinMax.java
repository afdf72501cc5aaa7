/*
 * Accepts an edit only when the whole field text it would produce parses as an int inside the
 * inclusive range min to max; otherwise the edit is dropped.
 */
package com.brivibex.NSDL.Android.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the resulting text is a whole number between min and max.
 */
public class InputFilterMinMax implements InputFilter {
    private final int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit. For example, with dest "12" and "5"
        // typed at the end the result is "125"; with max 100 it is rejected by returning "".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // An empty result is let through so the field can be cleared even when min is above zero.
        if (result.isEmpty()) {
            return null;
        }
        try {
            int input = Integer.parseInt(result);
            if (input >= min && input <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
        }
        return "";
    }
}
