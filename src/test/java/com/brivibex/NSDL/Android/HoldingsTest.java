package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {
    private final AppHost host;

    public HoldingsTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void explore() throws Exception {
        host.loginWithPassword("TESTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        System.out.println("DUMP1 " + host.texts());
        host.clickText("No");
        host.run(500);
        System.out.println("DUMP2 " + host.texts());
        android.widget.ListView list = host.view(R.id.list_ss);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(2500);
        System.out.println("DUMP3 " + host.texts());
    }

    @Test
    public void exploreVote() throws Exception {
        host.loginWithPassword("TESTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("Btnyes");
        host.until(() -> host.texts().contains("110001"));
        System.out.println("DUMP4 " + host.texts());
        host.clickText("110001");
        System.out.println("DUMP5 " + host.texts());
        host.clickText("Evote");
        host.run(3000);
        System.out.println("DUMP6 " + host.texts());
        host.clickText("Assent all");
        host.clickText("Submit");
        System.out.println("DUMP7 " + host.texts());
        host.clickText("Btnyes");
        host.run(4000);
        System.out.println("DUMP8 " + host.current + host.texts());
    }
}
