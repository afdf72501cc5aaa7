package com.brivibex.NSDL.Android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part, as a device gives it: the replacement server on this machine with the app's
 * setting pointed at it, the launcher's start of the app, the activity manager that starts what
 * the app asks for, and a look at the screen.
 */
public class AppHost {
    public final StubServer server;
    public Activity current;
    private ActivityController<? extends Activity> controller;
    /** What the app started outside itself (browser, dialer, share), which a device hands on to other apps. */
    private final List<Intent> elsewhere = new ArrayList<>();

    public AppHost() throws Exception {
        this(false);
    }

    /** With {@code useGiven}, a setting given on the command line (a server started alone) is kept. */
    public AppHost(boolean useGiven) throws Exception {
        // a new process holds no earlier test's session in the app's static fields
        com.brivibex.NSDL.Android.Utils.Util.logOut();
        // When useGiven is set and nsdl.backend is already given, no server starts and server
        // stays null. loginWithPassword and lastOtp need a started server, so they cannot be used
        // in that mode.
        server = useGiven && System.getProperty("nsdl.backend") != null ? null : StubServer.start(0);
        if (server != null) {
            // Set before open or launch, so the property is in place when the app starts.
            System.setProperty("nsdl.backend", server.setting());
        }
    }

    /** Starts the manifest's launcher activity the way a launcher does, and runs until the app settles. */
    public Activity launch() {
        open();
        // Gives the app 1500 ms of looper steps to settle after start.
        run(1500);
        return current;
    }

