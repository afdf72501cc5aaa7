/*
 * Shows a paged list of margin information records, filtered by an entry picked from a spinner,
 * and reloads that spinner when one of two clearing-corporation radio buttons is checked. onAttach
 * keeps the host activity and helpers and copies the AES key used to read replies. onCreateView
 * binds a RecyclerView and a spinner to two backing lists and sends an unfiltered first-page
 * request whose reply also fills the empty spinner. The search button restarts paging at page 0,
 * and reaching the bottom of the list asks for the next page. The iPG_NO and blIsAPIReady fields,
 * shared by these handlers and the callbacks, decide which page is asked for and whether a scroll
 * may ask at all.
 */
package com.brivibex.NSDL.Android.open_positions.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.open_positions.OpenPositionsWebServiceParam;
import com.brivibex.NSDL.Android.open_positions.adapter.AdapterRV_MarginInformation;
import com.brivibex.NSDL.Android.open_positions.model.ModelMI_Data;
import com.brivibex.NSDL.Android.open_positions.model.ModelMI_List;
import com.brivibex.NSDL.Android.open_positions.model.ModelMI_TM_List;
import com.brivibex.NSDL.Android.open_positions.model.ModelMI_TM_ListData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMarginInformation extends BaseFragment {

    private Activity mActivity;

    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private ApplicationVariable AppVar = null;
    private FontTextView tvAsOnDate;
    private RadioButton rbtNCCL, rbtICCL;

    private OpenPositionsWebServiceParam retroWebServiceParam;
    private FragmentCallBacks callBack;


    /**
     * Public static, so every instance shares one value; it is copied from KYCEncryptionClass on
     * each attach and used as the AES key in both response handlers.
     */
    public static String sSymmetricKey_MARGIN_INFORMATION = "";

    private Spinner spnTM;
    /**
     * Raw ArrayAdapter over arraySpnList, so each row shows the item's toString(), the same text
     * later sent as sTmName.
     */
    private ArrayAdapter arraySpnAdapter = null;
    private RecyclerView recycler_view;
    private AdapterRV_MarginInformation adapter = null;
    private LinearLayoutManager layoutManager;
    /**
     * Owned by the recycler adapter; it is only cleared or appended in place and then notified, so
     * the adapter's reference stays valid.
     */
    private ArrayList<ModelMI_Data> arrayList = new ArrayList<>();
    private ArrayList<ModelMI_TM_ListData> arraySpnList = new ArrayList<>();
    private FontTextButton btSearch;

    /**
     * Gate for scroll paging: cleared when a page request starts and when a page comes back empty,
     * set again when a reply arrives, on search and on a radio change. This stops a second request
     * while one is in flight and stops paging after the last page.
     */
    private boolean blIsAPIReady = false;
    /**
     * Next page to request; 0 means nothing loaded yet for the current query.
     */
    private int iPG_NO = 0;
    private int iPG_SIZE = 3;

    private final String NCCL = "nccl";
    private final String ICCL = "iccl";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // Throws ClassCastException if the host is not MainActivity.
        callBack = (MainActivity) context;

        sSymmetricKey_MARGIN_INFORMATION = KYCEncryptionClass.sSymmetricKey;
        retroWebServiceParam = new OpenPositionsWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_margin_information, container, false);
        // Replaces the ViewUtils built in onAttach with one built from getActivity().
        viewUtils = new ViewUtils(getActivity());

        //Recycler view
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // Fields outlive the view, so a recreated view would otherwise show the old rows and
        // resume at the old page.
        arrayList.clear();
        iPG_NO = 0;
        adapter = new AdapterRV_MarginInformation(arrayList, getActivity(), this);
        recycler_view.setAdapter(adapter);

        tvAsOnDate = view.findViewById(R.id.tvAsOnDate);
        rbtNCCL = view.findViewById(R.id.rbtNCCL);
        rbtICCL = view.findViewById(R.id.rbtICCL);

        spnTM = view.findViewById(R.id.spnTM);
        // The adapter wraps the list itself, so clearing the list and notifying below leaves the
        // spinner empty until a reply fills it.
        arraySpnAdapter = new ArrayAdapter(getActivity(), R.layout.custom_spinner, arraySpnList);
        spnTM.setAdapter(arraySpnAdapter);

        arraySpnList.clear();
        arraySpnAdapter.notifyDataSetChanged();

        // Only the newly checked button acts; the unchecked one fires with false and is ignored,
        // so a switch triggers one reload.
        rbtICCL.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedClearingCorpo(ICCL);
            }
        });

        rbtNCCL.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedClearingCorpo(NCCL);
            }
        });


        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!recyclerView.canScrollVertically(1)) {
                    // Reached the bottom: load the next page
                    if (blIsAPIReady) {
                        // Scroll paging only continues a query that already has a page; the first
                        // page always comes from onCreateView or the search button.
                        if (iPG_NO > 0) {

                            int selectedPosition = spnTM.getSelectedItemPosition();
                            // The spinner can be empty after a radio change, and then
                            // getSelectedItemPosition() returns -1, so the index is checked before
                            // use.
                            if (arraySpnList != null && !arraySpnList.isEmpty() && selectedPosition >= 0 && selectedPosition < arraySpnList.size()) {
                                getTMData(iPG_NO, iPG_SIZE, "", "" + arraySpnList.get(selectedPosition).toString().trim());
                            } else {
                                ConstantMP.SOUT("⚠️ API did not return TM list, spinner index = " + selectedPosition + " | list size = " + arraySpnList.size());
                            }
                        }
                    }
                }
            }
        });

        btSearch = view.findViewById(R.id.btSearch);
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search starts a fresh query: page 0, no rows, no date. The next request uses the
                // spinner entry's trimmed text as the filter and an empty sApplyCode.
                if (arraySpnList != null && arraySpnList.size() > 0) {
                    iPG_NO = 0;
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                    blIsAPIReady = true;
                    tvAsOnDate.setText("");
                    getTMData(iPG_NO, iPG_SIZE, "", "" + arraySpnList.get(spnTM.getSelectedItemPosition()).toString().trim());
                } else {
                    Toast.makeText(getActivity(), "No Trading Member Selected", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Unfiltered first page; because arraySpnList is empty at this point, its reply also fills
        // the spinner.
        getTMData(iPG_NO, iPG_SIZE, "", "");

        return view;
    }

    /**
     * Resets paging and empties both lists, then asks only for new spinner entries; rows load
     * again only when search is pressed.
     */
    private void checkedClearingCorpo(String corpoName) {
        //Clear Screen & call API
        iPG_NO = 0;
        iPG_SIZE = 3;

        arrayList.clear();
        adapter.notifyDataSetChanged();

        arraySpnList.clear();
        arraySpnAdapter.notifyDataSetChanged();

        blIsAPIReady = true;

        getTMList(corpoName);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Clears blIsAPIReady before sending, so no scroll can send a second request until the
     * callback runs. Example with page size 3: the first reply has 3 rows, so iPG_NO becomes 1 and
     * the list holds 3 rows. A scroll then asks for page 1, and if that reply is empty,
     * blIsAPIReady stays false and paging stops until search or a radio change.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getTMData(int pgNo, int pgSize, String sApplyCode, String sTmName) {
        blIsAPIReady = false;

        showLoader();
        retroWebServiceParam.getMarginInformationList(pgNo, pgSize, sApplyCode, sTmName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                // Counted for every successful response, so after the first reply iPG_NO is 1
                // and the "first page empty" test below depends on it. A failed call or an error
                // status does not advance it, so the same page is asked for again on the next scroll.
                if (response.isSuccessful()) {
                    iPG_NO++;
                }
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        // 401 opens the session-expired dialog. Other error statuses are read as
                        // JSON with a "message" field; a body that is not JSON throws into the
                        // outer catch, which shows the generic toast.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();
                        } else {
                            String sJSON = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sJSON);

                            JSONObject mainObject = new JSONObject(sJSON);
                            Toast.makeText(getActivity(), "" + mainObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String sJSON = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sJSON);

                        String KYCFinalJson = "";
                        try {
                            JSONObject response_data = new JSONObject(sJSON);
                            // The payload comes as encrypted text in the "status" field; it is
                            // decrypted with the static key into the JSON that Gson parses below.
                            KYCFinalJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MARGIN_INFORMATION, response_data.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + KYCFinalJson);
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }

                        ModelMI_List modelMIList = new Gson().fromJson(KYCFinalJson, ModelMI_List.class);
                        // Only the first reply of a session fills the spinner, so later pages
                        // leave the list and the user's selection unchanged.
                        if (arraySpnList.isEmpty()) {
                            arraySpnList.addAll(modelMIList.getMarginInfoTmnList());
                            arraySpnAdapter.notifyDataSetChanged();
                        }

                        if (modelMIList.getMarginInfoList() != null && modelMIList.getMarginInfoList().size() > 0) {
                            arrayList.addAll(modelMIList.getMarginInfoList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // iPG_NO is 1 only on the first successful reply of a query, so the
                            // toast appears just when the first page is empty; a later empty page
                            // ends paging silently.
                            if (iPG_NO == 1 && (modelMIList.getMarginInfoList() == null || modelMIList.getMarginInfoList().size() == 0)) {
                                Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_LONG).show();
                                blIsAPIReady = false;
                            } else {
                                blIsAPIReady = false;
                            }
                        }

                        // The as-on date is taken only from a page that has rows, so an empty page
                        // leaves the shown date as it was.
                        if (modelMIList.getMarginInfoList() != null && modelMIList.getMarginInfoList().size() > 0) {
                            tvAsOnDate.setText("" + modelMIList.getPosAsOnDate());
                        } else {
                            blIsAPIReady = false;
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                    Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Fetches spinner entries for the given clearing-corporation key and decodes them the same way
     * as getTMData. On success it replaces the spinner list and clears the rows; it does not
     * change iPG_NO or blIsAPIReady.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getTMList(String corpoName) {

        showLoader();
        retroWebServiceParam.getMarginInformationTMList(corpoName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();
                        } else {
                            String sJSON = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sJSON);

                            JSONObject mainObject = new JSONObject(sJSON);
                            Toast.makeText(getActivity(), "" + mainObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String sJSON = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sJSON);

                        String KYCFinalJson = "";
                        try {
                            JSONObject response_data = new JSONObject(sJSON);
                            KYCFinalJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MARGIN_INFORMATION, response_data.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + KYCFinalJson);
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }

                        ModelMI_TM_List modelList = new Gson().fromJson(KYCFinalJson, ModelMI_TM_List.class);
                        // The list is cleared and refilled in place rather than replaced, because
                        // the spinner adapter holds this exact list.
                        arraySpnList.clear();
                        arraySpnAdapter.notifyDataSetChanged();

                        arraySpnList.addAll(modelList.getMarginInfoTmnList());
                        arraySpnAdapter.notifyDataSetChanged();

                        // Rows from the old spinner entries are dropped, so the list never shows
                        // records for an entry that is no longer offered.
                        arrayList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                    Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

}
