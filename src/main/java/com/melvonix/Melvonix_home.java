package com.melvonix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A home keeps each light and switch in two places: its room's list and the home-wide list. index
 * is the position in the home list, and index_In_room is the position in the room list.
 */
public class Melvonix_home {
    final String className = "sHome";
    ArrayList<Melvonix_room> rooms = new ArrayList<>();//массив помещений
    ArrayList<Melvonix_light> home_lights = new ArrayList<>();// концентрированный общий массив светильников для всего дома(здания)
    ArrayList<Melvonix_switch> home_switches = new ArrayList<>();// концентрированный общий массив выключателей для всего дома(здания)
    /**
     * -1 marks a free channel. All 16 entries start at -1.
     */
    public int[] HomeChannelUseLight = new int[Melvonix.MaxChannels];// для каждого из 16 цифровых каналов контроллера указываем кем занят

    int current_room;//текущая выбранная комната
    int current_light;//текущий выбранный cветильник
    int current_switch;//текущий выбранный выключатель

    boolean UseDebugLog;
    String DebugLogFname;

    int changes;//счетчик изменений
    String name;//имя

    Melvonix_home() {
        for (int i = 0; i < Melvonix.MaxChannels; ++i) HomeChannelUseLight[i] = -1;
        changes = 0;
        name = "myhome";
        UseDebugLog = false;
        DebugLogFname = "Melvonix.log";
        current_room = 0;
        current_light = 0;
    }

    /**
     * Deep copy made with the element copy methods; a light or switch that a room list and the
     * home list share is one object in the copy too. The copy is built with the constructor, so
     * name, UseDebugLog and DebugLogFname take their default values and are not copied.
     */
    public Melvonix_home CopyHome() {
        Melvonix_home t = new Melvonix_home();
        t.current_room = current_room;
        t.current_light = current_light;
        t.current_switch = current_switch;

        t.changes = changes;
        for (int i = 0; i < rooms.size(); i++) {
            Melvonix_room t1 = rooms.get(i).CopyRoom();
            t.rooms.add(t1);
        }
        for (int i = 0; i < home_lights.size(); i++) {
            Melvonix_light t1 = home_lights.get(i).CopyLight();
            t.home_lights.add(t1);
        }
        for (int i = 0; i < home_switches.size(); i++) {
            Melvonix_switch t1 = home_switches.get(i).CopySwitch();
            t.home_switches.add(t1);
        }
        // What a room list shares with the home list stays shared in the copy.
        for (int r = 0; r < rooms.size(); r++) {
            for (int i = 0; i < rooms.get(r).room_lights.size(); i++) {
                int at = home_lights.indexOf(rooms.get(r).room_lights.get(i));
                if (at >= 0) t.home_lights.set(at, t.rooms.get(r).room_lights.get(i));
            }
            for (int i = 0; i < rooms.get(r).room_switches.size(); i++) {
                int at = home_switches.indexOf(rooms.get(r).room_switches.get(i));
                if (at >= 0) t.home_switches.set(at, t.rooms.get(r).room_switches.get(i));
            }
        }
        // The channel table is copied element by element, so the copy does not share the array.
        for (int i = 0; i < Melvonix.MaxChannels; ++i) t.HomeChannelUseLight[i] = HomeChannelUseLight[i];

        return t;
    }

    void Init() {
        changes = 0;
    }

    int ParsePar(String key, String value) {
        int err = 0;
        if (key.equals("controllerDebugLogFile")) {
            DebugLogFname = value;
            // A recognised key returns 7 and an unknown key returns 0.
            err = 7;
        }
        return err;
    }

    int Write(FileOutputStream out) throws IOException {
        int err = 0;
        String txt = "";

        // Locale.ROOT keeps the output independent of the device locale. Each line has the form
        // "sHome.<key>=<value>".
        txt = String.format(Locale.ROOT, "%s.controllerUseDebugLog=%b\n", className, UseDebugLog);
        out.write(txt.getBytes());
        txt = String.format(Locale.ROOT, "%s.controllerDebugLogFile=%s\n", className, DebugLogFname);
        out.write(txt.getBytes());

        return err;
    }

    /**
     * The same new object goes into both lists. index is taken from the home list size before the
     * add, and index_In_room from the room list size before the add.
     */
    void AddLightToRoom(int room_index) {
        Melvonix_room troom = rooms.get(room_index);
        int num_room_light = troom.room_lights.size();
        int num_home_light = home_lights.size();

        Melvonix_light t = new Melvonix_light();

        t.index = num_home_light;
        t.index_In_room = num_room_light;
        t.room_index = room_index;
        if (num_room_light == 0) {
            // The first two lights get fixed names. From the third on, the name is numbered from
            // 1: the third light is "Светильник 3".
            t.name = "Люстра";
        } else if (num_room_light == 1) t.name = "Бра";
        else t.name = String.format(Locale.ROOT, "Светильник %d", num_room_light + 1);
        troom.room_lights.add(t);//пополняем массив в конкретной комнате
        home_lights.add(t);//пополняем общий массив с учетом всех комнат
        ++changes;
    }

    void AddSwitchToRoom(int room_index) {
        Melvonix_room troom = rooms.get(room_index);
        int num_room_switch = troom.room_switches.size();
        int num_home_switch = home_switches.size();

        Melvonix_switch t = new Melvonix_switch();

        t.index = num_home_switch;
        t.index_In_room = num_room_switch;
        t.room_index = room_index;
        t.name = String.format(Locale.ROOT, "Выключатель %d", num_room_switch + 1);
        troom.room_switches.add(t);//пополняем массив в конкретной комнате
        home_switches.add(t);//пополняем общий массив с учетом всех комнат
        ++changes;
    }

    void AddRoom() {

    }

