/*
 * Shows a demat holder's mutual-fund folios as a selectable list and sends the chosen ISIN entries
 * off for review. Loading is a chain of asynchronous Retrofit calls started from onCreateView:
 * getExtractData, then getDematDetails, which stores sTransactionRefNo and sPAN, then
 * fetchFolioHoldings, which fills the header text, then getFolioHoldings, which loads folio pages
 * into arrayList. Each step starts the next only from its success path, and every response wraps
 * its real JSON in an AES-encrypted "status" field that is decrypted with sSymmetricKey_MFCAS. The
 * adapter shares arrayList and reports row changes through recordRefresh, and blIsAPIReady lets
 * only one page request run at a time.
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
 * Implements CallBack_MFCas so the adapter, which receives this fragment as two of its constructor
 * arguments, can report row selection changes back through recordRefresh.
 */
public class FragmentMFCasSelectFolio extends BaseFragment implements CallBack_MFCas {
    private Activity mActivity;
    private DarkModeClass darkModeClass;
    private ViewUtils viewUtils;
    private ApplicationVariable AppVar = null;
    private FragmentCallBacks callBack;
    private FontTextView tvFHName,tvFHPAN,tvDPName,tvDPID,tvClientID;
    /**
     * Set to false when any request starts and back to true in both onFailure and onResponse, so
     * the scroll listener cannot start a second page load while one is in flight; it also starts
     * false, so scrolling before the first response arrives loads nothing.
     */
    private boolean blIsAPIReady = false;
    private FontTextButton btSubmit,btClear;
    /**
     * Copied from KYCEncryptionClass.sSymmetricKey in onAttach and used to decrypt the "status"
     * field of every response; being static, it is shared by all instances of this fragment.
     */
    public static String sSymmetricKey_MFCAS = "";
    private MFCasWebServiceParam retroWebServiceParam;
    private RecyclerView recycler_view;
    private LinearLayoutManager layoutManager;
    private AdapterRV_MFCAS_select_folio adapter;
    private CheckBox cbSelectAll;
    /**
     * The same list object is handed to the adapter, so the code only mutates it in place (clear,
     * addAll, setSelected) and then calls notifyDataSetChanged; replacing the reference would
     * leave the adapter showing the old list.
     */
    private ArrayList<Folio> arrayList=new ArrayList<>();
    /**
     * Number of the last folio page that loaded successfully; set to 1 in onCreateView before the
     * first load, and the scroll listener asks for iPage + 1.
     */
    private int iPage=0;
    /**
     * Filled from the demat details response and passed to every later request (holdings, folio
     * pages and review), so those calls depend on getDematDetails having succeeded first.
     */
    public static String sTransactionRefNo,sPAN;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and the helpers built from it on
        // the next lines then receive null.
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        retroWebServiceParam = new MFCasWebServiceParam(getActivity());
        // The host must be MainActivity; with any other context this cast throws
        // ClassCastException during attach.
        callBack = (MainActivity) context;
        // Only the reference held at attach time is copied, so a later reassignment of
        // KYCEncryptionClass.sSymmetricKey is not seen by this fragment.
        sSymmetricKey_MFCAS = KYCEncryptionClass.sSymmetricKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_mfcas_select_folio, container, false);
        // Rebuilds the helper from getActivity(), replacing the instance made in onAttach.
        viewUtils = new ViewUtils(getActivity());

        btSubmit=(FontTextButton)parent.findViewById(R.id.btSubmit);
        btClear=(FontTextButton)parent.findViewById(R.id.btClear);
        btSubmit.setOnClickListener(v -> doReview());
        btClear.setOnClickListener(v -> doClear());

        tvClientID= parent.findViewById(R.id.tvClientID);
        tvFHName =  parent.findViewById(R.id.tvFHName);
        tvFHPAN =  parent.findViewById(R.id.tvFHPAN);
        tvDPName =  parent.findViewById(R.id.tvDPName);
        tvDPID =  parent.findViewById(R.id.tvDPID);

        recycler_view = parent.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // Every new view restarts the whole load chain from getExtractData, so the list is emptied
        // first to keep folios from an earlier view from being appended a second time.
        arrayList.clear();
        adapter = new AdapterRV_MFCAS_select_folio(arrayList, getActivity(), this, this);
        recycler_view.setAdapter(adapter);
        // Page numbering starts at 1; fetchFolioHoldings requests this page, and the scroll
        // listener asks for the next one after it.
        iPage=1;
        recycler_view.addItemDecoration(new SpaceItemDecoration(0));

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can no longer scroll down
                boolean isAtEnd = !recyclerView.canScrollVertically(1);
                if (isAtEnd) {
                    if(blIsAPIReady){
                        // iPage is advanced only when the page loads, so a failed page is
                        // retried on the next scroll.
                        // Pages are requested five folios at a time, and each response is appended
                        // to arrayList rather than replacing it.
                        getFolioHoldings(iPage+1,5);
                    }
                 }
            }
        });

        cbSelectAll=(CheckBox)parent.findViewById(R.id.cbSelectAll);
        // Ticking or unticking the box applies the same state to every folio and to every ISIN
        // inside it, then redraws the whole list.
        cbSelectAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
             for(int i=0;i<arrayList.size();i++){
                 arrayList.get(i).setSelected(isChecked);
                 for(Isin isin:arrayList.get(i).getIsinList()){ isin.setSelected(isChecked); }
             }
             adapter.notifyDataSetChanged();
        });

        getExtractData();

        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void recordRefresh(boolean refresshAll, int selectedIsinParentPosition, int selectedIsinPosition, Folio folio, Isin isin) {

    }

    @Override
    public void recordRefresh(boolean refresshAll, int position) {
        // Starts true and is cleared by any folio that is not selected; for example, with three
        // folios and one unselected, allChild ends false.
        boolean allChild=true;
        for (Folio folios : arrayList) {
            if(!folios.isSelected()){
                allChild=false;
            }
        }
        // This mirrors the folio list onto "select all": it is ticked only when every folio is
        // selected and unticked otherwise, without touching any rows. An empty list leaves the
        // flag true, so the box ends up ticked.
        if(allChild){
            // The select-all listener is attached here, so when the box changes from unticked to
            // ticked it also marks every folio and every ISIN selected and refreshes the adapter;
            // if the box is already ticked, no listener call happens.
            cbSelectAll.setChecked(true);
        }else{
            // The listener is removed before unticking so that one deselected row does not clear
            // every other row, and an equivalent listener is attached again straight afterwards.
            cbSelectAll.setOnCheckedChangeListener(null);
            cbSelectAll.setChecked(false);
            cbSelectAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                for(Folio folio1:arrayList){
                    folio1.setSelected(isChecked);
                    for(Isin isin:folio1.getIsinList()){ isin.setSelected(isChecked); }
                }
                adapter.notifyDataSetChanged();
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getExtractData() {
        // Every request method opens the same way: block paging, show the loader, and restore both
        // in each callback, whatever the outcome.
        blIsAPIReady = false;
        showLoader();
        // The extract date is only logged; this step exists to gate the chain, because
        // getDematDetails is called only when this response parses, and a failure here ends
        // loading with no retry.
        retroWebServiceParam.getFolioExtractDate().enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    // Non-2xx responses are logged and nothing further happens, so the chain stops
                    // at this step.
                    if (!response.isSuccessful()) {
                        String sError = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + sError);
                    } else {
                        String success_response = response.body().string();
                        ConstantMP.SOUT("Success Response = " + success_response);

                        try {
                            // The "status" field carries the AES-encrypted payload
                            JSONObject obj = new JSONObject(success_response);
                            // getString throws when "status" is missing, which lands in the catch
                            // below and also stops the chain.
                            String sJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MFCAS, obj.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + sJson);

                            try {
                                JSONObject objo = new JSONObject(sJson);
                                // getJSONObject throws when "responseObject" or its
                                // "folioExtractDate" is missing, so getDematDetails runs only when
                                // both are present.
                                ConstantMP.SOUT("====>" + objo.getJSONObject("responseObject").getString("folioExtractDate"));
                                getDematDetails();

                            } catch (Exception ens) {
                                ConstantMP.SOUT("Error in Parsing Main success");
                            }
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getDematDetails() {
        blIsAPIReady = false;
        showLoader();
        retroWebServiceParam.getDematDetails().enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (!response.isSuccessful()) {
                        String sError = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + sError);
                    } else {
                        String success_response = response.body().string();
                        ConstantMP.SOUT("Success Response = " + success_response);

                        try {
                            JSONObject obj = new JSONObject(success_response);
                            String sJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MFCAS, obj.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + sJson);
                            try {
                                JSONObject objo = new JSONObject(sJson);
                                // The decrypted body has its own "status" code; only 200 continues
                                // the chain, and any other value shows the server's "message" in a
                                // toast.
                                if (objo.getInt("status") == 200) {
                                    JSONObject obj1 = objo.getJSONObject("responseObject");
                                    // These static values must be set before fetchFolioHoldings
                                    // runs, because it and every later request send them.
                                    sTransactionRefNo = obj1.getString("transactionRefNo");
                                    sPAN=obj1.getString("pan");
                                    fetchFolioHoldings();
                                } else {
                                    viewUtils.genericToastLong(""+objo.getString("message"));
                                }

                            } catch (Exception ens) {
                                ConstantMP.SOUT("Error in Parsing Main success");
                            }
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void fetchFolioHoldings() {
        blIsAPIReady = false;
        showLoader();
        retroWebServiceParam.fetchFolioHoldings(sTransactionRefNo,sPAN).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (!response.isSuccessful()) {
                        String sError = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + sError);
                    } else {
                        String success_response = response.body().string();
                        ConstantMP.SOUT("Success Response = " + success_response);

                        try {
                            JSONObject obj = new JSONObject(success_response);
                            String sJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MFCAS, obj.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + sJson);
                            try {
                                JSONObject objo = new JSONObject(sJson);
                                if (objo.getInt("status") == 200) {
                                    JSONObject obj1 = objo.getJSONObject("responseObject");

                                    // The PAN shown comes from the earlier demat details response,
                                    // while the other header fields come from this one.
                                    tvFHPAN.setText(""+sPAN);
                                    tvDPName.setText(""+obj1.getString("dpName"));
                                    tvClientID.setText(""+obj1.getString("clientId"));
                                    tvFHName.setText(""+obj1.getString("fhName"));
                                    tvDPID.setText(""+obj1.getString("dpId"));
                                    // Requests the first page, because iPage was set to 1 in
                                    // onCreateView; later pages come only from the scroll
                                    // listener.
                                    getFolioHoldings(iPage,5);
                                } else {
                                    viewUtils.genericToastLong(""+objo.getString("message"));
                                }

                            } catch (Exception ens) {
                                ConstantMP.SOUT("Error in Parsing Main success");
                            }
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getFolioHoldings(int page,int limit) {
        // Called both for the first page and from the scroll listener, with a fixed limit of 5 in
        // both places.
        blIsAPIReady = false;
        showLoader();
        retroWebServiceParam.getFolioHoldings(sTransactionRefNo,sPAN,page,limit).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    if (!response.isSuccessful()) {
                        String sError = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + sError);
                    } else {
                        String success_response = response.body().string();
                        // Unlike the earlier steps, the inner "status" code is not checked here;
                        // the decrypted JSON is mapped straight onto ModelFolioList.
                        try {
                            JSONObject obj = new JSONObject(success_response);
                            String sJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MFCAS, obj.getString("status"));
                            Gson gson = new Gson();
                            // A missing responseObject or folio list throws inside this try, so
                            // nothing is appended and iPage keeps its old value, letting the next
                            // scroll ask for the same page again.
                            ModelFolioList modelFolioList = gson.fromJson(sJson, ModelFolioList.class);
                            List<Folio> list=modelFolioList.getResponseObject().getFolioList();
                            // Pages are appended in arrival order; a page whose folio list is
                            // empty adds nothing but still advances iPage.
                            arrayList.addAll(list);
                            adapter.notifyDataSetChanged();
                            // iPage moves only on a parsed page; for example, with page 1 loaded,
                            // a scroll requests page 2, this sets iPage to 2, and the next scroll
                            // asks for page 3.
                            iPage=page;
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }


                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void doReview(String sFolioIsinJSON) {
        blIsAPIReady = false;
        showLoader();
        retroWebServiceParam.folioHoldingsReview(sFolioIsinJSON,sTransactionRefNo,sPAN).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                blIsAPIReady = true;
                try {
                    // Error bodies are expected in the same encrypted format, so they are
                    // decrypted for the log as well.
                    if (!response.isSuccessful()) {
                        String sError = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + sError);
                        try {
                            JSONObject obj = new JSONObject(sError);
                            String sJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MFCAS, obj.getString("status"));
                            ConstantMP.SOUT("Review Data = " + sJson);
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    } else {
                        String success_response = response.body().string();
                        try {
                            JSONObject obj = new JSONObject(success_response);
                            String sJson = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_MFCAS, obj.getString("status"));
                            ConstantMP.SOUT("Review Data = " +sJson);
                            // The whole decrypted response text is shown to the user as a long
                            // toast.
                            viewUtils.genericToastLong("Response::"+sJson);
                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in Parsing Main success");
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }
        });
    }

    /**
     * Builds one JSON object per folio that has at least one selected ISIN, holding that folio's
     * ids, a list of the selected ISIN request ids and a "checked" flag, then passes the array to
     * the network overload.
     */
    private void doReview() {
        try{
            JSONArray j=new JSONArray();

            for(Folio folio:arrayList){
                JSONObject jj=new JSONObject();
                // "id" and "folioReqId" both carry the folio request id.
                jj.put("id",folio.getFolioReqId());
                jj.put("folioReqId",folio.getFolioReqId());

                JSONArray jj1=new JSONArray();

                for(Isin isin:folio.getIsinList()){
                    if(isin.isSelected()){
                        jj1.put(isin.getIsinReqId());
                    }
                }

                // "checked" is 1 only when every ISIN of the folio is selected; for example, a
                // folio with 3 ISINs and 2 selected sends those 2 ids with checked 0, and with all
                // 3 selected it sends checked 1.
                if(folio.getIsinList().size()==jj1.length()){
                    jj.put("checked",1);
                }else{
                    jj.put("checked",0);
                }

                // Folios with no selected ISIN are left out of the array entirely, whatever their
                // own selected flag says.
                if(jj1.length()>0){
                    jj.put("isinList",jj1);
                    j.put(jj);
                }
            }
            ConstantMP.SOUT(j.toString());
            // The request is sent even when nothing is selected, in which case the payload is the
            // empty array "[]".
            doReview(j.toString());

        }catch (Exception e){
            ConstantMP.SOUT("Error in mf cas doreview "+e);
        }
    }

    /**
     * Clear unticks the select-all box and deselects every folio directly, so the rows are cleared
     * even when the box is already unticked.
     */
    private void doClear() {
        // If the box was ticked, this change runs the select-all listener, which also deselects
        // every row; the loop below covers the case where the box was already unticked.
        cbSelectAll.setChecked(false);
        for(Folio folio:arrayList){
            folio.setSelected(false);
            for(Isin isin:folio.getIsinList()){ isin.setSelected(false); }
        }
        adapter.notifyDataSetChanged();
     }
}
