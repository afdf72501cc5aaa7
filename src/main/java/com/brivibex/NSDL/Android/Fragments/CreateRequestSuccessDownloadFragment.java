/*
 * Shows a confirmation that a Statement of Financial Transaction was generated for a value passed
 * in the arguments, and returns to FragmentSFTDownloadRV on close. The host must be MainActivity:
 * onAttach casts to it, keeps it as the FragmentCallBacks and disables the drawer. onCreateView
 * binds the views and reads the "bun_key" argument. onViewCreated then fills in the message and
 * wires the close button, which re-enables the drawer before swapping fragments.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.sft.FragmentSFTDownloadRV;

public class CreateRequestSuccessDownloadFragment extends BaseFragment {

    FontTextView common_textview;
    FontTextButton close_btn;
    FragmentCallBacks callBack;
    Bundle bundle;
    String text;


    public CreateRequestSuccessDownloadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the fragment is attached to any other host.
        callBack = (MainActivity) context;
        callBack.disableDrawer(true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_request_success_download, container, false);

        common_textview = view.findViewById(R.id.common_textview);

        close_btn = view.findViewById(R.id.close_btn);


        // With no arguments, or no "bun_key" entry, text stays null, and string concatenation
        // below makes the message end with "null".
        bundle = getArguments();
        if (bundle != null) {

            text =bundle.getString("bun_key");
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        common_textview.setText("Your Statement of Financial Transaction has been successfully generated  for "+text);

        // Undoes the disableDrawer(true, true) from onAttach before handing the container to
        // FragmentSFTDownloadRV, so the drawer state is restored as this screen leaves.
        close_btn.setOnClickListener(view1 -> {
            callBack.disableDrawer(false, false);

            callBack.replaceFragmentWithoutBackStack(new FragmentSFTDownloadRV());

        });
    }
}
