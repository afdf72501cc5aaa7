/*
 * Bottom sheet that lists terms-and-conditions strings in a vertical RecyclerView. onCreateDialog
 * inflates the layout, wires the adapter and the close button, and sets the content. It then
 * attaches a behavior callback that dismisses the sheet once it is hidden. onStart puts the sheet
 * in its collapsed state each time the fragment starts.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivibex.NSDL.Android.R;

import java.util.ArrayList;

public class BottomTermsAndCondition extends BottomSheetDialogFragment {
    BottomSheetBehavior bottomSheetBehavior;
    ArrayList<String> TermsConditionContent;
    CoordinatorLayout main_ll;
    RecyclerView rv_tc;
    TermsAndConditionAdapter termsAndConditionAdapter;

    /**
     * The system recreates fragments through this public no-argument constructor; the list is not
     * saved in the arguments, so after recreation it is empty.
     */
    public BottomTermsAndCondition() {
        this(new ArrayList<>());
    }

    public BottomTermsAndCondition(ArrayList<String> termsConditionList) {
        TermsConditionContent = termsConditionList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Outside taps don't close the sheet; the close icon, back, or swiping it hidden dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getContext(), R.layout.terms_and_condition, null);
        ImageView close_dialog=contentView.findViewById(R.id.close_dialog);
        main_ll = (CoordinatorLayout) contentView.findViewById(R.id.main_ll);
        rv_tc = contentView.findViewById(R.id.rv_tc);


        termsAndConditionAdapter = new TermsAndConditionAdapter(getActivity(),TermsConditionContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_tc.setLayoutManager(layoutManager);

        rv_tc.setAdapter(termsAndConditionAdapter);
        termsAndConditionAdapter.notifyDataSetChanged();

        close_dialog.setOnClickListener(v->{
            dismiss();
        });

        dialog.setContentView(contentView);

        // contentView has a parent only after setContentView wraps it in the sheet container, so
        // this lookup must come after it.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dismissing on the hidden state removes the fragment too, instead of leaving it
                // with an invisible sheet.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }


    /**
     * Sets the view's height to zero through its layout params.
     */
    private void hideAppBar(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    private void showView(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Reads the theme's actionBarSize in pixels, or 0 if the attribute is missing.
     */
    private int getActionBarSize() {
        return (int) getContext().getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        }).getDimension(0, 0);
    }


    @Override
    public void onStart() {
        super.onStart();
        // bottomSheetBehavior is set in onCreateDialog, which runs before onStart, so it is
        // non-null here.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
