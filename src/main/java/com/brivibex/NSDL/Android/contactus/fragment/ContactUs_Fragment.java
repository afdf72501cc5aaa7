/*
 * Shows the contact screen: it inflates the layout, binds its text views, and, when the
 * "pref_dark" preference is false, restyles them for a light background. It also wires four phone
 * rows to a call dialog and two email rows to mailto intents. onAttach must run first, because it
 * stores the host Activity and builds the ViewUtils helper that onCreateView and the click
 * handlers use. onResume then replaces the action bar's custom view each time the screen returns.
 * Both email bodies carry device details gathered from the package manager, a Utils helper and
 * getContactNumber.
 */
package com.brivibex.NSDL.Android.contactus.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

/**
 * Fragment whose fields are filled in onAttach and onCreateView, so no handler may run before both
 * have completed.
 */
public class ContactUs_Fragment extends Fragment {

    /**
     * Rows that respond to taps; they stay null until inItResourceReferences runs in onCreateView.
     * email_textview is only restyled and gets no click handler here.
     */
    private TextView call_textview, email_textview,emailEvoting, termsOfServiceTextviewID,callHelpTwo,callHelpThree, callHelpFour;
    private LinearLayout contactusRooLinearLayout;
    /**
     * Host activity captured in onAttach. It is used for preferences, system services and the
     * package manager, and is null when the attaching context is not an Activity.
     */
    private Activity mActivity;
    private ViewUtils viewUtils;
    SharedPreferences sp;

