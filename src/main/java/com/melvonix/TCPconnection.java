package com.melvonix;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * The link to the relay controller. A message on the wire is a 6-byte little-endian header (cmd0,
 * cmd, ind) and then its payload: cmd0 counts the payload bytes, cmd names the command and ind
 * numbers the request, which the controller repeats in its answer.
 */
class TCPconnection {
    /**
     * Header fields in frame order: cmd0 (payload length), cmd, ind; each 16-bit little-endian.
     */
    private static final int HEADER_LEN = 6;
    private static final int MCMD_HELLO = 1;
    private static final int MCMD_GETDATA = 18;
    private static final int MCMD_GETDATACHANGE = 22;
    private static final int TIMEOUT_MS = 3000;

    Socket socket;
    String serverIdentify;
    int servercode;
    int servertype;

    private InputStream in;
    private OutputStream out;
    /**
     * As a short, this wraps from 32767 to -32768. readMessage also stores the answer's ind as a
     * short, so the match in exchange still holds after the wrap.
     */
    private short ind = 0;

    /**
     * Returns 0 once connected within the time limit, 1 when the controller can't be reached.
     */
    int createTCPconnection(String ip, int port) {
        // An earlier socket is closed first, so calling this again never leaves two links open.
        CloseConnection();
        try {
            socket = new Socket();
            // This limit bounds only the connect; the read timeout on the next line bounds every
            // later read. That is what turns a silent controller into code 3.
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            // Frames are small and each waits for an answer, so they are sent at once rather than
            // held back to be coalesced.
            socket.setTcpNoDelay(true);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return 0;
        } catch (IOException e) {
            System.out.printf("connect %s:%d failed: %s\n", ip, port, e.getMessage());
            // This also drops a socket that never connected; in and out stay null, so exchange
            // returns -1.
            CloseConnection();
            return 1;
        }
    }

    /**
     * The hello: the controller answers with its type and code (32-bit each) and its
     * identification text. Returns 0 when it did, 1 when it did not.
     */
    int InitClientConnection() {
        Msg1 msg = new Msg1();
        Msg1 reply = new Msg1();
        msg.cmd = MCMD_HELLO;
        // lenout 8 covers the two 32-bit values. Any text after them may be empty.
        if (SendAndConfirm(msg, 0, reply, 8) != 0) {
            return 1;
        }
        servertype = getInt(reply.Buf, 0);
        servercode = getInt(reply.Buf, 4);
        // reply.len never exceeds Buf's length, so a longer identification text arrives cut short.
        serverIdentify = new String(reply.Buf, 8, reply.len - 8, Charset.defaultCharset());
        return 0;
    }

    /**
     * Sends msg.cmd with the first len bytes of msg.Buf and waits for the answer, whose payload
     * must hold at least lenout bytes. Returns 0 with the answer in reply; 7 with a pushed
     * MCMD_GETDATACHANGE, or 8 with an MCMD_GETDATA message, that came in its place; 3 when no
     * answer came in time, 5 when the answer is too short; -1 when the link failed.
     */
    int SendAndConfirm(Msg1 msg, int len, Msg1 reply, int lenout) {
        int rc = exchange(msg, len, reply, HEADER_LEN, MCMD_GETDATA);
        if (rc == 0 && reply.len < lenout) {
            return 5;
        }
        return rc;
    }

    /**
     * As SendAndConfirm, for answers whose payload starts with a 16-bit count of the bytes that
     * follow: maxCount is the largest count taken, headLen the header length, tries how many
     * times the request goes out when no answer comes in time, and a dataCmd message that comes
     * in place of the answer returns 8. A count larger than maxCount, or than what came, is 4.
     */
    int SendAndConfirm2(Msg1 msg, int len, Msg1 reply, int maxCount, int headLen, int tries, int dataCmd) {
        int rc = 3;
        // Only code 3 sends the request again; any other result ends the loop. With tries 0 the
        // result is 3.
        for (int t = 0; t < tries && rc == 3; t++) {
            rc = exchange(msg, len, reply, headLen, dataCmd);
        }
        if (rc == 0) {
            // The count is unsigned, so -1 only marks an answer too short to hold it. Example:
            // with reply.len 10, a count of 8 passes; a count of 9 gives 4, since 9 + 2 > 10.
            int count = (reply.len < 2) ? -1 : getShort(reply.Buf, 0);
            if (count < 0 || count > maxCount || count + 2 > reply.len) {
                return 4;
            }
        }
        return rc;
    }

