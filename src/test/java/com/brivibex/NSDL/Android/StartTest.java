/*
 * Robolectric test that starts the app through an AppHost and checks that it ends on
 * SwitchUserAccount, with UserLoginFragment in the fragment container and the expected login
 * labels on screen.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.Fragments.UserLoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own AppHost.
     */
    public StartTest() throws Exception {
        host = new AppHost();
    }

    /**
     * Runs after each test so that one test's host does not carry over into the next.
     */
    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void launcherShowsSplashThenLogin() {
        host.launch();
        assertEquals(SwitchUserAccount.class, host.current.getClass());
        assertTrue(((SwitchUserAccount) host.current).getSupportFragmentManager()
                .findFragmentById(R.id.ll_multiple_fragment) instanceof UserLoginFragment);
        List<String> texts = host.texts();
        // The collected texts are the failure message, so a failed check prints everything that
        // was on screen.
        assertTrue(texts.toString(), texts.contains("Login") && texts.contains("Trouble in login?")
                && texts.contains("New User Registration") && texts.contains("[User ID]"));
    }
}
