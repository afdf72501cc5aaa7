package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Drawer.DrawerParentAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountLinksTest {
    private final AppHost host;

    public AccountLinksTest() throws Exception {
        host = new AppHost();
        host.loginWithPassword("TESTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Clicks the view (or its nearest clickable parent) and returns the intent that starts, before the host's loop takes it. */
    private static Intent started(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the drawer and clicks the row named; returns the intent it starts, if any. */
    private Intent drawerRow(String row) {
        host.drawer();
        RecyclerView list = drawerList(host.current.getWindow().getDecorView());
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            host.run(50);
            View found = find(list, row);
            if (found != null) {
                return started(found);
            }
        }
        throw new AssertionError("no drawer row " + row);
    }

    private static RecyclerView drawerList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DrawerParentAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView hit = drawerList(((ViewGroup) view).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void nominateOnlineOpensTheNominationPortal() {
        Intent intent = drawerRow("Nominate Online");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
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
        started(host.view(R.id.btninvite));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("For Android: "));
    }

    @Test
    public void fiveStarRatingOpensTheStorePage() {
        drawerRow("Like Us? Rate App");
        host.click(R.id.iv_star_five);
        host.click(R.id.btn_submit);
        Intent intent = started(host.view(R.id.btn_playstore));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().contains("details?id=com.brivibex.NSDL.Android"));
    }

    @Test
    public void contactUsDialsTheHelpDesks() {
        drawerRow("Contact Us");
        host.until(() -> host.texts().contains("Call us"));
        Intent first = started(host.view(R.id.call_textview_one));
        assertEquals(Intent.ACTION_DIAL, first.getAction());
        assertEquals("tel:02200000001", first.getDataString());
        assertEquals("tel:02200000002", started(host.view(R.id.call_textview_four)).getDataString());
    }
}
