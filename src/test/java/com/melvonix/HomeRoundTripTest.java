package com.melvonix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** What Save sends the controller keeps, and the app's next start reads the same home back. */
public class HomeRoundTripTest extends AppTestBase {
    @Test
    public void savedHomeComesBackAtNextStart() {
        startApp();
        Melvonix_home home = MainActivity.melvonix.home;
        for (String name : new String[]{"Кухня", "Зал"}) {
            Melvonix_room room = new Melvonix_room();
            room.name = name;
            home.rooms.add(room);
        }
        // Lights are added to room 0, room 1, then room 0, so the home list mixes rooms and the
        // reload has to regroup it.
        home.AddLightToRoom(0);
        home.AddLightToRoom(1);
        home.AddLightToRoom(0);
        home.home_lights.get(0).chan = 3;
        home.home_lights.get(1).chan = 7;
        home.home_lights.get(2).name = "Подсветка";
        home.AddSwitchToRoom(1);
        home.AddSwitchToRoom(1);
        Melvonix_switch learnt = home.home_switches.get(1);
        // A mask with bits 3 and 7 set, 0x88, the two channels given to the first two lights.
        learnt.chan = (1 << 3) | (1 << 7);
        learnt.type = 2;
        learnt.SWsts = 1;
        learnt.code = 0x5A5A5A;
        learnt.Bitlength = 24;
        // 0x12345 is 74565, above 65535, so it comes back equal only if the protocol is carried in
        // more than 16 bits.
        learnt.Protocol = 0x12345;
        home.home_switches.get(0).type = 1;

        MainActivity.melvonix.SetHome_to_Controller();
        // Polls for up to 5 s until the save flag reaches 16, the state that this test treats as
        // the whole home having been sent.
        waitFor("home sent", () -> MainActivity.melvonix.flag_save_changes_to_controller == 16, 5_000);

        newProcess();
        startApp();
        Melvonix_home back = MainActivity.melvonix.home;
        assertEquals(home.rooms.size(), back.rooms.size());
        assertEquals(3, back.home_lights.size());
        assertEquals(2, back.home_switches.size());
        for (int r = 0; r < home.rooms.size(); r++) {
            Melvonix_room sent = home.rooms.get(r), got = back.rooms.get(r);
            assertEquals(sent.name, got.name);
            assertEquals(sent.room_lights.size(), got.room_lights.size());
            for (int i = 0; i < sent.room_lights.size(); i++) {
                assertEquals(sent.room_lights.get(i).name, got.room_lights.get(i).name);
                assertEquals(sent.room_lights.get(i).chan, got.room_lights.get(i).chan);
            }
            assertEquals(sent.room_switches.size(), got.room_switches.size());
            for (int i = 0; i < sent.room_switches.size(); i++) {
                Melvonix_switch s = sent.room_switches.get(i), g = got.room_switches.get(i);
                assertEquals(s.name, g.name);
                assertEquals(s.chan, g.chan);
                assertEquals(s.type, g.type);
                assertEquals(s.SWsts, g.SWsts);
                assertEquals(s.code, g.code);
                assertEquals(s.Bitlength, g.Bitlength);
                assertEquals(s.Protocol, g.Protocol);
            }
        }
        // the rebuilt home list is in room order, and each light's index is its place in it
        for (int i = 0; i < back.home_lights.size(); i++) assertEquals(i, back.home_lights.get(i).index);
        // Trace: the light named at index 2 is the second one in room 0. The list is rebuilt as
        // room 0's two lights, then room 1's one, so that light moves to index 1.
        assertEquals("Подсветка", back.home_lights.get(1).name);
    }
}
