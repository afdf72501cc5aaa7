/*
 * Provides the dialogs, toasts, device details and connectivity checks that an activity uses
 * through one ViewUtils instance tied to it. The constructor reads the dark-mode preference once
 * and selects the activity as the FragmentCallBacks target. Each dialog method then builds a new
 * Dialog from a layout, restyles it through DarkModeClass when that preference is set, wires its
 * buttons and shows it. The button handlers dismiss the dialog, finish the activity, start another
 * activity, request a permission or pass a fragment to the callbacks. The rating dialog keeps the
 * chosen star count in an instance field between listener calls, and validateMpin reports each
 * broken rule through showdialog.
 */
package com.brivibex.NSDL.Android.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.splashScreen.SplashScreen;

import java.util.regex.Pattern;

/**
 * Deprecation warnings are silenced because the class uses NetworkInfo, PreferenceManager,
 * Resources.getColor(int) and the no-argument Handler constructor. Each method works on the
 * Activity passed to the constructor, so an instance should not outlive that activity.
 */
@SuppressWarnings("deprecation")
public class ViewUtils {

    /**
     * Set once in the constructor to the host activity, which must implement FragmentCallBacks;
     * redirectionDialog uses it to swap fragments.
     */
    private FragmentCallBacks callBacks;
    /**
     * Read from the "pref_dark" preference at construction; when true, the dialogs apply
     * DarkModeClass styling. The value is a snapshot, so a preference changed later only affects
     * instances created afterwards.
     */
    boolean lightmodeA;
    DarkModeClass darkModeClass;
    SharedPreferences sp;

    /**
     * The owning activity: it creates every dialog except the bottom sheet, starts intents,
     * requests permissions and is finished by killApplicationDialog and killSessionDialog.
     */
    private Activity _context;
    /**
     * Only the star listeners in rateapp set this, and rateapp does not reset it when it opens. A
     * later rating dialog on the same instance therefore starts with the previous choice until a
     * star is tapped.
     */
    private boolean isfivestar = false;

    /**
     * The activity must be a SwitchUserAccount, a SplashScreen or a MainActivity. Any other
     * activity reaches the last cast and throws ClassCastException.
     */
    public ViewUtils(Activity _context) {
        this._context = _context;
        sp = PreferenceManager.getDefaultSharedPreferences(_context);
        lightmodeA = sp.getBoolean("pref_dark", false);
        darkModeClass = new DarkModeClass(_context);

        if (_context instanceof SwitchUserAccount) {
            callBacks = (SwitchUserAccount) _context;

        }
        else if(_context instanceof SplashScreen){
            callBacks = (SplashScreen) _context;
        }
        else
        {
            // Fallback branch: the cast succeeds only when the activity really is a MainActivity.
            callBacks = (MainActivity) _context;
        }
    }


    /**
     * Request code passed with the CALL_PHONE permission request in callDialog; the activity's
     * permission-result callback receives this value, 0.
     */
    private static final int READ_PHONE_STATE = 0;

