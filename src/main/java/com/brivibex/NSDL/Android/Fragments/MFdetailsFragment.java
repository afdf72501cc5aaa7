/*
 * Shows the holding breakdown of one mutual fund ISIN on the isin_holder_details layout. onAttach
 * runs first: it sets the custom toolbar through the MainActivity host. When the arguments carry
 * frommfreddem as true, it also copies the serialized commonform into the ApplicationVariable
 * singleton and sets that singleton's MF flag. onCreateView then binds the views and calls
 * sendISINRequest, which fills them without any network call. The balance rows come from the
 * singleton's getSohDetailsPOJO and the header rows from the fragment arguments, so both must be
 * set before this fragment is shown.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.interfaces.IOnBackPressed;

public class MFdetailsFragment extends Fragment implements IOnBackPressed {
    private Activity mActivity;
    private FragmentCallBacks callBack;
    /**
     * Header row views for name, ISIN number, quantity, price, value and last date; they are
     * filled from the fragment arguments, not from the singleton.
     */
    TextView txt_isin_name, txt_quantity, txt_price, txt_rupeee, txt_last_date;
    private ViewUtils viewUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        } else {
            this.mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        // The host must be a MainActivity, because this cast throws ClassCastException for any
        // other context; the toolbar call below depends on it.
        callBack = (MainActivity) context;
        callBack.showCustomToolbar(true, "mfdetails");
        mbundle = new Bundle();

        // Replaces the Bundle created just above, so the arguments must be set before attach for
        // the getBoolean call to have a bundle to read.
        mbundle = this.getArguments();
        // A missing frommfreddem key reads as false, so the form is published only when a caller
        // explicitly passes true.
        mfredeem = mbundle.getBoolean("frommfreddem");
        if (mfredeem) {
            // Storing the form and the MF flag in the ApplicationVariable singleton makes them
            // readable by any code that holds that singleton, independent of this fragment's
            // arguments.
            commonMutualFundForm = (CommonMutualFundForm) mbundle
                    .getSerializable("commonform");
            ApplicationVariable.getInstance().setCommonMutualFundForm(
                    commonMutualFundForm);

            ApplicationVariable.getInstance().setMFtrue(true);
        }

    }

    /**
     * Returning false leaves the back press to the host's handling instead of consuming it here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Value views, one per balance category, each filled by sendISINRequest from the matching
     * getSohDetailsPOJO getter.
     */
    private TextView textview_isin_name, textview_isin_number,
            textview_beneficiary_free_balance, textview_block, textview_lockin,
            textview_demat_unloack, textview_remat_unlock,
            textview_remat_lockin, textview_pledge, textview_pledge_lockin,
            textview_pledge_transit_unlock, textview_pledge_lockin_transit,
            textview_blocked_IDT, textview_hold_lock_bal,
            textview_hold_trnsit_lck_bal, textview_hold_trnsit_unlck_bal,
            textview_hold_unlck_bal;
    /**
     * Label views are bound from the layout, but nothing in this class sets text on them.
     */
    TextView isinText, isindotText, isinTextDesc, isindotTextdesc,
            isinTextbalance, isinTextblock, isinTextlock, isinTextdemat,
            isinTextremat, isinTextrematlock, isinTextplege, isinTextplegelock,
            isinTexttransit, isinTexttransitlock, isinTextidt, isinTexthold,
            isinTextholdtransit, isinTextholdunlocktransit,
            isinTextholdunlockbalance,txt_isin_number;
    LinearLayout rl_layout, linear_list;
    private TextView tv_main;
    Bundle mbundle;
    CommonMutualFundForm commonMutualFundForm;
    boolean mfredeem;
    SharedPreferences sp;
    ImageView tv_nsdl_logo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.isin_holder_details, container, false);
        rl_layout = (LinearLayout) view.findViewById(R.id.rl_layout);
        tv_nsdl_logo = (ImageView) view.findViewById(R.id.title_header_textview);

        textview_isin_name = (TextView) view
                .findViewById(R.id.textview_description);
        textview_isin_number = (TextView) view
                .findViewById(R.id.textview_isinnumber);
        textview_beneficiary_free_balance = (TextView) view
                .findViewById(R.id.textview_isin_beneficiary_free_balance);
        textview_block = (TextView) view.findViewById(R.id.textview_block);
        textview_lockin = (TextView) view.findViewById(R.id.textview_lockin);
        textview_demat_unloack = (TextView) view
                .findViewById(R.id.textview_DematUnlock);
        textview_remat_unlock = (TextView) view
                .findViewById(R.id.textview_remat_unloack);
        textview_remat_lockin = (TextView) view
                .findViewById(R.id.textview_remat_lockin);
        textview_pledge = (TextView) view.findViewById(R.id.textview_pledge);
        textview_pledge_lockin = (TextView) view
                .findViewById(R.id.textview_pledge_lockin);
        textview_pledge_transit_unlock = (TextView) view
                .findViewById(R.id.textview_pledge_transit_unlock);
        textview_pledge_lockin_transit = (TextView) view
                .findViewById(R.id.textview_Pledge_lokin_transit);
        textview_blocked_IDT = (TextView) view
                .findViewById(R.id.textview_blocked_idt);
        textview_hold_lock_bal = (TextView) view
                .findViewById(R.id.textview_hold_lock_bal);
        textview_hold_trnsit_lck_bal = (TextView) view
                .findViewById(R.id.textview_hold_trnsit_lck_bal);
        textview_hold_trnsit_unlck_bal = (TextView) view
                .findViewById(R.id.textview_hold_trnsit_unlck_bal);
        textview_hold_unlck_bal = (TextView) view
                .findViewById(R.id.textview_hold_unlck_bal);
        tv_main = (TextView) view.findViewById(R.id.tv_main);
        linear_list = (LinearLayout) view.findViewById(R.id.linear_list);
        // The heading text is set here in code, replacing whatever the layout holds for tv_main.
        tv_main.setText("Mutual Fund details");
        isinText = (TextView) view.findViewById(R.id.isinText);
        isindotText = (TextView) view.findViewById(R.id.isindotText);
        isinTextDesc = (TextView) view.findViewById(R.id.isinTextDesc);
        isindotTextdesc = (TextView) view.findViewById(R.id.isindotTextdesc);
        isinTextbalance = (TextView) view.findViewById(R.id.isinTextbalance);
        isinTextblock = (TextView) view.findViewById(R.id.isinTextblock);
        isinTextlock = (TextView) view.findViewById(R.id.isinTextlock);
        isinTextdemat = (TextView) view.findViewById(R.id.isinTextdemat);
        isinTextremat = (TextView) view.findViewById(R.id.isinTextremat);
        isinTextrematlock = (TextView) view.findViewById(R.id.isinTextrematlock);
        isinTextplege = (TextView) view.findViewById(R.id.isinTextplege);
        isinTextplegelock = (TextView) view.findViewById(R.id.isinTextplegelock);
        isinTexttransit = (TextView) view.findViewById(R.id.isinTexttransit);
        isinTexttransitlock = (TextView) view.findViewById(R.id.isinTexttransitlock);
        isinTextidt = (TextView) view.findViewById(R.id.isinTextidt);
        isinTexthold = (TextView) view.findViewById(R.id.isinTexthold);
        isinTextholdtransit = (TextView) view.findViewById(R.id.isinTextholdtransit);
        isinTextholdunlocktransit = (TextView) view.findViewById(R.id.isinTextholdunlocktransit);
        isinTextholdunlockbalance = (TextView) view.findViewById(R.id.isinTextholdunlockbalance);

        txt_isin_number= (TextView) view.findViewById(R.id.isin_number_ss);
        txt_isin_name= (TextView) view.findViewById(R.id.company_name_ss);
        txt_quantity= (TextView) view.findViewById(R.id.number_of_shares_ss);
        txt_price= (TextView) view.findViewById(R.id.change_value_ss);
        txt_rupeee= (TextView) view.findViewById(R.id.latest_value_ss);
        txt_last_date= (TextView) view.findViewById(R.id.Id_last_date);

        // Reads the default SharedPreferences. An absent pref_dark counts as true, so lightmodeon
        // runs unless false has been stored.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sp.getBoolean("pref_dark", true)) {
            // The reflection exceptions that lightmodeon declares are logged rather than rethrown,
            // so onCreateView still fills and returns the view.
            try {
                lightmodeon();

            } catch (NoSuchFieldException e) {
                Log.e("MFdetailsFragement", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("MFdetailsFragement", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }

        /*
        * Filling the data into the screens
        * */
        sendISINRequest();


        return view;
    }


    /**
     * Fills every view synchronously and sends nothing. It must run after onCreateView's
     * findViewById calls, or the view fields are still null.
     */
    public void sendISINRequest() {
        // Each row fetches getSohDetailsPOJO again from the singleton. Values are shown as stored,
        // except the beneficiary free balance, which is passed through Util.rupeeFormat first.
        textview_isin_name.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getIsinName());
        textview_isin_number.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getIsinNumber());
        textview_beneficiary_free_balance.setText(Util.rupeeFormat(ApplicationVariable.getInstance().getSohDetailsPOJO().getBenificiaryFreeBalance()));
        textview_block.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getBlock());
        textview_lockin.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getLockin());
        textview_demat_unloack.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getDmatUnlock());
        textview_remat_unlock.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getRematUnlock());
        textview_remat_lockin.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getRematLockin());
        textview_pledge.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getPledge());
        textview_pledge_lockin.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getPledgeLockin());
        textview_pledge_transit_unlock.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getPledgeTransitUnlock());
        textview_pledge_lockin_transit.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getPledgeLockinTransit());
        textview_blocked_IDT.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getBlockedIDT());
        textview_hold_lock_bal.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getHoldLockBal());
        textview_hold_trnsit_lck_bal.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getHoldTransitLockBal());
        textview_hold_trnsit_unlck_bal.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getHoldTransitUnlockBal());
        textview_hold_unlck_bal.setText(ApplicationVariable.getInstance().getSohDetailsPOJO().getHoldUnlockBal());


        // Reads the same arguments bundle that onAttach read. An absent key gives null, which
        // TextView.setText shows as empty text.
        Bundle mBundle=getArguments();
        String cmp_name=mBundle.getString("COMPANY_NAME");
        String isin_name=mBundle.getString("INFC_NAME");
        String qunatity=mBundle.getString("QUANTITY");
        String pri=mBundle.getString("PRICE");
        String rupee=mBundle.getString("RUPEE");
        String last_day=mBundle.getString("LAST_DAY");
        txt_isin_name.setText(cmp_name);
        txt_isin_number.setText(isin_name);
        txt_quantity.setText(qunatity);
        // Only price and value go through CommonData.setRechargeAmount with the activity context;
        // the name, ISIN, quantity and date are shown exactly as passed.
        txt_price.setText(CommonData.setRechargeAmount(getActivity(), pri));
        txt_rupeee.setText(CommonData.setRechargeAmount(getActivity(), rupee));
        txt_last_date.setText(last_day);
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException,
            IllegalAccessException {
    }
}
