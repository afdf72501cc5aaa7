/*
 * Stand-in for the third-party widget io.ghyeok.stickyswitch.widget.StickySwitch (library
 * io.ghyeok.stickyswitch:stickyswitch, which no registry here serves). Only the View constructors;
 * it draws nothing.
 */
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The real widget reads its own layout attributes. Here attrs only reach View, so they change
 * nothing about the widget.
 */
public class StickySwitch extends View {

    public StickySwitch(Context context) {
        super(context);
    }

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