    /**
     * Static text views that lightmodeon recolors; the header views among them are bound but left
     * as they are.
     */
    TextView contactaboutHeader,contactaboutdesc,contactaboutdesc2,contactevotingHeader,textView18,contactevotingdesc,contactFax,contactsuggestionAddress,contactsuggestionHeader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.contact_us, container, false);
        // Must come before lightmodeon and the setOnClickListener calls, since both dereference
        // the fields this binds.
        inItResourceReferences(mView);
        // Relies on mActivity from onAttach, which the fragment lifecycle runs before
        // onCreateView.
        sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // The default of true means dark styling unless the preference was explicitly stored as
        // false. The declared reflection exceptions are swallowed, so a failure leaves the
        // layout's default colors.
        if (!sp.getBoolean("pref_dark", true)){
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }


        // Each of the four call rows passes its own fixed number to ViewUtils.callDialog, which
        // handles any confirmation and dialing.
        call_textview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewUtils.callDialog("02200000001");
            }
        });
        callHelpTwo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewUtils.callDialog("02200000002");
            }
        });
        callHelpThree.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewUtils.callDialog("02200000003");
            }
        });
        callHelpFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewUtils.callDialog("02200000004");
            }
        });

        termsOfServiceTextviewID.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // Needed for versionCode and versionName in the body. A NameNotFoundException
                    // here falls to the generic catch below.
                    PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);

                    // Uses ACTION_VIEW on a mailto URI and also puts the recipient in EXTRA_EMAIL.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    // The run of blank lines leaves room for the user's message above the
                    // diagnostic lines: OS version, version code and name, device name and phone
                    // number.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback on NSDL for Android build :" + " \n\n\n\n\n\n" + "OS Version :" + Utils.getAndroidVersion() + "\n"
                            + "VersionCode : " + packageInfo.versionCode + "\n" + "VersionName :" + packageInfo.versionName
                            + "\nDevice name :" + Utils.getDeviceName()
                            + "\nContact number :" + getContactNumber());
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException exception) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                } catch (Exception exception) {
                    // Every failure, including the package lookup, shows the same no-email-client
                    // message.
                    viewUtils.showdialog("", "There are no email clients installed.");
                }

            }
        });

        emailEvoting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);

                    // Unlike the feedback row, no EXTRA_EMAIL is set, so the recipient comes only
                    // from the mailto URI. The body is built the same way.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:votes@mail.example"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback on NSDL for Android build :" + " \n\n\n\n\n\n" + "OS Version :" + Utils.getAndroidVersion() + "\n"
                            + "VersionCode : " + packageInfo.versionCode + "\n" + "VersionName :" + packageInfo.versionName
                            + "\nDevice name :" + Utils.getDeviceName()
                            + "\nContact number :" + getContactNumber());
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException exception) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                } catch (Exception exception) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                }
            }
        });
        return mView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this in onResume reinstalls the custom action bar each time the fragment comes
        // back into view, not just the first time.
        setNewActionBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves mActivity null, and ViewUtils is then constructed with
        // null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        setHasOptionsMenu(true);
    }

    /**
     * Any exception is swallowed: if the host is not a MainActivity (ClassCastException) or has no
     * support action bar, the action bar is simply left as it was.
     */
    private void setNewActionBar() {
        try {
            LayoutInflater inflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customActionBarView = inflator.inflate(R.layout.inflate_action_bar, null);
            ImageView imgBack = customActionBarView.findViewById(R.id.header_back_button_imageview);
            // The layout's own back image is hidden; the home-as-up flags set below provide the up
            // affordance instead.
            imgBack.setVisibility(View.INVISIBLE);
            ActionBar actionBarProfile = ((MainActivity) getActivity()).getSupportActionBar();
            actionBarProfile.setDefaultDisplayHomeAsUpEnabled(true);
            actionBarProfile.setDisplayHomeAsUpEnabled(true);
            actionBarProfile.setCustomView(customActionBarView);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up every view by id in the inflated root. An id missing from the layout leaves its
     * field null, which fails later in lightmodeon or in listener setup.
     */
    private void inItResourceReferences(View view) {


     contactusRooLinearLayout=view.findViewById(R.id.contactusRooLinearLayout);
        //id
        call_textview = (TextView) view.findViewById(R.id.call_textview_one);
        callHelpTwo = (TextView) view.findViewById(R.id.call_textview_two);
        callHelpThree = (TextView) view.findViewById(R.id.call_textview_three);
        callHelpFour = (TextView) view.findViewById(R.id.call_textview_four);
        email_textview = (TextView) view.findViewById(R.id.email_textview);
        emailEvoting = (TextView) view.findViewById(R.id.evoting_textview_evoting);
        termsOfServiceTextviewID = (TextView) view.findViewById(R.id.termsOfServiceTextviewID);


        //Aboutus

        contactaboutHeader=view.findViewById(R.id.contactaboutHeader);
        contactaboutdesc=view.findViewById(R.id.contactaboutdesc);
        contactaboutdesc2=view.findViewById(R.id.contactaboutdesc2);


        //Evoting

        contactevotingHeader=view.findViewById(R.id.contactevotingHeader);
        contactevotingdesc=view.findViewById(R.id.contactevotingdesc);

        //Address
        contactsuggestionHeader=view.findViewById(R.id.contactsuggestionHeader);
        contactsuggestionAddress=view.findViewById(R.id.contactsuggestionAddress);
        textView18=view.findViewById(R.id.textView18);
        contactFax=view.findViewById(R.id.contactFax);



    }
    /**
     * Loads each requested URL in the same WebView and returns true, so the system does not hand
     * the link to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Returns the device's line-1 number, or null when the read is refused with a
     * SecurityException. The number may also be null if the service has none. Java string
     * concatenation then writes the text "null" into the email body.
     */
    public String getContactNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String contactNumber = null;
        try {
            contactNumber = telephonyManager.getLine1Number();
        } catch (SecurityException e) {
        }
        return contactNumber;
    }

    /**
     * Light theme: the root turns white, descriptive texts become black and bold, and the tappable
     * rows (below) become the yellow theme color and bold. Colors use the Resources.getColor
     * overload without a theme.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {


        contactusRooLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        contactaboutdesc.setTextColor(getResources().getColor(R.color.black));
contactaboutdesc.setTypeface(Typeface.DEFAULT_BOLD);
        contactaboutdesc2.setTextColor(getResources().getColor(R.color.black));
        contactaboutdesc2.setTypeface(Typeface.DEFAULT_BOLD);
        contactevotingdesc.setTextColor(getResources().getColor(R.color.black));
        contactevotingdesc.setTypeface(Typeface.DEFAULT_BOLD);
        contactsuggestionAddress.setTextColor(getResources().getColor(R.color.black));
        contactsuggestionAddress.setTypeface(Typeface.DEFAULT_BOLD);
        textView18.setTextColor(getResources().getColor(R.color.black));
        textView18.setTypeface(Typeface.DEFAULT_BOLD);
        contactFax.setTextColor(getResources().getColor(R.color.black));
        contactFax.setTypeface(Typeface.DEFAULT_BOLD);









        // The same yellow bold style is applied to every tappable row, including email_textview,
        // which has no handler.
        termsOfServiceTextviewID.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        termsOfServiceTextviewID.setTypeface(Typeface.DEFAULT_BOLD);
        call_textview.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        call_textview.setTypeface(Typeface.DEFAULT_BOLD);
        callHelpTwo.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        callHelpTwo.setTypeface(Typeface.DEFAULT_BOLD);
        callHelpThree.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        callHelpThree.setTypeface(Typeface.DEFAULT_BOLD);
        callHelpFour.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        callHelpFour.setTypeface(Typeface.DEFAULT_BOLD);
        email_textview.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        email_textview.setTypeface(Typeface.DEFAULT_BOLD);
        emailEvoting.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        emailEvoting.setTypeface(Typeface.DEFAULT_BOLD);






    }

}
