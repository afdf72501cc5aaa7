package com.brivibex.NSDL.Android.Utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts an edit only if the resulting text has at most the given number of digits before and
 * after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int maxDigitsBeforeDecimal, int maxDigitsAfterDecimal) {
        pattern = Pattern.compile("[0-9]{0," + maxDigitsBeforeDecimal + "}(\\.[0-9]{0," + maxDigitsAfterDecimal + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks the whole text as it would be after the edit, so pastes and mid-text inserts are
        // limited as well as typed characters.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // With limits (5, 2), "12.345" is rejected, while "" and "." are accepted because both
        // parts allow zero digits.
        if (pattern.matcher(result).matches()) {
            // null keeps the edit unchanged; an empty string drops the inserted text.
            return null;
        }
        return "";
    }
}
