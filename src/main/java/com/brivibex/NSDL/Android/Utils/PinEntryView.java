package com.brivibex.NSDL.Android.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.alimuzaffar.lib.pin.PinEntryEditText;

/**
 * PIN field of the app; the library PinEntryEditText under the app's own name.
 */
public class PinEntryView extends PinEntryEditText {

    public PinEntryView(Context context) {
        super(context);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors pass straight to the library, so inflating from XML with or without a
     * style works as for PinEntryEditText.
     */
    public PinEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
