/*
 * Shows a list of terms-and-conditions strings in a bottom sheet dialog with a close button.
 * onCreateDialog builds the content view, fills a vertical RecyclerView through
 * TermsAndConditionAdapter and keeps the sheet's BottomSheetBehavior in a field. onStart, which
 * runs after the dialog exists, uses that field to open the sheet collapsed. Touches outside do
 * not cancel the dialog, so it closes through the close button or by dragging the sheet to hidden.
 */
package com.brivibex.NSDL.Android.newUserRegistration;

import android.app.Dialog;
import android.content.res.TypedArray;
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
    CoordinatorLayout main_ll;
    RecyclerView rv_tc;
    TermsAndConditionAdapter termsAndConditionAdapter;
    ArrayList<String> TermsConditionContent;

    /**
     * The framework recreates fragments through this no-argument constructor, and the sheet then
     * shows an empty list.
     */
    public BottomTermsAndCondition() {
        this(new ArrayList<>());
    }

    public BottomTermsAndCondition(ArrayList<String> termsConditionContent) {
        TermsConditionContent = termsConditionContent;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(
                savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);


        View view = View.inflate(getContext(), R.layout.terms_and_condition, null);
        ImageView close_dialog=view.findViewById(R.id.close_dialog);
        main_ll = view.findViewById(R.id.main_ll);
        rv_tc=view.findViewById(R.id.rv_tc);
        termsAndConditionAdapter=new TermsAndConditionAdapter(getActivity(),TermsConditionContent);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        rv_tc.setLayoutManager(layoutManager);
        rv_tc.setAdapter(termsAndConditionAdapter);
        termsAndConditionAdapter.notifyDataSetChanged();


        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog.setContentView(view);
        // The sheet container is the content view's parent, which exists only after
        // setContentView, so this lookup must follow that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);


        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dismissing on STATE_HIDDEN removes the dialog when the user swipes the sheet
                // away, instead of leaving an invisible dialog open.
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

    @Override
    public void onStart() {
        super.onStart();
        // Depends on onCreateDialog having assigned bottomSheetBehavior; DialogFragment creates
        // the dialog before onStart.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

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
     * Reads the theme's actionBarSize attribute as pixels, falling back to 0 when the theme does
     * not define it.
     */
    private int getActionBarSize() {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        return (int) array.getDimension(0, 0);
    }
}
