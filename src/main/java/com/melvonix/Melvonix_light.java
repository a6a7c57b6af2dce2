package com.melvonix;

/**
 * One light, stored both in the home-wide list and in its room's list.
 */
public class Melvonix_light {
    String name;
    int index = 0; //индекс светильника в общем массиве
    int index_In_room = 0; //индекс светильника в помещении
    int room_index = 0;//индекс помещения самого светильника
    /**
     * -1 means no controller channel is assigned.
     */
    int chan = -1;//индекс управляемого цифрового канала
    Melvonix_light() {
        name = "Лампа";
    }

    /**
     * Field-by-field copy. name is a String, so sharing it causes no aliasing.
     */
    public Melvonix_light CopyLight() {
        Melvonix_light o = new Melvonix_light();
        o.index = index;
        o.room_index=room_index;
        o.index_In_room = index_In_room;
        o.chan = chan;
        o.name = name;
        return o;
    }

    public void CopyFromLight(Melvonix_light from) {
        index = from.index;
        room_index = from.room_index;
        index_In_room = from.index_In_room;
        chan = from.chan;
        name = from.name;
    }


}
