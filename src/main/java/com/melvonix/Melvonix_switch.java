/*
 * Holds one switch's settings as package-visible fields and copies them between objects in two
 * ways: CopySwitch returns a new object with the same values, while CopyFromSwitch overwrites this
 * object's values from another.
 */
package com.melvonix;

/**
 * Класс выключателя
 */
public class Melvonix_switch {
	String 	name;
    int index;
    int room_index;
    int index_In_room;  
    int chan;     
    int type;  
    int SWsts;  
    int Bitlength;
    int Protocol;
    int code;

    /**
     * Every number starts at zero and the name at a fixed default; the constructor is
     * package-private, so only code in com.melvonix can call it.
     */
    Melvonix_switch () {        
        this.name = "Выключатель";
        this.index = 0;
        this.room_index = 0;
        this.index_In_room = 0;
        this.chan = 0;
        this.type = 0;
        this.SWsts = 0;
        this.Bitlength = 0;
        this.Protocol = 0;
        this.code = 0;
    }

    /**
     * Copies all ten fields, so later changes to the copy's fields leave this object unchanged.
     */
    public Melvonix_switch CopySwitch() {
        Melvonix_switch x = new Melvonix_switch();
        x.name = this.name;
        x.type = this.type;
        x.index = this.index;
        x.index_In_room = this.index_In_room;
        x.room_index = this.room_index;
        x.chan = this.chan;
        x.SWsts = this.SWsts;
        x.code = this.code;
        x.Bitlength = this.Bitlength;
        x.Protocol = this.Protocol;
        return x;
    }

    /**
     * A null key throws NullPointerException on the first read, before any field of this object is
     * changed.
     */
    public void CopyFromSwitch(Melvonix_switch key) {
        this.index = key.index;
        this.room_index = key.room_index;
        this.index_In_room = key.index_In_room;
        this.chan = key.chan;
        this.name = key.name; 
        this.type = key.type;       
        this.SWsts = key.SWsts;
        this.code = key.code;
        this.Bitlength = key.Bitlength;
        this.Protocol = key.Protocol;
    }
}
