package com.melvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.melvonix.stub.ControllerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a controller stand-in on a port of its own and the app as a new process has it:
 * the statics that keep the app's state across its screens start over.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ControllerStub stub;

    @Before
    public void startStub() throws IOException {
        stub = new ControllerStub(0);
        newProcess();
    }

    @After
    public void stopAll() throws IOException {
        MainActivity.melvonix.stop();
        stub.stop();
    }

    void newProcess() {
        // These statics live as long as the JVM, so without this reset a test would start from the
        // link and home that the previous test left.
        MainActivity.melvonix.stop();
        MainActivity.onstart = 1;
        Melvonix.ThreadRun = 0;
        Setup_Channels_Activity.ThreadRun = 0;
        MainActivity.melvonix = new Melvonix();
        MainActivity.melvonix.ControllerPort = stub.port();
    }

    /** Starts the app as Android does; returns once it is linked and has read the home. */
    MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both must hold: sts 4 alone does not mean the home has been read.
        waitFor("link and home read", () -> MainActivity.melvonix.sts == 4
                && MainActivity.melvonix.need_read_write_home == 0, 20_000);
        return main;
    }

    /** A room, and a light in it, that the stand-in holds as if the app had stored them. */
    ControllerStub.Room stubRoom(String name) {
        ControllerStub.Room r = new ControllerStub.Room();
        r.name = name;
        stub.rooms.add(r);
        return r;
    }

    static ControllerStub.Light stubLight(ControllerStub.Room r, String name, int chan) {
        ControllerStub.Light l = new ControllerStub.Light();
        l.name = name;
        l.chan = chan;
        r.lights.add(l);
        return l;
    }

    /** The view in a table's row and column, as the editors build their tables. */
    static View cell(Activity a, int table, int row, int col) {
        return ((TableRow) ((TableLayout) a.findViewById(table)).getChildAt(row)).getChildAt(col);
    }

    /** Opens the channel screen from the main screen, through the settings menu. */
    Setup_Channels_Activity openChannels() {
        return click(click(startApp(), R.id.main_button, SetupActivity.class), R.id.button_set_chan, Setup_Channels_Activity.class);
    }

    /** Clicks the view and returns the class of the screen that the click started. */
    static String startedBy(Activity from, View view) {
        view.performClick();
        // This takes the started intent without creating the screen; it throws if the click
        // started nothing.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main looper until cond holds, for at most ms milliseconds. */
    static void waitFor(String what, BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Work that the app's threads post to the main looper runs only here. Without the
            // idle, conditions on views would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only after ms has passed without cond holding.
        fail("timed out waiting for " + what);
    }

    /** Clicks the view and creates the screen that the click started, which must be of class next. */
    static <T extends Activity> T click(Activity from, int id, Class<T> next) {
        return click(from, from.findViewById(id), next);
    }

    /** What the last click created, to take it through the rest of its life. */
    static ActivityController<? extends Activity> lastScreen;

    static <T extends Activity> T click(Activity from, View view, Class<T> next) {
        // Queued redraws run first, so the view clicked shows its current state.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Built from the intent the click produced, so the new screen gets its extras. setup takes
        // it up to resumed.
        ActivityController<T> screen = Robolectric.buildActivity(next, intent).setup();
        // Every click overwrites this.
        lastScreen = screen;
        return screen.get();
    }
}
