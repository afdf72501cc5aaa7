/*
 * Exercises setting, changing and resetting the MPIN, and changing the password, through the
 * drawer's MPIN and Change Password entries. After each successful change the app returns to its
 * login screen, and the new secret must log in, followed by the OTP the server filed under "2FA:"
 * plus the user id. Each flow also checks its refusals: a confirmation that does not match, a
 * wrong old value, and a new value equal to the old one. Error messages are compared as the screen
 * shows them, so they must match exactly.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import com.brivibex.NSDL.Android.Activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MpinTest {
    private final AppHost host;

    public MpinTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Logs in with the password and closes the dashboard's e-voting prompt. */
    private void login(String user, String password) {
        host.loginWithPassword(user, password);
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    /** On the saved account's re-login screen: enters the MPIN, then the second-factor OTP. */
    private void mpinLogin(String user, String mpin) {
        // Waits until the MPIN entry view exists and is visible, since login_btn switches screens
        // asynchronously.
        host.until(() -> host.current.findViewById(R.id.mpin_pinentryview) != null && host.current.findViewById(R.id.mpin_pinentryview).isShown());
        host.type(R.id.mpin_pinentryview, mpin);
        // A correct MPIN leads to a second-factor OTP dialog before the main activity opens.
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp("2FA:" + user));
        host.click(R.id.btSubmit);
        host.until(() -> host.current instanceof MainActivity);
    }

    @Test
    public void setMpinThenLoginWithIt() {
        login("TSTUSER2", "Demo@5678");
        // The two labels open the MPIN group in the drawer and then its Set Mpin entry.
        host.drawer("MPIN", "Set Mpin");
        host.type(R.id.et_new_mpin, "482913");
        host.type(R.id.et_conifirm_mpin, "482913");
        host.click(R.id.button_set_mpin);
        // Setting an MPIN uses an OTP dialog with otp_Edittext, not the etOTP field of the login
        // dialog.
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.otp_Edittext) != null);
        // The OTP for setting an MPIN is filed under "SETMPIN:" plus the user id.
        host.type(R.id.otp_Edittext, host.server.lastOtp("SETMPIN:TSTUSER2"));
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().toString().contains("set successfully"));
        host.click(R.id.login_btn);
        mpinLogin("TSTUSER2", "482913");
    }

    @Test
    public void changeMpinThenOnlyTheNewOneLogsIn() {
        login("TSTUSER1", "Test@1234");
        host.drawer("MPIN", "Change Mpin");
        // TSTUSER1 starts with the MPIN 123456, the same one the sign-in tests use.
        changeMpin("123456", "605918", "605918");
        host.until(() -> host.texts().toString().contains("changed successfully"));
        host.click(R.id.login_btn);
        host.until(() -> host.current.findViewById(R.id.mpin_pinentryview) != null && host.current.findViewById(R.id.mpin_pinentryview).isShown());
        // After the change, the old MPIN must be refused.
        host.type(R.id.mpin_pinentryview, "123456");
        host.until(() -> host.texts().contains("Invalid Login Details"));
        host.click(R.id.button_close_popup);
        mpinLogin("TSTUSER1", "605918");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        host.drawer("MPIN", "Change Mpin");
        // Re-entering the current MPIN as the new one must be refused with the reuse message.
        changeMpin("605918", "605918", "605918");
        host.until(() -> host.texts().contains("MPIN cannot be reused"));
    }

    /**
     * Fills the three fields and taps the button without waiting; each caller waits for or checks
     * the result itself.
     */
    private void changeMpin(String old, String mpin, String confirm) {
        host.type(R.id.et_old_mpin, old);
        host.type(R.id.et_new_mpin, mpin);
        host.type(R.id.et_conifirm_mpin, confirm);
        host.click(R.id.button_change_mpin);
    }

    @Test
    public void changeMpinRefusesMismatchedConfirmationAndWrongOldMpin() {
        login("TSTUSER1", "Test@1234");
        host.drawer("MPIN", "Change Mpin");
        changeMpin("123456", "605918", "605981");
        // The mismatch message is checked right after the click, with no wait for a server reply.
        assertTrue(host.texts().toString().contains("MPIN and confirm MPIN do not match"));
        host.click(R.id.button_close_popup);
        changeMpin("908172", "605918", "605918");
        // The expected text ends with a space, and the match must be exact.
        host.until(() -> host.texts().contains("Existing MPIN is incorrect "));
    }

    @Test
    public void forgotMpinThenTheNewOneLogsIn() {
        login("TSTUSER1", "Test@1234");
        host.drawer("MPIN", "Forgot Mpin");
        host.type(R.id.et_new_mpin, "790531");
        host.type(R.id.et_conifirm_mpin, "790531");
        host.click(R.id.button_set_mpin);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.otp_Edittext) != null);
        // A reset OTP is filed under "FORGOTMPIN:" plus the user id.
        host.type(R.id.otp_Edittext, host.server.lastOtp("FORGOTMPIN:TSTUSER1"));
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().toString().contains("reset successfully"));
        host.click(R.id.login_btn);
        mpinLogin("TSTUSER1", "790531");
    }

    /**
     * Fills the old, new and confirm fields and taps the button without waiting for the result.
     */
    private void changePassword(String old, String password, String confirm) {
        host.type(R.id.old_password_edittext, old);
        host.type(R.id.password_edittext, password);
        host.type(R.id.confirm_password_edittext, confirm);
        host.click(R.id.changepassword_button);
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        login("TSTUSER1", "Test@1234");
        host.drawer("Change Password");
        changePassword("Test@1234", "Fresh#2024", "Fresh#2024");
        host.until(() -> host.texts().contains("Your password has been changed successfully."));
        host.click(R.id.login_btn);
        // After logout the saved account shows the MPIN re-login; login_pass_mpin switches it to
        // password entry.
        host.until(() -> host.current.findViewById(R.id.login_pass_mpin) != null && host.current.findViewById(R.id.login_pass_mpin).isShown());
        host.click(R.id.login_pass_mpin);
        host.type(R.id.edt_password, "Fresh#2024");
        host.click(R.id.btn_login);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp("2FA:TSTUSER1"));
        host.click(R.id.btSubmit);
        host.until(() -> host.current instanceof MainActivity);
    }

    @Test
    public void changePasswordRefusesMismatchWrongOldAndReusedPassword() {
        login("TSTUSER1", "Test@1234");
        host.drawer("Change Password");
        changePassword("Test@1234", "Fresh#2024", "Fresh#2025");
        // The mismatch is reported at once, so it is checked with a plain assertion and no wait.
        assertTrue(host.texts().contains("Password and Confirm Password do not Match,Please re-enter the Password."));
        host.click(R.id.button_close_popup);
        changePassword("Wrong@1234", "Fresh#2024", "Fresh#2024");
        host.until(() -> host.texts().contains("Old Password is incorrect."));
        host.click(R.id.button_close_popup);
        changePassword("Test@1234", "Test@1234", "Test@1234");
        // A new password equal to the old one is refused as well.
        host.until(() -> host.texts().contains("New Password cannot be same as Old Password."));
    }
}
