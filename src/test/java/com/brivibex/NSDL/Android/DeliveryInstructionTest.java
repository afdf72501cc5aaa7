/*
 * Drives the delivery instruction screens under Robolectric through an AppHost and its test
 * server, signing in as TSTUSER1 before each flow. signIn must run first: it answers the e-voting
 * prompt that the dashboard shows after login. fillInstruction then completes the form and leaves
 * the ISIN selection screen showing. There, ticking R.id.checkbox and pressing submit reach the
 * confirmation screen, and confirmWithOtp finishes the flow with the OTP the server last issued.
 * Dates come from today, so the trade date is the latest weekday and the status search covers only
 * today.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DeliveryInstructionTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own host.
     */
    private final AppHost host;

    public DeliveryInstructionTest() throws Exception {
        host = new AppHost();
    }

    /**
     * Runs after every test, including failed ones, so a test never inherits a running host.
     */
    @After
    public void stop() {
        host.stop();
    }

    /**
     * A quantity of 40 is within the free balance of 100 that the ALPHA row has, so the server
     * accepts it and the result shows its ISIN.
     */
    @Test
    public void submitsAnInstructionWithOtp() {
        signIn();
        fillInstruction("ALPHA INDUSTRIES LIMITED EQ", "40");
        host.click(R.id.checkbox);
        host.click(R.id.btn_submit);
        confirmWithOtp();
        host.until(() -> host.texts().contains("Your Delivery Instruction has been submitted successfully."));
        assertTrue(host.texts().toString(), host.texts().contains("Accepted"));
        assertTrue(host.texts().toString(), host.texts().contains("INE100A01010"));
    }

    /**
     * The instruction is recorded today, so a search from today to today must list it, with the
     * quantity 25 shown to three decimals.
     */
    @Test
    public void listsRecordedInstructionsByExecutionDate() {
        signIn();
        fillInstruction("BETA POWER LIMITED EQ", "25");
        host.click(R.id.checkbox);
        host.click(R.id.btn_submit);
        confirmWithOtp();
        host.until(() -> host.texts().contains("Your Delivery Instruction has been submitted successfully."));

        // The second argument picks the child row under the Delivery Instruction section of the
        // drawer.
        host.drawer("Delivery Instruction", "View Delivery Status");
        host.click(R.id.ll_from_date);
        pickDate(LocalDate.now());
        host.click(R.id.ll_to_date);
        pickDate(LocalDate.now());
        host.click(R.id.next_button);
        host.until(() -> host.texts().contains("Delivery Instruction Status"));
        assertTrue(host.texts().toString(), host.texts().contains("INE200B01012"));
        assertTrue(host.texts().toString(), host.texts().contains("25.000"));
        assertTrue(host.texts().toString(), host.texts().contains("Accepted"));
    }

    /**
     * The back button belongs to the confirmation fragment's own header, so the test finds it
     * through the fragment in R.id.main_content.
     */
    @Test
    public void backFromTheConfirmationReturnsToTheIsinSelection() {
        signIn();
        fillInstruction("ALPHA INDUSTRIES LIMITED EQ", "10");
        host.click(R.id.checkbox);
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().contains("Confirm Delivery Instruction"));
        androidx.fragment.app.Fragment confirmation = ((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(R.id.main_content);
        confirmation.getView().findViewById(R.id.header_back_button_imageview).performClick();
        // Gives the fragment transition two seconds to finish before the screen texts are read.
        host.run(2000);
        assertTrue(host.texts().toString(), host.texts().contains("Select ISIN for Delivery Instruction"));
    }

    /**
     * Connectivity goes down only after the confirmation screen is shown, so the earlier steps
     * still reach the server and only the confirm step fails.
     */
    @Test
    public void confirmingWithoutANetworkSaysSo() {
        signIn();
        fillInstruction("ALPHA INDUSTRIES LIMITED EQ", "10");
        host.click(R.id.checkbox);
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().contains("Confirm Delivery Instruction"));
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) host.current.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        host.click(R.id.btn_confirm);
        host.until(() -> host.texts().contains(host.current.getString(R.string.no_internet)));
    }

    /**
     * The first submit has no ticked ISIN and is refused. After the tick, 150 is more than the
     * free balance of 100.000, so confirm is refused.
     */
    @Test
    public void rejectsMissingIsinAndQuantityAboveFreeBalance() {
        signIn();
        fillInstruction("ALPHA INDUSTRIES LIMITED EQ", "150");
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().contains("Please select atleast 1 ISIN to proceed."));
        host.click(R.id.button_close_popup);

        host.click(R.id.checkbox);
        host.click(R.id.btn_submit);
        host.click(R.id.btn_confirm);
        // Matches against the joined list text, so the message passes even when more words
        // surround it.
        host.until(() -> host.texts().toString().contains("Quantity exceeds the free balance of 100.000"));
    }

    @Test
    public void wrongOtpIsRefused() {
        signIn();
        fillInstruction("ALPHA INDUSTRIES LIMITED EQ", "10");
        host.click(R.id.checkbox);
        host.click(R.id.btn_submit);
        host.click(R.id.btn_confirm);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.otp_Edittext) != null);
        // Types an OTP that is certain to differ from the one issued: "111111" when the real one
        // is "000000", otherwise "000000".
        host.type(R.id.otp_Edittext, "000000".equals(host.server.lastOtp("TSTUSER1")) ? "111111" : "000000");
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().contains("Invalid OTP. Please enter valid OTP."));
    }

    /** Logs in and answers the dashboard's e-voting prompt. */
    private void signIn() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    /** Fills the delivery form up to the debit dashboard: trade date, clearing member, market type, settlement, ISIN, block, quantity. */
    private void fillInstruction(String isinName, String quantity) {
        host.drawer("Delivery Instruction", "Delivery Instruction");
        host.click(R.id.ll_to_date);
        pickDate(lastWeekday());
        host.click(R.id.ll_clear_member);
        host.until(() -> host.texts().contains("ZETA SECURITIES CM"));
        host.clickText("ZETA SECURITIES CM");
        host.click(R.id.ll_market_type);
        host.until(() -> host.texts().contains("NSE ROLLING"));
        host.clickText("NSE ROLLING");
        // Choosing a market type opens a pay-in date popup, which has to be closed before the ISIN
        // field can be reached.
        host.until(() -> host.texts().toString().contains("Pay In Date for selected Market Type"));
        host.click(R.id.button_close_popup);
        host.click(R.id.ll_isin_no);
        host.until(() -> host.texts().contains(isinName));
        host.clickText(isinName);
        host.click(R.id.ll_block_indicator);
        host.until(() -> host.texts().contains("Please Select"));
        host.clickText("Please Select");
        host.type(R.id.Id_edt_quantity, quantity);
        host.click(R.id.next_button);
        host.until(() -> host.texts().contains("Select ISIN for Delivery Instruction"));
    }

    private void confirmWithOtp() {
        host.until(() -> host.texts().contains("Confirm Delivery Instruction"));
        host.click(R.id.btn_confirm);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.otp_Edittext) != null);
        host.type(R.id.otp_Edittext, host.server.lastOtp("TSTUSER1"));
        host.click(R.id.btn_submit);
    }

    /**
     * Walks back from a weekend day, for example from Sunday to Saturday to Friday, so it steps
     * back at most two days.
     */
    private static LocalDate lastWeekday() {
        LocalDate day = LocalDate.now();
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.minusDays(1);
        }
        return day;
    }

    private void pickDate(LocalDate day) {
        host.until(() -> host.dialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) host.dialog();
        // DatePickerDialog months count from zero, so March (3 in LocalDate) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog close and the chosen date reach the form.
        host.run(300);
    }
}