    /**
     * Removes the room, its lights and switches from both lists, and renumbers the rooms after it
     * and what they hold.
     */
    void DelRoom(int room_index) {
        if ((room_index < 0) || (room_index >= rooms.size())) return;
        Melvonix_room troom = rooms.get(room_index);
        for (int i = troom.room_lights.size() - 1; i >= 0; i--) DelLightFromRoom(room_index, i);
        for (int i = troom.room_switches.size() - 1; i >= 0; i--) DelSwitchFromRoom(room_index, i);
        rooms.remove(room_index);
        // The home lists first: an object that a room list shares is then set to the same value.
        home_lights.forEach((light) -> {
            if (light.room_index > room_index) --light.room_index;
        });
        home_switches.forEach((sw) -> {
            if (sw.room_index > room_index) --sw.room_index;
        });
        for (int i = 0; i < rooms.size(); i++) {
            Melvonix_room t_room = rooms.get(i);
            t_room.index = i;
            for (Melvonix_light t_light : t_room.room_lights) t_light.room_index = i;
            for (Melvonix_switch t_switch : t_room.room_switches) t_switch.room_index = i;
        }
        ++changes;
    }

    void DelLightFromRoom(int room_index, int light_index) {
        Melvonix_room troom = rooms.get(room_index);
        int num_room_light = troom.room_lights.size();
        // An out-of-range light index is ignored with no change. A light whose stored home index
        // is invalid is ignored the same way.
        if ((light_index < 0) || (light_index >= num_room_light)) return;
        // The light is copied so its old index values stay available while the live objects are
        // renumbered.
        Melvonix_light t_light = troom.room_lights.get(light_index).CopyLight();

        int old_num_home_light = home_lights.size();
        if ((t_light.index < 0) || (t_light.index >= old_num_home_light)) return;

        // sts marks rooms whose lists were already renumbered, so each other room is processed
        // once. It is reset to 0 before and after the pass.
        rooms.forEach((room) -> {
            room.sts = 0;
        });
        // Remove by int position, not by object.
        home_lights.remove(t_light.index);//удаляем из общего списка светильников

        int num_home_light = home_lights.size();
        for (int i = 0; i < num_home_light; i++) {
            Melvonix_light t_light1 = home_lights.get(i);
            if (t_light1.room_index == room_index) {
                if (t_light1.index_In_room > light_index) --t_light1.index_In_room;
            } else {
                Melvonix_room t_room1 = rooms.get(t_light1.room_index);
                if (t_room1.sts == 0) {
                    int num_home_light_1 = t_room1.room_lights.size();
                    for (int ii = 0; ii < num_home_light_1; ii++) {
                        Melvonix_light t_light2 = t_room1.room_lights.get(ii);
                        // Copies made by CopyRoom are renumbered here; objects that the home
                        // list shares are renumbered once, through the home list.
                        if ((t_light2.index > t_light.index) && !home_lights.contains(t_light2)) --t_light2.index;
                    }
                    t_room1.sts = 1;
                }

            }
            if (t_light1.index > t_light.index) --t_light1.index;
        }
        rooms.forEach((room) -> {
            room.sts = 0;
        });

        troom.room_lights.remove(t_light.index_In_room);

        // This room's copies follow the home list; the objects it shares were renumbered above.
        num_room_light = troom.room_lights.size();
        for (int i = 0; i < num_room_light; i++) {
            Melvonix_light t_light1 = troom.room_lights.get(i);
            if (home_lights.contains(t_light1)) continue;
            if (t_light1.index_In_room > light_index) --t_light1.index_In_room;
            if (t_light1.index > t_light.index) --t_light1.index;
        }

        ++changes;
    }

    void DelSwitchFromRoom(int room_index, int switch_index) {
        Melvonix_room troom = rooms.get(room_index);
        int num_room_switch = troom.room_switches.size();
        if ((switch_index < 0) || (switch_index >= num_room_switch)) return;
        Melvonix_switch t_switch = troom.room_switches.get(switch_index).CopySwitch();

        int old_num_home_switch = home_switches.size();
        if ((t_switch.index < 0) || (t_switch.index >= old_num_home_switch)) return;

        rooms.forEach((room) -> {
            room.sts = 0;
        });
        home_switches.remove(t_switch.index);//удаляем из общего списка выключателей

        int num_home_switch = home_switches.size();
        for (int i = 0; i < num_home_switch; i++) {
            Melvonix_switch t_switch1 = home_switches.get(i);
            if (t_switch1.room_index == room_index) {
                if (t_switch1.index_In_room > switch_index) --t_switch1.index_In_room;
            } else {
                Melvonix_room t_room1 = rooms.get(t_switch1.room_index);
                if (t_room1.sts == 0) {
                    int num_room_switch_1 = t_room1.room_switches.size();
                    for (int ii = 0; ii < num_room_switch_1; ii++) {
                        Melvonix_switch t_switch2 = t_room1.room_switches.get(ii);
                        if ((t_switch2.index > t_switch.index) && !home_switches.contains(t_switch2)) --t_switch2.index;
                    }
                    t_room1.sts = 1;
                }

            }
            if (t_switch1.index > t_switch.index) --t_switch1.index;
        }
        rooms.forEach((room) -> {
            room.sts = 0;
        });

        troom.room_switches.remove(t_switch.index_In_room);

        num_room_switch = troom.room_switches.size();
        for (int i = 0; i < num_room_switch; i++) {
            Melvonix_switch t_switch1 = troom.room_switches.get(i);
            if (home_switches.contains(t_switch1)) continue;
            if (t_switch1.index_In_room > switch_index) --t_switch1.index_In_room;
            if (t_switch1.index > t_switch.index) --t_switch1.index;
        }

        ++changes;
    }
}