    /**
     * Shows a confirmation dialog for the given number that cannot be cancelled by Back or an
     * outside tap. The call starts only from the call button.
     */
    public void callDialog(final String PhonNumber) {
        @SuppressLint("ResourceAsColor") final Dialog ds = new Dialog(_context);
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ds.setCancelable(false);
        ds.setCanceledOnTouchOutside(false);
        ds.setContentView(R.layout.call_popup);
        ds.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout ll_dialog = ds.findViewById(R.id.popup_beneficiary);
        Button close = ds.findViewById(R.id.call_dismiss_button);
        TextView disclamer = ds.findViewById(R.id.call_popup_textview);
        disclamer.setText("Call : " + PhonNumber);
        Button callbutton = ds.findViewById(R.id.call_button);

        // Styling errors are logged and swallowed, so the dialog still shows with its default
        // look.
        if (lightmodeA) {
            try {
                disclamer.setBackgroundColor(_context.getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(ll_dialog);
                darkModeClass.LinearlayoutDrawableBlack(ll_dialog);
                darkModeClass.Textview(disclamer, close);
                darkModeClass.ButtonSubmitBackgroundDrawable(close);
                darkModeClass.ButtonRejectBackgroundDrawable(callbutton);

            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
        close.setOnClickListener(view -> ds.dismiss());
        // The dialog is dismissed before the permission check. If CALL_PHONE is missing, only the
        // permission request runs: no call is placed and nothing retries it after the user grants
        // access, so the user must open the dialog again.
        callbutton.setOnClickListener(v -> {
            ds.dismiss();
            String uri = "tel:" + PhonNumber;
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(uri));
            // ACTION_CALL dials directly and needs CALL_PHONE at run time, so startActivity is
            // reached only once the permission is granted.
            if (ContextCompat.checkSelfPermission(_context,
                    android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {


                ActivityCompat.requestPermissions(_context,
                        new String[]{android.Manifest.permission.CALL_PHONE}, READ_PHONE_STATE);
            } else {
                _context.startActivity(intent);
            }
        });
        ds.show();
    }


    /**
     * A plain alert with one OK button, styled with neither the dark-mode check nor a transparent
     * window background.
     */
    public void genericAlert(final String errorText) {
        @SuppressLint("ResourceAsColor") final Dialog ds = new Dialog(_context);
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ds.setCancelable(false);
        ds.setContentView(R.layout.alert_custom);

        Button btOk = ds.findViewById(R.id.btOk);
        FontTextView text = ds.findViewById(R.id.tvText);
        // Concatenating with "" makes a null errorText display as the text "null" instead of
        // failing.
        text.setText("" + errorText);
        btOk.setOnClickListener(view -> ds.dismiss());
        ds.show();
    }

    public void genericToast(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
    }

    public void genericToastLong(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Returns the Settings.Secure ANDROID_ID string for this device and app signing key, the same
     * value getUUID returns.
     */
    public String getImei() {
        return Settings.Secure.getString(_context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    /**
     * Same lookup as getImei: the ANDROID_ID from Settings.Secure.
     */
    public String getUUID() {
        return Settings.Secure.getString(_context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    /**
     * Routes the no-internet string resource through showdialog with an empty title, so it shares
     * that dialog's layout and dark styling.
     */
    public void internertErrorMsgDialog() {
        showdialog("", _context.getString(R.string.no_internet));
    }

    /**
     * A synchronous check on the calling thread, returning true only when an active network exists
     * and reports both available and connected.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, and the first condition turns that into false.
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Asynchronous form of isInternetOn. The outer thread polls a flag every 100 ms while an inner
     * thread does the lookup, and the finally block posts exactly one message per call. A
     * disconnected result leaves responded false, just like a lookup that has not finished, so
     * "not connected" arrives only after the full timeout. For timeout 1000 that means up to ten
     * sleeps, about 1 s. A timeout of 0 or less skips the loop and reports whatever the inner
     * thread has set by then.
     */
    public void isNetworkAvailable(final Handler handler, final int timeout) {
        // sends message '0' (not connected) or '1' (connected) on 'handler'
        // once the check has answered or the 'timeout' (in milliseconds) has elapsed

        new Thread() {
            // Written by the inner thread and read by the polling loop; it stays false both while
            // the lookup runs and when it finds no connection.
            private boolean responded = false;

            @Override
            public void run() {
                // set 'responded' to whether an active network is available and connected
                new Thread() {
                    @Override
                    public void run() {
                        // Same test as isInternetOn, but run off the caller's thread so a slow
                        // ConnectivityManager cannot hold up the timeout loop.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) _context
                                .getSystemService(_context.CONNECTIVITY_SERVICE))
                                .getActiveNetworkInfo();
                        responded = activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
                    }
                }.start();

                try {
                    int waited = 0;
                    // waited only grows while no answer has come, so the loop ends on the first
                    // poll after responded becomes true or once timeout ms have been counted.
                    while (!responded && (waited < timeout)) {
                        sleep(100);
                        if (!responded) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                } // do nothing
                finally {
                    // Also runs after an interrupt, so the handler always gets a reply: what 0 and
                    // 1 mean is set out above.
                    if (!responded) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }.start();
    }

    /**
     * Shows msg with a single close button. Closing dismisses the dialog and finishes the owning
     * activity. Back cannot dismiss it, because setCancelable(false) is set.
     */
    @SuppressLint("ResourceAsColor")
    public void killApplicationDialog(String title, String msg) {
        Dialog ds = new Dialog(_context);
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ds.setContentView(R.layout.popup_beneficiary);
        ds.setCancelable(false);
        Button close = ds.findViewById(R.id.button_close_popup);
        TextView disclamer = ds.findViewById(R.id.disclamor_text);
        disclamer.setText(msg);

        close.setOnClickListener(view -> {
            ds.dismiss();
            _context.finish();
        });
        ds.show();
    }

    /**
     * Like killApplicationDialog, but closing signs the user out and opens SwitchUserAccount; it
     * also applies the dark-mode styling and blocks outside taps.
     */
    @SuppressLint("ResourceAsColor")
    public void killSessionDialog(String title, String msg) {
        Dialog ds = new Dialog(_context);
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ds.setContentView(R.layout.popup_beneficiary);
        ds.setCancelable(false);
        ds.setCanceledOnTouchOutside(false);
        ds.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout ll_dialog = ds.findViewById(R.id.popup_beneficiary);
        Button close = ds.findViewById(R.id.button_close_popup);
        TextView disclamer = ds.findViewById(R.id.disclamor_text);
        disclamer.setText(msg);
        if (lightmodeA) {
            try {
                disclamer.setBackgroundColor(_context.getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(ll_dialog);
                darkModeClass.LinearlayoutDrawableBlack(ll_dialog);
                darkModeClass.Textview(disclamer, close);
                darkModeClass.ButtonSubmitBackgroundDrawable(close);
            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }

        // Order matters here: Util.logOut runs before the new screen starts. finish only marks the
        // activity to end, so the following startActivity still launches SwitchUserAccount from
        // it.
        close.setOnClickListener(view -> {
            ds.dismiss();
            Intent mainAct = new Intent(_context, SwitchUserAccount.class);
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Util.logOut();
            _context.finish();
            _context.startActivity(mainAct);
        });
        ds.show();
    }


    /**
     * Reads versionName from the PackageManager for this app's own package; the checked
     * NameNotFoundException is passed to the caller.
     */
    public String mobAppversion() throws PackageManager.NameNotFoundException {
        String version = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        return version;
    }

    /**
     * Returns Build.VERSION.RELEASE, the user-visible OS version string.
     */
    public String mobOSVersion() {
        String release = android.os.Build.VERSION.RELEASE;
        return release;
    }

    /**
     * First tries the market: scheme, which the store app handles. If no activity accepts it, the
     * ActivityNotFoundException is caught and the same details page is opened as a web URL.
     */
    public void openAppInPlayStore() {
        try {
            String packageName = "com.brivibex.NSDL.Android";
            _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.brivibex.NSDL.Android")));
        }
    }


    /**
     * A two-stage rating dialog. The user first picks one to five stars, and Submit then either
     * thanks them and closes, or, for five stars, switches the same dialog to a thank-you view
     * offering the store page.
     */
    public void rateapp() {
        Dialog rateappss = new Dialog(_context);
        rateappss.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateappss.setContentView(R.layout.rate_application);
        rateappss.setCancelable(false);
        rateappss.setCanceledOnTouchOutside(false);
        rateappss.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout ll_stars = rateappss.findViewById(R.id.ll_stars);
        LinearLayout ll_main_rate = rateappss.findViewById(R.id.ll_main_rate);
        Button btn_not_now = rateappss.findViewById(R.id.btn_not_now);
        Button btn_playstore = rateappss.findViewById(R.id.btn_playstore);
        Button btn_submit = rateappss.findViewById(R.id.btn_submit);
        Button btn_close = rateappss.findViewById(R.id.btn_close);
        TextView disclamer = rateappss.findViewById(R.id.disclamor_text);
        TextView tv_desc = rateappss.findViewById(R.id.tv_desc);
        TextView tv_thanks_desc = rateappss.findViewById(R.id.tv_thanks_desc);

        TextView tv_thanks = rateappss.findViewById(R.id.tv_thanks);
        ImageView iv_star_one = rateappss.findViewById(R.id.iv_star_one);
        ImageView iv_star_two = rateappss.findViewById(R.id.iv_star_two);
        ImageView iv_star_three = rateappss.findViewById(R.id.iv_star_three);
        ImageView iv_star_four = rateappss.findViewById(R.id.iv_star_four);
        ImageView iv_star_five = rateappss.findViewById(R.id.iv_star_five);

        // The outer try logs any styling error, so the rating dialog still opens unstyled.
        if (lightmodeA) {
            try {
                disclamer.setBackgroundColor(_context.getResources().getColor(R.color.black));
                tv_thanks_desc.setBackgroundColor(_context.getResources().getColor(R.color.black));
                tv_thanks.setBackgroundColor(_context.getResources().getColor(R.color.black));
                tv_desc.setBackgroundColor(_context.getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(ll_main_rate);
                darkModeClass.LinearlayoutDrawableBlack(ll_main_rate);
                darkModeClass.Textview(disclamer, tv_desc, tv_thanks_desc, tv_thanks, btn_submit, btn_playstore);
                darkModeClass.ButtonSubmitBackgroundDrawable(btn_submit, btn_playstore);
                darkModeClass.ButtonRejectBackgroundDrawable(btn_not_now, btn_close);
            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }


        // Each star listener fills every star up to and including the tapped one and blanks the
        // rest. For example, tapping the third star shows three filled and two blank. Only the
        // fifth star sets isfivestar to true.
        iv_star_one.setOnClickListener(view -> {
            iv_star_one.setImageResource(R.drawable.star_filled);
            iv_star_two.setImageResource(R.drawable.star_blank);
            iv_star_three.setImageResource(R.drawable.star_blank);
            iv_star_four.setImageResource(R.drawable.star_blank);
            iv_star_five.setImageResource(R.drawable.star_blank);
            isfivestar = false;
        });
        iv_star_two.setOnClickListener(view -> {
            iv_star_one.setImageResource(R.drawable.star_filled);
            iv_star_two.setImageResource(R.drawable.star_filled);
            iv_star_three.setImageResource(R.drawable.star_blank);
            iv_star_four.setImageResource(R.drawable.star_blank);
            iv_star_five.setImageResource(R.drawable.star_blank);
            isfivestar = false;
        });
        iv_star_three.setOnClickListener(view -> {
            iv_star_one.setImageResource(R.drawable.star_filled);
            iv_star_two.setImageResource(R.drawable.star_filled);
            iv_star_three.setImageResource(R.drawable.star_filled);
            iv_star_four.setImageResource(R.drawable.star_blank);
            iv_star_five.setImageResource(R.drawable.star_blank);
            isfivestar = false;
        });
        iv_star_four.setOnClickListener(view -> {
            iv_star_one.setImageResource(R.drawable.star_filled);
            iv_star_two.setImageResource(R.drawable.star_filled);
            iv_star_three.setImageResource(R.drawable.star_filled);
            iv_star_four.setImageResource(R.drawable.star_filled);
            iv_star_five.setImageResource(R.drawable.star_blank);
            isfivestar = false;
        });
        iv_star_five.setOnClickListener(view -> {
            iv_star_one.setImageResource(R.drawable.star_filled);
            iv_star_two.setImageResource(R.drawable.star_filled);
            iv_star_three.setImageResource(R.drawable.star_filled);
            iv_star_four.setImageResource(R.drawable.star_filled);
            iv_star_five.setImageResource(R.drawable.star_filled);
            isfivestar = true;
        });
        // Submit with no star tapped falls into the else branch while isfivestar is still false,
        // so it simply thanks and closes.
        btn_submit.setOnClickListener(view -> {
            // Five stars: the dialog stays open and its visibility swaps. The thanks texts, store
            // and close buttons appear, and the description, stars, Submit and Not now are hidden.
            if (isfivestar) {
                tv_thanks.setVisibility(View.VISIBLE);
                tv_thanks_desc.setVisibility(View.VISIBLE);
                btn_playstore.setVisibility(View.VISIBLE);
                btn_close.setVisibility(View.VISIBLE);
                tv_desc.setVisibility(View.GONE);
                disclamer.setVisibility(View.GONE);
                btn_not_now.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                ll_stars.setVisibility(View.GONE);
            } else {
                rateappss.dismiss();
                Toast.makeText(_context, "Thanks !", Toast.LENGTH_SHORT).show();
            }

        });

        // Opens the store page as a web URL via ACTION_VIEW, then dismisses the dialog.
        btn_playstore.setOnClickListener(view -> {
            Intent platStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brivibex.NSDL.Android&hl=en"));
            _context.startActivity(platStore);
            rateappss.dismiss();
        });
        btn_not_now.setOnClickListener(view -> rateappss.dismiss());
        btn_close.setOnClickListener(view -> rateappss.dismiss());

        rateappss.show();
    }

    /**
     * Shows msg centred with one button. Closing dismisses the dialog and passes the given
     * fragment to callBacks.replaceFragmentWithoutBackStack, which the host activity implements.
     */
    @SuppressLint("ResourceAsColor")
    public void redirectionDialog(String msg, Fragment fragment) {
        Dialog ds = new Dialog(_context);
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ds.setContentView(R.layout.show_error);
        ds.setCancelable(false);
        ds.setCanceledOnTouchOutside(false);
        ds.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button close = ds.findViewById(R.id.button_close_popup);
        TextView disclamer = ds.findViewById(R.id.disclamor_text);
        disclamer.setText(msg);
        disclamer.setGravity(Gravity.CENTER);
        close.setOnClickListener(view -> {
            ds.dismiss();
            callBacks.replaceFragmentWithoutBackStack(fragment);
        });
        ds.show();
    }

    /**
     * Uses the context argument instead of the stored activity to build and start the share sheet.
     * The lightmodeA parameter hides the field of the same name, so the caller decides the
     * styling.
     */
    public void showbottomSHeet(Context context,boolean lightmodeA) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_refer_friend_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Copying the current window attributes before overriding them keeps the dialog's other
        // settings. Full width, wrapped height and bottom gravity make it sit like a bottom sheet,
        // and the animation style runs on show and dismiss.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);

        LinearLayout ll_dialog = dialog.findViewById(R.id.ll_bottom);
        ImageView img_close = dialog.findViewById(R.id.Id_img_close);
        TextView remindLater = dialog.findViewById(R.id.Id_remind_later);
        TextView inviteBtn = dialog.findViewById(R.id.btninvite);
        TextView tv_static_invite = dialog.findViewById(R.id.tv_static_invite);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);

        // Unlike the other dialogs, this styling is not wrapped in a try, so any exception from
        // DarkModeClass here reaches the caller.
        if (lightmodeA) {
            darkModeClass.Linearlayout(ll_dialog);
            darkModeClass.Textview(inviteBtn, tv_static_invite, tvTitle);
            inviteBtn.setBackgroundColor(context.getResources().getColor(R.color.app_theme_text_yellow));
            darkModeClass.Imageview(img_close);

        }

        img_close.setOnClickListener(view -> dialog.dismiss());
        remindLater.setOnClickListener(v -> dialog.dismiss());
        // The share intent is built and started 350 ms after the tap on a Handler tied to the main
        // thread's looper. The dialog is dismissed only after the chooser has been launched.
        inviteBtn.setOnClickListener(view -> {
            new Handler().postDelayed(() -> {
                Intent i2 = new Intent(Intent.ACTION_SEND);
                i2.setType("text/plain");
                i2.putExtra(Intent.EXTRA_SUBJECT, "Holdings Viewer App");
                i2.putExtra(Intent.EXTRA_TEXT, "Dear Demat Accountholder, did you know that you can view your Demat holdings and do much more, anywhere, anytime and instantly? Download Holdings Viewer and check out all the features.\n" + "\n" + "For Android: http://links.example/app-android" + "\n" + "For iPhone: http://links.example/app-iphone");
                context.startActivity(Intent.createChooser(i2, "Sharing Option"));
                dialog.dismiss();
            }, 350);
        });
        dialog.show();


    }

    /**
     * The shared error and message dialog used by internertErrorMsgDialog and validateMpin:
     * centred text and one close button that only dismisses it.
     */
    @SuppressLint("ResourceAsColor")
    public void showdialog(String title, String msg) {
        Dialog ds = new Dialog(_context);
        ds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ds.setContentView(R.layout.show_error);
        ds.setCancelable(false);
        ds.setCanceledOnTouchOutside(false);
        ds.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout ll_dialog  = ds.findViewById(R.id.ll_dialog);
        Button close = ds.findViewById(R.id.button_close_popup);
        TextView disclamer = ds.findViewById(R.id.disclamor_text);
        disclamer.setText(msg);
        disclamer.setGravity(Gravity.CENTER);
        // Styling failures are logged, and the dialog is shown anyway.
        if(lightmodeA){
            try {
                disclamer.setBackgroundColor(_context.getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(ll_dialog);
                darkModeClass.LinearlayoutDrawableBlack(ll_dialog);
                darkModeClass.Textview(disclamer, close);
                darkModeClass.ButtonSubmitBackgroundDrawable(close);
            }catch (Exception e){
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
        close.setOnClickListener(view -> ds.dismiss());
        ds.show();
    }


    /**
     * Returns true when the PIN is acceptable, and false when it is one repeated digit or matches
     * a listed ascending run, with one dialog shown for each rule it breaks. For example, "1111"
     * fails the first rule, "1234" fails the second (0?123(45?)? matches it) and "1357" passes. An
     * empty string matches neither pattern and returns true, and a null argument makes
     * Pattern.matcher throw NullPointerException.
     */
    public boolean validateMpin(String Mpin) {
        // One digit followed by any number of copies of it: "7", "77" and "777777" all match.
        String mpinPattern = "^([0-9])\\1*$";
        // Each alternative is an ascending digit run in which the optional ends give several
        // lengths. For example, 3?45678? accepts "4567", "34567", "45678" and "345678".
        String misPattern = "^(?:0?123(45?)?|1?23456?|2?34567?|3?45678?|4?56789?|(5?6)?7890?|(0?1)?2345678?(90$)?|1?23456789?|2?345678(90?)?)$";
        // Both patterns are compiled again for the dialog checks below; answer only combines the
        // two results for the return value.
        Boolean answer = Pattern.compile(mpinPattern).matcher(Mpin).matches()
                || Pattern.compile(misPattern).matcher(Mpin).matches();

        if (Pattern.compile(mpinPattern).matcher(Mpin).matches()) {
            showdialog("","MPIN should not contain repeatative numbers.");

        }
        if (Pattern.compile(misPattern).matcher(Mpin).matches()) {
            showdialog("","MPIN should not contain sequential numbers.");
        }
        // Inverting answer makes true mean the PIN passed both checks.
        return !answer;

    }


}
