/*
 * Shows a single message and a Close button that pops back. The message comes from the static
 * MESSAGE, which other code must set before this view is created.
 */
package com.brivibex.NSDL.Android.marginpledge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;

public class FragmentMarginPledgeSuccess extends BaseFragment {


    /**
     * Read only once, in onCreateView. Changing it after the view exists does not update the text
     * shown.
     */
    public  static  String MESSAGE = "";
    private FontTextButton btClose ;
    private FontTextView tvMessage ;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_marginpledge_success, container, false);
        btClose = v.findViewById(R.id.btClose);

        tvMessage = v.findViewById(R.id.tvMessage);
        // The empty-string concatenation turns a null MESSAGE into the text "null" instead of
        // throwing.
        tvMessage.setText(""+MESSAGE);


        btClose.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

        return v;
    }

}
