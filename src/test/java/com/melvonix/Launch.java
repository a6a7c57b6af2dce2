package com.melvonix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: Android starts the app by creating MainActivity, and so does this, under
 * Robolectric. It waits for the link to the controller (at most 30 s), prints what the app then
 * holds, and ends. Not a test: run it as mvn -q test -Dtest=Launch, with the controller (or its
 * stand-in) listening.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        Melvonix m = MainActivity.melvonix;
        long end = System.currentTimeMillis() + 30_000;
        // Ends on sts 4 with no home read or write pending, or after 30 s; it prints either way
        // and asserts nothing.
        while ((m.sts != 4 || m.need_read_write_home != 0) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        StringBuilder out = new StringBuilder();
        out.append(String.format("sts %d%ninfomsg %s%nhome: %d rooms%n", m.sts, m.infomsg, m.home.rooms.size()));
        for (Melvonix_room r : m.home.rooms) {
            out.append(String.format("  room %s%n", r.name));
            for (Melvonix_light l : r.room_lights) {
                // Stored channels count from 0 and are printed from 1: chan 0 shows as channel 1.
                out.append(String.format("    light %s, channel %d%n", l.name, l.chan + 1));
            }
            for (Melvonix_switch s : r.room_switches) {
                out.append(String.format("    switch %s, channels mask %x, type %d, code %x, %d bits, protocol %d%n",
                        s.name, s.chan, s.type, s.code, s.Bitlength, s.Protocol));
            }
        }
        System.out.print(out);
    }
}
