/*
 * Shows a static contact and help screen. onCreateView binds the views and may restyle texts in
 * bold colors based on a stored preference. It then wires four labels to call dialogs and two
 * labels to an email composer, with a body pre-filled with app and device details. On each resume
 * it inflates the custom action bar layout and hides its back arrow. Every handler reaches the
 * system through mActivity, which onAttach sets before the view is built.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class Education_Awareness_dashboard extends Fragment {

    private LinearLayout  contactusRooLinearLayout;
    /**
     * Tappable labels: four phone labels, two email labels and the terms label, which also opens
     * the feedback email.
     */
    private TextView call_textview, email_textview,callHelpTwo,callHelpThree,callHelpFour ,termsOfServiceTextviewID,emailEvoting;

    @SuppressLint({"NewApi", "ResourceAsColor" })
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

    private ViewUtils viewUtils;
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when the host context is not an Activity, and ViewUtils is built from the same
        // value.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        this.viewUtils = new ViewUtils(mActivity);
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * Bound in inItResourceReferences; only the description, address, fax and textView18 fields
     * are restyled, and the headers keep their layout styling.
     */
    TextView contactaboutHeader, contactaboutdesc, contactaboutdesc2, contactevotingHeader, contactevotingdesc, contactsuggestionHeader, contactsuggestionAddress,contactFax;
    TextView textView18;
    SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.education_awarness_dashboard, container, false);
        inItResourceReferences(rootView);
        // The activity's default SharedPreferences, read once per view creation.
        sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // The default is true, so the restyle runs unless "pref_dark" has been stored as false.
        if(sp.getBoolean("pref_dark", true)) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                // On either exception the error is logged and the views keep the colors from the
                // layout.
                Log.e("Education_Awareness_dashboard", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("Education_Awareness_dashboard", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }

        // Each phone label passes its own fixed number to ViewUtils.callDialog.
        call_textview.setOnClickListener(v -> viewUtils.callDialog("02200000101"));

        callHelpTwo.setOnClickListener(v -> viewUtils.callDialog("02200000102"));
        callHelpThree.setOnClickListener(v -> viewUtils.callDialog("02200000103"));
        callHelpFour.setOnClickListener(v -> viewUtils.callDialog("02200000104"));
        termsOfServiceTextviewID.setOnClickListener(v -> {
            try {
                // Package info supplies versionCode and versionName for the body; a lookup failure
                // falls into the generic catch and shows the same no-client message.
                final PackageManager manager = mActivity.getPackageManager();
                final PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
                final Intent email = new Intent(Intent.ACTION_VIEW);
                final StringBuilder stringBuilder = new StringBuilder();
                // The body is a header, five blank lines, then OS version, version code, version
                // name, device name and contact number; StringBuilder appends a null number as the
                // text "null".
                stringBuilder.append("Feedback on Depotly for Android build : \n\n\n\n\n\nOS Version :").append(Util.getAndroidVersion()).append("\nVersionCode : ").append(info.versionCode).append("\nVersionName :").append(info.versionName).append("\nDevice name :").append(Util.getDeviceName()).append("\nContact number :").append(getContactNumber());
                // The recipient is set both in the mailto URI and in EXTRA_EMAIL, and the subject
                // is left empty.
                email.setData(Uri.parse("mailto:feedback@helpdesk.example"));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@helpdesk.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                startActivity(email);
            } catch (ActivityNotFoundException ex) {
                viewUtils.showdialog("", "There are no email clients installed.");
            } catch (Exception ex) {
                viewUtils.showdialog("", "There are no email clients installed.");
            }
        });
        // Same body as the terms handler, but the recipient comes only from the mailto URI, with
        // no EXTRA_EMAIL.
        emailEvoting.setOnClickListener(v -> {
            try {
                final PackageManager manager = mActivity.getPackageManager();
                final PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
                final Intent email = new Intent(Intent.ACTION_VIEW);
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Feedback on Depotly for Android build : \n\n\n\n\n\nOS Version :").append(Util.getAndroidVersion()).append("\nVersionCode : ").append(info.versionCode).append("\nVersionName :").append(info.versionName).append("\nDevice name :").append(Util.getDeviceName()).append("\nContact number :").append(getContactNumber());
                email.setData(Uri.parse("mailto:votes@helpdesk.example"));
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                startActivity(email);
            } catch (ActivityNotFoundException ex) {
                viewUtils.showdialog("", "There are no email clients installed.");
            } catch (Exception ex) {
                viewUtils.showdialog("", "There are no email clients installed.");
            }
        });
        return rootView;
    }

    /**
     * Must run before lightmodeon and before the listeners are set, since both dereference these
     * fields.
     */
    private void inItResourceReferences(View rootView) {
        contactusRooLinearLayout = (LinearLayout) rootView.findViewById(R.id.contactusRooLinearLayout);
        call_textview = (TextView) rootView.findViewById(R.id.call_textview_one);
        callHelpTwo=(TextView)rootView.findViewById(R.id.call_textview_two);
        callHelpThree=(TextView)rootView.findViewById(R.id.call_textview_three);
        callHelpFour=(TextView)rootView.findViewById(R.id.call_textview_four);
        email_textview = (TextView) rootView.findViewById(R.id.email_textview);
        emailEvoting = (TextView) rootView.findViewById(R.id.evoting_textview_evoting);
        termsOfServiceTextviewID = (TextView) rootView.findViewById(R.id.termsOfServiceTextviewID);
        contactaboutHeader = (TextView) rootView.findViewById(R.id.contactaboutHeader);
        contactaboutdesc = (TextView) rootView.findViewById(R.id.contactaboutdesc);
        contactaboutdesc2 = (TextView) rootView.findViewById(R.id.contactaboutdesc2);
        contactevotingHeader = (TextView) rootView.findViewById(R.id.contactevotingHeader);
        contactevotingdesc = (TextView) rootView.findViewById(R.id.contactevotingdesc);
        contactsuggestionHeader = (TextView) rootView.findViewById(R.id.contactsuggestionHeader);
        contactsuggestionAddress = (TextView) rootView.findViewById(R.id.contactsuggestionAddress);
        textView18 = (TextView) rootView.findViewById(R.id.textView18);
        contactFax = (TextView) rootView.findViewById(R.id.contactFax);

    }

    /**
     * Returns the line 1 number from TelephonyManager, which may be null or empty. Without
     * phone-state permission it returns an empty string.
     */
    public String getContactNumber() {
        // The result goes straight into the email body; a SecurityException becomes an empty
        // string, while a null number passes through unchanged.
        TelephonyManager tMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tMgr.getLine1Number();
        } catch (SecurityException e) {
            return "";
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the back arrow is hidden again each time the fragment returns
        // to the foreground.
        setNewActionBar();
    }
    @SuppressLint("RestrictedApi")
    private void setNewActionBar() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout parameters are not applied.
            View customNav = inflater.inflate(R.layout.inflate_action_bar, null);
            ImageView leftArrowImageView = (ImageView) customNav.findViewById(R.id.header_back_button_imageview);
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            leftArrowImageView.setVisibility(View.INVISIBLE);
        } catch (NullPointerException e) {
            // Errors are logged rather than rethrown, so onResume completes even if the layout
            // lookup fails.
            Log.e("ActionBarError", "NullPointerException while setting custom action bar", e);
        } catch (Exception e) {
            Log.e("ActionBarError", "Unexpected error while setting custom action bar", e);
        }
    }

    /**
     * Loads every requested URL in the same WebView and returns true, so the system never hands
     * the link to an outside app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
