/*
 * Shows a holder's mutual fund folios for selection and loads them through a chain of web calls.
 * On view creation, getExtractData starts the chain. Its extract-date reply leads to
 * getDematDetails, which stores the transaction reference and PAN. fetchFolioHoldings then fills
 * the holder header and requests the first page of folios through getFolioHoldings. Each reply
 * carries an AES-encrypted payload in its "status" field, and blIsAPIReady keeps the scroll
 * listener from starting a page request while another call is in flight.
 */
package com.brivibex.NSDL.Android.mfcas.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.mfcas.CallBack_MFCas;
import com.brivibex.NSDL.Android.mfcas.MFCasWebServiceParam;
import com.brivibex.NSDL.Android.mfcas.adapter.AdapterRV_MFCAS_select_folio;
import com.brivibex.NSDL.Android.mfcas.adapter.SpaceItemDecoration;
import com.brivibex.NSDL.Android.mfcas.model.Folio;
import com.brivibex.NSDL.Android.mfcas.model.Isin;
import com.brivibex.NSDL.Android.mfcas.model.ModelFolioList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to AdapterRV_MFCAS_select_folio as its CallBack_MFCas, so the adapter can call
 * back into recordRefresh.
 */
public class FragmentMFCasConfirm extends BaseFragment implements CallBack_MFCas {
    private Activity mActivity;
    private ViewUtils viewUtils;
    private ApplicationVariable AppVar = null;
    private DarkModeClass darkModeClass;
    private MFCasWebServiceParam retroWebServiceParam;
    private FragmentCallBacks callBack;

    private FontTextButton btSubmit, btClear;
    private RecyclerView recycler_view;
    private CheckBox cbSelectAll;

    private LinearLayoutManager layoutManager;
    private AdapterRV_MFCAS_select_folio adapter;
    /**
     * Last page of folios that was appended. It is set to 1 before the first request and advanced
     * only when a page parses, so a failed page is requested again on the next scroll to the end.
     */
    private int iPage = 0;
    /**
     * False while a request is in flight and true after its reply or failure. The scroll listener
     * loads a new page only while it is true, so reaching the bottom again during a load starts no
     * second request.
     */
    private boolean blIsAPIReady = false;
    /**
     * Folios from every loaded page in request order. This is the list handed to the adapter, and
     * each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<Folio> arrayList = new ArrayList<>();

    /**
     * Both are set by getDematDetails and sent with every holdings request. They stay null until
     * that call succeeds with status 200.
     */
    private String sTransactionRefNo, sPAN;

    private LinearLayout liSelectAll;

    private FontTextView tvClientID, tvFHName, tvFHPAN, tvDPName, tvDPID;

    public FragmentMFCasConfirm() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For a non-Activity context mActivity is null, and ViewUtils and DarkModeClass then
        // receive null.
        if (context instanceof Activity)
            mActivity = (Activity) context;
        else
            mActivity = null;

        viewUtils = new ViewUtils(mActivity);

        darkModeClass = new DarkModeClass(mActivity);

