/*
 * Callback contract that receives whether internet connectivity is currently available.
 */
package com.brivibex.NSDL.Android.networkutility;

public interface NetworkDetectionInterface
{
    public void isInternetConnected(boolean isConnected);
}
