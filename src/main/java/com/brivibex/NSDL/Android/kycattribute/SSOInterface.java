/*
 * Declares the login, logout and token-refresh calls that SSOApicalls implements.
 */
package com.brivibex.NSDL.Android.kycattribute;

public interface SSOInterface {
    public void SSOLogin(String username, String password ,String sValue , int LoginType );
    public void SSOLogout( );
    public void RefreshToken( );
}
