/*
 * Shows the result of a mutual fund status search that MFViewStatusFragment stored in
 * ApplicationVariable. The record count goes into a text view, and the records go into a
 * RecyclerView through MFViewStatusAdapter. onAttach must run first so callBacks is set for the OK
 * button, which replaces this screen with a fresh MFViewStatusFragment without a back-stack entry.
 * onCreateView inflates the layout, reads any form from the arguments, then calls
 * initResourceReferences and setValues; both read the stored result, so it must be non-null.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.MFViewStatusAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.MutualFundForm;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class MFViewStatusListFragment extends BaseFragment {

    boolean lightmodeA;
    private FragmentCallBacks callBacks;
    private ViewUtils viewUtils;
    private Activity mActivity;
    /**
     * Of these views, only tvNoOfRecordsFound is given text in this class.
     */
    private TextView tvNoOfRecordsFound, tvSpeedETxn, tvISIN, tvSchemeName, tvSubmsnDateFrom, tvSubmsnDateTo;
    private RecyclerView recyclerView;
    private Bundle bundle;
    private MFViewStatusAdapter mutualFundViewStatusAdapter;
    private ViewGroup mContainer;
    private MutualFundForm mutualFundForm;
    private Button btnOk;
    SharedPreferences sp;
    FragmentManager fragmentManager;

    @SuppressLint("SetTextI18n")
    private void initResourceReferences(View view) {
        tvNoOfRecordsFound = (TextView) view.findViewById(R.id.tv_no_of_records_found);
        tvSpeedETxn = (TextView) view.findViewById(R.id.tv_speed_e_transaction_no);
        tvISIN = (TextView) view.findViewById(R.id.tv_isin);
        tvSchemeName = (TextView) view.findViewById(R.id.tv_scheme_name);
        tvSubmsnDateFrom = (TextView) view.findViewById(R.id.tv_submission_date_from);
        tvSubmsnDateTo = (TextView) view.findViewById(R.id.tv_submission_date_to);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        btnOk = (Button) view.findViewById(R.id.btn_ok);

        // Going back creates a new search fragment, so the earlier search inputs are not carried
        // over.
        btnOk.setOnClickListener(view1 -> callBacks.replaceFragmentWithoutBackStack(new MFViewStatusFragment()));

        // The count is the size of the stored holding list, turned into text; three records show
        // "3".
        tvNoOfRecordsFound.setText(ApplicationVariable.getInstance().getMfViewStatusPojo().getMFHoldingList().size() + "");

    }

    private void setValues() {
        // Fixed size and disabled nested scrolling suit a list that sits inside an outer scrolling
        // layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the whole stored result object, not just the list counted above.
        mutualFundViewStatusAdapter = new MFViewStatusAdapter(getActivity(), ApplicationVariable.getInstance().getMfViewStatusPojo());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mutualFundViewStatusAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        callBacks = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // pref_dark defaults to true; both branches inflate the same light-mode layout.
        lightmodeA = sp.getBoolean("pref_dark", true);
        if (!lightmodeA) {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_list_lightmode, container, false);
        } else {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_list_lightmode, container, false);
        }
        bundle = getArguments();
        // mutualFundForm stays null unless the arguments carry a form under MUTUAL_FUND_FORM.
        if (bundle != null && bundle.getSerializable("MUTUAL_FUND_FORM") != null) {
            mutualFundForm = (MutualFundForm) bundle.getSerializable("MUTUAL_FUND_FORM");
        }
        // Views must be bound before setValues, which uses recyclerView.
        initResourceReferences(mContainer);
        setValues();
        return mContainer;
    }

}
