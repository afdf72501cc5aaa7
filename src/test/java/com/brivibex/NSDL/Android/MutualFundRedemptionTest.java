/*
 * Redeems units of one mutual fund for TSTUSER1 with an OTP and checks the results. One test
 * checks the holding that remains, one finds the request by ISIN, and one checks that units above
 * the holding and a wrong OTP are refused before a resent OTP succeeds. The OTP is read from the
 * server under the bare user id. The OTP sheet is found through the fragment tree each time,
 * because an error popup may be shown on top of it. The holding is 12.5 units, so 13 is refused
 * and smaller amounts are accepted.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MutualFundRedemptionTest {
    /**
     * The fund name is both the row the tests tap and the text that shows the redemption screen
     * has loaded.
     */
    private static final String FUND = "GAMMA LIQUID FUND - DIRECT GROWTH";
    private final AppHost host;

    public MutualFundRedemptionTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void redeemsUnitsWithOtp() {
        signIn();
        askRedemption("2.5");
        // Redemption OTPs are filed under the user id alone, with no prefix.
        submitOtp(host.server.lastOtp("TSTUSER1"));
        host.until(() -> host.texts().contains("Your mutual fund redemption request has been submitted successfully."));
        // The success screen also shows the fund's ISIN.
        assertTrue(host.texts().toString(), host.texts().contains("INF300C01014"));

        host.click(R.id.login_btn);
        host.until(() -> host.texts().contains(FUND));
        // 12.5 units held less the 2.5 redeemed leaves 10.0.
        assertTrue(host.texts().toString(), host.texts().contains("10.0"));
    }

    @Test
    public void searchesRecordedRedemptionsByIsin() {
        signIn();
        askRedemption("1.25");
        submitOtp(host.server.lastOtp("TSTUSER1"));
        host.until(() -> host.texts().contains("Your mutual fund redemption request has been submitted successfully."));

        host.drawer("Mutual Fund Redemption", "View Mutual Fund");
        host.until(() -> host.texts().contains("View Mutual Fund Redemption Status"));
        // Tapping the ISIN field opens a choice list; clickText then picks the fund's ISIN from
        // it.
        host.click(R.id.et_isin);
        host.clickText("INF300C01014");
        host.click(R.id.btn_search);
        host.until(() -> host.texts().contains("Mutual Fund Redemption Status"));
        assertTrue(host.texts().toString(), host.texts().contains(FUND));
        // The status row shows the units redeemed in this test, 1.25, and the status "Pending with
        // RTA".
        assertTrue(host.texts().toString(), host.texts().contains("1.25"));
        assertTrue(host.texts().toString(), host.texts().contains("Pending with RTA"));
    }

    @Test
    public void refusesUnitsAboveHoldingAndWrongOtpThenRegeneratesOtp() {
        signIn();
        host.drawer("Mutual Fund Redemption", "Redeem Mutual Fund");
        host.until(() -> host.texts().contains(FUND));
        host.clickText(FUND);
        host.type(R.id.mf_unitsEdit, "13");
        host.click(R.id.submit_button);
        // 13 units is more than the 12.5 held, so the refusal names the limit; the text, including
        // its line break, must match exactly.
        host.until(() -> host.texts().toString().contains("Units should be less then or equal to \n12.5 Units"));
        host.click(R.id.button_close_popup);

        host.type(R.id.mf_unitsEdit, "3");
        host.click(R.id.submit_button);
        host.until(() -> host.texts().contains("Confirm Redemption"));
        host.click(R.id.btn_confirm);
        host.until(() -> otpSheet() != null);
        String sent = host.server.lastOtp("TSTUSER1");
        // Chooses a code that cannot equal the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        submitOtp(sent.equals("000000") ? "111111" : "000000");
        host.until(() -> host.texts().contains("Invalid OTP. Please enter valid OTP."));
        // Closing the error popup leaves the OTP sheet open for the resend.
        host.click(R.id.button_close_popup);

        otpSheet().findViewById(R.id.otp_resend_textview).performClick();
        // The wait ends only once the server has issued a different code and the sheet is still
        // showing.
        host.until(() -> !sent.equals(host.server.lastOtp("TSTUSER1")) && otpSheet() != null);
        submitOtp(host.server.lastOtp("TSTUSER1"));
        host.until(() -> host.texts().contains("Your mutual fund redemption request has been submitted successfully."));
    }

    /** Logs in and answers the dashboard's e-voting prompt. */
    private void signIn() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    /** Opens the fund, asks to redeem the units and confirms, up to the OTP sheet. */
    private void askRedemption(String units) {
        host.drawer("Mutual Fund Redemption", "Redeem Mutual Fund");
        host.until(() -> host.texts().contains(FUND));
        host.clickText(FUND);
        host.type(R.id.mf_unitsEdit, units);
        host.click(R.id.submit_button);
        host.until(() -> host.texts().contains("Confirm Redemption"));
        host.click(R.id.btn_confirm);
        host.until(() -> otpSheet() != null);
    }

    /** The OTP bottom sheet on top, found through the fragments (an error dialog may have shown after it). */
    private android.app.Dialog otpSheet() {
        android.app.Dialog sheet = null;
        // A copy is made so child fragments can be appended while walking by index; the growing
        // size makes the loop visit nested managers too.
        java.util.List<Fragment> fragments = new java.util.ArrayList<>(((FragmentActivity) host.current).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
            android.app.Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            // The last showing dialog that has the OTP field wins, so a later sheet takes
            // precedence over an earlier one.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.otp_Edittext) != null) {
                sheet = dialog;
            }
        }
        return sheet;
    }

    private void submitOtp(String otp) {
        ((TextView) otpSheet().findViewById(R.id.otp_Edittext)).setText(otp);
        // The sheet is looked up again rather than kept, so the click goes to whichever sheet is
        // showing now.
        otpSheet().findViewById(R.id.btn_submit).performClick();
        host.run(300);
    }
}
