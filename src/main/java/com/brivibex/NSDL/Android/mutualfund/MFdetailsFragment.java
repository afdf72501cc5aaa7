/*
 * Shows the holding breakdown of one mutual fund ISIN on a single screen. onAttach reads the
 * fragment arguments: a redeem-flow flag and, when it is set, a serialized CommonMutualFundForm.
 * onCreate hides the host's support action bar. onCreateView binds the header, balance values and
 * labels, optionally repaints them for light mode, then fills them from NSDLApplication.isinlist
 * and from argument strings. When the redeem flag is set, the header back image swaps this
 * fragment for MFReedemPoints and passes the same form back, so the arguments must be set before
 * the fragment is attached.
 */
package com.brivibex.NSDL.Android.mutualfund;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.IOnBackPressed;
import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;

import java.util.HashMap;

/**
 * Lifecycle order matters: onAttach sets mfredeem and commonMutualFundForm, which the back-image
 * listener set up in onCreateView reads later.
 */
public class MFdetailsFragment extends Fragment implements IOnBackPressed {

    /**
     * Holds the attach context only when it is an Activity; otherwise it stays null and is still
     * handed to ViewUtils and WebServicesParams.
     */
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private String mDpID;
    private String mClientId;
    private String mUserId;
    /**
     * Taken from the host activity's layout, not from this fragment's root, so hiding it changes
     * the shared screen.
     */
    ImageView mLogo;
    private String mRequestedisin;
    private String mIsinName;
    private Button logout_button;
    private Button back_button;

    private TextView textview_isin_name;
    private TextView textview_isin_number;
    private TextView textview_beneficiary_free_balance;
    private TextView textview_block;
    private TextView textview_lockin;
    private TextView textview_demat_unloack;
    private TextView textview_remat_unlock;
    private TextView textview_remat_lockin;
    private TextView textview_pledge;
    private TextView textview_pledge_lockin;
    private TextView textview_pledge_transit_unlock;
    private TextView textview_pledge_lockin_transit;
    private TextView textview_blocked_IDT;// blocked under IDT holdings(Units)
    private TextView textview_hold_lock_bal;
    private TextView textview_hold_trnsit_lck_bal;
    private TextView textview_hold_trnsit_unlck_bal;
    private TextView textview_hold_unlck_bal;
    ImageView tv_nsdl_logo;
    private String error_code = "";
    private String error_description = "";
    /**
     * Header row whose text comes from the fragment arguments rather than from the ISIN list.
     */
    TextView txt_isin_number,txt_isin_name,txt_quantity,txt_price,txt_rupeee,txt_last_date;

    private TextView tv_main;
    SharedPreferences sp;
    LinearLayout linear_list;
    /**
     * Stays null unless mfredeem is true; it is forwarded unchanged to MFReedemPoints on back
     * navigation.
     */
    CommonMutualFundForm commonMutualFundForm;
    ImageView ic_back_button,filter_btn;
    Bundle mbundle;
    /**
     * True only when the arguments carry frommfreddem=true; it gates both the form lookup in
     * onAttach and the back image's navigation.
     */
    boolean mfredeem=false;
    LinearLayout rl_layout;
    /**
     * Of the dot labels, only isindotText and isindotTextdesc are bound in onCreateView; the rest
     * remain null.
     */
    TextView isinText, isinTextDesc, isinTextbalance, isinTextblock, isinTextlock,
            isindotText, isindotTextdesc, isindotTextbalance, isindotTextblock, isindotTextlock,
            isinTextdemat, isinTextremat, isinTextrematlock, isinTextplege, isinTextplegelock, isinTexttransit,
            isinTexttransitlock, isinTextidt, isinTexthold, isinTextholdtransit, isinTextholdunlocktransit,
            isinTextholdunlockbalance, isindotTextdemat, isindotTextremat, isindotTextrematlock, isindotTextplege,
            isindotTextplegelock, isindotTexttransit, isindotTexttransitlock, isindotTextidt, isindotTexthold,
            isindotTextholdtransit, isindotTextholdunlocktransit, isindotTextholdunlockbalance;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context is ignored here, leaving mActivity null for the two helpers built
        // below.
        try {
            mActivity = (Activity) context;
        } catch (ClassCastException castException) {
        }
        this.viewUtils = new ViewUtils(mActivity);
        this.webServicesParams = new WebServicesParams(mActivity);
        mbundle=new Bundle();
        // The Bundle created on the line above is replaced by the real arguments, which must be
        // non-null because getBoolean is called on them directly; a missing key yields false.
        mbundle = getArguments();
        mfredeem=mbundle.getBoolean("frommfreddem");
        if(mfredeem)
        {

            // The sender must have stored the form as a Serializable under "commonform"; any other
            // type there throws ClassCastException from this cast.
            commonMutualFundForm=(CommonMutualFundForm)mbundle.getSerializable("commonform");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast in setNewActionBar requires the host to be MainActivity, and it runs before
        // onCreateView builds the fragment's own header.
        setNewActionBar();
        setHasOptionsMenu(true);
    }

