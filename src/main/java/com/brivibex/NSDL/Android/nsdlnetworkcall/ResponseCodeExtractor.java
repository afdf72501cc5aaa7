/*
 * Pulls status fields out of org.json API responses into small String arrays or re-serialized JSON
 * text, for use within this package. Missing keys become empty strings. The SSO variants first
 * parse a nested JSON text stored under errDesc or speedeResponse. The array methods catch
 * JSONException and return a fallback array, while the string methods return null on failure, so
 * callers must check before use.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import android.util.Log;

import com.brivibex.NSDL.Android.Utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeExtractor {


    public static ResponseCodeExtractor getInstance() {

        return ResponseCodeExtractor.Loader.codeExtractor;

    }

    private static class Loader {
        private final static ResponseCodeExtractor codeExtractor = new ResponseCodeExtractor();
    }


    /**
     * Reads status, message and errorCode into indexes 0 to 2. For example,
     * {"status":"FAIL","message":"Bad input"} gives ["FAIL", "Bad input", ""].
     */
    String[] extractMessageAndRespCode(Constants.Apicalls apiType, JSONObject object) {

        String[] result = new String[3];

        try {

            result[0] = object.has("status") ? object.getString("status") : "";
            result[1] = object.has("message") ? object.getString("message") : "";
            result[2] = object.has("errorCode") ? object.getString("errorCode") : "";


            if (object.has("status")) {
                result[0] = object.has("status") ? object.getString("status") : "";
            }
            if (object.has("message")) {
                result[1] = object.has("message") ? object.getString("message") : "";
            }

            if (object.has("")) {
                result[2] = object.has("errorCode") ? object.getString("errorCode") : "";
            }


        } catch (JSONException e) {

            result = new String[]{"", ""};

        }
        return result;
    }


    /**
     * errDesc holds JSON as a string, so it is parsed a second time. The order here is status,
     * errorCode, errorDescription, which differs from the general extractor.
     */
    String[] extractMessageAndRespCodeSSOFailure(JSONObject object) {
        String[] resultSSOFailure = new String[3];
        try {
            JSONObject obj = new JSONObject(object.getString("errDesc"));
            resultSSOFailure[0] = obj.has("status") ? obj.getString("status") : "";
            resultSSOFailure[1] = obj.has("errorCode") ? obj.getString("errorCode") : "";
            resultSSOFailure[2] = obj.has("errorDescription") ? obj.getString("errorDescription") : "";


            if (obj.has("status")) {
                resultSSOFailure[0] = obj.has("status") ? obj.getString("status") : "";
            }
            if (obj.has("errorCode")) {
                resultSSOFailure[1] = obj.has("errorCode") ? obj.getString("errorCode") : "";
            }

            if (obj.has("errorDescription")) {
                resultSSOFailure[2] = obj.has("errorDescription") ? obj.getString("errorDescription") : "";
            }


        } catch (JSONException e) {

            resultSSOFailure = new String[]{"", ""};

        }
        return resultSSOFailure;
    }


    /**
     * Parses the speedeResponse text into status at index 0 and message at index 1; index 2 is
     * never assigned and stays null.
     */
    String[] extractMessageAndRespCodeSSOSuccess(JSONObject object) {
        String[] resultSSOSuccess = new String[3];
        try {
            JSONObject obj = new JSONObject(object.getString("speedeResponse"));
            resultSSOSuccess[0] = obj.has("status") ? obj.getString("status") : "";
            resultSSOSuccess[1] = obj.has("message") ? obj.getString("message") : "";


            if (obj.has("status")) {
                resultSSOSuccess[0] = obj.has("status") ? obj.getString("status") : "";
            }
            if (obj.has("message")) {
                resultSSOSuccess[1] = obj.has("message") ? obj.getString("message") : "";
            }


        } catch (JSONException e) {

            resultSSOSuccess = new String[]{"", ""};

        }
        return resultSSOSuccess;
    }

    /**
     * Returns the parsed errDesc object serialized again, or null if errDesc is missing or is not
     * valid JSON.
     */
    String extractMessageRespCodeSSOFailure(JSONObject object)   {
        String res = null;
        try {
            JSONObject obj = new JSONObject(object.getString("errDesc"));
            res=obj.toString();


        } catch (JSONException e) {


        }
        return res;
    }


    /**
     * Copies code, state and nonce from the outer object into the parsed speedeResponse, replacing
     * any keys of the same name and using empty strings for absent ones. For example, code "abc"
     * with speedeResponse {"status":"OK"} yields JSON holding status, code "abc", state "" and
     * nonce "". Returns null if speedeResponse is absent or cannot be parsed.
     */
    String extractMessageRespCodeSSOSuccess(JSONObject object) {
        String[] resultSSOSuccess = new String[3];
        String res = null;
        try {
            resultSSOSuccess[0] = object.has("code") ? object.getString("code") : "";
            resultSSOSuccess[1] = object.has("state") ? object.getString("state") : "";
            resultSSOSuccess[2] = object.has("nonce") ? object.getString("nonce") : "";

            JSONObject obj = new JSONObject(object.getString("speedeResponse"));

            obj.put("code",resultSSOSuccess[0]);
            obj.put("state",resultSSOSuccess[1]);
            obj.put("nonce",resultSSOSuccess[2]);


            res=obj.toString();




        } catch (JSONException e) {


        }
        return res;
    }

    /**
     * Wraps a JSON array text under the key mobileFlag, so "[1,0]" becomes {"mobileFlag":[1,0]}.
     * On a parse failure it logs and returns an empty object, never null.
     */
    public JSONObject mobileFlagJsonObject(String jsonString) {
        JSONObject resultJson = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            resultJson.put("mobileFlag", jsonArray);
        } catch (Exception e) {
            Log.e("JSONParsingError", "Failed to parse input string to JSONArray or put into JSONObject", e);
        }
        return resultJson;
    }


}
