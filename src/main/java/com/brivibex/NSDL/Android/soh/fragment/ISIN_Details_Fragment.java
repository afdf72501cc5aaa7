/*
 * Shows the detail screen for one holding: a header row repeated from the holdings list and a
 * table of balance breakdowns. The header text comes from the fragment arguments, while the
 * breakdown values come from the static NSDLApplication.isinlist; sendISINRequest reads both once,
 * when the view is created. The lifecycle order matters: onAttach builds the helpers, onCreate
 * hides the host's action bar, and onCreateView looks up every view, optionally recolors them and
 * only then fills them. The header back icon swaps in a fresh SOH_Fragment rather than popping the
 * back stack.
 */
package com.brivibex.NSDL.Android.soh.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.IOnBackPressed;
import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;

import java.util.HashMap;

public class ISIN_Details_Fragment extends Fragment implements IOnBackPressed {

    private String error_code = "", error_description = "";
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private Button logout_button;
    private Button back_button;
    private String mRequestedisin;
    /**
     * The isindot* fields other than isindotText and isindotTextdesc are never assigned in
     * onCreateView, so they stay null for the life of the fragment.
     */
    private TextView textview_isin_name, textview_isin_number, textview_beneficiary_free_balance,
            textview_block, textview_lockin, textview_demat_unloack, textview_remat_unlock, textview_remat_lockin,
            textview_pledge, textview_pledge_lockin, textview_pledge_transit_unlock, textview_pledge_lockin_transit,
            textview_blocked_IDT, textview_hold_lock_bal, textview_hold_trnsit_lck_bal, textview_hold_trnsit_unlck_bal,
            textview_hold_unlck_bal, isinText, isindotText, isinTextDesc,
            isindotTextdesc, isinTextbalance, isindotTextbalance, isinTextblock,
            isindotTextblock, isinTextlock, isindotTextlock, isinTextdemat,
            isindotTextdemat, isinTextremat, isindotTextremat, isinTextrematlock,
            isindotTextrematlock, isinTextplege, isindotTextplege, isinTextplegelock,
            isindotTextplegelock, isinTexttransit, isindotTexttransit, isinTexttransitlock,
            isindotTexttransitlock, isinTextidt, isindotTextidt, isinTexthold,
            isindotTexthold, isinTextholdtransit, isindotTextholdtransit,
            isinTextholdunlocktransit, isindotTextholdunlocktransit, isinTextholdunlockbalance,
            isindotTextholdunlockbalance, txt_isin_number, txt_isin_name, txt_quantity,
            txt_price, txt_rupeee, txt_last_date;
    LinearLayout rl_layout;
    LinearLayout linear_list;
    private String mClientId,mDpID,mUserId,mIsinName;
    ImageView ic_back_button;
    ImageView filter_btn, mLogo;
    ImageView tv_nsdl_logo;
    SharedPreferences sp;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity null, and the two helpers below are
        // then built with null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; setNewActionBar casts the host to MainActivity, so any
        // other host throws ClassCastException here.
        setNewActionBar();
        setHasOptionsMenu(true);
    }

    /**
     * Hides the host's support action bar, since this fragment's layout carries its own header
     * with a back icon.
     */
    public void setNewActionBar(){

        // Hide old action bar
        ActionBar oldActionBar = ((MainActivity) getActivity()).getSupportActionBar();
        oldActionBar.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment container adds the returned view
        // itself.
        View convertView = inflater.inflate(R.layout.isin_holder_details,container, false);
        // Looks up filter_btn in the activity's view tree, because this fragment's view is not
        // attached yet. It hides that button while keeping its space; the fragment's own
        // filter_btn is hidden with GONE below.
        mLogo = getActivity().findViewById(R.id.filter_btn);
        mLogo.setVisibility(View.INVISIBLE);
        ic_back_button = (ImageView) convertView.findViewById(R.id.header_back_button_imageview);
        filter_btn = (ImageView) convertView.findViewById(R.id.filter_btn);
        ic_back_button.setVisibility(View.VISIBLE);
        filter_btn.setVisibility(View.GONE);
        rl_layout = (LinearLayout) convertView.findViewById(R.id.rl_layout);
        tv_nsdl_logo = (ImageView) convertView.findViewById(R.id.title_header_textview);
        // setActionBar repeats these header lookups and also attaches the back click handler, so
        // it must run after inflation.
        setActionBar(convertView);
        textview_isin_name = (TextView) convertView.findViewById(R.id.textview_description);
        textview_isin_number = (TextView) convertView.findViewById(R.id.textview_isinnumber);
        textview_beneficiary_free_balance = (TextView) convertView.findViewById(R.id.textview_isin_beneficiary_free_balance);
        textview_block = (TextView) convertView.findViewById(R.id.textview_block);
        textview_lockin = (TextView) convertView.findViewById(R.id.textview_lockin);
        textview_demat_unloack = (TextView) convertView.findViewById(R.id.textview_DematUnlock);
        textview_remat_unlock = (TextView) convertView.findViewById(R.id.textview_remat_unloack);
        textview_remat_lockin = (TextView) convertView.findViewById(R.id.textview_remat_lockin);
        textview_pledge = (TextView) convertView.findViewById(R.id.textview_pledge);
        textview_pledge_lockin = (TextView) convertView.findViewById(R.id.textview_pledge_lockin);
        textview_pledge_transit_unlock = (TextView) convertView.findViewById(R.id.textview_pledge_transit_unlock);
        textview_pledge_lockin_transit = (TextView) convertView.findViewById(R.id.textview_Pledge_lokin_transit);
        textview_blocked_IDT = (TextView) convertView.findViewById(R.id.textview_blocked_idt);
        textview_hold_lock_bal = (TextView) convertView.findViewById(R.id.textview_hold_lock_bal);
        textview_hold_trnsit_lck_bal = (TextView) convertView.findViewById(R.id.textview_hold_trnsit_lck_bal);
        textview_hold_trnsit_unlck_bal = (TextView) convertView.findViewById(R.id.textview_hold_trnsit_unlck_bal);
        textview_hold_unlck_bal = (TextView) convertView.findViewById(R.id.textview_hold_unlck_bal);
        linear_list = (LinearLayout) convertView.findViewById(R.id.linear_list);
        isinText = (TextView) convertView.findViewById(R.id.isinText);
        isindotText = (TextView) convertView.findViewById(R.id.isindotText);
        isinTextDesc = (TextView) convertView.findViewById(R.id.isinTextDesc);
        isindotTextdesc = (TextView) convertView.findViewById(R.id.isindotTextdesc);
        isinTextbalance = (TextView) convertView.findViewById(R.id.isinTextbalance);
        isinTextblock = (TextView) convertView.findViewById(R.id.isinTextblock);
        isinTextlock = (TextView) convertView.findViewById(R.id.isinTextlock);
        isinTextdemat = (TextView) convertView.findViewById(R.id.isinTextdemat);
        isinTextremat = (TextView) convertView.findViewById(R.id.isinTextremat);
        isinTextrematlock = (TextView) convertView.findViewById(R.id.isinTextrematlock);
        isinTextplege = (TextView) convertView.findViewById(R.id.isinTextplege);
        isinTextplegelock = (TextView) convertView.findViewById(R.id.isinTextplegelock);
        isinTexttransit = (TextView) convertView.findViewById(R.id.isinTexttransit);
        isinTexttransitlock = (TextView) convertView.findViewById(R.id.isinTexttransitlock);
        isinTextidt = (TextView) convertView.findViewById(R.id.isinTextidt);
        isinTexthold = (TextView) convertView.findViewById(R.id.isinTexthold);
        isinTextholdtransit = (TextView) convertView.findViewById(R.id.isinTextholdtransit);
        isinTextholdunlocktransit = (TextView) convertView.findViewById(R.id.isinTextholdunlocktransit);
        isinTextholdunlockbalance = (TextView) convertView.findViewById(R.id.isinTextholdunlockbalance);
        //inflate soh main list data in holder details screen
        txt_isin_number = (TextView) convertView.findViewById(R.id.isin_number_ss);
        txt_isin_name = (TextView) convertView.findViewById(R.id.company_name_ss);
        txt_quantity = (TextView) convertView.findViewById(R.id.number_of_shares_ss);
        txt_price = (TextView) convertView.findViewById(R.id.change_value_ss);
        txt_rupeee = (TextView) convertView.findViewById(R.id.latest_value_ss);
        txt_last_date = (TextView) convertView.findViewById(R.id.Id_last_date);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing preference counts as true and leaves the layout colors untouched; only a
        // stored false triggers lightmodeon.
        Boolean lightmode = sp.getBoolean("pref_dark", true);
                if (!lightmode) {
                    // Recoloring runs before the values are filled. If either exception escapes,
                    // it is ignored and views not yet reached keep their layout colors.
                    try {
                        lightmodeon();
                    } catch (NoSuchFieldException e) {
                    } catch (IllegalAccessException e) {
                    }
                }
        // Filled last because sendISINRequest writes straight into the TextViews found above.
        sendISINRequest();
        return convertView;
    }

    private void setActionBar(View convertView) {
        ic_back_button = (ImageView) convertView.findViewById(R.id.header_back_button_imageview);
        filter_btn = (ImageView) convertView.findViewById(R.id.filter_btn);
        ic_back_button.setVisibility(View.VISIBLE);
        filter_btn.setVisibility(View.GONE);
        rl_layout = (LinearLayout) convertView.findViewById(R.id.rl_layout);
        tv_nsdl_logo = (ImageView) convertView.findViewById(R.id.title_header_textview);
        // Hides rl_layout before swapping the screen. It then replaces main_content with a new
        // SOH_Fragment whose arguments carry fromdetail=true, and adds the transaction to the back
        // stack so a back press returns to this detail screen.
        ic_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_layout.setVisibility(View.GONE);
                SOH_Fragment fragment_soh = new SOH_Fragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromdetail",true);
                fragment_soh.setArguments(bundle);
                FragmentManager manager = getFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.replace(R.id.main_content, fragment_soh);
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                trans.addToBackStack(null);
                trans.commit();
            }
        });
    }

    /**
     * Fills the views from in-memory data and makes no request itself: the breakdown comes from
     * the static NSDLApplication.isinlist and the header row from the fragment arguments.
     */
    public void sendISINRequest() {
        try {
            // Each entry overwrites the same TextViews, so the screen ends up showing the last
            // entry of isinlist. An empty list skips the body entirely, leaving every field, the
            // header row included, with its layout text.
            for (HashMap<String, String> data : NSDLApplication.isinlist) {
                String isinNumber;
                String isinName;
                isinNumber = data.get("isinNumber");
                isinName = data.get("isinName");

                // These name and number fields belong to the breakdown table and are separate from
                // the header row's copies, which are filled from the arguments.
                textview_isin_name.setText(isinName);
                textview_isin_number.setText(isinNumber);
                // Only the free balance goes through Utils.rupeeFormat; every other breakdown
                // value is shown exactly as stored, and a missing key shows as empty text.
                final String rupbeneficeryfree = Utils.rupeeFormat(data.get("benificiaryFreeBalance"));
                textview_beneficiary_free_balance.setText(rupbeneficeryfree);
                final String rupbblock = data.get("block");
                textview_block.setText(rupbblock);
                final String rupblockin = data.get("lockin");
                textview_lockin.setText(rupblockin);
                final String rupdematunlock = data.get("dmatUnlock");
                textview_demat_unloack.setText(rupdematunlock);
                final String rupremat = data.get("rematUnlock");
                textview_remat_unlock.setText(rupremat);
                final String rupreclock = data.get("rematLockin");
                textview_remat_lockin.setText(rupreclock);
                final String rupbpledge = data.get("pledge");
                textview_pledge.setText(rupbpledge);
                final String rupplockin = data.get("pledgeLockin");
                textview_pledge_lockin.setText(rupplockin);
                final String rupbtransit = data.get("pledgeTransitUnlock");
                textview_pledge_transit_unlock.setText(rupbtransit);
                final String rulockintransit = data.get("pledgeLockinTransit");
                textview_pledge_lockin_transit.setText(rulockintransit);
                final String rupblockdi = data.get("blockedIDT");
                textview_blocked_IDT.setText(rupblockdi);
                final String rupbhold = data.get("HoldLockBal");
                textview_hold_lock_bal.setText(rupbhold);
                final String rupbholdlock = data.get("HoldTransitLockBal");
                textview_hold_trnsit_lck_bal.setText(rupbholdlock);
                final String rupbholdtransit = data.get("HoldTransitUnlockBal");
                textview_hold_trnsit_unlck_bal.setText(rupbholdtransit);
                final String rupbunlock = data.get("HoldUnlockBal");
                textview_hold_unlck_bal.setText(rupbunlock);

                //values from bundle in another screen or same screen
                Bundle bundle = this.getArguments();
                String s1 = bundle.getString("COMPANY_NAME");
                String s2 = bundle.getString("INFC_NAME");
                String s3 = bundle.getString("QUANTITY");
                String s4 = bundle.getString("PRICE");
                String s5 = bundle.getString("RUPEE");
                String s6 = bundle.getString("LAST_DAY");
                // Header mapping: COMPANY_NAME goes to the name, INFC_NAME to the ISIN number, and
                // QUANTITY, PRICE, RUPEE and LAST_DAY to quantity, price, value and last date.
                txt_isin_name.setText(s1);
                txt_isin_number.setText(s2);
                txt_quantity.setText(s3);
                txt_price.setText(s4);
                txt_rupeee.setText(s5);
                txt_last_date.setText(s6);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Switches the detail table to a white background and black text, one view at a time in layout
     * order. isindotText and isindotTextdesc are assigned in onCreateView before this runs and are
     * recolored without a check. The other isindot* views pass through null checks that always
     * skip them, since they are never assigned.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        linear_list.setBackgroundColor(getResources().getColor(R.color.white));
            textview_isin_name.setTextColor(getResources().getColor(R.color.black));
            textview_isin_number.setTextColor(getResources().getColor(R.color.black));
            textview_beneficiary_free_balance.setTextColor(getResources().getColor(R.color.black));
            textview_block.setTextColor(getResources().getColor(R.color.black));
            textview_lockin.setTextColor(getResources().getColor(R.color.black));
            textview_demat_unloack.setTextColor(getResources().getColor(R.color.black));
            textview_remat_unlock.setTextColor(getResources().getColor(R.color.black));
            textview_remat_lockin.setTextColor(getResources().getColor(R.color.black));
            textview_pledge.setTextColor(getResources().getColor(R.color.black));
            textview_pledge_lockin.setTextColor(getResources().getColor(R.color.black));
            textview_pledge_transit_unlock.setTextColor(getResources().getColor(R.color.black));
            textview_pledge_lockin_transit.setTextColor(getResources().getColor(R.color.black));
            textview_blocked_IDT.setTextColor(getResources().getColor(R.color.black));
            textview_hold_lock_bal.setTextColor(getResources().getColor(R.color.black));
            textview_hold_trnsit_lck_bal.setTextColor(getResources().getColor(R.color.black));
            textview_hold_trnsit_unlck_bal.setTextColor(getResources().getColor(R.color.black));
            textview_hold_unlck_bal.setTextColor(getResources().getColor(R.color.black));
            isinText.setTextColor(getResources().getColor(R.color.black));
            isindotText.setTextColor(getResources().getColor(R.color.black));
            isinTextDesc.setTextColor(getResources().getColor(R.color.black));
            isindotTextdesc.setTextColor(getResources().getColor(R.color.black));
            isinTextbalance.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextbalance != null) isindotTextbalance.setTextColor(getResources().getColor(R.color.black));
            isinTextblock.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextblock != null) isindotTextblock.setTextColor(getResources().getColor(R.color.black));
            isinTextlock.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextlock != null) isindotTextlock.setTextColor(getResources().getColor(R.color.black));
            isinTextdemat.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextdemat != null) isindotTextdemat.setTextColor(getResources().getColor(R.color.black));
            isinTextremat.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextremat != null) isindotTextremat.setTextColor(getResources().getColor(R.color.black));
            isinTextrematlock.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextrematlock != null) isindotTextrematlock.setTextColor(getResources().getColor(R.color.black));
            isinTextplege.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextplege != null) isindotTextplege.setTextColor(getResources().getColor(R.color.black));
            isinTextplegelock.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextplegelock != null) isindotTextplegelock.setTextColor(getResources().getColor(R.color.black));
            isinTexttransit.setTextColor(getResources().getColor(R.color.black));
            if (isindotTexttransit != null) isindotTexttransit.setTextColor(getResources().getColor(R.color.black));
            isinTexttransitlock.setTextColor(getResources().getColor(R.color.black));
            if (isindotTexttransitlock != null) isindotTexttransitlock.setTextColor(getResources().getColor(R.color.black));
            isinTextidt.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextidt != null) isindotTextidt.setTextColor(getResources().getColor(R.color.black));
            isinTexthold.setTextColor(getResources().getColor(R.color.black));
            if (isindotTexthold != null) isindotTexthold.setTextColor(getResources().getColor(R.color.black));
            isinTextholdtransit.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextholdtransit != null) isindotTextholdtransit.setTextColor(getResources().getColor(R.color.black));
            isinTextholdunlocktransit.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextholdunlocktransit != null) isindotTextholdunlocktransit.setTextColor(getResources().getColor(R.color.black));
            isinTextholdunlockbalance.setTextColor(getResources().getColor(R.color.black));
            if (isindotTextholdunlockbalance != null) isindotTextholdunlockbalance.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Returns false in every case and takes no other action.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
