/*
 * Checks that a password login reaches the holdings dashboard, whose texts include an ISIN
 * beginning with "INE".
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final AppHost host;

    public LoginTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void passwordLoginLandsOnHoldings() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        // The test passes once any visible text contains "INE", which is the start of a holdings
        // ISIN.
        host.until(() -> host.texts().toString().contains("INE"));
    }
}
