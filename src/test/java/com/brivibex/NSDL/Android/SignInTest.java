/*
 * Covers the login routes (MPIN, one-time code and password) and the ways a session ends: logout
 * from the drawer, logout on back, idle timeout and server expiry. Each route ends at the holdings
 * dashboard after the second-factor OTP filed under "2FA:" plus the user id. Ending a session is
 * checked twice: the app returns to the MPIN re-login for the saved account, and the server now
 * answers 401 to the old access token, which flagsStatus sends directly. The last test checks that
 * pressing back twice on the login screen closes the app and kills the process.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.Fragments.Re_LoginMpin;
import com.brivibex.NSDL.Android.Fragments.UserLoginFragment;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppHost host;

    public SignInTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Enters the second-factor OTP the server sent and waits for the holdings dashboard. */
    private void secondFactor(String user, String holding) {
        // The OTP dialog appears only after the first factor is accepted.
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, host.server.lastOtp("2FA:" + user));
        host.click(R.id.btSubmit);
        host.until(() -> host.current instanceof MainActivity);
        host.until(() -> host.texts().contains(holding));
    }

    /** Logs TSTUSER1 in with the password and answers "No" to the dashboard's e-voting prompt. */
    private void loggedIn() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    /** HTTP status of a token-guarded call the server answers with the capability flags. */
    private int flagsStatus(String accessToken) throws Exception {
        // The call goes straight to the test server, outside the app, with the access token as a
        // bearer credential.
        HttpURLConnection connection = (HttpURLConnection) new URL(host.server.baseUrl() + "mobile-common/v1/getCapabilityFlags").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The JSON body is sent Base64-encoded, which is the form this endpoint receives.
            out.write(Base64.getEncoder().encode("{}".getBytes(StandardCharsets.UTF_8)));
        }
        // Returns the status without reading the body: 200 while the token is valid, and 401 after
        // it has been revoked.
        return connection.getResponseCode();
    }

    private String accessToken() {
        // Reads the token the app stored in the ApplicationVariable singleton during login.
        return ApplicationVariable.getInstance().getRefreshTokenPojo().getAccessToken();
    }

    /** The app is back on its login screen: for the saved account, the MPIN re-login. */
    private void onLoginScreen() {
        // Waits for a live login activity rather than one that is closing.
        host.until(() -> host.current instanceof SwitchUserAccount && !host.current.isFinishing());
        // Gives the fragment time to attach before its container is inspected.
        host.run(500);
        assertTrue(((SwitchUserAccount) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.ll_multiple_fragment) instanceof Re_LoginMpin);
        assertTrue(host.texts().toString(), host.texts().contains("Hello! Asha Rao"));
    }

    @Test
    public void mpinLoginLandsOnHoldings() {
        host.launch();
        host.type(R.id.edt_user_id, "TSTUSER1");
        // 123456 is TSTUSER1's MPIN, entered on the first-login form.
        host.type(R.id.Id_mpin_value, "123456");
        host.click(R.id.btn_login);
        secondFactor("TSTUSER1", "ALPHA INDUSTRIES LIMITED EQ");
    }

    @Test
    public void otpLoginLandsOnHoldings() {
        host.launch();
        host.type(R.id.edt_user_id, "TSTUSER2");
        // Choosing the OTP option sends a login code at once, filed under "LOGIN:" plus the user
        // id.
        host.click(R.id.rb_otp);
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.otp_Edittext) != null);
        host.type(R.id.otp_Edittext, host.server.lastOtp("LOGIN:TSTUSER2"));
        host.click(R.id.btn_submit);
        secondFactor("TSTUSER2", "BETA POWER LIMITED EQ");
    }

    @Test
    public void wrongPasswordOrMpinShowsServerMessageAndStaysOnLogin() {
        host.launch();
        host.type(R.id.edt_user_id, "TSTUSER1");
        host.click(R.id.rb_password);
        host.type(R.id.edt_password, "Wrong@1234");
        host.click(R.id.btn_login);
        host.until(() -> host.texts().contains("Invalid Login Details"));
        host.clickText("Close");
        // A failed password login clears the password field.
        assertEquals("", ((TextView) host.view(R.id.edt_password)).getText().toString());

        // Switches to MPIN entry and tries a wrong MPIN, which must also keep the user on the
        // login fragment.
        host.click(R.id.rb_mpin);
        host.type(R.id.Id_mpin_value, "654321");
        host.click(R.id.btn_login);
        host.until(() -> host.texts().contains("Invalid Login Details"));
        host.run(1000);
        assertTrue(host.current instanceof SwitchUserAccount);
        assertTrue(((SwitchUserAccount) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.ll_multiple_fragment) instanceof UserLoginFragment);
    }

    @Test
    public void logoutFromDrawerEndsServerSession() throws Exception {
        loggedIn();
        String token = accessToken();
        // The token works before logout, so the later 401 can only come from the logout.
        assertEquals(200, flagsStatus(token));
        host.drawer("Logout");
        host.clickText("Logout");
        onLoginScreen();
        assertEquals(401, flagsStatus(token));

        // The MPIN re-login on the saved account must still work after a logout.
        host.type(R.id.mpin_pinentryview, "123456");
        secondFactor("TSTUSER1", "ALPHA INDUSTRIES LIMITED EQ");
    }

    @Test
    public void backOnDashboardOffersLogoutAndExit() throws Exception {
        loggedIn();
        String token = accessToken();
        // A back press on the dashboard opens a dialog that offers "Logout & Exit".
        host.current.onBackPressed();
        host.run(300);
        host.clickText("Logout & Exit");
        onLoginScreen();
        assertEquals(401, flagsStatus(token));
    }

    @Test
    public void idleTimeoutLogsOut() throws Exception {
        loggedIn();
        String token = accessToken();
        // Moves the main looper forward by the app's idle limit, which fires the idle logout and
        // its message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NSDLApplication.SESSION_TIMEOUT));
        assertTrue(host.texts().toString(), host.texts().contains("IDLE Time Observed We are taking you to Login screen, please wait."));
        onLoginScreen();
        assertEquals(401, flagsStatus(token));
    }

    @Test
    public void serverSessionExpiryLogsOut() {
        loggedIn();
        // Past the server's session lifetime, the next call, here the Refresh, is answered as an
        // expired session.
        host.server.advanceClock(Duration.ofMinutes(41));
        host.clickText("Refresh");
        // The message contains a double space, and the match must be exact.
        host.until(() -> host.texts().contains("Your session has been expired. Please  re-login."));
        host.clickText("OK");
        onLoginScreen();
    }

    @Test
    public void doubleBackOnLoginExits() {
        host.launch();
        host.current.onBackPressed();
        // The first back press only warns with a toast.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        host.run(1000);
        host.current.onBackPressed();
        // After the 1000 wait, the next press does not close the activity, so the first press no
        // longer counts.
        assertFalse(host.current.isFinishing());
        host.current.onBackPressed();
        // A press right after the previous one closes the activity and kills the app's process.
        assertTrue(host.current.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
