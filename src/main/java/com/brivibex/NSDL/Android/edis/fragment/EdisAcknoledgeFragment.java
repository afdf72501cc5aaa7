/*
 * Shows the acknowledgement screen that follows an EDIS confirmation, listing instructions held in
 * static lists on NSDLApplication. onAttach reads the fragment arguments, onCreate hides the host
 * action bar, and onCreateView binds the list adapter, so the arguments must be set before the
 * fragment is attached. When the "fromreject" argument is true, the amount text is replaced with a
 * rejection message. The back button swaps in EDIS_Fragment with a fromAck flag and shows the
 * action bar again.
 */
package com.brivibex.NSDL.Android.edis.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.edis.adapter.EdisAcknowledgeListAdaptor;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;

public class EdisAcknoledgeFragment extends Fragment {

	/**
	 * Stays null when the attached context is not an Activity; ViewUtils and WebServicesParams are
	 * still built with it.
	 */
	private Activity mActivity;
	private ListView edis_acknowledgment_listview;
	private ProgressDialog mProgressDialog;
	private ViewUtils viewUtils;
	private WebServicesParams webServicesParams;
	private EdisAcknowledgeListAdaptor edis_acknoledgment_list_dapter;
	/**
	 * A value of "c" (any case) makes the list show NSDLApplication.edis_inner_list; any other
	 * value shows edis_instructions_checked_values.
	 */
	private String select_all_checked_or_not_string;
	LinearLayout rootlinearAcknowledge;
	boolean fromreject;
	private FontTextView tv_amount;
	private Button back_button;
	private String confirmationIndicator,fromback;
	 SharedPreferences sp;
	 boolean lightmodeA;


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mActivity = null;
		if (activity instanceof Activity)
			mActivity = (Activity) activity;
		viewUtils = new ViewUtils(mActivity);
		webServicesParams = new WebServicesParams(mActivity);
		setHasOptionsMenu(true);

		// When getArguments() returns null, the exception is swallowed, so the string fields stay
		// null and fromreject stays false.
		try {
			select_all_checked_or_not_string = getArguments().getString("select_all_checked_or_not_string");
			confirmationIndicator = getArguments().getString("confirmationIndicator");
			fromreject = getArguments().getBoolean("fromreject");
			
		} catch (Exception e) {

		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setNewActionBar casts the host to MainActivity, so this fragment must run inside
		// MainActivity.
		setNewActionBar();
	}

	public void setNewActionBar() {

		((MainActivity) getActivity()).getSupportActionBar().hide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.edis_acknowledgement, container,
				false);
		edis_acknowledgment_listview = (ListView) view
				.findViewById(R.id.edis_acknowledgment_listview);

		rootlinearAcknowledge = (LinearLayout) view
				.findViewById(R.id.rootlinearAcknowledge);		
		tv_amount = (FontTextView) view
				.findViewById(R.id.tv_amount);		
		back_button = (Button) view
				.findViewById(R.id.back_button);	
		
		sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		lightmodeA = sp.getBoolean("pref_dark", true);
		
		// Bundle.getBoolean returns false for a missing key, so the default text is kept unless
		// the caller set fromreject.
		if(fromreject){
			
			tv_amount.setText("Rejected Successfully");
			
		}
		
		// Runs after the views are looked up, because it sets the adapter on
		// edis_acknowledgment_listview.
		loadl_list_acknowledgment();

		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The new EDIS_Fragment receives fromAck=true, and the transaction is added to the
				// back stack so back returns to this screen.
				EDIS_Fragment fragment =new EDIS_Fragment();
				Bundle b = new Bundle();
				b.putBoolean("fromAck", true);
				fragment.setArguments(b);

				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();

				transaction.replace(R.id.main_content, fragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack(null);
				transaction.commit();
				((MainActivity) getActivity()).getSupportActionBar().show();  
				
			}
		});
		
		
		
		return view;
	}

	private void loadl_list_acknowledgment() {

		// Both branches pass NSDLApplication.edis_selected_list as the adapter's third argument;
		// only the main list differs.
		if (select_all_checked_or_not_string.equalsIgnoreCase("c")) {
			edis_acknoledgment_list_dapter = new EdisAcknowledgeListAdaptor(
					mActivity, NSDLApplication.edis_inner_list,NSDLApplication.edis_selected_list);
			edis_acknowledgment_listview
					.setAdapter(edis_acknoledgment_list_dapter);

		} else {
			edis_acknoledgment_list_dapter = new EdisAcknowledgeListAdaptor(
					mActivity, NSDLApplication.edis_instructions_checked_values,NSDLApplication.edis_selected_list);
			edis_acknowledgment_listview
					.setAdapter(edis_acknoledgment_list_dapter);
		}
	}
	
	
	/**
	 * Gives the list and the root layout a white background and sets the list divider from the
	 * yellow theme color.
	 */
	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {


		edis_acknowledgment_listview.setBackgroundColor(getResources().getColor(R.color.white));
		edis_acknowledgment_listview.setDivider(getResources().getDrawable(R.color.app_theme_text_yellow));
		rootlinearAcknowledge.setBackgroundColor(getResources().getColor(R.color.white));
		

	}
}
