/*
 * Tests e-voting on TSTUSER1's account through an AppHost and its test server: voting on
 * resolutions, electing candidates, proxy advisor votes, the app's own holding checks, and another
 * provider's web page. cycles logs in and accepts the e-voting prompt, which leaves the list of
 * cycles showing. open and confirm walk one cycle through to the success screen. close finishes
 * that screen and points host.current back at the main activity that cycles saved in main. status
 * reads a cycle's state from the order of the texts on screen. Config fixes the screen size for
 * every test.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.Candidates_Fragment;
import com.brivibex.NSDL.Android.Fragments.Evoting_success;
import com.brivibex.NSDL.Android.Fragments.Resolutions_Fragment;
import com.brivibex.NSDL.Android.esp.FragmentWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EvotingTest {
    private final AppHost host;
    /**
     * Set by cycles and restored by close, because the success screen runs in its own activity.
     */
    private Activity main;

    public EvotingTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Logs in and accepts the dashboard's e-voting prompt, leaving the list of cycles. */
    private void cycles() {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        main = host.current;
        host.until(() -> host.texts().contains("Yes"));
        host.clickText("Yes");
        // The cycle list counts as loaded only once no dialog is shown and event 110001 appears.
        host.until(() -> host.dialog() == null && host.texts().contains("110001"));
    }

    /**
     * The fragment currently placed in R.id.main_content, which is used to tell the resolutions,
     * candidates and web screens apart.
     */
    private Object top() {
        return ((androidx.fragment.app.FragmentActivity) host.current).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Opens a cycle's details and goes on to vote, until its resolutions (or candidates) are listed. */
    private ListView open(String evId) {
        host.clickText(evId);
        host.clickText("e-Vote");
        // Waits for an adapter on the list, so callers can count its rows as soon as this returns.
        host.until(() -> host.dialog() == null && host.view(R.id.resolution_list_holder) != null
                && ((ListView) host.view(R.id.resolution_list_holder)).getAdapter() != null);
        return host.view(R.id.resolution_list_holder);
    }

    /** Confirms the vote and waits for the success screen. */
    private void confirm() {
        host.until(() -> host.texts().contains("Yes"));
        host.clickText("Yes");
        // The success screen is checked as the current activity, not as a fragment.
        host.until(() -> host.current instanceof Evoting_success);
    }

    /** Closes the success screen and returns to the main screen. */
    private void close() {
        host.clickText("Close");
        // Close must finish the success activity. host.current is then set back to main so that
        // later lookups search the main screen.
        assertTrue(host.current.isFinishing());
        host.current = main;
    }

    /**
     * Opens the drawer and clicks a parent row's click area (the row's layout keeps that area
     * beside its title, so a click on the title text does not reach it).
     */
    private void drawer(String row) {
        ((androidx.drawerlayout.widget.DrawerLayout) host.current.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        // Gives the drawer time to open and lay out its rows before they are scanned.
        host.run(500);
        androidx.recyclerview.widget.RecyclerView rows = host.current.findViewById(R.id.left_drawer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i);
            // Compares each row's title, and clicks that row's separate click area when the title
            // matches.
            if (row.contentEquals(((TextView) item.findViewById(R.id.item_text)).getText())) {
                item.findViewById(R.id.ll_itemclick).performClick();
            }
        }
        host.run(500);
    }

    /** The vote status shown in the cycle list next to an event id. */
    private String status(String evId) {
        List<String> texts = host.texts();
        // The status is the second text after the event id, for example [..., "110001", x,
        // "Pending"] gives "Pending".
        return texts.get(texts.indexOf(evId) + 2);
    }

    /**
     * Event 110001 has three resolutions and a holding of 120. Assenting to all of them marks it
     * Voted, while 110002 stays Pending.
     */
    @Test
    public void castVoteOnResolutionsThenTheCycleShowsVoted() {
        cycles();
        assertEquals("Pending", status("110001"));
        ListView list = open("110001");
        assertTrue(top() instanceof Resolutions_Fragment);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(host.texts().contains("ALPHA INDUSTRIES LIMITED") && host.texts().contains("120"));

        host.clickText("Assent to all");
        host.clickText("Submit");
        confirm();
        assertTrue(host.texts().toString(), host.texts().contains("You have successfully voted \n for all resolution(s)"));
        close();

        // Reopening e-Voting from the drawer reloads the statuses, so the check sees what the
        // server recorded.
        drawer("e-Voting");
        host.until(() -> host.dialog() == null && host.texts().contains("110001"));
        assertEquals("Voted", status("110001"));
        assertEquals("Pending", status("110002"));
    }

    @Test
    public void cyclesAreSortedByEndDate() {
        cycles();
        // By default 110001 is listed before 110002.
        assertTrue(host.texts().indexOf("110001") < host.texts().indexOf("110002"));
        ((Spinner) host.view(R.id.autocomplete_isin)).setSelection(1);
        host.run(500);
        // 110002 ends on 28-04-24, before 110001 on 30-04-24
        assertTrue(host.texts().toString(), host.texts().indexOf("110002") < host.texts().indexOf("110001"));
    }

    /**
     * Event 110002 is an election with 2 vacancies. Voting for rows 0 and 2 casts the full 2 of
     * the 3 candidates.
     */
    @Test
    public void electDirectorsWithinTheVacancies() {
        cycles();
        host.clickText("110002");
        assertTrue(host.texts().contains("Vacancies") && host.texts().contains("2"));
        host.clickText("e-Vote");
        host.until(() -> host.dialog() == null && top() instanceof Candidates_Fragment
                && ((ListView) host.view(R.id.resolution_list_holder)).getAdapter() != null);
        ListView list = host.view(R.id.resolution_list_holder);
        assertEquals(3, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.candidate_button).performClick();
        list.getChildAt(2).findViewById(R.id.candidate_button).performClick();
        host.clickText("Submit");
        confirm();
        assertTrue(host.texts().toString(), host.texts().contains("You have successfully voted \n for 2 Candidate(s) out of 3 Candidate(s)"));
        close();

        // The server kept the two votes: the election opens with them cast.
        drawer("e-Voting");
        host.until(() -> host.dialog() == null && host.texts().contains("110002"));
        assertEquals("Voted", status("110002"));
        open("110002");
        // After reopening, exactly two rows show a cast vote, which confirms the server kept both
        // picks.
        assertEquals(2, host.texts().stream().filter("Vote cast for this candidate"::equals).count());
    }

    /**
     * A holding of 500 for a candidate triggers the app's popup. After the popup closes, choosing
     * two candidates must still reach the confirmation prompt.
     */
    @Test
    public void anElectionVoteGoesOnAfterAVoteCountIsReset() {
        cycles();
        host.clickText("110002");
        host.clickText("e-Vote");
        host.until(() -> host.dialog() == null && top() instanceof Candidates_Fragment
                && ((ListView) host.view(R.id.resolution_list_holder)).getAdapter() != null);
        ListView list = host.view(R.id.resolution_list_holder);
        TextView votes = list.getChildAt(0).findViewById(R.id.holding_cast_tv);
        votes.setText("500");
        // Calls the focus listener directly with hasFocus false, as leaving the field would, so
        // the holding check runs.
        votes.getOnFocusChangeListener().onFocusChange(votes, false);
        host.run(300);
        host.click(R.id.button_close_popup);
        list.getChildAt(0).findViewById(R.id.candidate_button).performClick();
        list.getChildAt(2).findViewById(R.id.candidate_button).performClick();
        host.clickText("Submit");
        host.until(() -> host.texts().contains("Yes"));
    }

    @Test
    public void proxyAdvisorsRecommendationsAreCast() {
        cycles();
        open("110001");
        // Choosing a proxy advisor first shows a redirect notice, which must be accepted with Yes.
        host.clickText("Vote as per a proxy advisor");
        assertTrue(host.texts().get(0).startsWith("Your Request has been redirected to Proxy Advisory site"));
        host.clickText("Yes");
        Spinner advisors = host.view(R.id.proxy_company_spinner);
        assertEquals(3, advisors.getAdapter().getCount());
        assertEquals("Meridian Governance Services", advisors.getAdapter().getItem(2));
        advisors.setSelection(2);
        // Selecting the advisor fills in its recommendations. The test waits until resolution 1 in
        // NSDLApplication.resolution_array_list holds "dissent" before submitting.
        host.until(() -> host.dialog() == null && "dissent".equals(NSDLApplication.resolution_array_list.get(1).getVotedOption()));
        host.clickText("Submit");
        confirm();
        close();

        // Reopened, the event shows the options the server recorded: assent, dissent, assent.
        drawer("e-Voting");
        host.until(() -> host.dialog() == null && host.texts().contains("110001"));
        open("110001");
        List<String> texts = host.texts();
        assertEquals(2, texts.stream().filter("Vote cast: Assent"::equals).count());
        assertEquals(1, texts.stream().filter("Vote cast: Dissent"::equals).count());
    }

    /**
     * Submitting with nothing selected is refused. Then a holding of 500, above 120, resets the
     * field to 120.
     */
    @Test
    public void theAppsOwnChecksStopTheVote() {
        cycles();
        ListView list = open("110001");
        host.clickText("Submit");
        assertTrue(host.texts().contains("Please select atleast one resolution."));
        host.click(R.id.button_close_popup);

        TextView votes = list.getChildAt(0).findViewById(R.id.resolution_item_holding_et);
        votes.setText("500");
        votes.getOnFocusChangeListener().onFocusChange(votes, false);
        host.run(300);
        assertTrue(host.texts().toString(), host.texts().contains("Holding to cast vote should be less than or equal to 120. Your holding for all resolutions has been reset."));
        host.clickText("OK");
        assertEquals("120", votes.getText().toString());
    }

    /**
     * Clicking another provider's ISIN row opens FragmentWebView with the redirect URL, entity id
     * and data that the server supplied.
     */
    @Test
    public void otherProvidersRowOpensTheirPageWithTheServersData() throws Exception {
        cycles();
        host.clickText("INE200B01012");
        host.until(() -> top() instanceof FragmentWebView);
        assertEquals("https://www.evotingindia.example/ESPRedirect", FragmentWebView.sURL);
        assertEquals("IN300001", FragmentWebView.sEntityId);
        // sData is URL-decoded, then Base64-decoded, then read as UTF-8, which gives JSON holding
        // the client id and the ISIN.
        String data = new String(Base64.getDecoder().decode(URLDecoder.decode(FragmentWebView.sData, "UTF-8")), StandardCharsets.UTF_8);
        assertTrue(data, data.contains("\"clientId\":\"10000001\"") && data.contains("INE200B01012"));
        WebView web = host.view(R.id.webview);
        // The page is loaded as sURL with data and source_entity_id appended as query parameters.
        assertEquals(FragmentWebView.sURL + "?data=" + FragmentWebView.sData + "&source_entity_id=IN300001", shadowOf(web).getLastLoadedUrl());
    }
}
