/*
 * Callbacks that let failed-response handling tell a screen to show an error and clear its inputs
 * for a given API call.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import com.brivibex.NSDL.Android.Utils.Constants;

public interface ClearFields {

    public void ShowErrorMessage(String str, Constants.Apicalls apicall, String status);

    public void ClearEditText(boolean isClear, Constants.Apicalls apicall);
}
