/*
 * Supplies the current screen width and height as integer values.
 */
package com.telsavik.stikylib.provider.interfaces;

public interface IScreenInfoProvider {
    int getScreenWidth();
    int getScreenHeight();
}
