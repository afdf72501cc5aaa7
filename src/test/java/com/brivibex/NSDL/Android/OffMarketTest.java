/*
 * Tests the off-market screens for TSTUSER1 through an AppHost and its test server: adding and
 * deleting beneficiaries, accepting pending transfers with an OTP, the stamp duty payment link,
 * the drawer sections, and an expired session. Each flow starts with home, which logs in and
 * declines the e-voting prompt, and then opens its screen from the drawer. OTPs are read back from
 * the server by a key of the form flow name, colon, user id, for example "BENADD:TSTUSER1".
 * listTexts scrolls a list through every position, so checks also see rows that start off screen.
 * The constructor clears the static selection map, because later screens read it.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentOffMarketPendingTransactions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OffMarketTest {
    /**
     * JUnit builds a new instance, and so a new host, for each test.
     */
    private final AppHost host;

    public OffMarketTest() throws Exception {
        host = new AppHost();
        // each test starts the app afresh; the sandbox keeps static fields from earlier tests
        FragmentOffMarketPendingTransactions.hashmapSelected.clear();
    }

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void stop() {
        host.stop();
    }

    /** Logs TSTUSER1 in and answers the dashboard's e-voting prompt. */
    private void home() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    private void enterOtp(String key) {
        // The OTP dialog is recognised by its R.id.etOTP field, which tells it apart from other
        // dialogs.
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp(key));
        host.click(R.id.btSubmit);
    }

    /** Ticks the beneficiary row that shows {@code name}. */
    private void tick(String name) {
        // Only rows that have views can be matched, so the wanted row must be on screen. Otherwise
        // the error lists what the screen shows.
        ListView list = host.view(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvClientName)).getText())) {
                row.findViewById(R.id.cbSelect).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + "; screen shows: " + host.texts());
    }

    /** The texts the screen shows while its list {@code id} is scrolled through all rows. */
    private Set<String> listTexts(int id) {
        // Takes either a ListView or a RecyclerView, and counts rows from the list or the adapter
        // as fits each type.
        View list = host.view(id);
        Set<String> out = new HashSet<>(host.texts());
        int count = list instanceof ListView ? ((ListView) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            if (list instanceof ListView) {
                ((ListView) list).setSelection(i);
            } else {
                ((RecyclerView) list).scrollToPosition(i);
            }
            // Lets the scroll lay out new rows before the screen texts are read.
            host.run(50);
            out.addAll(host.texts());
        }
        return out;
    }

    @Test
    public void addBeneficiary() {
        home();
        host.drawer("Off Market Transaction", "Add Beneficiary");
        // The DP id and client id are each entered twice, into the field and into its confirmation
        // field.
        host.type(R.id.etDP_ID, "IN300003");
        host.type(R.id.etRe_DP_ID, "IN300003");
        host.type(R.id.etClient_ID, "30000001");
        host.type(R.id.etRe_Client_ID, "30000001");
        host.type(R.id.etPAN, "DEFPI3456N");
        host.click(R.id.liValidate);
        // Validation looks up the account holder's name, which has to appear before submit.
        host.until(() -> host.texts().contains("MEERA IYER"));
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Review Beneficiary"));
        host.click(R.id.btSubmit);
        // The OTP is requested under the key for adding a beneficiary.
        enterOtp("BENADD:TSTUSER1");
        host.until(() -> host.texts().contains("Beneficiary account IN300003 30000001 (MEERA IYER) has been added successfully."));

        host.drawer("Off Market Transaction", "View/Delete Beneficiary");
        // Waits for an existing beneficiary, so the list is loaded before it is scanned for the
        // new one.
        host.until(() -> host.texts().contains("KIRAN SHAH"));
        assertTrue(listTexts(R.id.listview).contains("MEERA IYER"));
    }

    @Test
    public void deleteBeneficiary() {
        home();
        host.drawer("Off Market Transaction", "View/Delete Beneficiary");
        host.until(() -> host.texts().contains("KIRAN SHAH"));
        tick("KIRAN SHAH");
        host.click(R.id.btDelete);
        host.until(() -> host.texts().contains("Confirm Delete Beneficiary"));
        host.click(R.id.btConfirm);
        // The OTP is requested under the key for deleting a beneficiary.
        enterOtp("BENDEL:TSTUSER1");
        host.until(() -> host.texts().contains("Beneficiary has been deleted successfully."));

        host.drawer("Off Market Transaction", "View/Delete Beneficiary");
        // KIRAN SHAH is gone after the delete, so another row's number shows that the list has
        // loaded.
        host.until(() -> host.texts().contains("1208160000000001"));
        assertFalse(listTexts(R.id.listview).contains("KIRAN SHAH"));
    }

    @Test
    public void acceptPendingTransfer() {
        home();
        host.drawer("Off Market Transaction", "Accept Transaction");
        host.until(() -> host.texts().contains("IN300001BP0000101"));
        host.clickText("IN300001BP0000102");
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Confirm Transactions"));
        host.click(R.id.btSubmit);
        enterOtp("OFFMARKET:TSTUSER1");
        host.until(() -> host.texts().toString().contains("has been successfully verified."));
        // The reference number is OMC followed by exactly nine digits.
        assertTrue(host.texts().toString().matches(".*Your transactions for reference number OMC\\d{9} has been successfully verified\\..*"));
        // Confirming this transfer leaves a stamp duty shortfall of Rs. 0.33 to pay.
        assertTrue(host.texts().contains("There is a shortfall of stamp duty payable Rs. 0.33 on the above confirmed transactions."));

        host.click(R.id.btBack);
        host.drawer("Off Market Transaction", "Accept Transaction");
        host.until(() -> host.texts().contains("IN300001BP0000101"));
        // The confirmed transfer 102 drops out of the pending list, while 103 stays.
        Set<String> left = listTexts(R.id.recycler_view);
        assertTrue(left.contains("IN300001BP0000103"));
        assertFalse(left.contains("IN300001BP0000102"));
        // the second confirmation lists only what was ticked this time
        host.clickText("IN300001BP0000103");
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Confirm Transactions"));
        // Exactly one row, 103, is confirmed, so the earlier selection of 102 is not carried over.
        assertEquals(1, ((RecyclerView) host.view(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** A wrong OTP confirms nothing and leaves the OTP usable; within the stamp-duty balance there is no shortfall to pay. */
    @Test
    public void wrongOtpThenRightOneWithoutShortfall() {
        home();
        host.drawer("Off Market Transaction", "Accept Transaction");
        host.until(() -> host.texts().contains("IN300001BP0000101"));
        host.clickText("IN300001BP0000101");
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Confirm Transactions"));
        host.click(R.id.btSubmit);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        String otp = host.server.lastOtp("OFFMARKET:TSTUSER1");
        // Types "222222" when the real OTP is "111111", otherwise "111111", so the entry is always
        // wrong.
        host.type(R.id.etOTP, otp.equals("111111") ? "222222" : "111111");
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Invalid OTP. Please enter valid OTP."));
        host.click(R.id.btOk);
        // the OTP dialog reopened under the alert
        for (android.app.Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            // Searches Robolectric's list of shown dialogs for the OTP dialog that is still open,
            // and submits the real OTP there.
            if (shown.isShowing() && shown.findViewById(R.id.etOTP) != null) {
                ((TextView) shown.findViewById(R.id.etOTP)).setText(otp);
                shown.findViewById(R.id.btSubmit).performClick();
                break;
            }
        }
        host.until(() -> host.texts().toString().contains("has been successfully verified."));
        // Without a shortfall, no Pay Now option is shown.
        assertFalse(host.texts().contains("Pay Now"));
    }

    @Test
    public void payStampDutyOpensThePaymentPage() {
        home();
        host.drawer("Off Market Transaction", "Pay Stamp Duty");
        // Pay Stamp Duty opens a page outside the app through a VIEW intent, so the check reads
        // the intent that was started.
        Intent started = host.startedElsewhere();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().endsWith("/sd-payment-web/#/sdAuthValidate"));
    }

    @Test
    public void anOpenSectionKeepsItsRowsWhileAnotherOpens() {
        home();
        // one section opens at a time: the second tap on Mutual Fund Redemption opens it beside Off Market
        host.drawer("Off Market Transaction", "Mutual Fund Redemption", "Mutual Fund Redemption");
        assertTrue(host.texts().toString(), host.texts().contains("Redeem Mutual Fund"));
        RecyclerView rows = host.current.findViewById(R.id.left_drawer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Off Market Transaction".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.item_text)).getText())) {
                RecyclerView offMarket = rows.getChildAt(i).findViewById(R.id.Child_RV);
                assertEquals(4, offMarket.getAdapter().getItemCount());
                return;
            }
        }
        throw new AssertionError("no Off Market Transaction row");
    }

    @Test
    public void expiredSessionEndsInTheLogoutDialog() throws Exception {
        home();
        // The server session ends while the app still holds its cookie, so the app's next request
        // fails.
        endSession(NSDLApplication.sessionId);
        host.drawer("Off Market Transaction", "Add Beneficiary");
        host.type(R.id.etDP_ID, "IN300003");
        host.type(R.id.etRe_DP_ID, "IN300003");
        host.type(R.id.etClient_ID, "30000001");
        host.type(R.id.etRe_Client_ID, "30000001");
        host.type(R.id.etPAN, "DEFPI3456N");
        host.click(R.id.liValidate);
        host.until(() -> host.texts().contains("Invalid session,kindly login to proceed."));
        host.clickText("OK");
        // Confirming the session message returns the app to the password login screen.
        host.until(() -> host.texts().contains("Login with Password"));
    }

    /** Ends the app's server session from outside, as a logout elsewhere does (Entry.do 9999). */
    private void endSession(String cookie) throws Exception {
        // Posts straight to the test server with the app's own cookie, as a logout from another
        // device would.
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.baseUrl() + "SpMobileWeb/Entry.do?flag=true").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // This request sends a JSON body, unlike the form-encoded posts that RequestPostTask
        // makes.
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Cookie", cookie);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"functionId\":\"9999\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Requires HTTP 200, so the test stops here if the server did not take the request.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
