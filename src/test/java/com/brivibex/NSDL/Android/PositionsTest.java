/*
 * Opens the open-positions and margin-information screens for TSTUSER1 and checks them. For each,
 * it picks an exchange or clearing corporation, then a trading member, then searches. The member
 * spinner is refilled for each choice, and the result list pages in more rows when it is dragged
 * up from its end.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open positions and margin information: trading members, then the paged rows of the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class PositionsTest {
    private final AppHost host;

    public PositionsTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Logs in, dismisses the dashboard prompt, then opens the named drawer entry.
     */
    private void open(String row) {
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        host.drawer(row);
    }

    /** Drags the list up from its bottom, as a finger does, and lets it settle. */
    private void swipeUp(RecyclerView list) {
        // Starts from the last row so that the drag reaches past the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(300);
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The gesture starts at 80 percent of the list height. Ten moves of 30 each, every 10
        // apart, raise it by 300, and it is released at 120.
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
        host.run(500);
    }

    /**
     * Clicks the radio button, waits for the member spinner to fill, selects the member by exact
     * text, lets the selection settle, then searches.
     */
    private void search(int exchangeOrCorp, String member) {
        host.click(exchangeOrCorp);
        host.until(() -> ((Spinner) host.view(R.id.spnTM)).getCount() > 0);
        Spinner members = host.view(R.id.spnTM);
        for (int i = 0; i < members.getCount(); i++) {
            if (members.getItemAtPosition(i).toString().equals(member)) {
                members.setSelection(i);
            }
        }
        host.run(300);
        host.click(R.id.btSearch);
    }

    @Test
    public void openPositionsOfATradingMemberArePaged() {
        open("Open Positions");
        // Either member name shows that the initial member list has loaded.
        host.until(() -> host.texts().contains("KAVERI CAPITAL LTD") || host.texts().contains("ZENITH SECURITIES LTD"));
        search(R.id.rbtBSE, "ORBIT BROKING PVT LTD");
        // BSE lists only one member, and NSE lists two, which the next search checks.
        assertEquals(1, ((Spinner) host.view(R.id.spnTM)).getCount());
        search(R.id.rbtNSE, "ZENITH SECURITIES LTD");
        assertEquals(2, ((Spinner) host.view(R.id.spnTM)).getCount());
        RecyclerView list = host.view(R.id.recycler_view);
        // The first page returns three positions; the drag adds a fourth.
        host.until(() -> list.getAdapter().getItemCount() == 3);
        swipeUp(list);
        host.until(() -> list.getAdapter().getItemCount() == 4);
        // Tapping a dated row shows its details, which include the quantity 3000.
        host.clickText("30-05-2024");
        assertTrue(host.texts().contains("3000"));
    }

    @Test
    public void marginInformationOfATradingMemberIsPaged() {
        open("Margin Information");
        search(R.id.rbtICCL, "ORBIT BROKING PVT LTD");
        RecyclerView list = host.view(R.id.recycler_view);
        // ICCL returns one margin row for this member; NCCL returns three before paging.
        host.until(() -> list.getAdapter().getItemCount() == 1);
        search(R.id.rbtNCCL, "ZENITH SECURITIES LTD");
        host.until(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(host.texts().contains("28-03-2024"));
        swipeUp(list);
        host.until(() -> list.getAdapter().getItemCount() == 4);
        // The fourth row, added by the drag, must be visible for its amount to be clickable.
        host.clickText("46500.00");
    }
}
