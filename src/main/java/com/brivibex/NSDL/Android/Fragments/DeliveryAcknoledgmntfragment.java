/*
 * Displays a delivery acknowledgement screen built from a serialized delivery form passed in the
 * fragment arguments. onAttach stores the host activity as the navigation callback, and
 * onCreateView inflates the layout, binds views, applies dark styling when the "pref_dark"
 * preference is set, then reads the form and fills the list and header fields in setupView. The
 * form and the copied list of selected holdings are the state shared between onCreateView and
 * setupView, so the arguments must be read before setupView runs. The submit button pushes a
 * dashboard fragment onto the back stack.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.DeliveryAcknowledgementAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.MyListView;
import com.brivibex.NSDL.Android.interfaces.IOnBackPressed;

import java.util.ArrayList;

public class DeliveryAcknoledgmntfragment extends BaseFragment implements IOnBackPressed {

    DarkModeClass darkModeClass;
    FragmentManager fragmentManager;
    /**
     * Holds the "pref_dark" preference; true is what triggers the restyling in lightmodeon.
     */
    boolean lightmodeA;
    private Activity mActivity;
    private Bundle bundle;
    private FragmentCallBacks callBack;
    private TextView tv_clearing_member;
    private TextView tvTradeDate;
    private TextView tv_marketType;
    private TextView tv_settlement_no;
    private TextView tv_executionDate;
    private TextView tv_spped_e_number;
    private TextView tv_instruction_number;
    private TextView tv_static;
    private TextView textView40;
    private MyListView confirmation_list_view;
    private Button btn_submit;
    private DeliveryAcknowledgementAdapter deliveryConfirmationAdapter;
    private ImageView Id_filter_icon;
    private LinearLayout rl_layout;
    /**
     * Starts as an empty form from onCreate and is replaced by the argument form when one is
     * supplied.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    /**
     * Built only when the arguments carry a form; otherwise it stays null and is passed to the
     * adapter as null.
     */
    private ArrayList<SOHPojo.NormalHoldings> userSelectedIsInList;
    private LinearLayout ll_botom_btn;
    private LinearLayout ll_cardAck;
    private RelativeLayout rl_ack;
    SharedPreferences sp;

    /**
     * Must run before lightmodeon and setupView, since both read the view fields assigned here.
     */
    private void intitResoureces(View view) {
        confirmation_list_view = view.findViewById(R.id.confrimation_list_view);
        tv_clearing_member = view.findViewById(R.id.tv_clearing_member);
        tvTradeDate = view.findViewById(R.id.tv_trade_date);
        tv_marketType = view.findViewById(R.id.tv_market_type);
        tv_settlement_no = view.findViewById(R.id.tv_settlement_no);
        tv_executionDate = view.findViewById(R.id.tv_execution_date);
        tv_spped_e_number = view.findViewById(R.id.tv_spped_e_number);
        tv_instruction_number = view.findViewById(R.id.tv_instruction_number);
        textView40 = view.findViewById(R.id.textView40);
        tv_static = view.findViewById(R.id.tv_static);
        btn_submit = view.findViewById(R.id.btn_submit);
        Id_filter_icon = view.findViewById(R.id.Id_filter_icon);
        rl_ack = view.findViewById(R.id.rl_ack);
        rl_layout = view.findViewById(R.id.rl_layout);
        ll_cardAck = view.findViewById(R.id.ll_cardAck);
        ll_botom_btn = view.findViewById(R.id.ll_botom_btn);

        Id_filter_icon.setOnClickListener(view1 -> {
        });

        // Relies on callBack having been set in onAttach, which always runs before the view is
        // created.
        btn_submit.setOnClickListener(view1 ->
                callBack.loadFragmentToBackStack(new DeliveryDashFragment())
        );
    }

    /**
     * Paints the acknowledgement container black and delegates card, text and button styling to
     * DarkModeClass; the declared reflective exceptions are caught and logged in onCreateView, so
     * a failure leaves only part of the styling applied.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        rl_ack.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.LinearlayoutDrawablePadding(true, ll_cardAck);
        darkModeClass.LinearlayoutDrawableBlack(ll_cardAck);
        darkModeClass.Textview(textView40, tv_static, btn_submit);
        darkModeClass.ButtonSubmitBackgroundDrawable(btn_submit);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null for a non-Activity context, in which case DarkModeClass is built with null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        darkModeClass = new DarkModeClass(mActivity);
        fragmentManager = getFragmentManager();
        // The cast makes MainActivity the only workable host; any other context throws
        // ClassCastException during attach.
        callBack = (MainActivity) context;
        callBack.disableDrawer(true, true);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; this fragment does no back-press handling of its own.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden, since this screen has no text entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Guarantees a non-null form even when no arguments are supplied, so setupView's field
        // checks fall through quietly.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to false when the preference was never written, so the light layout is used.
        lightmodeA = sp.getBoolean("pref_dark", false);
        View view = inflater.inflate(R.layout.fragment_del_ack, container, false);

        intitResoureces(view);

        if (lightmodeA) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("DeliveryAcknoledgeFragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("DeliveryAcknoledgeFragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }

        bundle = getArguments();
        // Both the missing bundle and the missing key leave the default empty form in place and
        // the holdings list null.
        if (bundle != null && bundle.getSerializable("STEP_ONE_FORM") != null) {
            sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
            // Copies the holdings into a new list so the adapter does not hold the form's own list
            // object.
            userSelectedIsInList = new ArrayList<>();
            userSelectedIsInList.addAll(sohDeliveryStep1Form.getSohList());
        }

        setupView();
        return view;
    }

    /**
     * Each header field is set only when its form value is non-null, so absent values keep
     * whatever text the layout defines.
     */
    private void setupView() {
        deliveryConfirmationAdapter = new DeliveryAcknowledgementAdapter(getActivity(), userSelectedIsInList);
        confirmation_list_view.setAdapter(deliveryConfirmationAdapter);

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getClearingMemberName() != null) {
            tv_clearing_member.setText(sohDeliveryStep1Form.getClearingMemberName());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getTradeDateToShow() != null) {
            tvTradeDate.setText(sohDeliveryStep1Form.getTradeDateToShow());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getMarketTypeDescription() != null) {
            tv_marketType.setText(sohDeliveryStep1Form.getMarketTypeDescription());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getExecutioDateToShow() != null) {
            tv_executionDate.setText(sohDeliveryStep1Form.getExecutioDateToShow());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSettlementNumber() != null) {
            tv_settlement_no.setText(sohDeliveryStep1Form.getSettlementNumber());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSpeedETransNumber() != null) {
            tv_spped_e_number.setText(sohDeliveryStep1Form.getSpeedETransNumber());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getInstrNumber() != null) {
            tv_instruction_number.setText(sohDeliveryStep1Form.getInstrNumber());
        }
    }

    /**
     * Adds nothing beyond the base class lifecycle on resume or stop.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
