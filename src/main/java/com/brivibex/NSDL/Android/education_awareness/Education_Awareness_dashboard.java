/*
 * Builds a contact screen whose entries start a phone call dialog or open a prefilled email, and
 * recolours the views when the saved theme preference turns light mode on. onAttach stores the
 * host activity and a ViewUtils helper, and onCreateView relies on both to find views, read
 * preferences and wire the click listeners. Both email handlers build a mailto ACTION_VIEW intent
 * whose body carries OS, app-version, device and line-number details, and fall back to a dialog
 * when it cannot be sent. onResume swaps in a custom action bar view each time the fragment comes
 * back to the foreground.
 */
package com.brivibex.NSDL.Android.education_awareness;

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

public class Education_Awareness_dashboard extends Fragment {
    /**
     * Tappable entries: the four call rows, the two email rows that have click listeners, and
     * email_textview, which is only restyled in light mode.
     */
    private TextView call_textview, callHelpTwo, callHelpThree, callHelpFour, email_textview, emailEvoting, termsOfServiceTextviewID;
    private Activity mActivity;
    private ViewUtils viewUtils;
    /**
     * Default shared preferences, read once per view creation for the "pref_dark" flag.
     */
    SharedPreferences sp;
    /**
     * Root container of the layout; light mode repaints its background white.
     */
    private LinearLayout contactusRooLinearLayout;

    /**
     * Labels and descriptive text that are touched only by lightmodeon.
     */
    TextView textView18, contactFax, contactaboutHeader, contactaboutdesc, contactaboutdesc2, contactevotingHeader, contactevotingdesc, contactsuggestionHeader, contactsuggestionAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.education_awarness_dashboard, container, false);
        // Views must be looked up before the theme step and the listener wiring below, which both
        // dereference these fields.
        inItResourceReferences(view);
        // mActivity is already set here because onAttach runs before onCreateView.
        sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // A missing key reads as true, so a fresh install stays in dark mode and lightmodeon is
        // skipped.
        boolean dark = sp.getBoolean("pref_dark", true);

        // Dark theme is the default; recolour the views only when it is switched off
        if (!dark) {
            // The try exists only to satisfy the checked exceptions in lightmodeon's throws
            // clause.
            try {
                lightmodeon();
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
        }

        // The four call rows differ only in the number handed to callDialog.
        call_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewUtils.callDialog("02200000001");
            }
        });
        callHelpTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewUtils.callDialog("02200000002");
            }
        });
        callHelpThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewUtils.callDialog("02200000003");
            }
        });
        callHelpFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewUtils.callDialog("02200000004");
            }
        });

        termsOfServiceTextviewID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Package info supplies versionCode and versionName for the body;
                    // getPackageInfo declares the checked NameNotFoundException, which the generic
                    // catch below absorbs.
                    PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                    // ACTION_VIEW on a mailto URI lets a mail app claim the intent; this handler
                    // also repeats the recipient in EXTRA_EMAIL.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("mailto:appfeedback@depository.example"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"appfeedback@depository.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    // Six blank lines leave room for the user's text above the diagnostics; if
                    // getContactNumber returns null, string concatenation writes "Contact number
                    // :null".
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback on NSDL for Android build : \n\n\n\n\n\n" + "OS Version :" + Utils.getAndroidVersion() + "\nVersionCode : " + pInfo.versionCode + "\nVersionName :" + pInfo.versionName + "\nDevice name :" + Utils.getDeviceName() + "\nContact number :" + getContactNumber());
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                } catch (Exception e) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                }
            }
        });


        emailEvoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                    // Unlike the feedback handler, the recipient comes only from the mailto URI;
                    // no EXTRA_EMAIL array is added.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:voting@depository.example"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback on NSDL for Android build : \n\n\n\n\n\n" + "OS Version :" + Utils.getAndroidVersion() + "\nVersionCode : " + pInfo.versionCode + "\nVersionName :" + pInfo.versionName + "\nDevice name :" + Utils.getDeviceName() + "\nContact number :" + getContactNumber());
                    startActivity(emailIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                } catch (Exception e) {
                    viewUtils.showdialog("", "There are no email clients installed.");
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume and not just on first creation, the custom header is
        // reapplied whenever the fragment returns to view.
        setNewActionBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity becomes null when the context is not an Activity; onCreateView and every
        // handler use it without a check.
        mActivity = context instanceof Activity ? (Activity) context : null;
        // Created here so the click listeners attached in onCreateView already have a helper for
        // dialogs.
        viewUtils = new ViewUtils(mActivity);
        // setHasOptionsMenu(true) makes the fragment take part in the host's options menu
        // callbacks.
        setHasOptionsMenu(true);
    }

    private void setNewActionBar() {
        try {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            View customView = mInflater.inflate(R.layout.inflate_action_bar, null);
            ImageView mTitle = (ImageView) customView.findViewById(R.id.header_back_button_imageview);
            // INVISIBLE hides the back image but keeps its space, so the rest of the header does
            // not shift.
            mTitle.setVisibility(View.INVISIBLE);
            // The cast needs a MainActivity host with a support action bar; any exception from
            // these calls is caught below and leaves the bar as it was.
            ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
            ab.setDefaultDisplayHomeAsUpEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);

            // The custom view is set on the bar, but this method makes no call that changes
            // whether custom views are displayed.
            ab.setCustomView(customView);
        } catch (Exception e) {

        }
    }

    /**
     * findViewById returns null for an id that is absent from the inflated layout, and later calls
     * on that field would then fail.
     */
    private void inItResourceReferences(View view) {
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
     * Used only in the email bodies; getLine1Number can throw SecurityException without phone
     * permission, and this method turns that into null.
     */
    public String getContactNumber() {
        TelephonyManager tMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The value comes from the telephony service and can be empty or null depending on the
            // SIM and carrier.
            return tMgr.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Light mode paints the root white, sets the descriptive texts to bold black, and sets the
     * tappable entries to bold theme yellow so they stay readable on white.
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


        // From here on, each view set gets the theme accent colour, marking it as actionable.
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

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
