/*
 * Each time the watched field changes, parses its text as a long and shows it as Indian-rupee
 * currency in a second view, or blanks that view.
 */
package com.brivibex.NSDL.Android.Utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Writes the amount typed in the field, formatted in rupees, into the given TextView.
 */
public class NumberTextWatcher implements TextWatcher {
    private final FontEditText amount;
    private final FontTextView numberinrupee;

    public NumberTextWatcher(FontEditText amount, FontTextView numberinrupee) {
        this.amount = amount;
        this.numberinrupee = numberinrupee;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field passed to the constructor rather than the Editable argument, so attach
        // this watcher to that same field.
        String text = amount.getText().toString();
        if (text.isEmpty()) {
            numberinrupee.setText("");
            return;
        }
        // Long.parseLong rejects signs in odd places, letters, separators and values beyond the
        // long range. For example, "12a" or a 20-digit number both clear the rupee view.
        try {
            numberinrupee.setText(NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Long.parseLong(text)));
        } catch (NumberFormatException e) {
            numberinrupee.setText("");
        }
    }
}
