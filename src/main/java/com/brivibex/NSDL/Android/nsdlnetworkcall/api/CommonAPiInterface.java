/*
 * Declares one method per request the app sends. Each method takes only the values that request
 * needs, and implementations build and send the call. Methods fall into groups that share
 * parameter shapes: login and OTP steps, registration and reset, MPIN setup and recovery, Soh and
 * delivery instructions, proxy and e-voting, and account actions such as password change and
 * logout.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

import com.brivibex.NSDL.Android.Models.SohDeliveryForm;

import org.json.JSONObject;

/**
 * The Entry.do requests that Apicalls sends; replies come back through CommonInterface.
 */
public interface CommonAPiInterface {
    void Login(int type, String user, String password, String sValue);

    void RegisterUserSubOTP(String userId, String dpid, String clientId, String otp);

    void RegisterUserRegOTP(String userId, String dpid, String clientId);

    void RegisterUserTNC();

    void ResetUserOtpSubmit(String userId, String dpid, String clientId, String otp);

    void ResetUserRegOtp(String userId, String dpid, String clientId);

    void ResetUserGenOtp(String dpid, String clientId, String pannumber, String bankacno);

    void RegisterUserOTP(String user, String dpid, String clientid, String emailid, String password, String name);

    void SetMpinALogin();

    void LoginOTPSubmit(String otp, String userid);

    void LoginOTPResend(String userid);

    void SetMPINALoginSubmit(String mpin, String otp);

    void SetMPINALoginRegenarate();

    void ForgotMPINALogin();

    void ForgotMPINALoginSubmit(String mpin, String otp);

    void ForgotMPINALoginRegenarate();

    /**
     * SetMPINB, ForgotMPINB and SetMPINRegLogin each come as a start, a Regenarate and a Submit
     * method taking the same u, d, c, and Submit adds mpin and otp. The SetMPINALogin and
     * ForgotMPINALogin groups take none of these values.
     */
    void SetMPINBLogin(String u, String d, String c);

    void SetMPINBLoginRegenarate(String u, String d, String c);

    void SetMPINBLoginSubmit(String u, String d, String c, String mpin, String otp);

    void ForgotMPINBLogin(String u, String d, String c);

    void ForgotMPINBLoginRegenarate(String u, String d, String c);

    void ForgotMPINBLoginSubmit(String u, String d, String c, String mpin, String otp);

    void MarketType();

    void SettlementNo();

    void ClearingMember();

    void SohApi();

    void ViewDeliveryStatus(String startDate, String endDate, String specettx, String markttype, String settelnum, String boidisn);

    void ChangePassword(String oldPassword, String newPassword);

    void ChangeMPIN(String oldMPin, String mPin);

    void Edis();

    void EdisConfirm(String confirmationIndicator);

    void GetProxy();

    void GetProxyVote(String evenId, String button);

    void SohList(String isin);

    void Help(String dpid, String clientid, String mobile, String mail, String query);

    void Logout();

    /**
     * DeliveryInstrOTP and DeliverySubmitOTP take the same order details and SohDeliveryForm. The
     * submit adds otp, usertype and speedettxnum, and DeliveryInstrRegOTP takes that last value on
     * its own.
     */
    void DeliveryInstrOTP(String isin, String executionDate, String isinQty, String cmId, String marketType, String settlementNo, SohDeliveryForm sohDeliveryForm);

    void DeliveryInstrRegOTP(String speedettxnum);

    void AccountResetPasswordRegOTP(String dpid, String clientid, String userid);

    /**
     * The four AccountResetPassword methods share dpid, clientid and userid. OTPSubmit and Submit
     * add otp, and Submit also takes the new password.
     */
    void AccountResetPasswordSubmit(String dpid, String clientid, String userid, String otp, String password);

    void AccountResetPasswordOTPSubmit(String dpid, String clientid, String userid, String otp);

    void AccountResetPasswordOTP(String dpid, String clientid, String userid);

    void DeliverySubmitOTP(String isin, String executionDate, String isinQty, String cmId, String marketType, String settlementNo, String otp, String usertype, String speedettxnum, SohDeliveryForm sohDeliveryForm);

    void RegistrationData(String userName, String dpId, String clientId);

    void SetMPINRegLogin(String u, String d, String c);

    void SetMPINRegLoginRegenarate(String u, String d, String c);

    void SetMPINRegLoginSubmit(String u, String d, String c, String mpin, String otp);

    void EvotingCount();

    void CheckIntegrity();

    void Evoting();

    void EvotingUrls(String espcode);

    void EvotingData(String evenid);

    /**
     * The vote data is an org.json JSONObject, unlike the plain string parameters elsewhere.
     */
    void EvotingCastVote(String evenid, JSONObject voteData);

    void CDSLKary();
}
