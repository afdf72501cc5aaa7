/*
 * Applies dark-theme colours to whatever views a screen passes in, with one method per kind of
 * view. Each varargs method loops over its arguments and changes only colours, tints or padding,
 * so a call with no views does nothing. Colours and drawables are looked up through ContextCompat
 * with the context given to the constructor.
 */
package com.brivibex.NSDL.Android.Activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brivibex.NSDL.Android.R;

/**
 * Restyles the given views when the dark preference ("pref_dark") is on; callers only call it
 * then.
 */
public class DarkModeClass {
    /**
     * Used only for colour and drawable lookups; the views themselves are never stored.
     */
    private final Context context;

    public DarkModeClass(Context context) {
        this.context = context;
    }

    public void Linearlayout(LinearLayout... layouts) {
        for (LinearLayout layout : layouts) {
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    public void LinearlayoutDrawableBlack(LinearLayout... layouts) {
        for (LinearLayout layout : layouts) {
            // mutate() gives this layout its own drawable state, so tinting it black does not also
            // tint other views that load the same resource; a fresh drawable is fetched for each
            // layout in the loop.
            Drawable background = ContextCompat.getDrawable(context, R.drawable.lightmode_rounded_corner).mutate();
            DrawableCompat.setTint(background, ContextCompat.getColor(context, R.color.black));
            layout.setBackground(background);
        }
    }

    /**
     * Padding to keep after the background drawable is swapped: all sides when allSides is true,
     * left and right only otherwise.
     */
    public void LinearlayoutDrawablePadding(boolean allSides, LinearLayout... layouts) {
        for (LinearLayout layout : layouts) {
            if (allSides) {
                // setPadding takes raw pixels, so 10 means 10 px on every screen, not 10 dp.
                layout.setPadding(10, 10, 10, 10);
            } else {
                layout.setPadding(10, 0, 10, 0);
            }
        }
    }

    public void Textview(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void ButtonSubmitBackgroundDrawable(Button... buttons) {
        for (Button button : buttons) {
            // Yellow fill with black text, the same pair ButtonBackgroundColor applies to a single
            // button.
            button.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme_text_yellow));
            button.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    public void ButtonRejectBackgroundDrawable(Button... buttons) {
        for (Button button : buttons) {
            // Dark grey fill with white text, the reverse contrast of the submit style.
            button.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey));
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void ButtonBackgroundColor(Button button) {
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.app_theme_text_yellow));
        button.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    public void Imageview(ImageView imageView) {
        // A colour filter tints the image's own pixels, unlike ImageviewDrawableBlack, which only
        // paints the view's background behind them.
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.app_theme_text_yellow));
    }

    public void ImageviewDrawableBlack(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    public void EditTextHintColor(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setHintTextColor(ContextCompat.getColor(context, R.color.gray));
        }
    }
}