    /**
     * The screen relies on the header inside isin_holder_details (back image, title) instead of
     * the activity's action bar.
     */
    public void setNewActionBar() {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.isin_holder_details, container, false);
        mLogo = getActivity().findViewById(R.id.filter_btn);
        // INVISIBLE keeps the activity's filter button's space in its layout, while the fragment's
        // own filter button below is set GONE and takes none.
        mLogo.setVisibility(View.INVISIBLE);
        ic_back_button =  root.findViewById(R.id.header_back_button_imageview);
        filter_btn =  root.findViewById(R.id.filter_btn);
        ic_back_button.setVisibility(View.VISIBLE);
        filter_btn.setVisibility(View.GONE);
        rl_layout=root.findViewById(R.id.rl_layout);
        tv_nsdl_logo =  root.findViewById(R.id.title_header_textview);
        // Repeats the header lookups above and, importantly, installs the back-image click
        // listener.
        setActionBar(root);

        textview_isin_name = (TextView) root.findViewById(R.id.textview_description);
        textview_isin_number = (TextView) root.findViewById(R.id.textview_isinnumber);
        textview_beneficiary_free_balance = (TextView) root.findViewById(R.id.textview_isin_beneficiary_free_balance);
        textview_block = (TextView) root.findViewById(R.id.textview_block);
        textview_lockin = (TextView) root.findViewById(R.id.textview_lockin);
        textview_demat_unloack = (TextView) root.findViewById(R.id.textview_DematUnlock);
        textview_remat_unlock = (TextView) root.findViewById(R.id.textview_remat_unloack);
        textview_remat_lockin = (TextView) root.findViewById(R.id.textview_remat_lockin);
        textview_pledge = (TextView) root.findViewById(R.id.textview_pledge);
        textview_pledge_lockin = (TextView) root.findViewById(R.id.textview_pledge_lockin);
        textview_pledge_transit_unlock = (TextView) root.findViewById(R.id.textview_pledge_transit_unlock);
        textview_pledge_lockin_transit = (TextView) root.findViewById(R.id.textview_Pledge_lokin_transit);
        textview_blocked_IDT = (TextView) root.findViewById(R.id.textview_blocked_idt);// blocked under IDT holdings(Units)
        textview_hold_lock_bal = (TextView) root.findViewById(R.id.textview_hold_lock_bal);

