/*
 * Only a Context constructor exists, so the clock is created in code, not inflated from layout
 * XML.
 */
package com.brivibex.NSDL.Android.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Calendar;

/**
 * TextView showing the current time, refreshed every second while attached to a window.
 */
public class CustomDigitalClock extends TextView {
    private static final String FORMAT = "dd MMM yyyy hh:mm:ss a";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            long now = SystemClock.uptimeMillis();
            // Reschedules for the next whole second of uptime so updates land on second
            // boundaries: now = 12345 gives 12345 + 655 = 13000.
            handler.postAtTime(ticker, now + (1000 - now % 1000));
        }
    };

    public CustomDigitalClock(Context context) {
        super(context);
        updateTime();
    }

    private void updateTime() {
        setText(DateFormat.format(FORMAT, Calendar.getInstance()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the first tick right away, which also queues the next one; detaching removes it so
        // the handler stops holding the view.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(ticker);
    }
}
