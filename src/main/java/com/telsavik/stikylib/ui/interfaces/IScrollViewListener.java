/*
 * Receives scroll position changes with new and old coordinates, and scroll-stop notices.
 */
package com.telsavik.stikylib.ui.interfaces;

public interface IScrollViewListener {
    void onScrollChanged(int newX, int newY, int oldX, int oldY);

    void onScrollStopped(boolean isPredictable);
}
