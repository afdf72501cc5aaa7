/*
 * Covers the screen for accepting or rejecting pending margin pledge requests for TSTUSER1. The
 * list is paged: five rows load first, and scrolling to the end brings a sixth. Accepting or
 * rejecting a request needs the OTP the server filed under "MP:" plus the user id, and afterwards
 * the request leaves the list. Wrong OTPs count down from three tries; the third ends the session
 * and returns to the login activity. enterOtp searches all shown dialogs because an alert can sit
 * above the OTP popup.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarginPledgeTest {
    private final AppHost host;

    public MarginPledgeTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Runs a fixed 1500 and clicks "No" only if the prompt is present, so it copes with dashboards
     * that do not show it.
     */
    private void login(String user, String password) {
        host.loginWithPassword(user, password);
        host.run(1500);
        if (host.texts().contains("No")) {
            host.clickText("No");
        }
    }

    /**
     * Matches a substring of all visible texts joined together, so a part of a row's label is
     * enough.
     */
    private boolean shows(String part) {
        return host.texts().toString().contains(part);
    }

    /** Opens the pending requests of TSTUSER1 and waits for the first page. */
    private void openPending() {
        login("TSTUSER1", "Test@1234");
        host.drawer("Accept Margin Pledge Initiation Request");
        host.until(() -> shows("INE100A01010-910001"));
    }

    /** Enters an OTP in the OTP popup (the one shown last, under any alert) and submits it. */
    private void enterOtp(String otp) {
        Dialog popup = null;
        // Keeps the last showing dialog that has an OTP field. If no such dialog exists, popup
        // stays null and the test fails at setText.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.etOTP) != null) {
                popup = dialog;
            }
        }
        ((TextView) popup.findViewById(R.id.etOTP)).setText(otp);
        popup.findViewById(R.id.btSubmit).performClick();
        host.run(300);
    }

    @Test
    public void acceptedRequestLeavesThePendingList() {
        openPending();
        RecyclerView list = host.view(R.id.recycler_view);
        // The first page holds five requests; scrolling to the fifth row loads the next page,
        // which brings the count to six.
        assertEquals(5, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(4);
        host.until(() -> list.getAdapter().getItemCount() == 6);
        // Returns to the top so the first request's arrow is on screen before it is tapped.
        list.scrollToPosition(0);
        host.run(300);
        host.click(R.id.ivArrow);
        host.until(() -> shows("SWIFT SECURITIES LTD - CLIENT MARGIN A/C"));
        host.click(R.id.btConfirm);
        ((CheckBox) host.view(R.id.cbAccept)).setChecked(true);
        // The accept checkbox must be ticked before submitting, or the OTP popup is not expected.
        host.click(R.id.btSubmit);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        enterOtp(host.server.lastOtp("MP:TSTUSER1"));
        host.until(() -> shows("Margin pledge request(s) accepted successfully."));
        host.click(R.id.btClose);
        // Once the popup closes, the list must show the next request, and the accepted one must be
        // gone.
        host.until(() -> shows("INE200B01012-910002"));
        assertFalse(shows("-910001"));
    }

    @Test
    public void detailsScreenOutlivesARecreatedActivity() {
        openPending();
        host.click(R.id.ivArrow);
        host.until(() -> shows("SWIFT SECURITIES LTD - CLIENT MARGIN A/C"));
        // The detail screen must still show the client account after the activity is rebuilt.
        host.recreate();
        host.until(() -> shows("SWIFT SECURITIES LTD - CLIENT MARGIN A/C"));
    }

    @Test
    public void rejectionWithReasonAfterAWrongOtp() {
        openPending();
        host.clickText("INE100A01010-910001");
        ((CheckBox) host.view(R.id.cbAccept)).setChecked(true);
        host.click(R.id.btReject);
        host.clickText("Pledge quantity not accepted.");
        host.clickText("Submit");
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        String otp = host.server.lastOtp("MP:TSTUSER1");
        // Picks a code certain to differ from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        enterOtp(otp.equals("000000") ? "111111" : "000000");
        host.until(() -> shows("Invalid OTP. You have 2 attempts left."));
        // Closing the alert leaves the OTP popup open underneath, so the real code goes into the
        // same popup.
        host.click(R.id.btOk);
        enterOtp(otp);
        host.until(() -> shows("Margin pledge request(s) rejected successfully."));
        host.click(R.id.btClose);
        host.until(() -> shows("INE200B01012-910002"));
        assertFalse(shows("-910001"));
    }

    @Test
    public void thirdWrongOtpEndsTheSession() {
        openPending();
        host.clickText("INE100A01010-910001");
        ((CheckBox) host.view(R.id.cbAccept)).setChecked(true);
        host.click(R.id.btSubmit);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        // The same wrong code is entered three times; the messages count the tries left as 2, then
        // 1, then none.
        String wrong = host.server.lastOtp("MP:TSTUSER1").equals("000000") ? "111111" : "000000";
        enterOtp(wrong);
        host.until(() -> shows("Invalid OTP. You have 2 attempts left."));
        host.click(R.id.btOk);
        enterOtp(wrong);
        host.until(() -> shows("Invalid OTP. You have 1 attempt left."));
        host.click(R.id.btOk);
        enterOtp(wrong);
        host.until(() -> shows("You have exceeded the maximum number of invalid OTP attempts. Please login again."));
        host.click(R.id.button_close_popup);
        // The third wrong code ends the session, and the app returns to the login activity.
        host.until(() -> host.current instanceof SwitchUserAccount);
    }
}
