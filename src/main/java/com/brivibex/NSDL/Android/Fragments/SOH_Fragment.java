/*
 * Shows the user's statement of holdings: it requests the holdings data, fills the total value,
 * business date, account status and holdings list, then works out a pending e-voting count and may
 * prompt for nomination or e-voting. onAttach keeps the hosting MainActivity as the navigation
 * callback and builds the Apicalls object with this fragment as both of its callbacks.
 * onCreateView wires the views and calls callSOhapi, and the SOH result is handled in
 * commonResponse or ShowErrorMessage. State is shared through the ApplicationVariable singleton,
 * the static NSDLApplication counters and pending flag, and ConstantMP.iDeepLink. After a
 * successful response the order is setScrollerData, then setDataAndDialog, then deepLinked.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.SOHListAdaptor;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CustomDataModel;
import com.brivibex.NSDL.Android.POJOClass.EvotingNewPojoCdsl;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.POJOClass.POJOEvotingCount;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.InfiniteBannerView;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.marginpledge.fragment.FragmentMarginPledgePendingInstructions;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentOffMarketPendingTransactions;

import java.util.ArrayList;

/**
 * Implements CommonInterface and ClearFields so the Apicalls object created in onAttach can be
 * given this fragment for both of its callback parameters.
 */
public class SOH_Fragment extends BaseFragment implements CommonInterface, ClearFields {

    private Activity mActivity;
    private TextView total_value_of_holdings_textview;
    private TextView statement_of_holding_date_textview;
    private ListView soh_listview;
    private SOHListAdaptor soh_list_adaptor;
    /**
     * Read from the "fromdetail" argument in onAttach and left false when the fragment has no
     * arguments.
     */
    boolean fromdetail;
    private Button beneficiary_balance_button;
    private Button disclamor_button;
    private Button refresh_button;
    private TextView null_soh_list_response_textview;
    private Button refresh_button_soh;
    private TextView soh_ticker_textview;
    private CommonAPiInterface commonAPiInterface;
    private TextView tv_header;
    private InfiniteBannerView autoScrollBanner;
    private LinearLayout pageIndicatorView;
    private ArrayList<CustomDataModel> customDataModels;
    private ImageView tv_scroolable;
    FragmentCallBacks callBack;
    /**
     * Holds the last SOH response parsed in commonResponse, whatever its status; setScrollerData
     * reads it, and it stays null until the first response arrives.
     */
    SOHPojo sohPojo;
    private ImageView iv_rupee;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * Copied from the "pref_dark" preference in onCreateView; when true, lightmodeon and the
     * dialogs apply the DarkModeClass styling.
     */
    boolean lightmodeA;
    Bundle bundle;
    private LinearLayout sohRooLinearLayout, ll_total_holding;
    RelativeLayout subrootSohlayout;
    private TextView value_text;
    private LinearLayout holding_linear;
    /**
     * Running e-voting total built up by setDataAndDialog and read by checkEvoting for individual
     * accounts; it is set to 0 before each SohApi request so that repeated responses start again
     * from zero.
     */
    private int evoteCount = 0;
    /**
     * Looks up every view field from the inflated layout, so it must run before any other code
     * touches those fields. It also wires the ticker image and the header taps.
     */
    private  void inItResourceReferences(View v) {

        autoScrollBanner = (InfiniteBannerView) v.findViewById(R.id.autoScrollBanner);
        pageIndicatorView = (LinearLayout) v.findViewById(R.id.pageIndicatorView);
        total_value_of_holdings_textview= (TextView) v.findViewById(R.id.tv_cumulative_sum_ss);
        statement_of_holding_date_textview= (TextView) v.findViewById(R.id.tv_date_ss);
        soh_listview= (ListView) v.findViewById(R.id.list_ss);
        beneficiary_balance_button= (Button) v.findViewById(R.id.textview_beneficiary_free_balance);
        disclamor_button= (Button) v.findViewById(R.id.imageview_disclaimer);
        refresh_button= (Button) v.findViewById(R.id.imageview_refresh);
        null_soh_list_response_textview= (TextView) v.findViewById(R.id.null_soh_list_response_textview);
        refresh_button_soh= (Button) v.findViewById(R.id.refresh_button_soh);
        soh_ticker_textview = (TextView)v.findViewById(R.id.scrollable_textview);
        tv_header = (TextView)v.findViewById(R.id.tv_header);
        tv_scroolable = (ImageView)v.findViewById(R.id.tv_scroolable);
        iv_rupee = (ImageView) v.findViewById(R.id.iv_rupee);
        sohRooLinearLayout = v.findViewById(R.id.sohRooLinearLayout);
        ll_total_holding = v.findViewById(R.id.ll_total_holding);
        subrootSohlayout = v.findViewById(R.id.subrootSohlayout);
        value_text = v.findViewById(R.id.value_text);

        holding_linear = v.findViewById(R.id.holding_linear);

        // showDialogforCurentHolding reads the stored SohPojo directly, so the dates dialog opens
        // only after a successful response has been stored.
        tv_scroolable.setOnClickListener((View v1) ->{
            if(ApplicationVariable.getInstance().getSohPojo() !=null){
                showDialogforCurentHolding();
            }
        });
        // The header opens ECAS_Fragment on the back stack, so back returns to this screen.
        tv_header.setOnClickListener((View v2)-> callBack.loadFragmentToBackStack(new ECAS_Fragment()));

    }

