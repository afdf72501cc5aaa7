/*
 * Shows a title and message supplied through the static sTitle and sMessage fields, with a close
 * button that pops the whole back stack. Callers assign those fields before showing the fragment,
 * and because they are static, the values stay in place for later uses until overwritten.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class FragmentBeneficiarySuccessful extends BaseFragment {

    private Activity mActivity;
    private FragmentCallBacks callBack;
    private ViewUtils viewUtils;
    private ApplicationVariable AppVar = null;
    private DarkModeClass darkModeClass;

    private FontTextView tvTitle, tvMessage;
    private FontTextButton btClose;

    /**
     * Defaults apply when no caller assigns them; appending "" below means a null value is
     * displayed as the text null, because string concatenation turns null into that word.
     */
    public static String sTitle = "Add Beneficiary";
    public static String sMessage = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        } else {
            this.mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();

        // The host must be MainActivity; any other context makes this cast throw
        // ClassCastException.
        callBack = (MainActivity) context;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_successful, container, false);

        viewUtils = new ViewUtils(getActivity());

        tvTitle = (FontTextView) view.findViewById(R.id.tvTitle);
        tvMessage = (FontTextView) view.findViewById(R.id.tvMessage);
        btClose = (FontTextButton) view.findViewById(R.id.btClose);

        tvTitle.setText(sTitle + "");
        tvMessage.setText(sMessage + "");

        // Clear the whole back stack
        btClose.setOnClickListener(view1 -> {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // popBackStack only queues a pop, so the entry count stays at its starting value
            // during the loop and one pop is queued per entry; with 3 entries, 3 pops run and the
            // stack ends empty.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                fragmentManager.popBackStack();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();


    }

}
