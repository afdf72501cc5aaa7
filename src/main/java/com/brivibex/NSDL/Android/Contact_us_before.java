/*
 * Shows a contact screen with the action bar hidden, where tapping a view starts a phone call or
 * an email. onCreate looks up every view by id and then attaches click listeners. Four call views
 * each pass a fixed number to ViewUtils.callDialog. Two email views open a mailto intent whose
 * body lists the OS version, app version code and name, device name and the number from
 * getContactNumber. If building or starting the email intent throws, a dialog says that no email
 * client is installed.
 */
package com.brivibex.NSDL.Android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

public class Contact_us_before extends AppCompatActivity {

    /**
     * Created in onCreate with this activity before any listener is attached; the call and email
     * listeners rely on it to show their dialogs.
     */
    private ViewUtils viewUtils;
    private LinearLayout contactusRooLinearLayout;
    private TextView call_textview, callHelpTwo, callHelpThree, callHelpFour, email_textview, emailEvoting;
    private TextView termsOfServiceTextviewID;
    TextView contactaboutHeader, contactaboutdesc, contactaboutdesc2, contactevotingHeader, contactevotingdesc,
            contactsuggestionHeader, contactsuggestionAddress, textView18, contactFax;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_before);
        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar or onCreate fails at this step.
        getSupportActionBar().hide();
        viewUtils = new ViewUtils(this);

        contactusRooLinearLayout = (LinearLayout) findViewById(R.id.contactusRooLinearLayout);

        call_textview = (TextView) findViewById(R.id.call_textview_one);
        callHelpTwo = (TextView) findViewById(R.id.call_textview_two);
        callHelpThree = (TextView) findViewById(R.id.call_textview_three);
        callHelpFour = (TextView) findViewById(R.id.call_textview_four);
        email_textview = (TextView) findViewById(R.id.email_textview);
        emailEvoting = (TextView) findViewById(R.id.evoting_textview_evoting);
        termsOfServiceTextviewID = (TextView) findViewById(R.id.termsOfServiceTextviewID);

        contactaboutHeader = (TextView) findViewById(R.id.contactaboutHeader);
        contactaboutdesc = (TextView) findViewById(R.id.contactaboutdesc);
        contactaboutdesc2 = (TextView) findViewById(R.id.contactaboutdesc2);
        contactevotingHeader = (TextView) findViewById(R.id.contactevotingHeader);
        contactevotingdesc = (TextView) findViewById(R.id.contactevotingdesc);
        contactsuggestionHeader = (TextView) findViewById(R.id.contactsuggestionHeader);
        contactsuggestionAddress = (TextView) findViewById(R.id.contactsuggestionAddress);
        textView18 = (TextView) findViewById(R.id.textView18);
        contactFax = (TextView) findViewById(R.id.contactFax);

        // Each call listener hands its own fixed number to callDialog; how the call is confirmed
        // or placed is left to ViewUtils.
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
                try{
                    // Read first so the version code and name can go into the body; if this lookup
                    // throws, the generic catch below shows the no-email-client dialog.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:appfeedback@support.example"));
                    // The address is given both in the mailto URI and as EXTRA_EMAIL, so a client
                    // that reads either one still gets the recipient.
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"appfeedback@support.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    // The six newlines leave blank space for the user's own message between the
                    // heading line and the device details that follow.
                    i.putExtra(Intent.EXTRA_TEXT, "Feedback on ExampleApp for Android build : " + "\n\n\n\n\n\n" + "OS Version :" + Utils.getAndroidVersion()
                            + "\nVersionCode : " + packageInfo.versionCode + "\nVersionName :" + packageInfo.versionName
                            + "\nDevice name :" + Utils.getDeviceName() + "\nContact number :" + getContactNumber());
                    startActivity(i);
                }
                catch (ActivityNotFoundException ane){
                    viewUtils.showdialog("","There are no email clients installed.");
                }
                catch (Exception e) {
                    viewUtils.showdialog("","There are no email clients installed.");
                }
            }
        });

        emailEvoting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try{
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                    // Unlike the feedback intent, this one adds no EXTRA_EMAIL, so the recipient
                    // comes only from the URI; the body carries the same device report.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:evoting@support.example"));
                    i.putExtra(Intent.EXTRA_SUBJECT, "");
                    i.putExtra(Intent.EXTRA_TEXT, "Feedback on ExampleApp for Android build : " + "\n\n\n\n\n\n" + "OS Version :" + Utils.getAndroidVersion()
                            + "\nVersionCode : " + packageInfo.versionCode + "\nVersionName :" + packageInfo.versionName
                            + "\nDevice name :" + Utils.getDeviceName() + "\nContact number :" + getContactNumber());
                    startActivity(i);
                }
                catch (ActivityNotFoundException ane){
                    viewUtils.showdialog("","There are no email clients installed.");
                }
                catch (Exception e) {
                    viewUtils.showdialog("","There are no email clients installed.");
                }
            }
        });
    }

    /**
     * Returns the device's line 1 number, which may be null or empty when the SIM does not expose
     * it; the text then shows "null" or nothing. Reading it may need phone-state permission at
     * runtime; when that is denied, null is returned.
     */
    public String getContactNumber() {
        TelephonyManager mTelephonyMgr;
        // The telephony service is fetched again on each call rather than kept in a field.
        mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String mPhoneNumber;
        try {
            mPhoneNumber = mTelephonyMgr.getLine1Number();
        } catch (SecurityException e) {
            mPhoneNumber = null;
        }
        return mPhoneNumber;
    }
}
