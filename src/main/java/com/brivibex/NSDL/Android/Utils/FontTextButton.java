/*
 * Button that loads its typeface from an asset file named by the first TextViewPlus attribute in
 * XML; a button made in code with only a Context keeps the default font.
 */
package com.brivibex.NSDL.Android.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.brivibex.NSDL.Android.R;

public class FontTextButton extends Button {
    private static final String TAG = "Button";

    public FontTextButton(Context context) {
		super(context);
	}

	public FontTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public FontTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context, attrs);
	}

	private void setCustomFont(Context ctx, AttributeSet attrs) {
		TypedArray ta = ctx
				.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
		String customFont = ta.getString(0);
		setCustomFont(ctx, customFont);
		// Recycled only after the font name has been read from it.
		ta.recycle();
	}

	public boolean setCustomFont(Context ctx, String asset) {
		Typeface tf = null;
		try {
			// If the asset can't be loaded the exception is swallowed and false returned, leaving
			// the typeface unchanged; callers can also use this method later with another asset
			// name.
			tf = Typeface.createFromAsset(ctx.getAssets(), asset);
		} catch (Exception e) {
			return false;
		}
		setTypeface(tf);
		return true;
	}

}
