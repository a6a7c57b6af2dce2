package com.melvonix;

import android.app.Activity;
import android.widget.ToggleButton;

import com.melvonix.stub.ControllerStub;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * A screen left by the system's back, or recreated on a rotation, ends the polling thread that it
 * started, and the new screen polls in its place.
 */
public class ScreenLifecycleTest extends AppTestBase {
    /** The threads, other than this one, that run code of the app's setup screens. */
    private static Set<Thread> screenThreads() {
        // A thread counts only while some frame of its stack is in a class whose name starts with
        // com.melvonix.Setup_, so SetupActivity itself never matches. The Set keeps a thread once,
        // however many of its frames match.
        Set<Thread> found = new HashSet<>();
        Thread.getAllStackTraces().forEach((t, stack) -> {
            for (StackTraceElement e : stack) {
                if (t != Thread.currentThread() && e.getClassName().startsWith("com.melvonix.Setup_")) found.add(t);
            }
        });
        return found;
    }

    private static void opensAndLeavesByBack(Supplier<Activity> open) {
        Set<Thread> before = screenThreads();
        Activity screen = open.get();
        Set<Thread> started = new HashSet<>();
        // Threads are gathered across polls, and those present before opening are removed each
        // time, so a thread that existed earlier is never charged to this screen.
        waitFor(screen.getLocalClassName() + " thread", () -> {
            started.addAll(screenThreads());
            started.removeAll(before);
            return !started.isEmpty();
        }, 3_000);
        ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        // Back only finishes the screen. Its pause, stop and destroy steps are run here through
        // lastScreen, and the threads are checked only after that.
        lastScreen.pause().stop().destroy();
        waitFor(screen.getLocalClassName() + " thread end", () -> started.stream().noneMatch(Thread::isAlive), 3_000);
    }

    @Test
    public void backEndsEachScreensPollingThread() {
        stub.modes[2] = 1;
        ControllerStub.Room kitchen = stubRoom("Кухня");
        stubLight(kitchen, "Люстра", 2);
        kitchen.switches.add(new ControllerStub.Switch());
        Activity setup = click(startApp(), R.id.main_button, SetupActivity.class);
        opensAndLeavesByBack(() -> click(setup, R.id.button_set_chan, Setup_Channels_Activity.class));
        opensAndLeavesByBack(() -> click(setup, R.id.button_set_home, Setup_HomeActivity.class));
        Setup_HomeActivity home = click(setup, R.id.button_set_home, Setup_HomeActivity.class);
        opensAndLeavesByBack(() -> click(home, cell(home, R.id.Table_setup_home, 1, 2), Setup_Room_Activity.class));
        Setup_Room_Activity room = click(home, cell(home, R.id.Table_setup_home, 1, 2), Setup_Room_Activity.class);
        opensAndLeavesByBack(() -> click(room, cell(room, R.id.Setup_Room_Light, 0, 2), Setup_Light_Activity.class));
        opensAndLeavesByBack(() -> click(room, cell(room, R.id.Setup_Room_Switch, 0, 2), Setup_Switch_Activity.class));
    }

    @Test
    public void recreatedChannelScreenFollowsPushedChanges() {
        openChannels();
        lastScreen.recreate();
        ToggleButton toggle = lastScreen.get().findViewById(R.id.toggleButton_ch6);
        // Relay index 5 is the sixth channel, the one that toggleButton_ch6 shows. The toggle was
        // looked up afresh on the recreated screen, so only that instance can pass the wait.
        stub.command("relay 5 1");
        waitFor("recreated screen redraw", toggle::isChecked, 3_000);
        lastScreen.get().findViewById(R.id.button8).performClick();
    }
}
