/*
 * Shows the result of a mutual fund status search: the search criteria appear at the top and the
 * matching records are listed below. onCreateView takes a MutualFundForm from the fragment
 * arguments and binds the views in initResourceReferences. setValues then copies each non-empty
 * criterion into its text view and attaches a RecyclerView adapter to the static
 * NSDLApplication.view_mf_list. The record count and the list both read that same static list, so
 * it must be filled before this fragment's view is created. The OK button sends the user back to a
 * new MFViewStatusFragment through MainActivity.
 */
package com.brivibex.NSDL.Android.mutualfund;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.mutualfund.adapter.MFViewStatusAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.MutualFundForm;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

public class MFViewStatusListFragment extends Fragment {
    private static final String LOG_TAG = MFViewStatusListFragment.class.getSimpleName();

    //Init
    private Activity mActivity;
    private Bundle bundle;
    private MutualFundForm mutualFundForm;
    private ViewGroup mContainer;
    private MFViewStatusAdapter mutualFundViewStatusAdapter;
    SharedPreferences sharedPreferences;
    boolean isDarkMode;

    //UI views
    private RelativeLayout mutualfundViewStatusRelativeSwipeLayout;

    /**
     * The views without the Lbl suffix hold the criteria values written by setValues, and
     * tvNoOfRecordsFound holds the count built from the shared result list.
     */
    private TextView tvMutualFundViewStatusTitle, tvSearchParameters, tvSpeedETxnLbl,
            tvISINLbl, tvSchemeNameLbl, tvSubmsnDateFromLbl, tvSubmsnDateToLbl,
            tvSpeedETxn, tvISIN, tvSchemeName, tvSubmsnDateFrom, tvSubmsnDateTo, tvNoOfRecordsFound;
    private Button btnOk;

