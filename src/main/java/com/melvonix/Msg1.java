/*
 * Holds a 128-byte buffer with length, index and two command fields, all zeroed.
 */
package com.melvonix;

import java.io.Serializable;

class Msg1 implements Serializable {
    byte Buf[];
    short len;
    short ind;
    short cmd;
    short cmd0;
    Msg1() {

        Buf = new byte[128];
        len = 0;
        ind = 0;
        cmd = 0;
        cmd0 = 0;
    }
}