        textview_hold_trnsit_lck_bal = (TextView) root.findViewById(R.id.textview_hold_trnsit_lck_bal);
        textview_hold_trnsit_unlck_bal = (TextView) root.findViewById(R.id.textview_hold_trnsit_unlck_bal);
        textview_hold_unlck_bal = (TextView) root.findViewById(R.id.textview_hold_unlck_bal);
        tv_main=root.findViewById(R.id.tv_main);
        linear_list = root.findViewById(R.id.linear_list);
        // The title is fixed text, independent of the arguments or the ISIN data.
        tv_main.setText("Mutual Fund details");
        isinText = (TextView) root.findViewById(R.id.isinText);
        isindotText = (TextView) root.findViewById(R.id.isindotText);
        isinTextDesc = (TextView) root.findViewById(R.id.isinTextDesc);
        isindotTextdesc = (TextView) root.findViewById(R.id.isindotTextdesc);
        isinTextbalance = (TextView) root.findViewById(R.id.isinTextbalance);
        isinTextblock = (TextView) root.findViewById(R.id.isinTextblock);
        isinTextlock = (TextView) root.findViewById(R.id.isinTextlock);
        isinTextdemat = (TextView) root.findViewById(R.id.isinTextdemat);
        isinTextremat = (TextView) root.findViewById(R.id.isinTextremat);
        isinTextrematlock = (TextView) root.findViewById(R.id.isinTextrematlock);
        isinTextplege = (TextView) root.findViewById(R.id.isinTextplege);
        isinTextplegelock = (TextView) root.findViewById(R.id.isinTextplegelock);
        isinTexttransit = (TextView) root.findViewById(R.id.isinTexttransit);
        isinTexttransitlock = (TextView) root.findViewById(R.id.isinTexttransitlock);
        isinTextidt = (TextView) root.findViewById(R.id.isinTextidt);
        isinTexthold = (TextView) root.findViewById(R.id.isinTexthold);
        isinTextholdtransit = (TextView) root.findViewById(R.id.isinTextholdtransit);
        isinTextholdunlocktransit = (TextView) root.findViewById(R.id.isinTextholdunlocktransit);
        isinTextholdunlockbalance = (TextView) root.findViewById(R.id.isinTextholdunlockbalance);
        txt_isin_number =(TextView) root.findViewById(R.id.isin_number_ss);
        txt_isin_name =(TextView) root.findViewById(R.id.company_name_ss);
        txt_quantity =(TextView) root.findViewById(R.id.number_of_shares_ss);
        txt_price =(TextView) root.findViewById(R.id.change_value_ss);
        txt_rupeee =(TextView) root.findViewById(R.id.latest_value_ss);
        txt_last_date =(TextView) root.findViewById(R.id.Id_last_date);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // pref_dark defaults to true, so light colours are applied only when the preference has
        // been stored as false; any exception declared by lightmodeon is dropped.
        if (!sp.getBoolean("pref_dark", true)) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
        }
        // Runs after every view is bound and coloured, because the fill writes straight into those
        // fields.
        sendISINRequest();
        return root;
    }
    private void setActionBar(View root) {
        ic_back_button =  root.findViewById(R.id.header_back_button_imageview);
        filter_btn=root.findViewById(R.id.filter_btn);
        ic_back_button.setVisibility(View.VISIBLE);
        filter_btn.setVisibility(View.GONE);
        rl_layout =  root.findViewById(R.id.rl_layout);
        tv_nsdl_logo =  root.findViewById(R.id.title_header_textview);
        ic_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With mfredeem false the click does nothing, since no other branch exists.
                if(mfredeem)
                {
                    // Hides this screen's layout before the replace so it is not visible while the
                    // transaction runs.
                    rl_layout.setVisibility(View.GONE);
                    MFReedemPoints mfReedemPoints = new MFReedemPoints();
                    Bundle bundle1= new Bundle();
                    // The form travels under the key "mfredem", which differs from the
                    // "commonform" key this fragment read it from.
                    bundle1.putSerializable("mfredem",commonMutualFundForm);
                    bundle1.putBoolean("fromdetail",true);
                    mfReedemPoints.setArguments(bundle1);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_content, mfReedemPoints);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Added to the back stack with no name, so a system back press pops
                    // MFReedemPoints and restores this detail screen.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }
        });

    }
    /**
     * Fills the detail views from the cached ISIN list and the fragment arguments.
     */
    public void sendISINRequest() {
        // Every local starts empty and is only overwritten inside the loop; the method reads
        // cached data and sends no request.
        String isinNumber = "";
        String description = "";

        String beneficiaryFreeBalance = "";
        String block = "";

        String lockin = "";
        String dmatUnlock = "";

        String rematUnlock = "";
        String rematLockin = "";
        String pledge = "";
        String pledgeLockin = "";
        String pledgeTransitUnlock = "";
        String pledgeLockinTransit = "";
        String blockedIDT = "";

        String HoldLockBal = "";
        String HoldTransitLockBal = "";
        String HoldTransitUnlockBal = "";
        String HoldUnlockBal = "";

        // Any exception, for example null arguments or an unbound view, ends the fill silently,
        // leaving the views filled up to that point.
        try {
            // Each entry overwrites the same views, so the last entry's values are what remain
            // visible: with two maps in the list, the second map's values win. An empty list
            // leaves every view with its layout text.
            for (HashMap<String, String> dataMap : NSDLApplication.isinlist) {
                isinNumber = dataMap.get("isinNumber");
                description = dataMap.get("isinName");
                textview_isin_name.setText(description);
                textview_isin_number.setText(isinNumber);

                beneficiaryFreeBalance = dataMap.get("benificiaryFreeBalance");
                // Only the free balance passes through Utils.rupeeFormat; the other quantities are
                // shown exactly as stored in the map.
                textview_beneficiary_free_balance.setText(Utils.rupeeFormat(beneficiaryFreeBalance));
                block = dataMap.get("block");
                textview_block.setText(block);

                lockin = dataMap.get("lockin");
                textview_lockin.setText(lockin);
                dmatUnlock = dataMap.get("dmatUnlock");
                textview_demat_unloack.setText(dmatUnlock);

                rematUnlock = dataMap.get("rematUnlock");
                textview_remat_unlock.setText(rematUnlock);
                rematLockin= dataMap.get("rematLockin");
                textview_remat_lockin.setText(rematLockin);

                pledge= dataMap.get("pledge");
                textview_pledge.setText(pledge);
                pledgeLockin= dataMap.get("pledgeLockin");
                textview_pledge_lockin.setText(pledgeLockin);
                pledgeTransitUnlock= dataMap.get("pledgeTransitUnlock");
                textview_pledge_transit_unlock.setText(pledgeTransitUnlock);
                pledgeLockinTransit= dataMap.get("pledgeLockinTransit");
                textview_pledge_lockin_transit.setText(pledgeLockinTransit);

                blockedIDT= dataMap.get("blockedIDT");
                textview_blocked_IDT.setText(blockedIDT);

                HoldLockBal= dataMap.get("HoldLockBal");
                textview_hold_lock_bal.setText(HoldLockBal);
                HoldTransitLockBal= dataMap.get("HoldTransitLockBal");
                textview_hold_trnsit_lck_bal.setText(HoldTransitLockBal);
                HoldTransitUnlockBal= dataMap.get("HoldTransitUnlockBal");
                textview_hold_trnsit_unlck_bal.setText(HoldTransitUnlockBal);
                HoldUnlockBal= dataMap.get("HoldUnlockBal");
                textview_hold_unlck_bal.setText(HoldUnlockBal);

                // The arguments are re-read on every iteration, but they do not depend on the
                // entry, so the header row ends the same whichever entry is last.
                Bundle bundle = getArguments();
                String companyName = bundle.getString("COMPANY_NAME");
                 String infcName = bundle.getString("INFC_NAME");
                 String quantity = bundle.getString("QUANTITY");
                 String price = bundle.getString("PRICE");
                 String rupee = bundle.getString("RUPEE");
                 String lastDay = bundle.getString("LAST_DAY");

                // The ISIN-number view receives INFC_NAME and the name view COMPANY_NAME; the
                // other four keys map one to one onto their views.
                txt_isin_name.setText(companyName);
                txt_isin_number.setText(infcName);
                txt_quantity.setText(quantity);
                txt_price.setText(price);
                txt_rupeee.setText(rupee);
                txt_last_date.setText(lastDay);

            }
        } catch (Exception exception) {
        }
    }


    /**
     * Switches the default dark look to light by painting the list white and every label,
     * separator and value black. Each view colored here, apart from the null-checked dot labels,
     * must already be bound in onCreateView, because this runs right after those lookups. The
     * declared checked exceptions are not thrown
     * by this body, and onCreateView catches them anyway.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // Only the list container gets a white background; labels and values are recoloured one by
        // one below.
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
        // Plain labels are coloured without a null check, so each must be present in the inflated
        // layout.
        isinText.setTextColor(getResources().getColor(R.color.black));
        isindotText.setTextColor(getResources().getColor(R.color.black));
        isinTextDesc.setTextColor(getResources().getColor(R.color.black));
        isindotTextdesc.setTextColor(getResources().getColor(R.color.black));
        isinTextbalance.setTextColor(getResources().getColor(R.color.black));
        // These guards skip the dot labels that onCreateView never looks up; binding one there
        // later would make its guard take effect without further changes.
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


    @Override
    public boolean onBackPressed() {
        // Always returns false whatever mfredeem holds; the only navigation this fragment performs
        // is the back-image listener's transaction.
        return false;
    }
}
