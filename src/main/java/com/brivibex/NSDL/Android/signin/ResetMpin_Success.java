/*
 * Shows the confirmation screen after an MPIN reset: it fills two text views from the launching
 * intent's extras, and its button opens either SwitchUserAccount or the login screen, depending on
 * the fromrelogin flag. A logout method passes the ids from NSDLApplication.loginList to
 * webServicesParams.logout, parses the reply, and clears the shared session id afterwards whether
 * or not the call succeeds.
 */
package com.brivibex.NSDL.Android.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 *This class is used to load success screen after setting reset mpin.
 * **/

public class ResetMpin_Success extends AppCompatActivity {
    private Button login_btn;
    private FontTextView user_id , common_textview;
    private WebServicesParams webServicesParams;
    private ViewUtils viewUtils;
    /**
     * Set once from the launching intent; it decides which screen the login button opens.
     */
    private boolean fromrelogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_mpin__success);
        getSupportActionBar().hide();
        viewUtils = new ViewUtils(this);
        webServicesParams = new WebServicesParams(this);
        // The intent must carry extras with a non-null "userid", because the bundle and the user
        // id are used below without null checks.
        Bundle bundle = getIntent().getExtras();
        String common = bundle.getString("common");
        String userid = bundle.getString("userid");
        // A missing "fromrelogin" key reads as false, so the login screen is the default target.
        fromrelogin = bundle.getBoolean("fromrelogin");
        user_id = findViewById(R.id.user_id);
        common_textview = findViewById(R.id.common_textview);
        login_btn = findViewById(R.id.login_btn);
        common_textview.setText(common);
        user_id.setText(userid.toUpperCase());

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches call finish(), so pressing back from the next screen does not
                // return to this success screen.
                if (fromrelogin){ Intent intent = new Intent(ResetMpin_Success.this, SwitchUserAccount.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(ResetMpin_Success.this, UserLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }
    public void logout(boolean bReset) {
        // Every exception is caught and ignored, so the caller gets no signal that logout failed;
        // only the finally block has a visible effect.
        try {
            ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
            String clientId = null, dpId = null, userId = null;
            // Each pass overwrites the three ids, so only the last map in loginList supplies them;
            // with an empty list all three stay null when passed to the service.
            for (HashMap logindata : NSDLApplication.loginList) {
                clientId = (String) logindata.get("clientId");
                dpId = (String) logindata.get("dpId");
                userId = (String) logindata.get("userId");
            }
            String logout = parseJsonResponse.logoutJsonResponse(webServicesParams.logout(userId, clientId, dpId));

            // The parsed status is compared case-insensitively with "S"; each branch reads one
            // field from every entry in logoutList: "message" on success, "errorDescription"
            // otherwise.
            if (logout.equalsIgnoreCase("S")) {
                for (HashMap logoutdata : NSDLApplication.logoutList) {
                    String responseMessage = (String) logoutdata.get("message");
                }

            } else {
                for (HashMap logoutdata : NSDLApplication.logoutList) {
                    String errorDiscription = (String) logoutdata.get("errorDescription");
                }
            }

        } catch (InterruptedException e) {
        } catch (TimeoutException e) {
        } catch (ExecutionException e) {
        } catch (Exception e) {
        } finally {
            // This runs in finally, so the session id is reset even after a timeout or other
            // failure; the toast appears only when bReset is true.
            NSDLApplication.sessionId = "";
            if (bReset)
                viewUtils.genericToast("Log out successful.");
        }
    }
}
