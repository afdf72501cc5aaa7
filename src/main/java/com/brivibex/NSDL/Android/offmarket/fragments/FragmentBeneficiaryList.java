/*
 * Lists the user's saved beneficiaries and lets them delete a chosen set. Each view creation calls
 * listBeneficiary, which fetches the list through OffMarketWebServiceParam, decrypts the
 * encryptedOutput field and refills arrayList, the list handed to the adapter. Delete copies the
 * checked rows into the static FragmentBeneficiaryDeleteConfirm.arrayListDelete and sends them to
 * deleteBeneficiary. On a success status, the server message goes into
 * FragmentBeneficiarySuccessful.sMessage and FragmentBeneficiaryDeleteConfirm is pushed onto the
 * back stack. Reset unchecks every row. Both server calls show a loader first and hide it in every
 * callback, and a 401 reply opens the session-expired logout dialog.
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
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_BeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryListData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentBeneficiaryList extends BaseFragment {

    private Activity mActivity;
    private ApplicationVariable AppVar = null;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private FragmentCallBacks callBack;
    private Adapter_BeneficiaryList adapter;
    private ListView listview;
    private FontTextButton btDelete, btReset;
    private OffMarketWebServiceParam retroWebServiceParam;
    /**
     * listBeneficiary clears and refills this same object, which stays the one passed to the
     * adapter in onCreateView.
     */
    private ArrayList<ModelBeneficiaryList> arrayList = new ArrayList<ModelBeneficiaryList>();

    public FragmentBeneficiaryList() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        callBack = (MainActivity) context;
        // Built after super.onAttach, so getActivity() already returns the host.
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_list, container, false);
        viewUtils = new ViewUtils(getActivity());
        adapter = new Adapter_BeneficiaryList(getActivity(), arrayList, false);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);

        btDelete = (FontTextButton) view.findViewById(R.id.btDelete);
        btReset = (FontTextButton) view.findViewById(R.id.btReset);
        // Example: with three rows where rows 0 and 2 are checked, arrayListDelete ends up holding
        // those two entries in list order, and the delete request is sent for them.
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static list is cleared first so that selections from an earlier press do not
                // carry into this request.
                FragmentBeneficiaryDeleteConfirm.arrayListDelete.clear();
                for (int i = 0; i < arrayList.size(); i++) {
                    ModelBeneficiaryList modelBeneficiaryList = arrayList.get(i);
                    if (modelBeneficiaryList.isChecked()) {
                        FragmentBeneficiaryDeleteConfirm.arrayListDelete.add(modelBeneficiaryList);
                    }
                }
                if (FragmentBeneficiaryDeleteConfirm.arrayListDelete.size() > 0) {
                    // The static list object itself is passed, so the request and
                    // FragmentBeneficiaryDeleteConfirm.arrayListDelete refer to the same entries.
                    deleteBeneficiary(FragmentBeneficiaryDeleteConfirm.arrayListDelete);
                } else {
                    showToast(getString(R.string.select_at_least_one_beneficiary_to_delete));
                }
            }
        });
        // Only unchecks rows in memory and sends nothing to the server. notifyDataSetChanged then
        // makes the list redraw its checkboxes.
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < arrayList.size(); i++) {
                    ModelBeneficiaryList modelBeneficiaryList = arrayList.get(i);
                    modelBeneficiaryList.setChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Called on every view creation, so coming back to this fragment from the back stack
        // fetches the list again.
        listBeneficiary();

        return view;
    }

    private void listBeneficiary() {
        // hideLoader runs first in both callbacks, before the try block, so the loader is
        // dismissed on every outcome, parse errors included.
        showLoader();
        retroWebServiceParam.listBeneficiary().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        // The body stream can be read only once, so its text is kept in
                        // stringResponse.
                        String stringResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        // getString throws JSONException when encryptedOutput is missing. That
                        // exception lands in the catch below, and the list keeps its previous
                        // contents.
                        String encryptedOutput = jsonObject.getString("encryptedOutput");
                        String Data = Crypt.decrypt(encryptedOutput, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + Data);
                        Gson gson=new Gson();
                        ModelBeneficiaryListData modelBeneficiaryListData = gson.fromJson(Data, ModelBeneficiaryListData.class);
                        // If getData returns null, addAll throws after the clear, so the list is
                        // left empty and the adapter is not notified. The exception is only
                        // logged.
                        arrayList.clear();
                        arrayList.addAll(modelBeneficiaryListData.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        // A 401 ends the session through the logout dialog. Every other HTTP error
                        // is only logged, and the user sees no message.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String stringResponse = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + stringResponse);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading, decrypting or parsing is only logged, and the
                    // screen is not updated.
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the loader and writes to the log, and the user sees no
                // message.
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    private void deleteBeneficiary(ArrayList<ModelBeneficiaryList> modelBeneficiaryLists) {
        showLoader();
        retroWebServiceParam.deleteBeneficiary(modelBeneficiaryLists).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        String stringResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String encryptedOutput = jsonObject.getString("encryptedOutput");
                        String Data = Crypt.decrypt(encryptedOutput, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + Data);
                        JSONObject jsonObjectData = new JSONObject(Data);
                        // status is compared ignoring case. On S, the server message is stored in
                        // the static sMessage before FragmentBeneficiaryDeleteConfirm is loaded
                        // into main_content on the back stack.
                        if (jsonObjectData.getString("status").equalsIgnoreCase("S")) {
                            FragmentBeneficiarySuccessful.sMessage = jsonObjectData.getString("message");
                            FragmentBeneficiaryDeleteConfirm fragmentBeneficiaryDeleteConfirm = new FragmentBeneficiaryDeleteConfirm();
                            FragmentUtils.loadContentFragmentBackStack(getActivity(), R.id.main_content, fragmentBeneficiaryDeleteConfirm, "NAVIGATION_ITEM_TAG");
                        }
                        // Because of the &&, errorCode is read only when status is f. Only
                        // errorCode 9998 opens the logout dialog, with the server's message. Any
                        // other status leaves the screen unchanged.
                        if (jsonObjectData.getString("status").equalsIgnoreCase("f") && (jsonObjectData.getString("errorCode").equalsIgnoreCase("9998"))) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(jsonObjectData.getString("message")).create().show();
                        }
                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String stringResponse = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + stringResponse);
                        }
                    }
                } catch (Exception e) {
                    // A missing status field in the decrypted data throws and ends up here, where
                    // it is only logged, so neither the navigation nor the logout dialog happens.
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
