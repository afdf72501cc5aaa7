/*
 * Starts the app once against the command line's backend setting, or a new stub server without
 * one, prints the activity and texts at launch and after app.run.millis (default 3000), then saves
 * the window as a PNG.
 */
package com.brivibex.NSDL.Android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts the app in its host, prints what the screen shows and saves target/app-start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(true);
        // Only the part of the setting before any '#' is printed.
        System.out.println("Server: " + System.getProperty("nsdl.backend").split("#")[0]);
        host.open();
        show(host);
        host.run(Long.getLong("app.run.millis", 3000));
        show(host);
        host.screenshot("target/app-start.png");
        System.out.println("Picture: target/app-start.png");
        host.stop();
    }

    private static void show(AppHost host) {
        System.out.println("Screen: " + host.current.getClass().getName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
    }
}
