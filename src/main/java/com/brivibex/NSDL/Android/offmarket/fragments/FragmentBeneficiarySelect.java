/*
 * Shows a selectable list of beneficiaries fetched from the off-market web service and opens the
 * delivery instruction screen when one is chosen. onAttach builds the web-service helper and other
 * collaborators, then onCreateView binds the adapter to arrayList and starts the fetch. The reply
 * carries an encrypted payload under encryptedOutput, which is decrypted, parsed with Gson and
 * copied into arrayList before the adapter is notified. A 401 reply opens the session-expired
 * logout dialog, and other failures are only logged. click_Next hands the chosen row to the next
 * fragment through a static field.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentUtils;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_BeneficiarySelect;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryListData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentBeneficiarySelect extends BaseFragment {

    private Activity mActivity;
    private FragmentCallBacks callBack;
    private ViewUtils viewUtils;
    private ApplicationVariable AppVar = null;
    private DarkModeClass darkModeClass;

    private OffMarketWebServiceParam retroWebServiceParam;

    private ListView listview;
    private Adapter_BeneficiarySelect adapter;
    /**
     * Backing list for the adapter, refilled in place and never reassigned, so the reference
     * handed to the adapter in onCreateView is the one that gets updated.
     */
    private ArrayList<ModelBeneficiaryList> arrayList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        } else {
            this.mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();

        // The host must be MainActivity; any other context makes this cast throw
        // ClassCastException.
        callBack = (MainActivity) context;

        // Built here, before onCreateView, because listBeneficiary needs it as soon as the view is
        // first created.
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_select, container, false);

        viewUtils = new ViewUtils(getActivity());

        adapter = new Adapter_BeneficiarySelect(getActivity(), arrayList, this);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);

        // A fetch starts each time the view is created, and its result replaces the list contents.
        listBeneficiary();

        return view;
    }


    private void listBeneficiary() {

        showLoader();

        // enqueue returns at once; Retrofit delivers onResponse or onFailure on the main thread,
        // so the adapter can be updated directly inside them.
        retroWebServiceParam.listBeneficiary()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Hidden first so the loader closes on every path below, including the 401
                        // return and any caught exception.
                        hideLoader();

                        try {

                            if (response.isSuccessful()) {

                                String sResponse = response.body().string();
                                ConstantMP.SOUT("Success Response = " + sResponse);

                                JSONObject jObj = new JSONObject(sResponse);
                                // A missing encryptedOutput key throws JSONException, which the
                                // catch below logs, leaving the list as it was.
                                String sData = jObj.getString("encryptedOutput");
                                sData = Crypt.decrypt(sData, CryptoConstants.getStringBytes());
                                ConstantMP.SOUT("Data = " + sData);

                                Gson gson = new Gson();
                                ModelBeneficiaryListData model = gson.fromJson(sData, ModelBeneficiaryListData.class);

                                // Cleared before adding so a repeated fetch replaces rather than
                                // appends, e.g. 3 old rows and 5 new rows give 5, not 8.
                                arrayList.clear();
                                arrayList.addAll(model.getData());
                                adapter.notifyDataSetChanged();

                            } else {
                                ConstantMP.SOUT("Error code " + response.code());

                                // On 401 the logout dialog is shown and the method returns without
                                // reading the error body.
                                if (response.code() == 401) {
                                    AutoLogoutRedirectDialogBuilder.getInstance()
                                            .setContext(getActivity())
                                            .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                            .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                            .create()
                                            .show();

                                    return;
                                }

                                // Any other error code only logs the error body; nothing is shown
                                // to the user and the list keeps its current rows.
                                String sError = "";
                                sError = sError + response.errorBody().string();
                                ConstantMP.SOUT("Error Response = " + sError);
                            }
                        } catch (Exception e) {
                            ConstantMP.SOUT("Exception " + e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is only logged; the list keeps whatever rows it
                        // already had.
                        hideLoader();

                        ConstantMP.SOUT("OnFailure " + t);

                    }
                });
    }

    /**
     * Puts the chosen row into FragmentBeneficiaryDeliveryInstruction's static targetBenData
     * before that fragment is created and loaded, so the assignment must come first for the next
     * screen to find the row.
     */
    public void click_Next(ModelBeneficiaryList model, int position) {
        FragmentBeneficiaryDeliveryInstruction.targetBenData = model;
        FragmentBeneficiaryDeliveryInstruction fragment = new FragmentBeneficiaryDeliveryInstruction();
        // Loaded with a fixed tag through the back-stack helper, so this list screen is the target
        // of Back.
        FragmentUtils.loadContentFragmentBackStack(getActivity(), R.id.main_content, fragment, "NAVIGATION_ITEM_TAG");
    }


    @Override
    public void onResume() {
        super.onResume();

    }


}
