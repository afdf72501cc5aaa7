/*
 * Requests a chain of two ECAS subscription calls as soon as the statement layout is inflated, and
 * stores each successful result in the ApplicationVariable singleton. The ECASApiCalls object
 * built in onAttach gets this fragment as both its response and clear-fields callback, so results
 * come back through commonResponse, keyed by the call type. A first response with status "S"
 * triggers the email-subscription request, and a successful email response is stored in turn.
 * onAttach has to run before onCreateView, because onCreateView uses the API object. Errors appear
 * as a dialog, and both loader callbacks hide the loader.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.ECASEmailSubscriptionPojo;
import com.brivibex.NSDL.Android.POJOClass.ECASPojo;
import com.brivibex.NSDL.Android.POJOClass.ECASStatmentListPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.ECASApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.ECASApiInterface;

public class ECAS_Fragment extends BaseFragment implements CommonInterface, ClearFields {


    private Activity mActivity;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBack;
    private ECASApiInterface ecasApiInterface;



    /**
     * The inflated view is not used here; the method only starts the first request of the
     * subscription chain.
     */
    private void inItResourceReferences(View view) {

        ecasApiInterface.SubscriptionECAS();

    }

    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls apicalls) {
        // Both ClearEditText and dismissLoader do the same thing here: they hide the loader
        // whatever isClear or the call type is.
        hideLoader();
    }

    @Override
    public void ShowErrorMessage(String errorMsg, Constants.Apicalls apicalls, String filterNote) {
        viewUtils.showdialog("", errorMsg);
    }


    @Override
    public void commonResponse(String response, Constants.Apicalls method) {

        // A null or empty response is dropped without any message, so no singleton value changes.
        if (!TextUtils.isEmpty(response)) {

            switch (method) {

                case ECAS_SUBSCRIPTION: {

                    ECASPojo ecasPojo = new Gson().fromJson(response, ECASPojo.class);
                    // The status check ignores case, so "s" also counts as success. Any other
                    // status stores nothing and stops the chain.
                    if (ecasPojo.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setEcasPojo(ecasPojo);
                        // The email subscription is requested only after the first call succeeds,
                        // so its data is never fetched when the subscription call fails.
                        ecasApiInterface.SuscriptionforECASEmail();
                    }

                }
                break;

                case ECAS_SUBSCRIPTION_EMAIL: {

                    ECASEmailSubscriptionPojo ecasEmailSubscriptionPojo = new Gson().fromJson(response, ECASEmailSubscriptionPojo.class);
                    if (ecasEmailSubscriptionPojo.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setEcasEmailSubscriptionPojo(ecasEmailSubscriptionPojo);
                    }

                }
                break;

                case ECAS_STATEMENT_LIST: {

                    ECASStatmentListPojo ecasStatmentListPojo = new Gson().fromJson(response, ECASStatmentListPojo.class);

                }
                break;



                default:


                    break;
            }
        }


    }


    @Override
    public void dismissLoader() {
        hideLoader();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null when the context is not an Activity.
        mActivity = ((context instanceof Activity) ? (Activity) context : null);
        viewUtils = new ViewUtils(getActivity());
        // The host must be MainActivity, or this cast throws a ClassCastException.
        callBack = (MainActivity) context;
        // The fragment is passed twice, once as the CommonInterface that receives responses and
        // once as the ClearFields handler.
        ecasApiInterface = new ECASApiCalls(getActivity(), this,this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.statement_of_holding, container, false);
        inItResourceReferences(rootView);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