    /** Starts the manifest's launcher activity, as a launcher does, and returns at once. */
    public Activity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first launcher match is used. With no launcher activity this throws
        // IndexOutOfBoundsException.
        intent.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        start(intent);
        return current;
    }

    private void start(Intent intent) {
        try {
            // The component class must be loadable in the test's class path. A missing class is
            // rethrown unchecked.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume to a visible window.
            // current then points at the new activity.
            controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates the activity last started, as a device does on a configuration change. */
    public void recreate() {
        // Needs an activity started before; controller is null until then.
        controller.recreate();
        current = controller.get();
        run(500);
    }

    /** Runs the main looper for about {@code millis}, starting each activity the app asks for. */
    public void run(long millis) {
        // Runs the looper at least once even for 0. Each step advances the looper clock 100 ms and
        // sleeps at least 10 ms of real time. So run(300) takes up to about 30 steps, which is up
        // to about 3000 ms of looper time.
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds; fails after 10 s. */
    public void until(BooleanSupplier condition) {
        // The limit is wall-clock time. A condition that already holds returns without a step.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Lists the screen's texts so a timeout shows where the app stopped.
                throw new AssertionError("timed out; screen shows: " + texts());
            }
            step();
        }
    }

    private void step() {
        // Runs every main-looper task due within the next 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Only one started intent is taken per step; any others wait for later steps.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Explicit intents for the app's own package start the named activity here. Intents with
        // no component, or for other packages, are only recorded.
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            start(next);
        } else if (next != null) {
            elsewhere.add(next);
        }
        try {
            // Gives other threads real time to progress between looper steps.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** The last intent the app started outside itself, taken off the list; null when there is none. */
    public Intent startedElsewhere() {
        // Most recent first. Earlier intents stay on the list for later calls.
        return elsewhere.isEmpty() ? null : elsewhere.remove(elsewhere.size() - 1);
    }

    /** The texts shown in the top dialog, if any, then in the current activity's window. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        // Dialog texts come first in the list, ahead of the activity's.
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), out);
        }
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false if the view or any ancestor is hidden, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint. A hint is bracketed to tell it apart, and a view with neither
            // adds nothing.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Saves a picture of the current activity's window. */
    public void screenshot(String path) throws Exception {
        View root = current.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero size, which a window not yet laid out has. A size
        // of at least 1×1 avoids that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The dialog on top, if one shows. */
    public android.app.Dialog dialog() {
        // The latest dialog may already be dismissed; only a showing one counts.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A view of the dialog on top, or else of the current activity. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        android.app.Dialog d = dialog();
        View v = d != null ? d.findViewById(id) : null;
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller. Returns
        // null when neither the dialog nor the activity has the id.
        return (T) (v != null ? v : current.findViewById(id));
    }

    public void click(int id) {
        View v = view(id);
        if (v == null) {
            throw new AssertionError("no view " + id + "; screen shows: " + texts());
        }
        v.performClick();
        run(300);
    }

    /** Clicks the shown view whose text is exactly {@code text} (or its nearest clickable parent), on the top dialog or else the activity. */
    public void clickText(String text) {
        android.app.Dialog d = dialog();
        // A match on the top dialog wins over the same text in the activity.
        View found = d != null ? find(d.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = find(current.getWindow().getDecorView(), text);
        }
        // Only lists in the activity's window are scrolled, and only when the text was not found
        // as laid out.
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(current.getWindow().getDecorView(), lists);
        for (int i = 0; found == null && i < lists.size(); i++) {
            androidx.recyclerview.widget.RecyclerView list = lists.get(i);
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int position = 0; found == null && position < count; position++) {
                // Scrolls one position at a time so unbound rows get views. A list of N items
                // costs at least N × 50 ms before failing.
                list.scrollToPosition(position);
                run(50);
                found = find(list, text);
            }
        }
        if (found == null) {
            throw new AssertionError("no \"" + text + "\"; screen shows: " + texts());
        }
        // Climbs to the nearest clickable ancestor. If there is none it stops at the root view and
        // clicks that.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        run(300);
    }

    private static void lists(View view, List<androidx.recyclerview.widget.RecyclerView> out) {
        // Does not descend into a RecyclerView, so a list nested inside a list is not collected.
        if (view.isShown() && view instanceof androidx.recyclerview.widget.RecyclerView) {
            out.add((androidx.recyclerview.widget.RecyclerView) view);
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Exact, case-sensitive match on the text only; hints never match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Opens the main drawer and clicks each row named, e.g. drawer("MPIN", "Change Mpin"). A child
     * row is the last one showing its text, as a child may repeat its parent's text.
     */
    public void drawer(String... rows) {
        ((androidx.drawerlayout.widget.DrawerLayout) current.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        run(500);
        for (int i = 0; i < rows.length; i++) {
            // The first row goes through clickText, taking the first match. Later rows take the
            // last match, because a child may repeat its parent's text.
            View child = i == 0 ? null : last(current.getWindow().getDecorView(), rows[i], null);
            if (child == null) {
                // A later row not yet showing falls back to clickText, which can scroll lists.
                clickText(rows[i]);
                continue;
            }
            while (!child.isClickable()) {
                child = (View) child.getParent();
            }
            child.performClick();
            run(300);
        }
        run(500);
    }

    /**
     * Children are visited in order, so a later match replaces an earlier one. A hidden subtree
     * leaves the result unchanged.
     */
    private static View last(View view, String text, View found) {
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found = last(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    public void type(int id, String text) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // not found.
        TextView v = view(id);
        v.setText(text);
    }

    /** Types the user's password and logs in, then enters the second-factor OTP the server sent. */
    public void loginWithPassword(String user, String password) {
        launch();
        type(R.id.edt_user_id, user);
        click(R.id.rb_password);
        type(R.id.edt_password, password);
        click(R.id.btn_login);
        until(() -> dialog() != null && dialog().findViewById(R.id.etOTP) != null);
        // The OTP is read from the server under "2FA:" followed by the user id.
        type(R.id.etOTP, server.lastOtp("2FA:" + user));
        click(R.id.btSubmit);
        until(() -> current instanceof com.brivibex.NSDL.Android.Activities.MainActivity);
    }

    public void stop() {
        if (server != null) {
            server.stop();
            // The property is cleared only when this host set it. A given setting stays.
            System.clearProperty("nsdl.backend");
        }
    }
}
