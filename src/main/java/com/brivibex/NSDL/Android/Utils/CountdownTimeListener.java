/*
 * Callbacks for a countdown: one when it starts, one when it ends.
 */
package com.brivibex.NSDL.Android.Utils;

public interface CountdownTimeListener {
    void onTimerStart();

    void onTimeFinished();
}
