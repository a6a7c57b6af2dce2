package com.melvonix;

import java.util.ArrayList;

/**
 * One room. Its light and switch lists are the per-room views of the home-wide lists.
 */
public class Melvonix_room {
    ArrayList<Melvonix_light> room_lights = new ArrayList<>();
    ArrayList<Melvonix_switch> room_switches = new ArrayList<>();
    String name;
    int index=0;//номер помещения в общем массиве для home (всех комнат)

    int current_room_light=0;//текущий выбранный cветильник в данной комнате
    int current_room_switch=0;//текущий выбранный выключатель в данной комнате

    /**
     * Scratch flag used during deletion in Melvonix_home. It is 0 outside those passes.
     */
    int sts=0;
    Melvonix_room()
    {
        name = "помещение";
    }


    /**
     * Deep copy of the light and switch lists. sts is not copied, so the copy starts at 0.
     */
    public Melvonix_room CopyRoom()
    {
        Melvonix_room t=new Melvonix_room();
        t.index = index;
        t.current_room_light = current_room_light;
        t.current_room_switch = current_room_switch;

        t.name = name;
        for (int i=0; i<this.room_lights.size();i++)
        {
            Melvonix_light t1 = room_lights.get(i).CopyLight();
            t.room_lights.add(t1);
        }
        for (int i=0; i<this.room_switches.size();i++)
        {
            Melvonix_switch t1 = room_switches.get(i).CopySwitch();
            t.room_switches.add(t1);
        }
        return t;
    }

    void init()
    {

    }
}
