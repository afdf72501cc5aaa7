/*
 * Shows the detailed balance breakdown for one holding, identified by the "number" string passed
 * in the fragment arguments. onAttach reads the arguments, shows a loader and starts the request
 * through Apicalls, registering this fragment for its callbacks; with no arguments it swaps back
 * to SOH_Fragment instead. onCreateView binds the views and, when the "pref_dark" preference is
 * set, applies DarkModeClass styling. commonResponse parses the SOH_DETAILS reply with Gson into
 * sohDetailsPOJO, and setValues copies it, plus the argument strings, into the views. setValues
 * needs the TextViews bound in onCreateView, so it must run after the view has been created.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.SOHDetailsPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.interfaces.IOnBackPressed;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class ISIN_Details_Fragment extends BaseFragment implements IOnBackPressed, CommonInterface, ClearFields {

    ImageView tv_nsdl_logo,filter_btn,mLogo;
    private Button back_button;
    private Button logout_button;
    private WebServicesParams webServicesParams;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBack;
    private LinearLayout ll_detail;
    private Activity mActivity;
    private CommonAPiInterface commonAPiInterface;
    private Bundle bundle;
    private ProgressDialog mProgressDialog;
    private String error_code = "";
    private String error_description = "";
    private TextView textview_isin_name, textview_isin_number;
    private TextView textview_beneficiary_free_balance, textview_block, textview_lockin, textview_demat_unloack, textview_remat_unlock;
    private TextView textview_remat_lockin, textview_pledge, textview_pledge_lockin, textview_pledge_transit_unlock;
    private TextView textview_pledge_lockin_transit, textview_blocked_IDT, textview_hold_lock_bal, textview_hold_trnsit_lck_bal;
    private TextView textview_hold_trnsit_unlck_bal, textview_hold_unlck_bal;
    TextView txt_isin_number,txt_isin_name,txt_quantity,txt_price,txt_rupeee,txt_last_date;
    /**
     * Stays null until a SOH_DETAILS response is parsed; setValues reads it only after that parse.
     */
    private SOHDetailsPOJO sohDetailsPOJO = null;
    SharedPreferences sp;
    DarkModeClass darkModeClass;
    private LinearLayout inflate_soh_list_root_layout;
    LinearLayout rl_layout,linear_list;
    ImageView ic_back_button;
    TextView tv_main;
    TextView isinText,isindotText,isinTextDesc,isindotTextdesc,isinTextbalance,isinTextblock,isinTextlock,isinTextdemat;
    TextView isinTextremat,isinTextrematlock,isinTextplege,isinTextplegelock,isinTexttransit,isinTexttransitlock,isinTextidt;
    TextView isinTexthold,isinTextholdtransit,isinTextholdunlocktransit,isinTextholdunlockbalance;

    /**
     * These four strings come from the fragment arguments, not from the network response, and are
     * shown unchanged in the summary row by setValues.
     */
    private String quanty;
    private String price;
    private String value;
    private String txndate;

    /**
     * Hands the summary row, header, balance value TextViews, the two container layouts, the list
     * layout and the back icon to DarkModeClass. It declares reflective exceptions, which its one
     * caller in onCreateView catches and logs. It is called only when the "pref_dark" preference
     * is true.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        darkModeClass.Textview(txt_isin_name,txt_quantity,txt_price,txt_rupeee,txt_last_date,tv_main,textview_beneficiary_free_balance,textview_block,textview_demat_unloack,
                textview_remat_unlock,textview_remat_lockin,textview_pledge,textview_pledge_lockin,textview_pledge_transit_unlock,textview_pledge_lockin_transit,
                textview_hold_lock_bal,textview_hold_trnsit_lck_bal,textview_hold_trnsit_unlck_bal,textview_hold_unlck_bal,textview_lockin,textview_blocked_IDT);
        darkModeClass.LinearlayoutDrawableBlack(inflate_soh_list_root_layout,ll_detail);
        darkModeClass.Linearlayout(linear_list);
        darkModeClass.Imageview(ic_back_button);
        darkModeClass.LinearlayoutDrawablePadding(false,inflate_soh_list_root_layout);
    }

    /**
     * Sets up helpers and fires the details request as soon as the fragment attaches, before any
     * view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves mActivity null, and the helpers below are then built with
        // null.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        // Casts straight to MainActivity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        callBack = (MainActivity) context;
        callBack.showCustomToolbar(true, "isindetails");
        // The fragment is passed twice: once as CommonInterface for responses and once as
        // ClearFields.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        bundle = getArguments();
        if (bundle != null) {
            // The loader is shown before the request. It is hidden in commonResponse for a
            // non-empty SOH_DETAILS reply, or through dismissLoader.
            showLoader(false);
            // The "number" argument is the only value sent with the request; quantity, price,
            // value and txndate are kept just for display.
            commonAPiInterface.SohList(bundle.getString("number"));
            quanty = bundle.getString("quantity");
            price = bundle.getString("price");
            value = bundle.getString("value");
            txndate = bundle.getString("txndate");
        } else {
            // Without arguments there is nothing to load, so the screen is replaced by
            // SOH_Fragment and no back-stack entry is added.
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Returns false in every case; the fragment does no back handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.isin_holder_details, container, false);
        // This looks up filter_btn in the host activity's view hierarchy, not in this layout, and
        // hides it with INVISIBLE so it keeps its space. The fragment's own filter_btn below uses
        // GONE.
        mLogo = (ImageView) getActivity().findViewById(R.id.filter_btn);
        mLogo.setVisibility(View.INVISIBLE);

        ic_back_button = (ImageView) mView.findViewById(R.id.header_back_button_imageview);
        filter_btn = (ImageView)mView.findViewById(R.id.filter_btn);
        ic_back_button.setVisibility(View.VISIBLE);
        filter_btn.setVisibility(View.GONE);

        rl_layout = (LinearLayout) mView.findViewById(R.id.rl_layout);

        tv_nsdl_logo = (ImageView) mView.findViewById(R.id.title_header_textview);


        // These value TextViews are written only by setValues, once a successful response arrives.
        textview_isin_name = (TextView) mView.findViewById(R.id.textview_description);
        textview_isin_number = (TextView) mView.findViewById(R.id.textview_isinnumber);
        textview_beneficiary_free_balance = (TextView) mView.findViewById(R.id.textview_isin_beneficiary_free_balance);
        textview_block = (TextView) mView.findViewById(R.id.textview_block);
        textview_lockin = (TextView) mView.findViewById(R.id.textview_lockin);
        textview_demat_unloack = (TextView) mView.findViewById(R.id.textview_DematUnlock);
        textview_remat_unlock = (TextView) mView.findViewById(R.id.textview_remat_unloack);
        textview_remat_lockin = (TextView) mView.findViewById(R.id.textview_remat_lockin);
        textview_pledge = (TextView) mView.findViewById(R.id.textview_pledge);
        textview_pledge_lockin = (TextView) mView.findViewById(R.id.textview_pledge_lockin);
        textview_pledge_transit_unlock = (TextView) mView.findViewById(R.id.textview_pledge_transit_unlock);
        textview_pledge_lockin_transit = (TextView) mView.findViewById(R.id.textview_Pledge_lokin_transit);
        textview_blocked_IDT = (TextView) mView.findViewById(R.id.textview_blocked_idt);
        textview_hold_lock_bal = (TextView) mView.findViewById(R.id.textview_hold_lock_bal);
        textview_hold_trnsit_lck_bal = (TextView) mView.findViewById(R.id.textview_hold_trnsit_lck_bal);
        textview_hold_trnsit_unlck_bal = (TextView) mView.findViewById(R.id.textview_hold_trnsit_unlck_bal);
        textview_hold_unlck_bal = (TextView) mView.findViewById(R.id.textview_hold_unlck_bal);


        linear_list = (LinearLayout)mView.findViewById(R.id.linear_list);
        // Label TextViews: the code here binds them but never sets their text or passes them to
        // lightmodeon.
        isinText =(TextView)mView.findViewById(R.id.isinText);
        isindotText =(TextView)mView.findViewById(R.id.isindotText);
        isinTextDesc =(TextView)mView.findViewById(R.id.isinTextDesc);
        isindotTextdesc =(TextView)mView.findViewById(R.id.isindotTextdesc);
        isinTextbalance =(TextView)mView.findViewById(R.id.isinTextbalance);
        isinTextblock =(TextView)mView.findViewById(R.id.isinTextblock);
        isinTextlock =(TextView)mView.findViewById(R.id.isinTextlock);
        isinTextdemat =(TextView)mView.findViewById(R.id.isinTextdemat);
        isinTextremat =(TextView)mView.findViewById(R.id.isinTextremat);
        isinTextrematlock =(TextView)mView.findViewById(R.id.isinTextrematlock);
        isinTextplege =(TextView)mView.findViewById(R.id.isinTextplege);
        isinTextplegelock =(TextView)mView.findViewById(R.id.isinTextplegelock);
        isinTexttransit =(TextView)mView.findViewById(R.id.isinTexttransit);
        isinTexttransitlock =(TextView)mView.findViewById(R.id.isinTexttransitlock);
        isinTextidt =(TextView)mView.findViewById(R.id.isinTextidt);
        isinTexthold =(TextView)mView.findViewById(R.id.isinTexthold);
        isinTextholdtransit =(TextView)mView.findViewById(R.id.isinTextholdtransit);
        isinTextholdunlocktransit =(TextView)mView.findViewById(R.id.isinTextholdunlocktransit);
        isinTextholdunlockbalance =(TextView)mView.findViewById(R.id.isinTextholdunlockbalance);

        // Summary row. setValues fills it from both the response (ISIN name and number) and the
        // stored argument strings.
        txt_isin_number = (TextView)mView.findViewById(R.id.isin_number_ss);
        txt_isin_name = (TextView)mView.findViewById(R.id.company_name_ss);
        txt_quantity = (TextView)mView.findViewById(R.id.number_of_shares_ss);
        txt_price = (TextView)mView.findViewById(R.id.change_value_ss);
        txt_rupeee = (TextView)mView.findViewById(R.id.latest_value_ss);
        txt_last_date = (TextView)mView.findViewById(R.id.Id_last_date);
        tv_main = (TextView)mView.findViewById(R.id.tv_main);
        inflate_soh_list_root_layout = (LinearLayout)mView.findViewById(R.id.inflate_soh_list_root_layout);
        ll_detail = (LinearLayout)mView.findViewById(R.id.ll_detail);


        // Reads the default SharedPreferences; "pref_dark" defaults to false, so the styling is
        // skipped when it was never stored.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if(sp.getBoolean("pref_dark",false))
        {
            // If lightmodeon throws, the exception is logged and the inflated view is still
            // returned.
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("ISIN_Details_Fragement", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("ISIN_Details_Fragement", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }

        return mView;
    }

    /**
     * Does nothing for this screen, so ClearFields callbacks from Apicalls have no effect here.
     */
    @Override
    public void ClearEditText(boolean isRefresh, Constants.Apicalls apiCall) {
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apiCall) {
        // A null or empty response is ignored, and nothing here hides the loader in that case;
        // only dismissLoader would.
        if (!TextUtils.isEmpty(response)) {
            switch (apiCall) {
                case SOH_DETAILS:
                    // The loader is hidden before parsing, so it goes away even if the status
                    // turns out not to be a success.
                    hideLoader();
                    sohDetailsPOJO = new Gson().fromJson(response, SOHDetailsPOJO.class);
                    // The view is filled only when the status equals "S", ignoring case. Any other
                    // status leaves the fields blank, and nothing is shown to the user because
                    // ShowErrorMessage is empty.
                    if (sohDetailsPOJO.getStatus().equalsIgnoreCase("S")) {
                        setValues();
                    }
                    break;
                // Responses for any other API call are ignored.
                default:
                    break;
            }
        }
    }


    /**
     * Copies the parsed response into the views. Only the beneficiary free balance goes through
     * Util.rupeeFormat; every other balance string is set as received.
     */
    public void setValues() {
        textview_isin_name.setText(sohDetailsPOJO.getIsinName());
        textview_isin_number.setText(sohDetailsPOJO.getIsinNumber());
        textview_beneficiary_free_balance.setText(Util.rupeeFormat(sohDetailsPOJO.getBenificiaryFreeBalance()));
        textview_block.setText(sohDetailsPOJO.getBlock());
        textview_lockin.setText(sohDetailsPOJO.getLockin());
        textview_demat_unloack.setText(sohDetailsPOJO.getDmatUnlock());
        textview_remat_unlock.setText(sohDetailsPOJO.getRematUnlock());
        textview_remat_lockin.setText(sohDetailsPOJO.getRematLockin());
        textview_pledge.setText(sohDetailsPOJO.getPledge());
        textview_pledge_lockin.setText(sohDetailsPOJO.getPledgeLockin());
        textview_pledge_transit_unlock.setText(sohDetailsPOJO.getPledgeTransitUnlock());
        textview_pledge_lockin_transit.setText(sohDetailsPOJO.getPledgeLockinTransit());
        textview_blocked_IDT.setText(sohDetailsPOJO.getBlockedIDT());
        textview_hold_lock_bal.setText(sohDetailsPOJO.getHoldLockBal());
        textview_hold_trnsit_lck_bal.setText(sohDetailsPOJO.getHoldTransitLockBal());
        textview_hold_trnsit_unlck_bal.setText(sohDetailsPOJO.getHoldTransitUnlockBal());
        textview_hold_unlck_bal.setText(sohDetailsPOJO.getHoldUnlockBal());

        // The same ISIN name and number fill both the detail block and the summary row.
        txt_isin_name.setText(sohDetailsPOJO.getIsinName());
        txt_isin_number.setText(sohDetailsPOJO.getIsinNumber());
        // These come from the arguments saved in onAttach, so they show what the previous screen
        // passed, not values from this response.
        txt_quantity.setText(quanty);
        txt_price.setText(price);
        txt_rupeee.setText(value);
        txt_last_date.setText(txndate);

    }

    /**
     * Errors reported by Apicalls are not displayed on this screen.
     */
    @Override
    public void ShowErrorMessage(String errorDescription, Constants.Apicalls apiCall, String timestamp) {
    }

    /**
     * Delegates to the loader-hiding method inherited from BaseFragment, so Apicalls can close the
     * loader shown in onAttach.
     */
    @Override
    public void dismissLoader() {
        hideLoader();
    }


}
