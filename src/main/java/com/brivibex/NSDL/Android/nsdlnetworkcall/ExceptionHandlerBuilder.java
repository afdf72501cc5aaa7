/*
 * Process-wide holder for one AutoLogoutRedirectDialog reference and an open flag, set and read
 * through chained setters. It runs no logic itself, so keeping the flag in step with the dialog is
 * left to its callers.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import android.annotation.SuppressLint;

import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialog;

public class ExceptionHandlerBuilder {


    private AutoLogoutRedirectDialog dialog;
    /**
     * Starts as false until setIsOpen is called.
     */
    private boolean isOpen;



    public static ExceptionHandlerBuilder getInstance() {
        return ExceptionHandlerBuilder.Loader.INSTANCE;
    }

    private static class Loader {
        @SuppressLint("StaticFieldLeak")
        static volatile ExceptionHandlerBuilder INSTANCE = new ExceptionHandlerBuilder();
    }


    public AutoLogoutRedirectDialog getDialog() {
        return dialog;
    }

    public boolean isOpen() {
        return isOpen;
    }


    public ExceptionHandlerBuilder setDialog(AutoLogoutRedirectDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public ExceptionHandlerBuilder setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        return this;
    }


}
