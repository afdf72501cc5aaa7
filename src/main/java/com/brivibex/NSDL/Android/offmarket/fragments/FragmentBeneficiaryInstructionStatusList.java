/*
 * Shows a list of beneficiary instruction statuses. onAttach captures the host and builds the
 * helpers, and onCreateView inflates the list layout and binds a ListView to an
 * Adapter_InstructionStatus over the arrayList field. This class never adds anything to arrayList
 * itself, and the list starts out empty.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_InstructionStatus;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstructionStatus;

import java.util.ArrayList;

public class FragmentBeneficiaryInstructionStatusList extends BaseFragment {

    private Activity mActivity;
    private ApplicationVariable AppVar = null;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private FragmentCallBacks callBack;
    private Adapter_InstructionStatus adapter;
    /**
     * Created once per fragment instance, so it outlives view recreation, and each new adapter
     * built in onCreateView is given this same list.
     */
    private ArrayList<ModelInstructionStatus> arrayList = new ArrayList<ModelInstructionStatus>();
    private ListView listview;

    public FragmentBeneficiaryInstructionStatusList() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // This cast is unguarded, so a host that is not MainActivity throws ClassCastException
        // here.
        callBack = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_instruction_status_list, container, false);
        viewUtils = new ViewUtils(getActivity());
        // A new adapter is made on every view creation because the old ListView is thrown away
        // along with the old view.
        adapter = new Adapter_InstructionStatus(getActivity(), arrayList);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
