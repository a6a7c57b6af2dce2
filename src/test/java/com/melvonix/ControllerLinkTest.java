/*
 * Checks the app's link to the controller against ControllerStub. At start the app reads the
 * stub's identification, relay modes and states, and its stored home. A relay change that the stub
 * pushes reaches both the relay array and the open channel screen. Losing the stub turns the
 * status red, and a new stub on the same port brings the link and green back. A server that never
 * answers makes the read calls return non-zero. Each test starts from the fresh process that
 * AppTestBase sets up.
 */
package com.melvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvonix.stub.ControllerStub;

import org.junit.Test;

import java.net.ServerSocket;

public class ControllerLinkTest extends AppTestBase {
    /**
     * The cast assumes the status view's background is a plain ColorDrawable; any other background
     * throws ClassCastException here rather than failing an assert.
     */
    private static int colorOf(TextView v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void startLinksAndReadsModesAndRelays() {
        // Set in the stub before startApp, so they are in place when the app reads modes while
        // linking; rel[i] is checked against the same index i.
        stub.modes[2] = 1;
        stub.modes[3] = 3;
        stub.relays[4] = 1;
        startApp();
        Melvonix m = MainActivity.melvonix;
        // infomsg is also the assert message, so a failure prints what the app did show.
        assertTrue(m.infomsg, m.infomsg.contains(ControllerStub.IDENTIFY));
        assertEquals(1, m.rel[2].mode);
        assertEquals(3, m.rel[3].mode);
        assertEquals(0, m.rel[4].mode);
        // Relay states can arrive after startApp has returned, hence the wait; bit 0 of sts is the
        // on/off bit checked throughout.
        waitFor("relay states", () -> (m.rel[4].sts & 1) == 1, 5_000);
        assertEquals(0, m.rel[5].sts & 1);
    }

    /**
     * Lights get consecutive channels and home indices from firstLight, and switch i gets the mask
     * 1 << (firstLight + i). For example, room("Зал", 1, 2, 2, 1, 1) gives one light on channel 2
     * with index 2, and switches with masks 4 and 8 and indices 1 and 2.
     */
    private void room(String name, int lights, int switches, int firstLight, int firstSwitch, int roomIndex) {
        ControllerStub.Room r = stubRoom(name);
        for (int i = 0; i < lights; i++) {
            ControllerStub.Light l = stubLight(r, name + " light " + i, firstLight + i);
            l.index = firstLight + i;
            l.indexInRoom = i;
            l.roomIndex = roomIndex;
        }
        for (int i = 0; i < switches; i++) {
            ControllerStub.Switch s = new ControllerStub.Switch();
            s.name = name + " switch " + i;
            s.chan = 1 << (firstLight + i);
            s.type = 2;
            s.swSts = 1;
            s.code = 0xA51234 + i;
            s.bitLength = 24;
            s.protocol = 1;
            s.index = firstSwitch + i;
            s.indexInRoom = i;
            s.roomIndex = roomIndex;
            r.switches.add(s);
        }
    }

    @Test
    public void homeHeldByControllerIsReadAtStart() {
        // Together these make lights 0..2 and switches 0..2 across two rooms, numbered as one home
        // would number them.
        room("Кухня", 2, 1, 0, 0, 0);
        room("Зал", 1, 2, 2, 1, 1);
        startApp();
        Melvonix_home home = MainActivity.melvonix.home;
        assertEquals(2, home.rooms.size());
        assertEquals(3, home.home_lights.size());
        assertEquals(3, home.home_switches.size());
        for (int r = 0; r < 2; r++) {
            ControllerStub.Room want = stub.rooms.get(r);
            Melvonix_room got = home.rooms.get(r);
            assertEquals(want.name, got.name);
            assertEquals(want.lights.size(), got.room_lights.size());
            assertEquals(want.switches.size(), got.room_switches.size());
            for (int i = 0; i < want.lights.size(); i++) {
                Melvonix_light l = got.room_lights.get(i);
                assertEquals(want.lights.get(i).name, l.name);
                assertEquals(want.lights.get(i).chan, l.chan);
                assertEquals(r, l.room_index);
                assertTrue(home.home_lights.contains(l));
            }
            for (int i = 0; i < want.switches.size(); i++) {
                Melvonix_switch s = got.room_switches.get(i);
                ControllerStub.Switch w = want.switches.get(i);
                assertEquals(w.name, s.name);
                assertEquals(w.chan, s.chan);
                assertEquals(w.code, s.code);
                assertEquals(w.type, s.type);
                assertTrue(home.home_switches.contains(s));
            }
        }
    }

    @Test
    public void pushedChangeReachesRelaysAndChannelScreen() {
        Setup_Channels_Activity channels = openChannels();
        ToggleButton toggle = channels.findViewById(R.id.toggleButton_ch6);
        assertEquals(false, toggle.isChecked());
        // The stub pushes relay 5 on; the screen shows relays one-based, so toggleButton_ch6
        // follows rel[5].
        stub.command("relay 5 1");
        waitFor("channel screen redraw", toggle::isChecked, 1_500);
        assertEquals(1, MainActivity.melvonix.rel[5].sts & 1);
        channels.findViewById(R.id.button8).performClick();
    }

    @Test
    public void pushedMessageIsAppliedByReadMsg() throws Exception {
        // This test bypasses the screens and drives a bare Melvonix over its own TCPconnection.
        Melvonix m = new Melvonix();
        m.server = new TCPconnection();
        assertEquals(0, m.server.createTCPconnection("127.0.0.1", stub.port()));
        assertEquals(0, m.server.InitClientConnection());
        stub.command("relay 5 1");
        long end = System.currentTimeMillis() + 2_000;
        while (m.server.Read_msg_available() < 6 && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(1, m.ReadMsg());
        assertEquals(1, m.rel[5].sts & 1);
        // Only the relay named in the pushed message changes.
        assertEquals(0, m.rel[4].sts & 1);
        m.server.CloseConnection();
    }

    @Test
    public void linkLossTurnsStatusRedAndLinksAgain() throws Exception {
        Setup_Channels_Activity channels = openChannels();
        TextView status = channels.findViewById(R.id.activity_connection_sts);
        int green = channels.getColor(R.color.myGreen);
        int red = channels.getColor(R.color.myRed);
        waitFor("green status", () -> colorOf(status) == green, 3_000);
        // The app keeps ControllerPort, so the replacement stub must listen on the same port for
        // the app to link again.
        int port = stub.port();
        stub.stop();
        // The test accepts either sts 1 or any sts above 10 as a sign that the link is lost.
        waitFor("link loss", () -> MainActivity.melvonix.sts == 1 || MainActivity.melvonix.sts > 10, 10_000);
        waitFor("red status", () -> colorOf(status) == red, 3_000);
        stub = new ControllerStub(port);
        waitFor("link again", () -> MainActivity.melvonix.sts == 4, 20_000);
        waitFor("green status", () -> colorOf(status) == green, 3_000);
        channels.findViewById(R.id.button8).performClick();
    }

    @Test
    public void noAnswerInTimeGivesNonZeroCode() throws Exception {
        // The OS completes the TCP handshake into the listen backlog, so connecting succeeds.
        // Nothing ever reads or answers, though, so each request runs into its timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            Melvonix m = new Melvonix();
            m.server = new TCPconnection();
            assertEquals(0, m.server.createTCPconnection("127.0.0.1", silent.getLocalPort()));
            // The tests check only for a non-zero code, not which one.
            assertNotEquals(0, m.GetContollerState());
            assertNotEquals(0, m.Get_Room_Light(new Melvonix_light()));
            assertNotEquals(0, m.Get_Room_Switch(new Melvonix_switch()));
            m.server.CloseConnection();
        }
    }
}
