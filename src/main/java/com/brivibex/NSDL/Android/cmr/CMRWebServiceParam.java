/*
 * Builds the Retrofit calls for listing, generating and downloading CMR documents. The calls are
 * returned unexecuted, so the caller decides how to run them. Every call sends "ANDROID" as the
 * user agent, a fresh nonce and "Bearer " plus the access token, along with the token's client id,
 * id token and state. The login and token objects come from ApplicationVariable when the object is
 * constructed.
 */
package com.brivibex.NSDL.Android.cmr;

import android.content.Context;

import com.brivibex.NSDL.Android.POJOClass.LoginPojo;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class CMRWebServiceParam {
    private Context context;
    private NsdlApi nsdlApiCMR = null;
    private RefreshTokenPojo TOKEN_RES = null;
    private LoginPojo loginPojo = null;

    public CMRWebServiceParam(Context context) {
        this.context = context;
        nsdlApiCMR = NsdlService.getCmrApiService();
        // Both references are read once here. If ApplicationVariable later holds a different token
        // object, this instance keeps sending the old one until a new instance is made.
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        loginPojo = ApplicationVariable.getInstance().getLoginPojo();
    }

    public Call<ResponseBody> getCMRDocList() {
        String nonce = Util.getNonce();
        // If building the JSON fails, strInput stays empty and the request goes out with an empty
        // body.
        String strInput = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("clientId", loginPojo.getClientId());
            obj.put("dpId", loginPojo.getDpId());
            // Example body: {"clientId":"<client>","dpId":"<dp>"}, built from the login details.
            strInput = obj.toString();
            ConstantMP.SOUT("INPUT JSON ::" + strInput);
        } catch (Exception e) {
        }
        RequestBody input = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strInput);

        return nsdlApiCMR.getCMRDocList("ANDROID",
                nonce,
                "Bearer " + TOKEN_RES.getAccessToken(),
                TOKEN_RES.getClientId(),
                TOKEN_RES.getIdToken(),
                TOKEN_RES.getState(), input);
    }

    public Call<ResponseBody> generateCMR() {
        String nonce = Util.getNonce();
        String strInput = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("clientId", loginPojo.getClientId());
            obj.put("dpId", loginPojo.getDpId());
            // Generation sends the same body as the list call plus "channel":"mobile".
            obj.put("channel", "mobile");
            strInput = obj.toString();
            ConstantMP.SOUT("INPUT JSON ::" + strInput);
        } catch (Exception e) {
        }
        RequestBody input = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strInput);

        return nsdlApiCMR.generateCMR("ANDROID",
                nonce,
                "Bearer " + TOKEN_RES.getAccessToken(),
                TOKEN_RES.getClientId(),
                TOKEN_RES.getIdToken(),
                TOKEN_RES.getState(), input);
    }

    public Call<ResponseBody> downloadCMR(String requestorId) {
        String nonce = Util.getNonce();

        // Download sends no JSON body; the requestorId is passed to the API as its own argument.
        return nsdlApiCMR.downloadCMR("ANDROID",
                nonce,
                "Bearer " + TOKEN_RES.getAccessToken(),
                TOKEN_RES.getClientId(),
                TOKEN_RES.getIdToken(),
                TOKEN_RES.getState(), requestorId);
    }

}
