/*
 * Builds a small three-room home and deletes lights, switches and rooms from it. After each step,
 * assertNumbered checks every numbering field against list positions and compares the remaining
 * names in room order. Each case runs twice: once on the home as built and once on its CopyHome
 * copy.
 */
package com.melvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Deleting a light, a switch or a room leaves every entry numbered by its place: index in the
 * home list, index_In_room and room_index in its room, in a home as added and in a copy (as the
 * editors work on), whose room lists hold the objects of its home list as well.
 */
public class HomeDeletionRulesTest {
    /** Rooms A, B, C; lights added A, B, A, C, A and switches B, A, B, C. */
    private static Melvonix_home home() {
        // Each name is the room name plus the room's count after the add. The lights come out A1
        // B1 A2 C1 A3 in the home list, and the switches B1 A1 B2 C1.
        Melvonix_home home = new Melvonix_home();
        for (String name : new String[]{"A", "B", "C"}) {
            Melvonix_room room = new Melvonix_room();
            room.name = name;
            home.rooms.add(room);
        }
        for (int r : new int[]{0, 1, 0, 2, 0}) {
            home.AddLightToRoom(r);
            // This relies on the add placing the new entry last in home_lights.
            home.home_lights.get(home.home_lights.size() - 1).name = home.rooms.get(r).name + home.rooms.get(r).room_lights.size();
        }
        for (int r : new int[]{1, 0, 1, 2}) {
            home.AddSwitchToRoom(r);
            home.home_switches.get(home.home_switches.size() - 1).name = home.rooms.get(r).name + home.rooms.get(r).room_switches.size();
        }
        return home;
    }

    /**
     * Walks the rooms in order and builds space-separated name lists to compare against the
     * expected strings. The entry's name is the assert message, so a failure says which entry is
     * misnumbered.
     */
    private static void assertNumbered(Melvonix_home home, String lights, String switches) {
        StringBuilder l = new StringBuilder(), s = new StringBuilder();
        for (int r = 0; r < home.rooms.size(); r++) {
            Melvonix_room room = home.rooms.get(r);
            for (int i = 0; i < room.room_lights.size(); i++) {
                Melvonix_light light = room.room_lights.get(i);
                assertEquals(light.name, i, light.index_In_room);
                assertEquals(light.name, r, light.room_index);
                // assertSame requires that index lead to this very object in the home list, not to
                // an equal one.
                assertSame(light.name, light, home.home_lights.get(light.index));
                l.append(light.name).append(' ');
            }
            for (int i = 0; i < room.room_switches.size(); i++) {
                Melvonix_switch sw = room.room_switches.get(i);
                assertEquals(sw.name, i, sw.index_In_room);
                assertEquals(sw.name, r, sw.room_index);
                assertSame(sw.name, sw, home.home_switches.get(sw.index));
                s.append(sw.name).append(' ');
            }
        }
        // The home lists must run 0..n-1 with no gaps after a deletion.
        for (int i = 0; i < home.home_lights.size(); i++) assertEquals(i, home.home_lights.get(i).index);
        for (int i = 0; i < home.home_switches.size(); i++) assertEquals(i, home.home_switches.get(i).index);
        assertEquals(lights, l.toString().trim());
        assertEquals(switches, s.toString().trim());
    }

    @Test
    public void deletingLightOrSwitchRenumbersSharedAndCopiedEntries() {
        for (boolean copied : new boolean[]{false, true}) {
            Melvonix_home home = copied ? home().CopyHome() : home();
            // The arguments are (room, index in room): this removes A1.
            home.DelLightFromRoom(0, 0);
            assertNumbered(home, "A2 A3 B1 C1", "A1 B1 B2 C1");
            // The second light now left in room A is A3.
            home.DelLightFromRoom(0, 1);
            assertNumbered(home, "A2 B1 C1", "A1 B1 B2 C1");
            home.DelSwitchFromRoom(1, 0);
            assertNumbered(home, "A2 B1 C1", "A1 B2 C1");
            // Room B has a single light, so index 5 is out of range; the expected lists show
            // nothing changes.
            home.DelLightFromRoom(1, 5);
            assertNumbered(home, "A2 B1 C1", "A1 B2 C1");
        }
    }

    @Test
    public void deletingRoomRemovesItsLightsAndSwitchesAndRenumbersLaterRooms() {
        for (boolean copied : new boolean[]{false, true}) {
            Melvonix_home home = copied ? home().CopyHome() : home();
            home.DelRoom(0);
            assertEquals(2, home.rooms.size());
            assertEquals("B", home.rooms.get(0).name);
            assertNumbered(home, "B1 C1", "B1 B2 C1");
            // Room C's own index follows its new place in the room list.
            assertEquals(1, home.rooms.get(1).index);
            home.DelRoom(0);
            assertNumbered(home, "C1", "C1");
        }
        Melvonix_home shared = home();
        shared.DelRoom(1);
        // Deleting room B removes B1, so the home list becomes A1 A2 C1 A3. Place 2 now holds C1,
        // which must be the same object as room C's first light.
        assertSame(shared.home_lights.get(2), shared.rooms.get(1).room_lights.get(0));
    }
}