        AppVar = ApplicationVariable.getInstance();
        retroWebServiceParam = new MFCasWebServiceParam(getActivity());
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        callBack = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mfcas_select_folio, container, false);
        viewUtils = new ViewUtils(getActivity());
        btSubmit = rootView.findViewById(R.id.btSubmit);
        btClear = rootView.findViewById(R.id.btClear);

        btSubmit.setOnClickListener(v -> doReview());
        btClear.setOnClickListener(v -> doClear());

        // Setup Interface
        tvClientID = rootView.findViewById(R.id.tvClientID);
        tvFHName = rootView.findViewById(R.id.tvFHName);
        tvFHPAN = rootView.findViewById(R.id.tvFHPAN);
        tvDPName = rootView.findViewById(R.id.tvDPName);
        tvDPID = rootView.findViewById(R.id.tvDPID);

        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // The adapter receives this fragment as its callback, so selection changes it reports
        // reach recordRefresh.
        adapter = new AdapterRV_MFCAS_select_folio(arrayList, getActivity(), null, this);
        recycler_view.setAdapter(adapter);

        // Page numbers start at 1. fetchFolioHoldings requests this page first, and the scroll
        // listener requests iPage + 1 after it.
        iPage = 1;

        int space = 0;
        recycler_view.addItemDecoration(new SpaceItemDecoration(space));

        // Load the next page once the list can no longer scroll down
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down. For
                // example, with pages 1 and 2 loaded, iPage is 2 and this requests page 3 with 5
                // folios.
                if (!recyclerView.canScrollVertically(1)) {
                    if (blIsAPIReady) {
                        getFolioHoldings(iPage + 1, 5);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        cbSelectAll = rootView.findViewById(R.id.cbSelectAll);
        // Applies the box's new state to every loaded folio and to every ISIN inside it, then
        // redraws all rows.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setSelected(isChecked);
                for (Isin isin : arrayList.get(i).getIsinList()) { isin.setSelected(isChecked); }
            }
            adapter.notifyDataSetChanged();
        });

        // Get PAN and Fetch Folio Holdings
        getExtractData();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clearing unchecks the "select all" box and deselects each folio directly, since the
     * listener runs only when the box actually changes from checked to unchecked.
     */
    private void doClear() {
        cbSelectAll.setChecked(false);
        for (Folio folio : arrayList) {
            folio.setSelected(false);
            for (Isin isin : folio.getIsinList()) { isin.setSelected(false); }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds one JSON object per loaded folio with its number, request id and selected ISINs, and
     * passes the array to ConstantMP.SOUT. Folios with nothing selected are still included, with
     * an empty isinList.
     */
    private void doReview() {

        try {
            JSONArray finalArray = new JSONArray();

            for (Folio folio : arrayList) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("id", folio.getFolioNo());
                jsonObject.put("folioReqId", folio.getFolioReqId());

                JSONArray isinArray = new JSONArray();
                List<Isin> isinList = folio.getIsinList();
                for (Isin isin : isinList) {
                    if (isin.isSelected())
                        isinArray.put(isin.getIsin());
                }

                // Only the ISIN flags count here, not the folio's own selected flag. For example,
                // 3 ISINs with 2 selected give checked 0 and a two-entry isinList, while a folio
                // with no ISINs gives 0 == 0 and so checked 1.
                if (isinList.size() == isinArray.length())
                    jsonObject.put("checked", 1);
                else
                    jsonObject.put("checked", 0);

                jsonObject.put("isinList", isinArray);
                finalArray.put(jsonObject);
            }

            ConstantMP.SOUT(finalArray.toString());

        } catch (Exception e) {
            // An exception from any folio abandons the whole array, and only this message is
            // passed on.
            ConstantMP.SOUT("Error in mf cas doreview " + e);
        }
    }


    /**
     * First step of the chain: the returned date is only logged, and a parsed reply moves on to
     * getDematDetails. A non-success HTTP reply, a parse error or a network failure ends the chain
     * here and leaves the list empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getExtractData() {
        blIsAPIReady = false;
        showLoader();
        Call<ResponseBody> call1 = retroWebServiceParam.getFolioExtractDate();
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden and the flag reset before parsing, so every outcome of the
                // reply lets the scroll listener request again.
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (response.isSuccessful()) {
                        String success = response.body().string();
                        ConstantMP.SOUT("Success Response = " + success);
                        try {

                            JSONObject jsonObject = new JSONObject(success);
                            // The outer JSON's status field holds the encrypted payload, not a
                            // code. The decrypted text is parsed as a second JSON object.
                            String sResponse = jsonObject.getString("status");
                            // The same key field from FragmentMFCasSelectFolio decrypts the
                            // payload in all four calls of the chain.
                            String sFinalResponse = KYCEncryptionClass.symmetricDecryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sResponse);

                            ConstantMP.SOUT("FINAL JSON = " + sFinalResponse);


                            JSONObject jsonObject1 = new JSONObject(sFinalResponse);

                            ConstantMP.SOUT("====>" + jsonObject1.getJSONObject("responseObject").getString("folioExtractDate"));

                            // Call CAS Demat details immediately
                            getDematDetails();

                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    } else {
                        // errorBody().string() can throw IOException, which the outer catch logs.
                        String responseString = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + responseString);
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    /**
     * Second step: on an inner status of 200 it keeps transactionRefNo and pan for the holdings
     * calls and moves on to fetchFolioHoldings. Any other status shows the server's message as a
     * long toast and stops the chain.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getDematDetails() {
        blIsAPIReady = false;
        showLoader();
        Call<ResponseBody> call1 = retroWebServiceParam.getDematDetails();
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (response.isSuccessful()) {
                        String success = response.body().string();
                        ConstantMP.SOUT("Success Response = " + success);
                        try {

                            JSONObject jsonObject = new JSONObject(success);
                            String sResponse = jsonObject.getString("status");
                            String sFinalResponse = KYCEncryptionClass.symmetricDecryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sResponse);

                            ConstantMP.SOUT("FINAL JSON = " + sFinalResponse);


                            JSONObject jsonObject1 = new JSONObject(sFinalResponse);
                            // The decrypted payload carries its own numeric status, so a
                            // successful HTTP reply can still report a failure here.
                            int iStatus = jsonObject1.getInt("status");

                            if (iStatus == 200) {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("responseObject");
                                // save transaction reference and PAN
                                sTransactionRefNo = jsonObject2.getString("transactionRefNo");
                                sPAN = jsonObject2.getString("pan");

                                // Fetch folio holdings for this PAN
                                fetchFolioHoldings();

                            } else {
                                viewUtils.genericToastLong("" + jsonObject1.getString("message"));
                            }


                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    } else {
                        String responseString = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + responseString);
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }


    /**
     * Third step: sends the saved reference and PAN, fills the five header fields, then requests
     * the first page of folios.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void fetchFolioHoldings() {
        blIsAPIReady = false;
        showLoader();
        Call<ResponseBody> call1 = retroWebServiceParam.fetchFolioHoldings(sTransactionRefNo, sPAN);
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (response.isSuccessful()) {
                        String success = response.body().string();
                        ConstantMP.SOUT("Success Response = " + success);
                        try {

                            JSONObject jsonObject = new JSONObject(success);
                            String sResponse = jsonObject.getString("status");
                            String sFinalResponse = KYCEncryptionClass.symmetricDecryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sResponse);

                            ConstantMP.SOUT("FINAL JSON = " + sFinalResponse);

                            JSONObject jsonObject1 = new JSONObject(sFinalResponse);
                            int iStatus = jsonObject1.getInt("status");

                            if (iStatus == 200) {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("responseObject");

                                // The PAN shown comes from the earlier demat reply; the other four
                                // fields come from this reply's responseObject.
                                tvFHPAN.setText("" + sPAN);
                                tvDPName.setText("" + jsonObject2.getString("dpName"));
                                tvClientID.setText("" + jsonObject2.getString("clientId"));
                                tvFHName.setText("" + jsonObject2.getString("fhName"));
                                tvDPID.setText("" + jsonObject2.getString("dpId"));

                                // iPage is still 1 here, and 5 is the same page size the scroll
                                // listener uses.
                                getFolioHoldings(iPage, 5);

                            } else {
                                viewUtils.genericToastLong("" + jsonObject1.getString("message"));
                            }

                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    } else {
                        String responseString = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + responseString);
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    /**
     * Fetches one page and appends its folios to arrayList. iPage moves to ipage only after the
     * append, so a failed request leaves the page counter and list unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getFolioHoldings(int ipage, int iSize) {
        blIsAPIReady = false;
        showLoader();
        Call<ResponseBody> call1 = retroWebServiceParam.getFolioHoldings(sTransactionRefNo, sPAN, ipage, iSize);
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (response.isSuccessful()) {
                        String success = response.body().string();
                        try {

                            JSONObject jsonObject = new JSONObject(success);
                            String sResponse = jsonObject.getString("status");
                            String sFinalResponse = KYCEncryptionClass.symmetricDecryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sResponse);

                            // Gson maps the decrypted JSON onto ModelFolioList. A missing
                            // responseObject or folio list makes getResponseObject or addAll throw
                            // NullPointerException, which the catch below logs before the list is
                            // touched.
                            ModelFolioList modelFolioList = new Gson().fromJson(sFinalResponse, ModelFolioList.class);
                            List<Folio> folioArrayList = modelFolioList.getResponseObject().getFolioList();

                            // Pages are appended, never replaced, so the list grows by up to the
                            // requested size on each successful call.
                            arrayList.addAll(folioArrayList);
                            adapter.notifyDataSetChanged();
                            iPage = ipage;

                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    } else {
                        String responseString = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + responseString);
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }


    /**
     * Keeps the "select all" box in step with the folio rows. selectCount stays 1 only if no folio
     * is unselected. On an empty list it stays 1, so the box is checked.
     */
    @Override
    public void recordRefresh(boolean status, int pos) {
        int selectCount = 1;

        for (Folio fd : arrayList) {
            if (!fd.isSelected()) {
                selectCount = 0;
            }
        }

        // If the box was unchecked, checking it here fires its listener, which also marks every
        // ISIN of every folio selected.
        if (selectCount == 1) {
            cbSelectAll.setChecked(true);
        } else {
            // Uncheck "select all" without clearing the individual selections
            cbSelectAll.setOnCheckedChangeListener(null);
            cbSelectAll.setChecked(false);
            // The listener reattached here does the same as the one set in onCreateView, so later
            // taps on the box behave as before.
            cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setSelected(isChecked);
                    for (Isin isin : arrayList.get(i).getIsinList()) { isin.setSelected(isChecked); }
                }
                adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void recordRefresh(boolean status, int pos, int pos2, Folio folio, Isin accountName) {

    }
}