    /**
     * The bytes waiting to be read, 0 with no link.
     */
    int Read_msg_available() {
        try {
            return (in == null) ? 0 : in.available();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Reads the waiting message into msg. ln is the count that Read_msg_available gave. Returns 0
     * when a whole message was read, -1 when the link failed.
     */
    int Read_msg(Msg1 msg, int ln) {
        try {
            // A count below the header length returns -1 without reading, the same as a failed
            // link.
            return (ln >= HEADER_LEN && readMessage(msg, HEADER_LEN)) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    void CloseConnection() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        in = null;
        out = null;
    }

    private int exchange(Msg1 msg, int len, Msg1 reply, int headLen, int dataCmd) {
        if (out == null || socket == null || socket.isClosed()) {
            return -1;
        }
        try {
            ind++;
            // Example: len 3, cmd 18, ind 5 gives 03 00 12 00 05 00 followed by the 3 payload
            // bytes.
            byte[] frame = new byte[HEADER_LEN + len];
            putShort(frame, 0, len);
            putShort(frame, 2, msg.cmd);
            putShort(frame, 4, ind);
            System.arraycopy(msg.Buf, 0, frame, HEADER_LEN, len);
            out.write(frame);
            out.flush();
            // The deadline is checked only before each read, and a read may block up to TIMEOUT_MS
            // more, so one wait can last nearly twice TIMEOUT_MS.
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (System.currentTimeMillis() < end) {
                if (!readMessage(reply, headLen)) {
                    return -1;
                }
                // The own answer is checked first, so a reply to an MCMD_GETDATA request with the
                // matching ind gives 0, not 8.
                if (reply.cmd == msg.cmd && reply.ind == ind) {
                    return 0;
                }
                if (reply.cmd == MCMD_GETDATACHANGE) {
                    return 7;
                }
                if (reply.cmd == dataCmd) {
                    return 8;
                }
                // an answer to an earlier request that came too late: skipped
            }
            return 3;
        } catch (SocketTimeoutException e) {
            return 3;
        } catch (IOException e) {
            return -1;
        }
    }

    // Reads one message; false at the end of the stream. Payload bytes past Buf are dropped.
    private boolean readMessage(Msg1 msg, int headLen) throws IOException {
        // DataInputStream keeps no buffer of its own, so a fresh wrapper per message loses no
        // bytes.
        DataInputStream din = new DataInputStream(in);
        // When headLen is above 6, the extra header bytes are read and ignored; only the first 6
        // are decoded.
        byte[] head = new byte[headLen];
        try {
            din.readFully(head);
        } catch (java.io.EOFException e) {
            return false;
        }
        int n = getShort(head, 0);
        msg.cmd0 = (short) n;
        msg.cmd = (short) getShort(head, 2);
        msg.ind = (short) getShort(head, 4);
        // Example: with n 300 and a 256-byte Buf, 256 bytes are kept, 44 are skipped, and len is
        // 256.
        int keep = Math.min(n, msg.Buf.length);
        din.readFully(msg.Buf, 0, keep);
        din.skipBytes(n - keep);
        msg.len = (short) keep;
        return true;
    }

    private static int getShort(byte[] b, int i) {
        // Unsigned, low byte first: bytes 34 12 give 0x1234.
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    private static int getInt(byte[] b, int i) {
        // Low 16 bits first, then the high 16 bits.
        return getShort(b, i) | (getShort(b, i + 2) << 16);
    }

    private static void putShort(byte[] b, int i, int v) {
        // Only the low 16 bits of v are written; higher bits are dropped.
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
    }
}