    private RecyclerView recyclerView;
    private ViewUtils viewUtils;
    FragmentManager fragmentManager;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mActivity is null when the attached context is not an Activity, and ViewUtils is built
        // from it here because initResourceReferences uses viewUtils later, during onCreateView.
        this.mActivity = (activity instanceof Activity ? (Activity) activity : null);
        viewUtils = new ViewUtils(mActivity);
        // Asks the host to call this fragment's options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        setNewActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The default value is true, so a user who has never saved "pref_dark" is treated as being
        // in dark mode.
        isDarkMode = sharedPreferences.getBoolean("pref_dark", true);
        if (!isDarkMode)
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_list_lightmode, container, false);
        else
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_list_lightmode, container, false);

        bundle = getArguments();
        // The form is taken only when the arguments carry a non-null "MUTUAL_FUND_FORM" entry, and
        // setValues reads it right after the views are bound.
        if (bundle != null && bundle.getSerializable("MUTUAL_FUND_FORM") != null) {
            mutualFundForm = (MutualFundForm) bundle.getSerializable("MUTUAL_FUND_FORM");
        }

        // The order matters: setValues writes into the fields that initResourceReferences fills,
        // so swapping these calls would make setValues find null views.
        initResourceReferences(mContainer);
        setValues();

        return mContainer;
    }

    private void setValues() {
        // Each criterion is written only when non-empty, and an empty or null string leaves its
        // view with the layout's default text and colour. For example, if only the scheme name is
        // filled, only tvSchemeName turns edis_color.
        if (!TextUtils.isEmpty(mutualFundForm.getSpeedETransNumber())) {
            tvSpeedETxn.setTextColor(getResources().getColor(R.color.edis_color));
            tvSpeedETxn.setText(mutualFundForm.getSpeedETransNumber());
        }

        if (!TextUtils.isEmpty(mutualFundForm.getvISINNo())) {
            tvISIN.setTextColor(getResources().getColor(R.color.edis_color));
            tvISIN.setText(mutualFundForm.getvISINNo());
        }

        if (!TextUtils.isEmpty(mutualFundForm.getvSchemeName())) {
            tvSchemeName.setTextColor(getResources().getColor(R.color.edis_color));
            tvSchemeName.setText(mutualFundForm.getvSchemeName());
        }

        if (!TextUtils.isEmpty(mutualFundForm.getvSubmsnDateFrom())) {
            tvSubmsnDateFrom.setTextColor(getResources().getColor(R.color.edis_color));
            tvSubmsnDateFrom.setText(mutualFundForm.getvSubmsnDateFrom());
        }

        if (!TextUtils.isEmpty(mutualFundForm.getvSubmsnDateTo())) {
            tvSubmsnDateTo.setTextColor(getResources().getColor(R.color.edis_color));
            tvSubmsnDateTo.setText(mutualFundForm.getvSubmsnDateTo());
        }

        // A fixed size lets RecyclerView skip re-measuring itself when items change. With nested
        // scrolling turned off, the list does not pass scroll gestures to a scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the static list itself, the same list that supplies the count text
        // in initResourceReferences.
        mutualFundViewStatusAdapter = new MFViewStatusAdapter((getActivity()), NSDLApplication.view_mf_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mutualFundViewStatusAdapter);
    }

    private void initResourceReferences(View inflatedView) {
        mutualfundViewStatusRelativeSwipeLayout = (RelativeLayout) inflatedView.findViewById(R.id.mutualfundViewStatusRelativeSwipeLayout);

        tvMutualFundViewStatusTitle = (TextView) inflatedView.findViewById(R.id.tv_mutual_fund_view_status_title);
        tvSearchParameters = (TextView) inflatedView.findViewById(R.id.tv_search_parameters);
        tvNoOfRecordsFound = (TextView) inflatedView.findViewById(R.id.tv_no_of_records_found);
        tvSpeedETxnLbl = (TextView) inflatedView.findViewById(R.id.tv_speed_e_transaction_no_lbl);
        tvISINLbl = (TextView) inflatedView.findViewById(R.id.tv_isin_lbl);
        tvSchemeNameLbl = (TextView) inflatedView.findViewById(R.id.tv_scheme_name_lbl);
        tvSubmsnDateFromLbl = (TextView) inflatedView.findViewById(R.id.tv_submission_date_from_lbl);
        tvSubmsnDateToLbl = (TextView) inflatedView.findViewById(R.id.tv_submission_date_to_lbl);
        tvSpeedETxn = (TextView) inflatedView.findViewById(R.id.tv_speed_e_transaction_no);
        tvISIN = (TextView) inflatedView.findViewById(R.id.tv_isin);
        tvSchemeName = (TextView) inflatedView.findViewById(R.id.tv_scheme_name);
        tvSubmsnDateFrom = (TextView) inflatedView.findViewById(R.id.tv_submission_date_from);
        tvSubmsnDateTo = (TextView) inflatedView.findViewById(R.id.tv_submission_date_to);
        recyclerView = (RecyclerView) inflatedView.findViewById(R.id.recycler_view);
        btnOk = (Button) inflatedView.findViewById(R.id.btn_ok);

        // The cast requires the host activity to be MainActivity, and gotoscreen receives a fresh
        // MFViewStatusFragment instead of reusing an earlier instance.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).gotoscreen(new MFViewStatusFragment());
            }
        });

        // The whole layout gets the regular DroidSans face, and the title, search-parameters
        // heading and record count then get the bold face.
        viewUtils.setTypeFaceDroidSansLayouts(mutualfundViewStatusRelativeSwipeLayout);
        viewUtils.setTypeFaceDroidSans_bold(tvMutualFundViewStatusTitle);
        viewUtils.setTypeFaceDroidSans_bold(tvSearchParameters);
        viewUtils.setTypeFaceDroidSans_bold(tvNoOfRecordsFound);

        // The text is the list size followed by a fixed suffix, so three items give "3 Records
        // Found" and an empty list gives "0 Records Found".
        tvNoOfRecordsFound.setText(NSDLApplication.view_mf_list.size() + " Records Found");
    }

    private void setNewActionBar() {
    }
}
