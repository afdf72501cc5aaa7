/*
 * Waits for a network check and, once the handler gets message 1, fetches e-voting status in the
 * background. It then stores the pending count and user flag in NSDLApplication's static fields.
 * Timeout and service-unavailable replies show a dialog instead, and any exception leaves the
 * remaining fields unchanged.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CheckForEvoting {

    private Activity context;
    private EvotingWebServices eWebServices;
    private ViewUtils viewUtils;

    public CheckForEvoting(Activity context) {
        this.context = context;
        this.viewUtils = new ViewUtils(this.context);
        eWebServices = new EvotingWebServices(this.context);
        // Building an instance starts the check at once, so the constructor alone triggers the
        // network request.
        checkForEvotingAccess();
    }

    private void checkForEvoting() {

        Util.inBackground(context, () -> {
            ArrayList<HashMap> arrayList = NSDLApplication.loginList;
            String userId = "", clientId = "", dpId = "";
            // Each entry overwrites all three ids, so only the last login entry is sent; an empty
            // list sends empty strings.
            for (HashMap hashMap : arrayList) {
                userId = (String) hashMap.get("userId");
                clientId = (String) hashMap.get("clientId");
                dpId = (String) hashMap.get("dpId");
            }
            return eWebServices.evotingWebserviceCall(userId, dpId, clientId);
        }, (responseStr, failure) -> {
        try {
            if (responseStr.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");

            } else if (responseStr
                    .equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");

            } else {
                JSONObject jsonObject = new JSONObject(responseStr);
                // If evCnt parses but evFlg is absent, getString throws after pendingEvoting is
                // already updated.
                NSDLApplication.pendingEvoting = jsonObject.getString("evCnt");
                NSDLApplication.isEvotingUser = jsonObject.getString("evFlg");
            }
        } catch (Exception e) {

        } finally {
            dissmissProgressDialog();
        }
        });

    }

    private void dissmissProgressDialog() {
    }

    private void checkForEvotingAccess() {
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, such as the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 1: network is available
                    case 1:

                        checkForEvoting();
                        break;
                    default:
                        break;
                }
            }
        };
        viewUtils.isNetworkAvailable(handler, 2000);
    }
}
