/*
 * Builds the contact screen from the contact_us layout. onAttach keeps the host Activity and
 * creates the ViewUtils and DarkModeClass helpers from it. onCreateView then inflates the layout,
 * binds its views, restyles them through DarkModeClass when the default preference "pref_dark" is
 * true, and makes two number views open the phone dialer. The order matters: onCreateView reads
 * mActivity and darkModeClass, which exist only once onAttach has run. getContactNumber separately
 * reads the device's own line number from TelephonyManager.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.EncryptedSharedPref.SecurePreferences;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class ContactUs_Fragment extends BaseFragment{
	
	private LinearLayout contactusRooLinearLayout;

	private TextView emailEvoting;
	private TextView termsOfServiceTextviewID;
	private TextView call_header;
	private TextView email_textview;
	private TextView call_textview;
	private TextView callHelpTwo;
	private TextView callHelpThree;
	private TextView callHelpFour;
	TextView contactaboutHeader;
	TextView contactaboutdesc;
	TextView contactaboutdesc2;
	TextView contactevotingHeader;
	TextView contactevotingdesc;
	TextView contactsuggestionHeader;
	TextView contactsuggestionAddress;
	DarkModeClass darkModeClass;
	TextView tv_contactnsdlheader;
	SharedPreferences sp;
	private ViewUtils viewUtils;
	TextView textView18;
	TextView contactFax;
	private static SecurePreferences securePreferences;
    private Activity mActivity;

	/**
	 * Binds every view the fragment later touches, so it must run before lightmodeon and the
	 * listener setup, which read these fields. Note that call_header is bound to the call_textview
	 * id, while the call_textview field is bound to call_textview_one.
	 */
	private void inItResourceReferences(View view) {
		contactusRooLinearLayout = view.findViewById(R.id.contactusRooLinearLayout);
		call_header = view.findViewById(R.id.call_textview);
		call_textview = view.findViewById(R.id.call_textview_one);
		callHelpTwo = view.findViewById(R.id.call_textview_two);
		callHelpThree = view.findViewById(R.id.call_textview_three);
		callHelpFour = view.findViewById(R.id.call_textview_four);
		email_textview = view.findViewById(R.id.email_textview);
		emailEvoting = view.findViewById(R.id.evoting_textview_evoting);
		termsOfServiceTextviewID = view.findViewById(R.id.termsOfServiceTextviewID);
		tv_contactnsdlheader=view.findViewById(R.id.tv_contactnsdlheader);
		contactaboutHeader=view.findViewById(R.id.contactaboutHeader);
		contactaboutdesc=view.findViewById(R.id.contactaboutdesc);
		contactaboutdesc2=view.findViewById(R.id.contactaboutdesc2);
		contactevotingHeader=view.findViewById(R.id.contactevotingHeader);
		contactevotingdesc=view.findViewById(R.id.contactevotingdesc);
		contactsuggestionHeader=view.findViewById(R.id.contactsuggestionHeader);
		contactsuggestionAddress=view.findViewById(R.id.contactsuggestionAddress);
		textView18=view.findViewById(R.id.textView18);
		contactFax=view.findViewById(R.id.contactFax);

	}


	/**
	 * Hands the root layout and twelve text views to DarkModeClass. onCreateView calls this only
	 * when "pref_dark" is true. It catches and logs the two checked exceptions declared here, so a
	 * failure still returns the inflated screen.
	 */
	@SuppressLint({"NewApi", "ResourceAsColor"})
	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException{
		darkModeClass.Linearlayout(contactusRooLinearLayout);
		darkModeClass.Textview(contactaboutHeader,contactaboutdesc,contactaboutdesc2,contactevotingHeader,contactevotingdesc,contactsuggestionHeader,contactsuggestionAddress,tv_contactnsdlheader,call_header,textView18,contactFax,email_textview);
	}




	/**
	 * Asks TelephonyManager, reached through mActivity, for the device's first line number, so it
	 * needs onAttach to have run with an Activity. The result can be null when the line number is
	 * not available.
	 */
	public String getContactNumber(){
		TelephonyManager tMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String mPhoneNumber = tMgr.getLine1Number();
		return mPhoneNumber;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        // Only an Activity context is kept. For any other context mActivity stays null, and that
        // null is what ViewUtils and DarkModeClass receive.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.mActivity = activity;
		this.viewUtils = new ViewUtils(mActivity);
		darkModeClass =  new DarkModeClass(mActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.contact_us, container, false);
		inItResourceReferences(rootView);


		// Dark styling is checked once, at view creation. The preference defaults to false, so a
		// missing key leaves the layout as inflated.
		sp= PreferenceManager.getDefaultSharedPreferences(mActivity);
		Boolean isChecked=sp.getBoolean("pref_dark",false);
		if(isChecked){
			try {
				lightmodeon();
			} catch (NoSuchFieldException e) {
				Log.e("ContactUs_Fragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
			} catch (IllegalAccessException e) {
				Log.e("ContactUs_Fragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
			}
		}

        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call. Only this view and callHelpFour get listeners; callHelpTwo and callHelpThree get
        // none here.
        call_textview.setOnClickListener(view -> ContactUs_Fragment.this.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02200000001"))));

		callHelpFour.setOnClickListener(view -> ContactUs_Fragment.this.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02200000002"))));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

}
