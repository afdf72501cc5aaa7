/*
 * Declares QR registration steps as void methods: two URL-based checks, a registration taking
 * credentials and session data, and OTP submission.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

public interface QRApiInterface {

    void QrCheckRegistration( final String URL);
    void QrCheckDERegistration(final String URL);
    void QrRegistration(final String uid,final String pass,final String userId,final String sessionId,final boolean relogin);
    void QrRegistrationSubmitOtp(final String mobileNo, final String email, final String otpEmail, final String otpMobile);
}