    /**
     * Asks the window to keep the soft keyboard hidden while this screen is shown.
     */
    private void checkforKeyboard() {
        (getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mActivity becomes null if the context is not an Activity, but the cast on the next line
        // still requires the host to be a MainActivity or a ClassCastException is thrown.
        mActivity=context instanceof Activity ?(Activity)context:null;
        darkModeClass=new DarkModeClass(mActivity);
        callBack=(MainActivity)context;
        callBack.showCustomToolbar(false,"soh");
        setHasOptionsMenu(true);
        // Arguments are optional; without them fromdetail keeps its default of false.
        bundle = getArguments();
        if(bundle != null) {
            fromdetail = bundle.getBoolean("fromdetail");
        }


        // Built in onAttach, before onCreateView runs, because callSOhapi and both refresh buttons
        // call SohApi on it.
        commonAPiInterface=new Apicalls(getActivity(), this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View v = inflater.inflate(R.layout.statement_of_holding, container, false);
            inItResourceReferences(v);

            // The preference defaults to false, and the same value is passed to
            // MainActivity.IslightModeOn before this screen is styled.
            sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
            lightmodeA=sp.getBoolean("pref_dark",false);
            ((MainActivity) mActivity).IslightModeOn(lightmodeA);
            // Starts the first load: shows the loader, clears evoteCount and schedules the
            // request.
            callSOhapi();
            checkforKeyboard();
            // lightmodeon declares reflection exceptions; they are only logged, so the screen
            // keeps its default styling if styling fails.
            if (lightmodeA) {
                try {
                    lightmodeon();
                } catch (NoSuchFieldException e) {
                    Log.e("SOH_Fragement", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    Log.e("SOH_Fragement", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
                }
            }
            // ORs in the underline flag so that the paint flags the button already has are kept.
            beneficiary_balance_button.setPaintFlags(beneficiary_balance_button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Marks the ticker views as selected, which a marquee-ellipsized TextView needs before
            // its text will scroll.
            soh_ticker_textview.setSelected(true);
            tv_scroolable.setSelected(true);

            // The values passed on are read from the tapped row's own text views rather than from
            // the adapter data, so the detail screen receives the text exactly as displayed.
            soh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final TextView isinNumber = (TextView) view.findViewById(R.id.isin_number_ss);
                    final TextView quantity = (TextView) view.findViewById(R.id.number_of_shares_ss);
                    final TextView price = (TextView) view.findViewById(R.id.change_value_ss);
                    final TextView rupee = (TextView) view.findViewById(R.id.latest_value_ss);
                    final TextView txnDate = (TextView) view.findViewById(R.id.Id_last_date);
                    pageIndicatorView = (LinearLayout) view.findViewById(R.id.pageIndicatorView);

                    // The loader is shown before the network check; with no network it is simply
                    // hidden again and the tap does nothing else.
                    showLoader(false);
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        // After an 1100 ms delay the ISIN detail screen is built with the keys
                        // number, quantity, price, value and txndate; every value except the date
                        // is trimmed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showLoader(false);
                                Fragment fragment = null;
                                fragment = new ISIN_Details_Fragment();

                                Bundle bundle = new Bundle();
                                bundle.putString("number", isinNumber.getText().toString().trim());
                                bundle.putString("quantity", quantity.getText().toString().trim());
                                bundle.putString("price", price.getText().toString().trim());
                                bundle.putString("value", rupee.getText().toString().trim());
                                bundle.putString("txndate", txnDate.getText().toString());

                                fragment.setArguments(bundle);
                                // The detail screen replaces this one without a back-stack entry,
                                // so this fragment and its view are not kept on the fragment
                                // stack.
                                callBack.replaceFragmentWithoutBackStack(fragment);

                                hideLoader();
                            }
                        }, 1100);
                    } else {
                        hideLoader();
                    }

                }
            });

            // The buttons in this file pass only "b" and "d" to popup_beneficiary.
            beneficiary_balance_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup_beneficiary("b");
                }
            });
            disclamor_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup_beneficiary("d");
                }
            });
            // Unlike callSOhapi, the refresh buttons request at once with no delay; evoteCount is
            // zeroed first so the new response does not add to the old total.
            refresh_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evoteCount=0;
                    showLoader(false);
                    commonAPiInterface.SohApi();
                }
            });

            // Same refresh path as the other refresh button; this one is shown only by
            // ShowErrorMessage when the SOH call fails.
            refresh_button_soh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evoteCount=0;
                    showLoader(false);
                    commonAPiInterface.SohApi();
                }
            });

            return v;
        }
    }

    /**
     * Applies the DarkModeClass styling to the main layouts, text views and images of this screen;
     * any reflection exceptions are passed up to onCreateView.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        darkModeClass.Linearlayout(sohRooLinearLayout, ll_total_holding);
        darkModeClass.LinearlayoutDrawableBlack(holding_linear);

        darkModeClass.Textview(total_value_of_holdings_textview,statement_of_holding_date_textview,
                soh_ticker_textview,tv_header,null_soh_list_response_textview);

        darkModeClass.Imageview(iv_rupee);

        darkModeClass.ImageviewDrawableBlack(tv_scroolable);
    }

    /**
     * Picks a dialog by a key, ignoring case: "b" for the beneficiary popup, "s" for the ticker
     * text and "d" for the disclaimer. Any other key shows nothing, and an exception thrown while
     * building a dialog is caught and ignored.
     */
    private void popup_beneficiary(String s) {
        {
            try {
                if (s.equalsIgnoreCase("b")) {
                    final Dialog dialog = new Dialog(mActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.popup_beneficiary);
                    final Button button_close_popup = (Button) dialog
                            .findViewById(R.id.button_close_popup);

                    button_close_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (s.equalsIgnoreCase("s")) {
                    // The ticker dialog is shown only when the ticker text is not empty after
                    // trimming.
                    String sohString = soh_ticker_textview.getText().toString().trim();
                    if (!sohString.equalsIgnoreCase("")) {

                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.popup_beneficiary);
                        final TextView disclamor_text = (TextView) dialog
                                .findViewById(R.id.disclamor_text);
                        disclamor_text.setText(soh_ticker_textview.getText().toString().trim());
                        final Button button_close_popup = (Button) dialog
                                .findViewById(R.id.button_close_popup);

                        button_close_popup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
                else if (s.equalsIgnoreCase("d")) {

                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        // The disclaimer cannot be closed with the back key or by a touch outside,
                        // only by its button or close image; the transparent window background
                        // lets the layout's own shape show.
                        dialog.setContentView(R.layout.soh_disclamier);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        final Button button_close_popup = (Button) dialog
                                .findViewById(R.id.button_close_popup);
                            ImageView close_dialog=(ImageView)dialog.findViewById(R.id.close_dialog);

                        button_close_popup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        close_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Works out evoteCount, publishes it and the holdings count to NSDLApplication, hides the
     * loader, shows the nomination or e-voting prompt, then asks MainActivity to refresh. It is
     * called after both a successful and a failed SOH response.
     */
    private void setDataAndDialog() {
        {
            int sohcount = 0;

            // Individual accounts count entries from the two stored e-voting lists, while other
            // accounts add the server's count string. For example, 3 entries in getEvLst plus list
            // espCodes 1, 2, 1 and 5 give 3 + 2 = 5, because entries with espCode 1 are skipped.
            if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                if (ApplicationVariable.getInstance().getEvotingPOJO() != null &&
                        ApplicationVariable.getInstance().getEvotingNewPojoCdsl() != null) {

                    // evoteCount is accumulated, never reset here, so each call adds to the
                    // previous total; callSOhapi (each time the view is made) and the refresh
                    // buttons zero it before calling SohApi.
                    evoteCount = evoteCount + ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size();
                    for (int i =0; i < ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().size(); i++){
                        if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(i).getEspCode() != 1){
                            evoteCount = evoteCount + 1;
                        }
                    }

                } else if (ApplicationVariable.getInstance().getEvotingPOJO() != null) {
                    evoteCount = evoteCount + ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size();

                } else if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl() != null){
                    for (int i =0; i < ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().size(); i++){
                        if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(i).getEspCode() != 1){
                            evoteCount = evoteCount + 1;
                        }
                    }
                } else {
                    // With neither list stored, the count is set back to 0 instead of being kept.
                    evoteCount = 0;
                }
            } else {
                // A null or empty getEvCnt is parsed as "0", so it adds nothing; "7" adds 7, and a
                // non-numeric string makes parseInt throw NumberFormatException.
                if (ApplicationVariable.getInstance().getEvotingCount() != null) {
                    evoteCount = evoteCount + Integer.parseInt(ApplicationVariable.getInstance().getEvotingCount().getEvCnt() != null
                            && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEvotingCount().getEvCnt()) ?
                            ApplicationVariable.getInstance().getEvotingCount().getEvCnt() : "0");
                }
            }
            // Stored as a string for the app, so a count of 5 becomes "5".
            NSDLApplication.evotingcount = evoteCount + "";
            hideLoader();
            ConstantMP.SOUT("PAN::---" + ApplicationVariable.getInstance().getLoginPojo().getInvPan());

            // The nominee flag is changed to "NA" before the dialog opens so a later response does
            // not show it again; in that case the e-voting check waits until the user answers the
            // nomination dialog.
            if (ApplicationVariable.getInstance().getLoginPojo().getNominee().equalsIgnoreCase("Y")) {
                ApplicationVariable.getInstance().getLoginPojo().setNominee("NA");
                showNominationDialog();
            } else {
                // Passes the stored count object, or null when there is none; checkEvoting treats
                // null as 0 for non-individual accounts.
                POJOEvotingCount evotingCount = null;
                if (ApplicationVariable.getInstance().getEvotingCount() != null) {
                    evotingCount = ApplicationVariable.getInstance().getEvotingCount();
                } else {
                    evotingCount = null;
                }
                checkEvoting(evotingCount);
            }


            // The holdings count is the size of the normal holdings list, or 0 when no SOH data is
            // stored, for example after a failed first call.
            NSDLApplication.sohcount = 0;
            NSDLApplication.sohcount = (ApplicationVariable.getInstance().getSohPojo() != null) ?
                    ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().size() : sohcount;
            ((MainActivity) getActivity()).getCount();
            ((MainActivity) getActivity()).setAdapter();
        }
    }

    /**
     * Builds two banner entries from sohPojo: the total with its business date, and a stamp-duty
     * entry with the fixed text "200". With no response yet, the total is "0" and the date is "-".
     */
    private void setScrollerData() {

        customDataModels=new ArrayList<>();
        if(sohPojo!=null) {
            customDataModels.add(new CustomDataModel("Total Value of Holdings",sohPojo.getTotalValueOfHoldings().toString(),
                    true, true,sohPojo.getBusinessDate()));
            customDataModels.add(new CustomDataModel("Total Value of StampDuty","200",false,
                    false,""));
        }
        else {
            customDataModels.add(new CustomDataModel("Total Value of Holdings","0", true, true,"-"));
            customDataModels.add(new CustomDataModel("Total Value of StampDuty","200", false, false,""));
        }
    }
    /**
     * Makes an oval dot of the given colour sized 16dp in pixels; for example, a density of 2.0
     * gives 32 px and 2.75 gives 44 px, because the cast to int drops any fraction.
     */
    private Drawable createDotDrawable(int color) {
        ShapeDrawable dot = new ShapeDrawable();
        dot.getPaint().setColor(color);
        dot.setShape(new OvalShape());
        int size = (int) (16 * getResources().getDisplayMetrics().density); // 16dp dot size
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        return dot;
    }
    /**
     * Clears evoteCount and shows the loader, then calls SohApi after 3000 ms on a Handler bound
     * to the current thread's looper.
     */
    private void callSOhapi() {
        evoteCount=0;
        showLoader(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commonAPiInterface.SohApi();
            }
        }, 3000);
    }

    /**
     * Ignores an empty response and handles only the SOH call. The screen is filled and the
     * follow-up steps run only when the parsed status is "S", ignoring case.
     */
    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {

        if (!TextUtils.isEmpty(response)) {
            switch (apicalls) {
                case SOH:
                    Gson gson = new Gson();
                    sohPojo = gson.fromJson(response, SOHPojo.class);
                    if (sohPojo.getStatus().equalsIgnoreCase("S")) {
                        // Stores the parsed data in ApplicationVariable so that the dates dialog,
                        // setDataAndDialog and other screens read the same object.
                        NSDLApplication.inValidSOh=true;
                        ApplicationVariable.getInstance().setSohPojo(sohPojo);
                        // Both branches fill the same views; only the second hides the loader at
                        // once, while the first relies on the hideLoader call inside
                        // setDataAndDialog.
                        if (
                                (NSDLApplication.isPendingevoting())) {
                            // The total goes through CommonData.setRechargeAmount before display,
                            // and the account status is written into the host activity's header.
                            total_value_of_holdings_textview.setText(CommonData.setRechargeAmount(getActivity(),sohPojo.getTotalValueOfHoldings().toString()));
                            statement_of_holding_date_textview.setText(sohPojo.getBusinessDate());
                            ((MainActivity) getActivity()).header_account_status_textview.setText(sohPojo.getInvAccStatus());
                            soh_listview.setVisibility(soh_listview.VISIBLE);
                            null_soh_list_response_textview.setVisibility(View.GONE);
                            refresh_button_soh.setVisibility(View.GONE);
                            // A new adapter is built over the normal holdings list on every
                            // response, replacing the one from any earlier refresh.
                            soh_list_adaptor = new SOHListAdaptor(mActivity, sohPojo.getNormalHoldingsList());
                            soh_listview.setAdapter(soh_list_adaptor);
                            soh_list_adaptor.notifyDataSetChanged();
                            soh_listview.requestLayout();
                        } else {
                            hideLoader();
                            null_soh_list_response_textview.setVisibility(View.GONE);
                            refresh_button_soh.setVisibility(View.GONE);
                            total_value_of_holdings_textview.setText(CommonData.setRechargeAmount(getActivity(),sohPojo.getTotalValueOfHoldings().toString()));
                            statement_of_holding_date_textview.setText(sohPojo.getBusinessDate());
                            ((MainActivity) getActivity()).header_account_status_textview.setText(sohPojo.getInvAccStatus());
                            soh_listview.setVisibility(soh_listview.VISIBLE);
                            soh_list_adaptor = new SOHListAdaptor(mActivity, sohPojo.getNormalHoldingsList());
                            soh_listview.setAdapter(soh_list_adaptor);
                            soh_list_adaptor.notifyDataSetChanged();
                            soh_listview.requestLayout();
                        }
                        // Order matters: setDataAndDialog reads the SohPojo stored above for
                        // sohcount, and deepLinked runs last so any navigation happens after the
                        // counts and prompts are set.
                        setScrollerData();
                        setDataAndDialog();
                        deepLinked();
                    }
                    break;
            }
        }
    }

    /**
     * Only calls super; loading starts from onCreateView instead, so it runs each time the view is
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When IAAM is enabled, a pending deep link of 1 opens the margin pledge pending list and 2
     * opens the off-market pending list, each on the back stack. Their static selection maps are
     * cleared first, and iDeepLink is reset to 0 so each link is followed once.
     */
    private void deepLinked(){
        if(ApplicationVariable.getInstance().isIAAM_Enabled()){
            if(ConstantMP.iDeepLink==1){
                FragmentMarginPledgePendingInstructions.hashmapSelected.clear();
                ((MainActivity)getActivity()).loadFragmentToBackStack(new FragmentMarginPledgePendingInstructions());
            }
            else if(ConstantMP.iDeepLink==2){
                FragmentOffMarketPendingTransactions.hashmapSelected.clear();
                ((MainActivity)getActivity()).loadFragmentToBackStack(new FragmentOffMarketPendingTransactions());
            }
            ConstantMP.iDeepLink=0;
        }
    }

    /**
     * Shows the dates behind the holding values (securities, commodities and NAV) from the stored
     * SohPojo; it cannot be cancelled by back or an outside touch, and it relies on the caller's
     * null check.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogforCurentHolding() {
        {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.soh_ticker_popup);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final TextView heading = (TextView) dialog
                    .findViewById(R.id.tv_heading);


            final TextView valuebased_heading = (TextView) dialog
                    .findViewById(R.id.tv_valuebased_heading);

            final TextView valuebased_desc = (TextView) dialog
                    .findViewById(R.id.tv_valuebased_desc);

            final LinearLayout root_main = (LinearLayout) dialog
                    .findViewById(R.id.popup_beneficiary);

            final TextView price_heading = (TextView) dialog
                    .findViewById(R.id.tv_price_heading);

            final TextView price_desc = (TextView) dialog
                    .findViewById(R.id.tv_price_desc);

            final TextView nav_heading = (TextView) dialog
                    .findViewById(R.id.tv_nav_heading);

            final TextView nav_desc = (TextView) dialog
                    .findViewById(R.id.tv_nav_desc);

            valuebased_heading.setText("Value is based on the price (i.e.equity shares)");
            valuebased_desc.setText("as on : "+ApplicationVariable.getInstance().getSohPojo().getSecDate());

            price_heading.setText("Price (i.e.E-series Commodities)");
            price_desc.setText("as on : "+ApplicationVariable.getInstance().getSohPojo().getCommodityDate());

            nav_heading.setText("NAV (i.e.Mutual Fund)");
            nav_desc.setText("as on: "+ApplicationVariable.getInstance().getSohPojo().getNavDate());

            final Button button_close_popup = (Button) dialog
                    .findViewById(R.id.button_close_popup);

            final ImageView close_dialog=(ImageView)dialog.findViewById(R.id.close_dialog);

            // Dark styling errors are caught and ignored, so the dialog still opens with its
            // default look.
            if (lightmodeA) {

                try {

                    valuebased_heading.setBackgroundColor(getResources().getColor(R.color.black));
                    valuebased_desc.setBackgroundColor(getResources().getColor(R.color.black));
                    price_heading.setBackgroundColor(getResources().getColor(R.color.black));
                    price_desc.setBackgroundColor(getResources().getColor(R.color.black));
                    nav_heading.setBackgroundColor(getResources().getColor(R.color.black));
                    nav_desc.setBackgroundColor(getResources().getColor(R.color.black));

                    darkModeClass.Linearlayout(root_main);
                    darkModeClass.LinearlayoutDrawableBlack(root_main);
                    darkModeClass.Textview(valuebased_heading,valuebased_desc,price_heading,price_desc,nav_heading,nav_desc,heading);
                    darkModeClass.ButtonRejectBackgroundDrawable(button_close_popup);
                    darkModeClass.Imageview(close_dialog);
                } catch (Exception e) {
                }
            }

            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            button_close_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    /**
     * Tells the user that no nominees are set. Both buttons dismiss the dialog and then call
     * checkEvoting, so the e-voting prompt follows whichever is chosen; Nominate first opens the
     * nominee URL from the login data.
     */
    @SuppressLint("SetTextI18n")
    private void showNominationDialog() {
        {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final LinearLayout rootlayout = (LinearLayout) dialog.findViewById(R.id.popup_beneficiary);
            final TextView error_message = (TextView) dialog.findViewById(R.id.tvErrorMsg);
            final Button yes = (Button) dialog.findViewById(R.id.btnyes);
            final Button no = (Button) dialog.findViewById(R.id.btnNo);
            if (lightmodeA) {
                try {
                    error_message.setBackgroundColor(getResources().getColor(R.color.black));
                    darkModeClass.Linearlayout(rootlayout);
                    darkModeClass.LinearlayoutDrawableBlack(rootlayout);
                    darkModeClass.Textview(error_message, yes);
                    darkModeClass.ButtonSubmitBackgroundDrawable(yes);
                    darkModeClass.ButtonRejectBackgroundDrawable(no);
                } catch (Exception e) {
                }
            }

            error_message.setText("Your Demat account currently does not have any nominated beneficiaries.");

            yes.setText("Nominate");
            no.setText("Skip");
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CommonData.openWebpage(getActivity(), ApplicationVariable.getInstance().getLoginPojo().getNomineeURL());
                    checkEvoting(ApplicationVariable.getInstance().getEvotingCount() != null ?
                            ApplicationVariable.getInstance().getEvotingCount() : null);


                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkEvoting(ApplicationVariable.getInstance().getEvotingCount() != null ?
                            ApplicationVariable.getInstance().getEvotingCount() : null);
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the e-voting prompt at most once while NSDLApplication's pending flag is true,
     * clearing the flag just before the dialog opens. For example, an individual account with
     * evoteCount 5 clears the flag and shows "5"; a count of 0 shows nothing and leaves the flag
     * set for a later call.
     */
    public void checkEvoting(POJOEvotingCount evotingCount) {

        if (ApplicationVariable.getInstance().getMobileflagPojo() != null &&
                ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {

            for (int y = 0; y <
                    ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); y++) {

                if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(y).getSptName()
                        .equalsIgnoreCase("ANDROID_ESP_ENABLED")) {
                    ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(y).getSptValue()
                            .equalsIgnoreCase("true");
                }
            }

            if (NSDLApplication.isPendingevoting()) {
                int evotingcnt = 0;

                // Individual accounts use the total built by setDataAndDialog; the argument is
                // used only for other accounts.
                if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                    evotingcnt = evoteCount;
                } else {
                    // For non-individual accounts the count comes from the server's pending-count
                    // string. An empty or null string counts as 0; a non-numeric one makes parseInt throw.
                    evotingcnt = evotingCount != null && !TextUtils.isEmpty(evotingCount.getPenEvCnt()) ? Integer.parseInt(evotingCount.getPenEvCnt()) : 0;

                }

                if (evotingcnt != 0 && !String.valueOf(evotingcnt).isEmpty()) {
                    if (evotingcnt > 0 && evotingcnt >= 0) {
                        NSDLApplication.setPendingevoting(false);

                        showEvotingDialog(String.valueOf(evotingcnt));
                    }
                }

            }

        } else {
            // Without stored mobile flags, the same pending check and prompt run as in the branch
            // above.
            if (NSDLApplication.isPendingevoting()) {
                int evotingcnt = 0;

                if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                    evotingcnt = evoteCount;
                } else {
                    evotingcnt = evotingCount != null && !TextUtils.isEmpty(evotingCount.getPenEvCnt()) ? Integer.parseInt(evotingCount.getPenEvCnt()) : 0;

                }

                if (evotingcnt != 0 && !String.valueOf(evotingcnt).isEmpty()) {
                    if (evotingcnt > 0 && evotingcnt >= 0) {
                        NSDLApplication.setPendingevoting(false);

                        showEvotingDialog(String.valueOf(evotingcnt));
                    }
                }

            }
        }
    }

    /**
     * The message wording depends on the individual flag. Yes replaces this screen with
     * ActiveVotingCycle_Fragment without a back-stack entry, and No only closes the dialog.
     */
    @SuppressLint("SetTextI18n")
    private void showEvotingDialog(String count) {
        {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            final LinearLayout rootlayout = (LinearLayout) dialog.findViewById(R.id.popup_beneficiary);
            final TextView error_message = (TextView) dialog.findViewById(R.id.tvErrorMsg);
            final Button yes = (Button) dialog.findViewById(R.id.btnyes);
            final Button no = (Button) dialog.findViewById(R.id.btnNo);
            if (lightmodeA) {
                try {
                    error_message.setBackgroundColor(getResources().getColor(R.color.black));
                    darkModeClass.Linearlayout(rootlayout);
                    darkModeClass.LinearlayoutDrawableBlack(rootlayout);
                    darkModeClass.Textview(error_message, yes);
                    darkModeClass.ButtonSubmitBackgroundDrawable(yes);
                    darkModeClass.ButtonRejectBackgroundDrawable(no);
                } catch (Exception e) {
                }
            }

            if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                error_message.setText("There are " + count + " e-voting cycles available.Would you like to review and cast vote. Kindly Ignore if already done.");
            } else {
                error_message.setText("There are " + count + " Pending E-voting cycles available.Would you like to review and cast vote.");
            }


            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callBack.replaceFragmentWithoutBackStack(new ActiveVotingCycle_Fragment());
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();


                }
            });
            dialog.show();
        }
    }

    /**
     * For the SOH call, an empty error message leads only to the deep-link check. Otherwise the
     * list is hidden, the empty text and refresh button are shown, and the counts, prompts and
     * banner data are built from whatever data was stored earlier.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void ShowErrorMessage(String error_msg, Constants.Apicalls apicalls, String response) {
        if (apicalls == Constants.Apicalls.SOH) {
            if (TextUtils.isEmpty(error_msg)) {
                deepLinked();
            } else {
                soh_listview.setVisibility(View.GONE);
                null_soh_list_response_textview.setVisibility(View.VISIBLE);
                null_soh_list_response_textview.setText("No Transaction Recorded");
                refresh_button_soh.setVisibility(View.VISIBLE);
                setDataAndDialog();
                setScrollerData();
            }
        }
    }

    /**
     * Required by ClearFields; this screen takes no action when it is called.
     */
    @Override
    public void ClearEditText(boolean enable, Constants.Apicalls apicalls) {

    }

    /**
     * Lets the api layer hide the loader through the hideLoader method inherited from
     * BaseFragment.
     */
    @Override
    public void dismissLoader() {
        hideLoader();
    }
}
