/*
 * Robolectric tests that drive the sign-in screens end to end against the AppHost's server:
 * registration, password and MPIN set or reset, forgotten user id, help query, contact numbers and
 * switching between saved accounts. Private helpers wrap repeated steps such as typing
 * credentials, waiting for dialogs and entering OTPs. OTPs are looked up from host.server by a key
 * naming the flow and the user, such as the 2FA prefix for the sign-in second factor. Each test
 * starts from a fresh AppHost, which is stopped afterwards. Refusal tests check the error message
 * before going on with valid input.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppHost host;

    /**
     * Builds the host without launching; each test calls host.launch or loginWithPassword itself.
     */
    public AccountTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    private boolean shows(String text) {
        // Matches against the string form of all visible texts, so a substring of any one text
        // counts; e.g. shows("INE") is true once any text contains INE.
        return host.texts().toString().contains(text);
    }

    /** Waits for the one-button message dialog showing text, and closes it. */
    private void closeMessage(String text) {
        // Both the close button and the text are required, so an unrelated dialog, or a sheet
        // without that button, does not satisfy the wait.
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.button_close_popup) != null && shows(text));
        host.click(R.id.button_close_popup);
    }

    /** The OTP sheet on screen, also while a message dialog shows over it. */
    private android.app.Dialog otpSheet() {
        // A dialog counts only if it is still showing and holds the OTP field; the first match
        // wins.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.otp_Edittext) != null) {
                return d;
            }
        }
        return null;
    }

    /** Waits for the OTP sheet, enters otp and submits it. */
    private void submitOtp(Supplier<String> otp) {
        host.until(() -> otpSheet() != null);
        // Works on the sheet's own views, so input reaches it even while another dialog is on top.
        android.app.Dialog sheet = otpSheet();
        ((TextView) sheet.findViewById(R.id.otp_Edittext)).setText(otp.get());
        sheet.findViewById(R.id.btn_submit).performClick();
        // Runs 300 ms of scheduled work so the submission is processed before the next step.
        host.run(300);
    }

    /** Enters the OTP the server sent under key. */
    private void enterOtp(String key) {
        // The OTP is read lazily, after the sheet appears, rather than when enterOtp is called.
        submitOtp(() -> host.server.lastOtp(key));
    }

    /** Enters an OTP the server did not send. */
    private void enterWrongOtp(String key) {
        // Chooses a value that cannot match: 000001 when the server sent 000000, otherwise 000000.
        submitOtp(() -> host.server.lastOtp(key).equals("000000") ? "000001" : "000000");
    }

    /** From the login screen: the user id and MPIN, then the second-factor OTP, to the dashboard. */
    private void loginWithMpin(String user, String mpin) {
        host.type(R.id.edt_user_id, user);
        host.type(R.id.Id_mpin_value, mpin);
        host.click(R.id.btn_login);
        secondFactor(user);
    }

    /** Enters the second-factor OTP sent at sign-in; lands on the dashboard. */
    private void secondFactor(String user) {
        // The second-factor dialog is recognised by its etOTP field; its OTP is stored under 2FA:
        // plus the user id.
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp("2FA:" + user));
        host.click(R.id.btSubmit);
        // Done once the dashboard is current and shows holding text containing INE.
        host.until(() -> host.current instanceof MainActivity && shows("INE"));
    }

    /** From the login screen: user id and password, and Login. */
    private void typePasswordLogin(String user, String password) {
        host.type(R.id.edt_user_id, user);
        // Switches to password mode before typing the password.
        host.click(R.id.rb_password);
        host.type(R.id.edt_password, password);
        host.click(R.id.btn_login);
    }

    /** Opens the "Trouble in login?" sheet of the login screen and picks a row. */
    private void troubleInLogin(String row) {
        host.click(R.id.Id_tv_trouble_in_loggin);
        host.clickText(row);
    }

    @Test
    public void newUserRegistersSetsMpinAndLogsIn() {
        host.launch();
        host.click(R.id.btn_new_registration);
        host.type(R.id.set_user_name, "Meera Iyer");
        host.type(R.id.dp_idedittext, "IN300001");
        host.type(R.id.clientedittext, "10000003");
        host.click(R.id.fetch_details);
        host.until(() -> host.view(R.id.next_button).isShown());
        host.type(R.id.mobile_edittext, "9800000003");
        host.click(R.id.next_button);

        // Waits for the terms link, and for any dialog to be gone, before opening the terms.
        host.until(() -> host.view(R.id.tv_terms_condition) != null && host.dialog() == null);
        // The first clickable span in the terms text is invoked directly, which opens the terms
        // dialog that is closed below.
        TextView terms = host.view(R.id.tv_terms_condition);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        host.run(500);
        host.until(() -> shows("The User ID and Password are personal"));
        host.click(R.id.close_dialog);

        host.type(R.id.set_user_id, "MEERA03");
        host.type(R.id.password_edittext, "Meera@2024");
        host.type(R.id.confirm_password_edittext, "Meera@2024");
        host.click(R.id.termsCheckbox);
        host.click(R.id.get_otp_button);
        // The OTP key is the flow name plus the chosen user id.
        enterOtp("REGISTER:MEERA03");
        closeMessage("You have been registered successfully.");
        host.until(() -> shows("Registration successful. Your User ID is") && shows("MEERA03"));

        // After registration, the success screen offers to set an MPIN, which needs its own OTP.
        host.click(R.id.btn_setmpin);
        host.type(R.id.et_mpin, "246810");
        host.type(R.id.et_conifirm_mpin, "246810");
        host.click(R.id.button_submit_mpin);
        enterOtp("SETMPIN:MEERA03");
        host.until(() -> shows("MPIN set successfully for User ID") && shows("MEERA03"));
        host.click(R.id.btn_submit);

        // The new MPIN must now sign the new user in.
        loginWithMpin("MEERA03", "246810");
    }

    @Test
    public void forgottenPasswordIsReset() {
        host.launch();
        troubleInLogin("Forgot Password");
        host.type(R.id.dp_id_forgot_password_edittext, "IN300001");
        host.type(R.id.client_id_forgot_password_edittext, "10000001");
        host.type(R.id.user_id_forgot_password_edittext, "TSTUSER1");
        host.click(R.id.generate_otp_forgot_password);
        enterOtp("RESETPWD:TSTUSER1");
        closeMessage("OTP verified successfully.");
        host.type(R.id.password_edittext, "Nair#2025x");
        host.type(R.id.confirm_password_edittext, "Nair#2025x");
        host.click(R.id.reset_button);
        host.until(() -> shows("Password reset successfully for User ID") && shows("TSTUSER1"));
        host.click(R.id.btn_submit);

        // The old password is refused and the new one accepted, which shows the reset took effect.
        typePasswordLogin("TSTUSER1", "Test@1234");
        closeMessage("Invalid Login Details");
        typePasswordLogin("TSTUSER1", "Nair#2025x");
        secondFactor("TSTUSER1");
    }

    @Test
    public void forgottenUserIdIsShown() {
        host.launch();
        troubleInLogin("Forgot User ID");
        host.type(R.id.ed_reset_user_dp_id, "IN300001");
        host.type(R.id.ed_resetUserId_client_id, "10000001");
        host.type(R.id.et_pan_number, "ABCPR1234K");
        host.type(R.id.ed_bank_ac_no, "1234");
        host.click(R.id.btn_submit_userid);
        // The OTP key carries the recovered user id, not a typed one.
        enterOtp("USERID:TSTUSER1");
        host.until(() -> shows("Your User ID details") && shows("TSTUSER1") && shows("Asha Rao") && shows("REG20190412"));
        host.click(R.id.btn_submit);
        // Closing the details returns to the login screen.
        host.until(() -> host.view(R.id.edt_user_id) != null);
    }

    /** From the login screen: "Set / Reset MPIN" with the account's ids and a new MPIN, up to its OTP sheet. */
    private void setOrResetMpin(String clientId, String user, String mpin) {
        troubleInLogin("Set / Reset MPIN");
        host.type(R.id.dp_id_edittext, "IN300001");
        host.type(R.id.client_id_edittext, clientId);
        host.type(R.id.userid_edittext, user);
        host.type(R.id.password_edittext, mpin);
        host.type(R.id.confirm_password_edittext, mpin);
        host.click(R.id.btn_submit);
    }

    @Test
    public void mpinIsSetBeforeLogin() {
        host.launch();
        setOrResetMpin("10000005", "DIVYA05", "246810");
        // The same screen issues the OTP under SETMPIN for this account and under FORGOTMPIN for
        // the account in the next test.
        enterOtp("SETMPIN:DIVYA05");
        host.until(() -> shows("Your MPIN has been set successfully.") && shows("DIVYA05"));
        host.click(R.id.login_btn);
        loginWithMpin("DIVYA05", "246810");
    }

    @Test
    public void alreadyMpinUserResetsForgottenMpin() {
        host.launch();
        setOrResetMpin("10000001", "TSTUSER1", "975310");
        enterOtp("FORGOTMPIN:TSTUSER1");
        host.until(() -> shows("Your MPIN has been reset successfully.") && shows("TSTUSER1"));
        host.click(R.id.login_btn);
        host.type(R.id.edt_user_id, "TSTUSER1");
        // The previous MPIN 123456 must now be refused.
        host.type(R.id.Id_mpin_value, "123456");
        host.click(R.id.btn_login);
        closeMessage("Invalid Login Details");
        loginWithMpin("TSTUSER1", "975310");
    }

    @Test
    public void helpQueryIsSubmittedBeforeLogin() {
        host.launch();
        host.clickText("Help");
        host.type(R.id.dp_id_help_edittext, "IN300001");
        host.type(R.id.client_id_help_edittext, "10000002");
        host.type(R.id.mobile_no_help_edittext, "9800000002");
        host.type(R.id.email_id_help_edittext, "ravi.menon@example.com");
        host.type(R.id.query_help_edittext1, "Mutual fund units are not shown in my holdings.");
        host.click(R.id.submit_help_query);
        closeMessage("Your query has been submitted. Reference number: HQ000001.");
        // After submitting, the DP id field is back to its IN prefix, so the form was reset.
        assertEquals("IN", host.<TextView>view(R.id.dp_id_help_edittext).getText().toString());
    }

    @Test
    public void contactUsDialsBeforeLogin() {
        host.launch();
        host.clickText("Contact Us");
        // Waits for the first help desk number before dialling.
        host.until(() -> shows("022-00000001"));
        host.click(R.id.call_textview_one);
        Intent dial = host.startedElsewhere();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02200000001", dial.getDataString());
        host.click(R.id.call_textview_four);
        assertEquals("tel:02200000002", host.startedElsewhere().getDataString());
    }

    /** Starts the app again, as after closing it, and picks "Switch / Add Account" on the MPIN re-login screen. */
    private void relaunchAndSwitch(String greeting) {
        host.launch();
        host.until(() -> shows(greeting));
        host.click(R.id.Id_tv_add_account);
        // Ready once the add-account button is both present and visible.
        host.until(() -> host.view(R.id.Id_btn_add_account) != null && host.view(R.id.Id_btn_add_account).isShown());
    }

    @Test
    public void savedAccountsAreSwitchedAndAdded() {
        // The first account is saved by a password login before the relaunch.
        host.loginWithPassword("TSTUSER1", "Test@1234");
        relaunchAndSwitch("Hello! Asha Rao");
        host.click(R.id.Id_btn_add_account);
        typePasswordLogin("TSTUSER2", "Demo@5678");
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp("2FA:TSTUSER2"));
        host.click(R.id.btSubmit);
        host.until(() -> host.current instanceof MainActivity && shows("INE200B01012"));

        relaunchAndSwitch("Hello! Ravi Menon");
        // Both saved accounts are listed with names and masked client ids; the full text dump is
        // the failure message.
        assertTrue(host.texts().toString(), shows("Asha Rao") && shows("Ravi Menon") && shows("xxxxx001") && shows("xxxxx002"));
        host.clickText("Asha Rao");
        host.until(() -> shows("Hello! Asha Rao"));
        // The chosen account now asks for its MPIN; the second factor follows.
        host.type(R.id.mpin_pinentryview, "123456");
        secondFactor("TSTUSER1");
        // The first account's own holdings appear, not the second's.
        host.until(() -> shows("INE100A01010"));
    }

    @Test
    public void passwordResetRefusesEmptyFieldWrongOtpAndMismatchAndKeepsPassword() {
        host.launch();
        troubleInLogin("Forgot Password");
        host.type(R.id.dp_id_forgot_password_edittext, "IN300001");
        host.type(R.id.client_id_forgot_password_edittext, "10000005");
        host.click(R.id.generate_otp_forgot_password);
        // A missing user id stops the flow at this message; the same form carries on once the id
        // is typed.
        closeMessage("Please enter User ID.");
        host.type(R.id.user_id_forgot_password_edittext, "DIVYA05");
        host.click(R.id.generate_otp_forgot_password);
        enterWrongOtp("RESETPWD:DIVYA05");
        // After the refusal, the OTP sheet is used again for the correct code.
        closeMessage("Invalid OTP. Please enter valid OTP.");
        enterOtp("RESETPWD:DIVYA05");
        closeMessage("OTP verified successfully.");
        host.type(R.id.password_edittext, "Nair#2025x");
        host.type(R.id.confirm_password_edittext, "Nair#2025y");
        host.click(R.id.reset_button);
        closeMessage("Password and Confirm Password do not match, Please re-enter the Password.");

        // A fresh launch drops the half-finished reset, and the unchanged password still signs in.
        host.launch();
        host.until(() -> host.view(R.id.edt_user_id) != null);
        typePasswordLogin("DIVYA05", "Divya@2024");
        secondFactor("DIVYA05");
    }

    @Test
    public void registrationRefusesRegisteredAccountAndTakenUserId() {
        host.launch();
        host.click(R.id.btn_new_registration);
        host.type(R.id.set_user_name, "Asha Rao");
        host.type(R.id.dp_idedittext, "IN300001");
        host.type(R.id.clientedittext, "10000001");
        host.click(R.id.fetch_details);
        // An account that already has a user id is refused at the details step; the form is then
        // reused with another client id.
        closeMessage("A User ID is already registered for this account.");
        host.type(R.id.set_user_name, "Meera Iyer");
        host.type(R.id.clientedittext, "10000003");
        host.click(R.id.fetch_details);
        host.until(() -> host.view(R.id.next_button).isShown());
        host.type(R.id.mobile_edittext, "9800000003");
        host.click(R.id.next_button);
        host.until(() -> host.view(R.id.set_user_id) != null && host.dialog() == null);
        host.type(R.id.set_user_id, "TSTUSER2");
        host.type(R.id.password_edittext, "Meera@2024");
        host.type(R.id.confirm_password_edittext, "meera@2024");
        host.click(R.id.termsCheckbox);
        host.click(R.id.get_otp_button);
        // Passwords that differ only in letter case are refused before the user id is checked.
        closeMessage("Password and confirm Password do not match, Please re-enter the password.");
        host.type(R.id.password_edittext, "Meera@2024");
        host.type(R.id.confirm_password_edittext, "Meera@2024");
        host.click(R.id.get_otp_button);
        // With matching passwords, the taken user id is refused.
        closeMessage("User ID already exists. Please choose another User ID.");
        // No OTP is stored under this key after both refusals.
        assertTrue(host.server.lastOtp("MEERA03") == null);
    }
}
