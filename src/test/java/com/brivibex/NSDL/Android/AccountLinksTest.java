/*
 * Robolectric tests that sign in, open drawer rows and check the Intent each row hands to another
 * app: a view of a portal URL, a share chooser, a store page or a dialer number. Each test gets a
 * freshly built AppHost that has already logged in.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLinksTest {
    private final AppHost host;

    /**
     * JUnit builds a new instance per test, so each test starts from its own login. The prompt
     * after login is answered with No before any test step.
     */
    public AccountLinksTest() throws Exception {
        host = new AppHost();
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Opens the drawer and clicks the row named; returns the intent it starts outside the app, if any. */
    private Intent drawerRow(String row) {
        host.drawer(row);
        return host.startedElsewhere();
    }

    @Test
    public void nominateOnlineOpensTheNominationPortal() {
        Intent intent = drawerRow("Nominate Online");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data string is the failure message, so a wrong URL shows in the report.
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("/instademat-kyc-nomination/#/login"));
    }

    @Test
    public void mobileAndEmailVerificationOpensTheVerificationPortal() {
        Intent intent = drawerRow("Mobile number and Email ID verification");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("/verme-portal/#/login"));
    }

    @Test
    public void inviteSharesTheAppLinks() {
        drawerRow("Invite on Speede");
        host.until(() -> host.texts().contains("Invite"));
        host.click(R.id.btninvite);
        // Lets 400 ms of scheduled work run so the share chooser is started before it is read.
        host.run(400);
        Intent chooser = host.startedElsewhere();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share Intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("For Android: "));
    }

    @Test
    public void fiveStarRatingOpensTheStorePage() {
        drawerRow("Like Us? Rate App");
        // Five stars, then submit, brings up the store button; the Intent is read only after that
        // button is clicked.
        host.click(R.id.iv_star_five);
        host.click(R.id.btn_submit);
        host.click(R.id.btn_playstore);
        Intent intent = host.startedElsewhere();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().contains("details?id=com.brivibex.NSDL.Android"));
    }

    @Test
    public void contactUsDialsTheHelpDesks() {
        drawerRow("Contact Us");
        host.until(() -> host.texts().contains("Call us"));
        host.click(R.id.call_textview_one);
        Intent first = host.startedElsewhere();
        assertEquals(Intent.ACTION_DIAL, first.getAction());
        // The two buttons dial different help desk numbers, checked in click order.
        assertEquals("tel:02200000001", first.getDataString());
        host.click(R.id.call_textview_four);
        assertEquals("tel:02200000002", host.startedElsewhere().getDataString());
    }
}
