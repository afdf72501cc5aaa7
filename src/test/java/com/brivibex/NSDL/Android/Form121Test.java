/*
 * Drives the Form 121 flow through an AppHost that each test builds in the constructor and stops
 * afterwards. One test runs the server clock past the session lifetime and expects the logout
 * dialog. The other fills the form, confirms it with the OTP the server issued, goes home and
 * reopens the form to find the stored values. Both tests log in with a password and answer "No" to
 * the dashboard's first prompt before they use the drawer.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Form 121: the declarant's data and drop-downs, the form filled and confirmed with an OTP, then shown as submitted. */
@RunWith(RobolectricTestRunner.class)
public class Form121Test {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own host.
     */
    private final AppHost host;

    public Form121Test() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Selects the entry whose toString equals item. If nothing matches, the selection stays as it
     * was; if several match, the last one wins. The host then runs for 300 so the selection
     * listeners can react before the next step.
     */
    private void select(int spinner, String item) {
        Spinner list = host.view(spinner);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(item)) {
                list.setSelection(i);
            }
        }
        host.run(300);
    }

    @Test
    public void expiredSessionEndsInTheLogoutDialog() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        // Forty-one minutes is enough for the server to treat the session as expired on the next
        // call, which the drawer navigation makes.
        host.server.advanceClock(java.time.Duration.ofMinutes(41));
        host.drawer("Form 121");
        host.until(() -> host.texts().contains(host.current.getString(R.string.session_expired)));
        host.clickText("OK");
        host.until(() -> host.texts().contains("Login with Password"));
    }

    @Test
    public void formSubmittedWithOtpIsListed() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        host.drawer("Form 121");
        // A count above 1 means the status options have loaded beyond the first entry, so the
        // select calls below can find their items.
        host.until(() -> host.texts().contains("Asha Rao") && ((Spinner) host.view(R.id.sp_status)).getCount() > 1);
        select(R.id.sp_status, "Individual");
        select(R.id.sp_resident_status, "Resident");
        // The three proceed clicks move through the form's pages in order; the income field is on
        // the page reached after the first click.
        host.click(R.id.btn_proceed);
        host.type(R.id.et_estimated_income, "180000");
        host.click(R.id.btn_proceed);
        host.click(R.id.btn_proceed);
        host.type(R.id.et_consent_place, "Pune");
        host.click(R.id.cb_declaration);
        host.click(R.id.btn_submit);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        // The server files the OTP under "F121:" plus the user id, so the test reads back exactly
        // the code that was sent.
        host.type(R.id.etOTP, host.server.lastOtp("F121:TSTUSER1"));
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Your Form 121 has been submitted successfully."));
        host.click(R.id.btn_home);
        // Holdings ISINs begin with "INE", so this text marks the return to the dashboard.
        host.until(() -> host.texts().toString().contains("INE"));
        host.drawer("Form 121");
        // The financial-year text shows that the form opens as submitted, not as a blank form.
        host.until(() -> host.texts().contains("2025-26"));
        // The income entered as 180000 is shown with Indian digit grouping, as 1,80,000.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Individual", "Resident", "Pune", "1,80,000")));
    }
}
