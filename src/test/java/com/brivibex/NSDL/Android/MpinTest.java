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
        host.until(() -> host.current.findViewById(R.id.mpin_pinentryview) != null && host.current.findViewById(R.id.mpin_pinentryview).isShown());
        host.type(R.id.mpin_pinentryview, mpin);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp("2FA:" + user));
        host.click(R.id.btSubmit);
        host.until(() -> host.current instanceof MainActivity);
    }

    @Test
    public void setMpinThenLoginWithIt() {
        login("TESTUSER2", "Demo@5678");
        host.drawer("MPIN", "Set Mpin");
        System.out.println("SCREEN1 " + host.texts());
        host.type(R.id.et_new_mpin, "482913");
        host.type(R.id.et_conifirm_mpin, "482913");
        host.click(R.id.button_set_mpin);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.otp_Edittext) != null);
        System.out.println("SCREEN2 " + host.texts());
        host.type(R.id.otp_Edittext, host.server.lastOtp("SETMPIN:TESTUSER2"));
        host.click(R.id.btn_submit);
        host.until(() -> host.texts().toString().contains("set successfully"));
        System.out.println("SCREEN3 " + host.texts());
        host.click(R.id.login_btn);
        mpinLogin("TESTUSER2", "482913");
    }
}
