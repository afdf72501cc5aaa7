/*
 * Builds Retrofit calls for the SFT endpoints without running them; the caller must enqueue or
 * execute each one. Every builder takes a nonce from Util.getNonce, sends ANDROID as the user
 * agent and fills the authorization, client id, id token and state headers from the
 * RefreshTokenPojo read at construction. createRequest also serialises a JSON body from the stored
 * LoginPojo and the given year.
 */
package com.brivibex.NSDL.Android.sft;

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

public class SFTWebServiceParam {
    private NsdlApi nsdlApiSFT = null;
    private RefreshTokenPojo TOKEN_RES = null;
    private LoginPojo loginPojo = null;
    private Context context;

    public SFTWebServiceParam(Context context) {
        this.context = context;
        this.nsdlApiSFT = NsdlService.getSftApiService();
        // Both pojos are read once here; if ApplicationVariable later returns different objects,
        // this instance keeps using these, and a null one only fails with NullPointerException
        // when a builder runs.
        this.TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        this.loginPojo = ApplicationVariable.getInstance().getLoginPojo();
    }

    public Call<ResponseBody> getYears() {
        // Fetched per call rather than once per instance.
        String nonce = Util.getNonce();
        // The access token gets its "Bearer " prefix here; the SFTApiCalls layer passes header
        // values on unchanged.
        Call<ResponseBody> call = nsdlApiSFT.getYearsSFT("ANDROID", nonce,
                "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState());
        return call;
    }

    public Call<ResponseBody> createRequest(String year) {
        String nonce = Util.getNonce();

        // Stays empty if building the JSON throws, in which case an empty body is still sent.
        String json = "";
        // Create Rquest Body Json
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("clientId", loginPojo.getClientId());
            // docUploadStatus, filePath and pan go out as empty strings; only clientId, dpId and
            // financialYear carry values.
            jsonObject.put("docUploadStatus", "");
            jsonObject.put("dpId", loginPojo.getDpId());
            jsonObject.put("filePath", "");
            jsonObject.put("financialYear", year);
            jsonObject.put("pan", "");

            json = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + json);
        } catch (Exception e) {

        }


        // Uses OkHttp 3's create(MediaType, String) overload, so the body is the JSON text encoded
        // as UTF-8 with a JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);

        Call<ResponseBody> call = nsdlApiSFT.createRequestSFT("ANDROID", nonce,
                "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        return call;
    }

    public Call<ResponseBody> getDuration() {
        String nonce = Util.getNonce();
        Call<ResponseBody> call = nsdlApiSFT.getDurationSft("ANDROID", nonce,
                "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState());
        return call;
    }

    public Call<ResponseBody> getPAN() {
        String nonce = Util.getNonce();
        Call<ResponseBody> call = nsdlApiSFT.getPanSFT("ANDROID", nonce,
                "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState());
        return call;
    }

    /**
     * id is forwarded as the fileId query value of the download endpoint.
     */
    public Call<ResponseBody> download(String id) {
        String nonce = Util.getNonce();
        Call<ResponseBody> call = nsdlApiSFT.getDownloadSFT("ANDROID", nonce,
                "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), id);
        return call;
    }

    public Call<ResponseBody> getRequestDetails(String pgno, String pgsize, String statuscode) {
        String nonce = Util.getNonce();
        Call<ResponseBody> call = nsdlApiSFT.requestDetailsSFT("ANDROID", nonce,
                "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), pgno, pgsize, statuscode);
        return call;
    }
}
