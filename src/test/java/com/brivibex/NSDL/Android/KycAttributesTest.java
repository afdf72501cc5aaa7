/*
 * Logs in, opens the KYC attribute screen, changes the mobile number, email and income range,
 * confirms the change, then reopens the screen. The new values must come back from the server.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KycAttributesTest {
    private final AppHost host;

    public KycAttributesTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Runs a fixed 1500 and clicks "No" only if the prompt appeared, so login works whether or not
     * the dashboard opens it.
     */
    private void login(String user, String password) {
        host.loginWithPassword(user, password);
        host.run(1500);
        if (host.texts().contains("No")) {
            host.clickText("No");
        }
    }

    /**
     * Reads a field's current text as a plain string.
     */
    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Opens the screen from the drawer and waits for the attributes the server holds. */
    private void openKyc() {
        host.drawer("Update KYC Attributes");
        // An "@" in the email field shows that the server's values have filled the form.
        host.until(() -> text(R.id.etEmailID).contains("@"));
    }

    @Test
    public void updatedAttributesAreKept() {
        login("TSTUSER1", "Test@1234");
        openKyc();
        assertEquals("9800000001", text(R.id.etMobileNo));
        // The income range is compared with the spinner's selected item, which is a plain string.
        assertEquals("5-10 Lacs", ((Spinner) host.view(R.id.spnIncomeRange)).getSelectedItem());
        host.type(R.id.etMobileNo, "9811122233");
        host.type(R.id.etEmailID, "asha.new@example.com");
        ((Spinner) host.view(R.id.spnIncomeRange)).setSelection(4);
        // Income position 4, set just above, must come back as "10-25 Lacs" after the reload.
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Confirm KYC Attributes"));
        host.click(R.id.btConfirm);
        host.until(() -> host.texts().toString().contains("has been updated successfully."));
        host.click(R.id.btClose);
        // Reopening the screen fetches the attributes again, so the checks below read what the
        // server kept.
        openKyc();
        assertEquals("9811122233", text(R.id.etMobileNo));
        assertEquals("asha.new@example.com", text(R.id.etEmailID));
        assertEquals("10-25 Lacs", ((Spinner) host.view(R.id.spnIncomeRange)).getSelectedItem());
    }
}
