/*
 * Issues the e-DIS mandate requests through the shared NetworkProcessor and hands each reply to
 * the CommonInterface given at construction. Each request method reads the signed-in token set
 * from ApplicationVariable, builds the body with getEdisBody and tags the call with a
 * Constants.Apicalls value. The ResponseHandlerSSO callbacks pass a success to
 * CommonInterface.commonResponse under that tag, an error to ClearFields.ShowErrorMessage, and
 * loader dismissal to CommonInterface. The request methods use the static service that the
 * constructor sets, so an instance must be built before any call.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.kycattribute.NetworkClass.ResponseHandlerSSO;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.NetworkProcessor;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

/**
 * The e-DIS mandate requests (EDIS service: pendinglist, pendinglist/count, approvedlist, details,
 * confirm) with the token headers; x-token-key carries the access token. Bodies: {dpId, clientId},
 * plus transactionReferenceNumber for details and confirm. Replies come as {"value": ...} and are
 * decrypted by NetworkProcessor. The stamp-duty balance goes to the absolute reqEntityBal URL with
 * {dpId, clientId}.
 */
public class EdisApiCalls implements EdisApiInterface, ResponseHandlerSSO {
    /**
     * Static: every construction replaces it for all instances, so all live EdisApiCalls objects
     * share the most recently built e-DIS service.
     */
    private static NsdlApi nsdlApi;
    private Context mContext;
    private CommonInterface commonInterface;
    private ClearFields clearFields;

    public EdisApiCalls(Context mContext, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = mContext;
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getEdisService();
        this.commonInterface = commonInterface;
        this.clearFields = clearFields;
    }

    /**
     * A null reference number leaves the third field out, so list, count, approved list and stamp
     * duty send two fields while detail and confirm send three; e.g. getEdisBody("R1") also adds
     * transactionReferenceNumber "R1".
     */
    private JsonObject getEdisBody(String transactionReferenceNumber) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dpId", NSDLApplication.DP_Id);
        jsonObject.addProperty("clientId", NSDLApplication.clientId);
        if (transactionReferenceNumber != null)
            jsonObject.addProperty("transactionReferenceNumber", transactionReferenceNumber);
        return jsonObject;
    }

    @Override
    public void edisList() {
        // Precondition: ApplicationVariable already holds the token set, since token is used
        // without a null check.
        RefreshTokenPojo token = ApplicationVariable.getInstance().getRefreshTokenPojo();
        // Headers in order: the raw access token, platform "ANDROID", a fresh nonce per call, the
        // same access token as a Bearer value, client id, id token and state. GET_EDIS_LIST comes
        // back in the callback so the screen can tell replies apart.
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.edisListNew(token.getAccessToken(), "ANDROID", Util.getNonce(), "Bearer " + token.getAccessToken(), token.getClientId(), token.getIdToken(), token.getState(), getEdisBody(null)), this, Constants.Apicalls.GET_EDIS_LIST);
    }

    @Override
    public void getStampDutyAmount() {
        // The stamp duty request carries no token headers, only the two-field body.
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.getStampDuty(getEdisBody(null)), this, Constants.Apicalls.GET_AMOUNT_STAMP_DUTY);
    }

    @Override
    public void edisDetailConfirm(String name) {
        RefreshTokenPojo token = ApplicationVariable.getInstance().getRefreshTokenPojo();
        // The name argument is sent as transactionReferenceNumber.
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.edisListConfirm(token.getAccessToken(), "ANDROID", Util.getNonce(), "Bearer " + token.getAccessToken(), token.getClientId(), token.getIdToken(), token.getState(), getEdisBody(name)), this, Constants.Apicalls.GET_EDIS_DETAIL_CONFIRM);
    }

    @Override
    public void edisDetail(String exchangeName) {
        RefreshTokenPojo token = ApplicationVariable.getInstance().getRefreshTokenPojo();
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.edisListDetail(token.getAccessToken(), "ANDROID", Util.getNonce(), "Bearer " + token.getAccessToken(), token.getClientId(), token.getIdToken(), token.getState(), getEdisBody(exchangeName)), this, Constants.Apicalls.GET_EDIS_DETAIL);
    }

    @Override
    public void edisApprovedList() {
        RefreshTokenPojo token = ApplicationVariable.getInstance().getRefreshTokenPojo();
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.edisListApproved(token.getAccessToken(), "ANDROID", Util.getNonce(), "Bearer " + token.getAccessToken(), token.getClientId(), token.getIdToken(), token.getState(), getEdisBody(null)), this, Constants.Apicalls.GET_EDIS_APPROVED_LIST);
    }

    @Override
    public void edisCount() {
        RefreshTokenPojo token = ApplicationVariable.getInstance().getRefreshTokenPojo();
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.edisListCount(token.getAccessToken(), "ANDROID", Util.getNonce(), "Bearer " + token.getAccessToken(), token.getClientId(), token.getIdToken(), token.getState(), getEdisBody(null)), this, Constants.Apicalls.GET_EDIS_COUNT);
    }

    @Override
    public void hideProgressInfo() {
        commonInterface.dismissLoader();
    }

    @Override
    public void onError(String msg, String appMsg, Constants.Apicalls from) {
        // The order differs here: appMsg goes last to ShowErrorMessage, after the call tag.
        clearFields.ShowErrorMessage(msg, from, appMsg);
    }

    @Override
    public void onSuccess(String successMsg, String infoMsg, Constants.Apicalls from) {
        // infoMsg is dropped; only the reply text and its tag reach the screen.
        commonInterface.commonResponse(successMsg, from);
    }
}
