/*
 * Shows a contact screen from the activity_contact_us_before layout with largely the same views as
 * ContactUs_Fragment, but with no dark-mode restyling. onCreateView inflates the layout, binds the
 * views in inItResourceReferences and then attaches the dial listeners, which depend on those
 * bindings. getContactNumber reads the device's own line number through getActivity().
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class Contact_us_before extends BaseFragment {

	private TextView call_textview;
	private TextView callHelpTwo;
	private TextView callHelpThree;
	private TextView callHelpFour;
	private LinearLayout contactusRooLinearLayout;

	private TextView emailEvoting;
	private TextView email_textview;
	private TextView termsOfServiceTextviewID;
	private ViewUtils viewUtils;
	TextView contactaboutHeader;
	TextView contactaboutdesc;
	TextView contactaboutdesc2;
	TextView contactevotingHeader;
	TextView contactevotingdesc;
	TextView contactsuggestionHeader;
	TextView contactsuggestionAddress;
	TextView textView18;
	TextView contactFax;

	/**
	 * Nothing is cached from the context here, so every use of the host goes through getActivity()
	 * at the moment it is needed.
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_contact_us_before, container, false);
		inItResourceReferences(rootView);
		onClicklisterner();
		return rootView;
	}

	/**
	 * Also creates ViewUtils from getActivity(), which is attached at this point because
	 * onCreateView runs only on an attached fragment. Unlike ContactUs_Fragment, it binds no call
	 * header or tv_contactnsdlheader view.
	 */
	private void inItResourceReferences(View view) {
		this.viewUtils = new ViewUtils(getActivity());
		contactusRooLinearLayout = (LinearLayout) view.findViewById(R.id.contactusRooLinearLayout);
		call_textview = (TextView) view.findViewById(R.id.call_textview_one);
		callHelpTwo = (TextView) view.findViewById(R.id.call_textview_two);
		callHelpThree = (TextView) view.findViewById(R.id.call_textview_three);
		callHelpFour = (TextView) view.findViewById(R.id.call_textview_four);
		email_textview = (TextView) view.findViewById(R.id.email_textview);
		emailEvoting = (TextView) view.findViewById(R.id.evoting_textview_evoting);
		termsOfServiceTextviewID = (TextView) view.findViewById(R.id.termsOfServiceTextviewID);
		contactaboutHeader = (TextView) view.findViewById(R.id.contactaboutHeader);
		contactaboutdesc = (TextView) view.findViewById(R.id.contactaboutdesc);
		contactaboutdesc2 = (TextView) view.findViewById(R.id.contactaboutdesc2);
		contactevotingHeader = (TextView) view.findViewById(R.id.contactevotingHeader);
		contactevotingdesc = (TextView) view.findViewById(R.id.contactevotingdesc);
		contactsuggestionHeader = (TextView) view.findViewById(R.id.contactsuggestionHeader);
		contactsuggestionAddress = (TextView) view.findViewById(R.id.contactsuggestionAddress);
		textView18 = (TextView) view.findViewById(R.id.textView18);
		contactFax = (TextView) view.findViewById(R.id.contactFax);
	}

	/**
	 * Must follow inItResourceReferences, since it dereferences call_textview and callHelpFour.
	 * Each click builds a fresh ACTION_DIAL intent with a fixed tel: URI, which opens the dialer
	 * prefilled rather than placing a call. callHelpTwo and callHelpThree receive no listener.
	 */
	private void onClicklisterner() {
		call_textview.setOnClickListener(view -> Contact_us_before.this.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02200000001"))));
		callHelpFour.setOnClickListener(view -> Contact_us_before.this.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02200000002"))));
	}

	/**
	 * Must be called while the fragment is attached, because getActivity() is used directly to
	 * reach TelephonyManager. The returned number can be null when the line does not report one.
	 */
	public String getContactNumber(){
		TelephonyManager tMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String mPhoneNumber = tMgr.getLine1Number();
		return mPhoneNumber;
	}

}
