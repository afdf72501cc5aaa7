/*
 * Shows a vertical list of choices for one form field and, once a row is chosen, opens a delivery
 * dashboard carrying the shared selection model. The field is set by which argument key arrives:
 * getBundle stores that key's value, the model and a destination flag, and apiCalls runs three
 * seconds after the view is created. For three keys a network request is sent and its JSON reply
 * is parsed in commonResponse. The ISIN list is built from cached holdings, and the block,
 * exchange and segment lists are fixed strings. Parsed replies are stored in the
 * ApplicationVariable singleton, and onSelection reads the settlement list back from there.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.CommonSelectionAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonSelectionModel;
import com.brivibex.NSDL.Android.POJOClass.ClearningMemberPojo;
import com.brivibex.NSDL.Android.POJOClass.MarketTypePojo;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.POJOClass.SettlementNoPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.ArrayList;

/**
 * Implements the adapter's click callback as well as the two interfaces it hands to Apicalls, so
 * row taps, parsed replies, clear requests and errors all come back to this one fragment.
 */
public class CommonSelectionFragment extends BaseFragment implements CommonSelectionAdapter.Onclick,CommonInterface,ClearFields {


    private RecyclerView common_recyclerview;
    private LinearLayout ll_item_master;
    private FontTextView tv_page_title,tv_page_description;
    private SharedPreferences sharedPreferences;
    private CommonAPiInterface commonAPiInterface;
    private DarkModeClass darkModeClass;
    /**
     * Set from the "pref_dark" preference; when true, initResources restyles the header views and
     * the value is also passed to every adapter this fragment builds.
     */
    private boolean lightmodeA;
    private WebServicesParams eWebServices;
    private FragmentCallBacks callBack;
    /**
     * Holds the value of the first recognised argument key and must be non-null before apiCalls
     * runs, because a switch on a null String throws a NullPointerException.
     */
    private  String commonkey;
    /**
     * The form object from the arguments, passed unchanged into each adapter this fragment
     * creates.
     */
    private  CommonSelectionModel commonSelectionModel;
    private ViewUtils viewUtils;
    /**
     * Read from "FROMDELIVERY_INSTRUCTION_STATUS", which defaults to false when absent; true sends
     * a selection to ViewDeliveryStatusDashFragment and false sends it to DeliveryDashFragment.
     */
    private boolean type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.common_selection_fragment, container, false);
        // Views must be looked up before apiCalls writes the title and description, and getBundle
        // must set commonkey before apiCalls switches on it.
        initResources(view);
        getBundle();
        showLoader(false);
        // The Handler is bound to the thread that creates the view, so apiCalls runs on that
        // thread after a fixed three-second delay and can update views directly.
        new Handler().postDelayed(this::apiCalls,3000);
        return  view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be a MainActivity, otherwise this cast throws a
        // ClassCastException.
        callBack= (MainActivity)context;
        callBack.disableDrawer(true,true);
    }

    /**
     * Keys are tested in a fixed order and the first one holding a non-null string wins, even if
     * later keys are also present. The stored value is the key's value, not its name, and apiCalls
     * compares that value with the key names. For example, {"MARKET_TYPE":"MARKET_TYPE",
     * "FROMDELIVERY_INSTRUCTION_STATUS":true} gives commonkey "MARKET_TYPE" and type true.
     */
    private void getBundle() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            if(bundle.getString("CLEARING_MEMBER")!=null){
                commonkey=bundle.getString("CLEARING_MEMBER");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");
            }else if(bundle.getString("MARKET_TYPE")!=null){
                commonkey=bundle.getString("MARKET_TYPE");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");

            }else if(bundle.getString("SATTLEMENT_NUMBER")!=null){
                commonkey=bundle.getString("SATTLEMENT_NUMBER");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");

            }else if(bundle.getString("ISIN_NUMBER")!=null){
                commonkey=bundle.getString("ISIN_NUMBER");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");

            }else if(bundle.getString("BLOCK_INDICATOR")!=null){
                commonkey=bundle.getString("BLOCK_INDICATOR");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");

            }else if(bundle.getString("EXCHANGE_ID")!=null){
                commonkey=bundle.getString("EXCHANGE_ID");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");

            }else if(bundle.getString("SEGMENT_ID")!=null){
                commonkey=bundle.getString("SEGMENT_ID");
                commonSelectionModel=(CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
                type=bundle.getBoolean("FROMDELIVERY_INSTRUCTION_STATUS");

            }
        }
    }

    private void initResources(View view) {
        commonAPiInterface=new Apicalls(getActivity(),this,this);
        darkModeClass=new DarkModeClass(getActivity());
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA=sharedPreferences.getBoolean("pref_dark",false);
        eWebServices = new WebServicesParams(getActivity());
        viewUtils=new ViewUtils(getActivity());
        common_recyclerview = view.findViewById(R.id.common_recyclerview);
        tv_page_title=view.findViewById(R.id.tv_page_title);
        tv_page_description=view.findViewById(R.id.tv_page_description);
        ll_item_master=view.findViewById(R.id.ll_item_master);

        // Restyling failures are only logged, so the screen still appears with its default
        // styling.
        if (lightmodeA) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("CommonSelectionFragement", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("CommonSelectionFragement", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);

            }
        }

    }



    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        darkModeClass.Linearlayout(ll_item_master );
        darkModeClass.Textview( tv_page_title,tv_page_description);
    }


    /**
     * Each case first sets the header text and then fills the list. The three network cases hide
     * the loader later, in commonResponse, while the local cases hide it themselves. An
     * unrecognised value reaches default, which leaves the list empty and the loader still
     * showing.
     */
    private void apiCalls() {
        switch (commonkey){
            case "CLEARING_MEMBER":
                tv_page_title.setText(R.string.cm_header);
                tv_page_description.setText(R.string.cm_header_desc);
                commonAPiInterface.ClearingMember();
                break;

            case "MARKET_TYPE":
                tv_page_title.setText(R.string.mt_header);
                tv_page_description.setText(R.string.mt_header_desc);
                commonAPiInterface.MarketType();
                break;
            case "SATTLEMENT_NUMBER":
                tv_page_title.setText(R.string.sn_header);
                tv_page_description.setText(R.string.sn_header_desc);
                commonAPiInterface.SettlementNo();
                break;
            case "ISIN_NUMBER":
                tv_page_title.setText(R.string.isin_header);
                tv_page_description.setText(R.string.isin_header_desc);
               apiGetISINNumber();
                break;
            case "BLOCK_INDICATOR":
                tv_page_title.setText(R.string.block_header);
                tv_page_description.setText(R.string.isin_block_header_desc);
                setDataForBlockIndicator("BLOCK_INDICATOR");
                break;
            case "EXCHANGE_ID":
                tv_page_title.setText(R.string.block_exchange_name);
                tv_page_description.setText(R.string.isin_block_exchange_name_desc);
                setDataForBlockIndicator("EXCHANGE_ID");
                break;
            case "SEGMENT_ID":
                tv_page_title.setText(R.string.block_segment_name);
                tv_page_description.setText(R.string.isin_block_segment_name_desc);
                setDataForBlockIndicator("SEGMENT_ID");
                break;
            default:
                break;

        }


    }

    /**
     * Keeps a holding only if its price is not "Not Available" (ignoring case) and its value is
     * non-null and parses to a float above zero. For example, a value of "0" is dropped and "12.5"
     * is kept. When no holdings are cached, an empty list is shown.
     */
    private void apiGetISINNumber() {
        ArrayList<SOHPojo.NormalHoldings>hashList=new ArrayList<>();
        ArrayList<CommonSelectionModel>commonSelectionModels=new ArrayList<>();
        if(ApplicationVariable.getInstance().getSohPojo()!=null&& ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().size()>0){
            for(SOHPojo.NormalHoldings obj :ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList()){
                // The null check on getIsinValue comes before parseFloat, so a missing value is
                // skipped rather than parsed.
                if(!obj.getIsinPrice().equalsIgnoreCase("Not Available") && obj.getIsinValue()!=null && Float.parseFloat(obj.getIsinValue())>0){
                    hashList.add(obj);
                }
            }
        }
        for(int i=0;i<hashList.size();i++){
            // Each row takes the ISIN number and name, in the same order as the filtered holdings.
            commonSelectionModels.add(new CommonSelectionModel(hashList.get(i).getIsinNumber(),hashList.get(i).getIsinName()));
        }
        hideLoader();
        setAdapter(commonSelectionModels,commonSelectionModel);
    }

    /**
     * Builds one of three fixed string lists, so row positions are fixed: for BLOCK_INDICATOR,
     * index 0 is "Please Select" and index 2 is "Block with No Early Pay-in". A type matching no
     * case adds nothing, builds no adapter and leaves the loader showing.
     */
    private void setDataForBlockIndicator(String type) {
        ArrayList<String>commonSelectionModels=new ArrayList<>();
        switch (type){
            case "BLOCK_INDICATOR":
                commonSelectionModels.add("Please Select");
                commonSelectionModels.add("Block with Early Pay-in");
                commonSelectionModels.add("Block with No Early Pay-in");
                hideLoader();
                setAdapterBlock(commonSelectionModels,commonSelectionModel);
                break;
            case "EXCHANGE_ID":
                commonSelectionModels.add("NSE");
                commonSelectionModels.add("BSE");
                commonSelectionModels.add("MSEI");
                commonSelectionModels.add("NCDEX");
                commonSelectionModels.add("MCX");
                commonSelectionModels.add("ICEX");
                hideLoader();
                setAdapterBlock(commonSelectionModels,commonSelectionModel);
                break;
            case "SEGMENT_ID":
                commonSelectionModels.add("Cash Market");
                commonSelectionModels.add("Futures and Options Physical");
                commonSelectionModels.add("SLB");
                commonSelectionModels.add("OFS");
                commonSelectionModels.add("Debt");
                commonSelectionModels.add("Auction Cash, SLB, FO");
                commonSelectionModels.add("SME");
                hideLoader();
                setAdapterBlock(commonSelectionModels,commonSelectionModel);
                break;

        }

    }

    /**
     * Every call creates a new adapter and layout manager, replacing whatever list was shown
     * before.
     */
    private void setAdapter(ArrayList<CommonSelectionModel> commonSelectionModels, CommonSelectionModel commonSelectionModel) {
        CommonSelectionAdapter adapter = new CommonSelectionAdapter(getActivity(), commonSelectionModels,commonkey,commonSelectionModel,type,lightmodeA,this,false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        common_recyclerview.setLayoutManager(layoutManager);
        common_recyclerview.setAdapter(adapter);
    }

    /**
     * Uses the adapter constructor that takes plain strings instead of CommonSelectionModel rows.
     */
    private void setAdapterBlock(ArrayList<String> commonSelectionModels, CommonSelectionModel commonSelectionModel) {
        CommonSelectionAdapter adapter = new CommonSelectionAdapter(getActivity(), commonSelectionModels,true,commonkey,commonSelectionModel,type,lightmodeA,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        common_recyclerview.setLayoutManager(layoutManager);
        common_recyclerview.setAdapter(adapter);
    }

    /**
     * The parameters shadow the fields of the same name, so the model forwarded below is the one
     * the adapter passes in, not the one from the arguments.
     */
    @Override
    public void onSelection(String commonkey, CommonSelectionModel commonSelectionModel,int pos) {

            if(commonkey.equalsIgnoreCase("SATTLEMENT_NUMBER")) {

                    // Both branches store the same entry, so pos must be a valid index into the
                    // cached settlement list. Rows are built in list order, so row 1 of three maps
                    // to the second settlement number and its pay-in date.
                    if(ApplicationVariable.getInstance().getSettlementNoPojo().getSettlementNoList().size()==1){
                        NSDLApplication.settlementNo=ApplicationVariable.getInstance().getSettlementNoPojo().getSettlementNoList().get(pos).getSettlementNo();
                        NSDLApplication.payInDate=ApplicationVariable.getInstance().getSettlementNoPojo().getSettlementNoList().get(pos).getPayInDate();
                    }else {
                        NSDLApplication.settlementNo=ApplicationVariable.getInstance().getSettlementNoPojo().getSettlementNoList().get(pos).getSettlementNo();
                        NSDLApplication.payInDate=ApplicationVariable.getInstance().getSettlementNoPojo().getSettlementNoList().get(pos).getPayInDate();

                    }
                if(ApplicationVariable.getInstance().getSettlementNoPojo().getSettlementNoList().size()==1){
                    // Copying into locals fixes the logged values at the moment of selection, even
                    // if the static fields change during the two-second delay.
                    String presentSettlementNo=NSDLApplication.settlementNo;
                    String payInDate=NSDLApplication.payInDate;
                    new Handler().postDelayed(() -> {
                        NSDLLogs.logE("====new","Pay In Date for the selected \nMarket Type : "+NSDLApplication.MarketDesc+",\nSettlement No :"+presentSettlementNo+"  is "+payInDate);

                    },2000);
            }else {
                    NSDLLogs.logE("====new","Pay In Date for the selected \nMarket Type : "+NSDLApplication.MarketDesc+",\nSettlement No :"+ NSDLApplication.settlementNo+"  is "+NSDLApplication.payInDate);
                }
                // This static flag is set on every settlement selection, so it stays set after
                // this fragment is gone.
                NSDLApplication.nosettlement=true;
            Bundle bundle=new Bundle();
                    bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
                // The same bundle key is used for both destinations, and the new fragment is
                // pushed onto the back stack, so back returns to this list.
                if(type){
                    ViewDeliveryStatusDashFragment obj=new ViewDeliveryStatusDashFragment();
                    obj.setArguments(bundle);
                    callBack.loadFragmentToBackStack(obj);
                }else {
                    DeliveryDashFragment obj=new DeliveryDashFragment();
                    obj.setArguments(bundle);
                    callBack.loadFragmentToBackStack(obj);
                }

            }else {
                if(type){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
                    ViewDeliveryStatusDashFragment obj=new ViewDeliveryStatusDashFragment();
                    obj.setArguments(bundle);
                    callBack.loadFragmentToBackStack(obj);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
                    DeliveryDashFragment obj=new DeliveryDashFragment();
                    obj.setArguments(bundle);
                    callBack.loadFragmentToBackStack(obj);

                }

            }


    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {

        // A null or empty reply is ignored entirely, so the loader stays on screen in that case.
        if(!TextUtils.isEmpty(response)) {
            switch (apicalls) {
                case CLEARING_MEMBER:
                    hideLoader();
                    Gson gson=new Gson();
                    ClearningMemberPojo clearningMemberPojo=gson.fromJson(response,ClearningMemberPojo.class);
                    // The status must equal "S", ignoring case. Otherwise the loader has already
                    // been hidden and no list is built.
                    if(clearningMemberPojo.getStatus().equalsIgnoreCase("S")){
                        ApplicationVariable.getInstance().setClearningMemberPojo(clearningMemberPojo);
                        ArrayList<CommonSelectionModel> commonSelectionModels=new ArrayList<>();
                        for(int i=0;i<clearningMemberPojo.getClearingMemberList().size();i++){
                            commonSelectionModels.add(new CommonSelectionModel(clearningMemberPojo.getClearingMemberList().get(i).getClearingMemberId(),clearningMemberPojo.getClearingMemberList().get(i).getClearingMemberName()));
                            // The adapter is rebuilt after each added entry, so the final pass
                            // shows the full list. An empty member list sets no adapter at all.
                            setAdapter(commonSelectionModels,commonSelectionModel);
                        }

                    }
                    break;
                case SETTELMENT_NO:
                    hideLoader();
                    Gson gson1=new Gson();
                    SettlementNoPojo settlementNoPojo=gson1.fromJson(response,SettlementNoPojo.class);
                    if(settlementNoPojo.getStatus().equalsIgnoreCase("S")){
                        ApplicationVariable.getInstance().setSettlementNoPojo(null);
                        // onSelection reads this cached object using the row position, which works
                        // because the rows below are added in the same order as the list.
                        ApplicationVariable.getInstance().setSettlementNoPojo(settlementNoPojo);
                        ArrayList<CommonSelectionModel> commonSelectionModels=new ArrayList<>();
                        for(int i=0;i<settlementNoPojo.getSettlementNoList().size();i++){
                            // Only the settlement number is shown; the pay-in date is read later
                            // from the cache.
                            commonSelectionModels.add(new CommonSelectionModel(settlementNoPojo.getSettlementNoList().get(i).getSettlementNo()));

                        }
                        setAdapter(commonSelectionModels,commonSelectionModel);

                    }
                    break;
                case MARKET_TYPE:
                    hideLoader();
                    Gson gson2=new Gson();
                    MarketTypePojo marketTypePojo=gson2.fromJson(response,MarketTypePojo.class);
                    if(marketTypePojo.getStatus().equalsIgnoreCase("S")){
                        ApplicationVariable.getInstance().setMarketTypePojo(marketTypePojo);
                        ArrayList<CommonSelectionModel> commonSelectionModels=new ArrayList<>();
                        for(int i=0;i<marketTypePojo.getMarketTypeList().size();i++){
                            // Only the description is kept for display; the full market type list
                            // stays cached in ApplicationVariable.
                            commonSelectionModels.add(new CommonSelectionModel(marketTypePojo.getMarketTypeList().get(i).getMarketTypeDesc()));

                        }
                        setAdapter(commonSelectionModels,commonSelectionModel);
                    }
                    break;
                case ISIN:
                    // The ISIN list is built from cached holdings in apiGetISINNumber, so a reply
                    // here only hides the loader.
                    hideLoader();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void ClearEditText(boolean b, Constants.Apicalls apicalls) {
        // The flag and call type are ignored; the only effect is hiding the loader.
        hideLoader();
    }

    @Override
    public void ShowErrorMessage(String failureMessage, Constants.Apicalls apicalls, String customMessage) {
        // Shows the failure text in a dialog with an empty title; the loader is not hidden here.
        viewUtils.showdialog("",failureMessage);
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }
}
