/*
 * Checks the holdings dashboard and the screens reached from it, using one AppHost per test. Most
 * tests log in, dismiss the e-voting prompt and then read the visible texts or the list adapter.
 * Drill-downs are recognised by the fragment in the main_content container. The e-CAS test also
 * reads the ApplicationVariable singleton, which keeps state between screens: a second visit finds
 * the registered email that the first visit's subscription stored.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brivibex.NSDL.Android.Fragments.ECAS_Fragment;
import com.brivibex.NSDL.Android.Fragments.ISIN_Details_Fragment;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HoldingsTest {
    private final AppHost host;

    public HoldingsTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Logs in and closes the e-voting prompt the dashboard opens, leaving the holdings list. */
    private void dashboard(String user, String password) {
        host.loginWithPassword(user, password);
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    /**
     * Returns the dashboard holdings ListView, looked up again on each call so that a reload is
     * picked up.
     */
    private ListView holdingsList() {
        return host.view(R.id.list_ss);
    }

    /**
     * Returns whatever fragment currently fills main_content; callers test it with instanceof to
     * see which screen is showing.
     */
    private Object top() {
        return ((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void dashboardShowsHoldingsTotalAndPopUps() {
        dashboard("TSTUSER1", "Test@1234");
        List<String> texts = host.texts();
        // The message lists every visible text, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.contains("₹ 240,122.50") && texts.contains("28-Mar-2024"));
        // TSTUSER1 holds three securities, so the adapter must hold three rows.
        assertEquals(3, holdingsList().getAdapter().getCount());
        assertTrue(texts.contains("ALPHA INDUSTRIES LIMITED EQ") && texts.contains("₹ 150,060.00") && texts.contains("120.000"));

        // Each info popup must be closed with button_close_popup before the next label is tapped.
        host.clickText("Free Balance");
        // The explanation is expected as the second visible text, right after the popup's title.
        assertTrue(host.texts().get(1).startsWith("Beneficiary free balance is the quantity"));
        host.click(R.id.button_close_popup);
        host.clickText("Disclaimer");
        assertTrue(host.texts().contains("Disclaimer") && host.texts().toString().contains("indicative only"));
        host.click(R.id.button_close_popup);
        host.click(R.id.tv_scroolable);
        // Both spacings of "as on" appear in the popup, so both must be matched exactly.
        assertTrue(host.texts().toString(), host.texts().contains("as on : 28-Mar-2024") && host.texts().contains("as on: 28-Mar-2024"));
        host.click(R.id.button_close_popup);

        host.clickText("Refresh");
        // Refresh shows a dialog while it reloads; the wait ends only when that dialog is gone and
        // all three rows are back.
        host.until(() -> host.dialog() == null && holdingsList().getAdapter().getCount() == 3);
        assertTrue(host.texts().contains("₹ 240,122.50"));
    }

    @Test
    public void isinDetailsShowTheBalances() {
        dashboard("TSTUSER1", "Test@1234");
        ListView list = holdingsList();
        // Taps the first row at position 0, which is the security checked below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.until(() -> top() instanceof ISIN_Details_Fragment && host.dialog() == null && host.texts().contains("Pledged"));
        List<String> texts = host.texts();
        // Free balance 100.000 plus pledged 20.000 gives the 120.000 total shown on the dashboard
        // row.
        assertEquals("100.000", ((android.widget.TextView) host.view(R.id.textview_isin_beneficiary_free_balance)).getText().toString());
        assertEquals("20.000", ((android.widget.TextView) host.view(R.id.textview_pledge)).getText().toString());
        assertTrue(texts.toString(), texts.contains("INE100A01010") && texts.contains("ALPHA INDUSTRIES LIMITED EQ") && texts.contains("₹ 1,250.50"));
    }

    @Test
    public void accountWithoutHoldingsShowsNomineePromptThenTheEmptyMessage() {
        // TSTUSER3 has no holdings and no nominee, so the nominee prompt appears instead of the
        // e-voting prompt.
        host.loginWithPassword("TSTUSER3", "Empty@123");
        host.until(() -> host.texts().contains("Your Demat account currently does not have any nominated beneficiaries."));
        host.clickText("Nominate");
        // Nominate hands a web address to another app rather than opening a screen inside this
        // one.
        assertTrue(host.startedElsewhere().getDataString().endsWith("/instademat-kyc-nomination/#/login"));
        host.until(() -> host.texts().contains("No Transaction Recorded"));
        // An empty account leaves the list with zero rows, but Refresh stays available.
        assertEquals(0, ((ListView) host.view(R.id.list_ss)).getCount());
        assertTrue(host.texts().contains("Refresh"));
    }

    @Test
    public void headerTapChecksTheEcasSubscription() {
        dashboard("TSTUSER1", "Test@1234");
        host.clickText("Statement of Holdings");
        // The subscription object is set last, so waiting for it means the e-CAS lookup has
        // finished.
        host.until(() -> top() instanceof ECAS_Fragment && ApplicationVariable.getInstance().getEcasEmailSubscriptionPojo() != null);
        assertEquals("CAS10000001", ApplicationVariable.getInstance().getEcasPojo().getCasId());
        assertEquals("asha.rao@example.com", ApplicationVariable.getInstance().getEcasPojo().getDmatEmailId());
        // The registered email starts empty and is filled by the subscription, as the later check
        // shows.
        assertEquals("", ApplicationVariable.getInstance().getEcasPojo().getRegEmailId());
        assertEquals("S", ApplicationVariable.getInstance().getEcasEmailSubscriptionPojo().getStatus());

        // Back on the dashboard, a second check finds the subscription the first one made.
        host.current.onBackPressed();
        // Returning to the dashboard triggers a reload, so the wait ends only when the dialog has
        // closed and all three rows are present.
        host.until(() -> top() instanceof com.brivibex.NSDL.Android.Fragments.SOH_Fragment && host.dialog() == null && holdingsList().getCount() == 3);
        // the reload on coming back counts the active e-voting cycles afresh
        host.drawer();
        assertTrue(host.texts().toString(), host.texts().contains("3 Active"));
        host.clickText("Statement of Holdings");
        // The second header tap must now report the email that the first visit registered.
        host.until(() -> "asha.rao@example.com".equals(ApplicationVariable.getInstance().getEcasPojo().getRegEmailId()));
    }

    @Test
    public void accountWithoutEcasGetsTheServersMessage() {
        // TSTUSER2 has no e-CAS account, so the server's message is shown instead of the e-CAS
        // screen.
        host.loginWithPassword("TSTUSER2", "Demo@5678");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        host.clickText("Statement of Holdings");
        host.until(() -> host.texts().contains("Your demat account is not registered for e-CAS."));
    }
}
