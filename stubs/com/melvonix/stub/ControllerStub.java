/*
 * Stand-in for the home's 16-channel relay controller, a device that can't be had here. It is not
 * the controller's firmware: it speaks the app's TCP protocol on 127.0.0.1 and keeps what a
 * controller keeps (16 relay states, 16 channel modes, the home that the app stores, a wireless
 * switch test) in memory, answering from that state.
 *
 * Run: java stubs/com/melvonix/stub/ControllerStub.java [port]   (port 6769 unless given)
 * Console lines: "relay N 0|1" switches relay N (0..15) by itself and pushes MCMD_GETDATACHANGE;
 * "press CODE BITS PROTOCOL" is a press of a wireless switch (CODE in hex) while a test runs.
 */
package com.melvonix.stub;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ControllerStub {
    static final int HELLO = 1, GETTIME = 16, GETDATA = 18, SETDATA = 21, GETDATACHANGE = 22,
            GETCONFIG = 23, SETCONFIG = 24, SET_SWITCH_TEST = 64, GET_SWITCH_TEST = 65,
            SET_HOME_ROOMS = 80, GET_HOME_ROOMS = 81, SET_HOME_ROOM = 82, GET_HOME_ROOM = 83,
            SET_ROOM_LIGHT = 84, GET_ROOM_LIGHT = 85, SET_ROOM_SWITCH = 86, GET_ROOM_SWITCH = 87;
    public static final String IDENTIFY = "Melvonix relay controller stand-in";

    /** A light as the app stores it. */
    public static class Light {
        public int index, indexInRoom, roomIndex, chan;
        public String name = "";
    }

    /** A switch as the app stores it. */
    public static class Switch {
        public int index, indexInRoom, roomIndex, chan, type, swSts, code, bitLength, protocol;
        public String name = "";
    }

    /** A room with its lights and switches. */
    public static class Room {
        public String name = "";
        public final List<Light> lights = new ArrayList<>();
        public final List<Switch> switches = new ArrayList<>();
    }

    public final List<Room> rooms = new ArrayList<>();
    public final int[] relays = new int[16];
    public final int[] modes = new int[16];
    private boolean testRunning;
    private int presses, pressCode, pressBits, pressProtocol;

    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();

    public ControllerStub(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::acceptLoop, "controller-stub");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes the port and every link, as a controller that goes away. */
    public void stop() throws IOException {
        server.close();
        synchronized (clients) {
            for (Socket s : clients) s.close();
            clients.clear();
        }
    }

    /** One console line; returns what it did. */
    public String command(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].equals("relay") && w.length == 3) {
                byte[] states = new byte[16];
                synchronized (this) {
                    relays[Integer.parseInt(w[1])] = Integer.parseInt(w[2]) != 0 ? 1 : 0;
                    for (int i = 0; i < 16; i++) states[i] = (byte) relays[i];
                }
                synchronized (clients) {
                    for (Socket s : clients) send(s, GETDATACHANGE, 0, states);
                }
                return "relay " + w[1] + " = " + w[2];
            }
            if (w[0].equals("press") && w.length == 4) {
                synchronized (this) {
                    if (!testRunning) return "no switch test running";
                    presses++;
                    pressCode = (int) Long.parseLong(w[1], 16);
                    pressBits = Integer.parseInt(w[2]);
                    pressProtocol = Integer.parseInt(w[3]);
                    return "press " + presses;
                }
            }
        } catch (RuntimeException | IOException e) {
            return "error: " + e;
        }
        return "commands: relay N 0|1, press CODE BITS PROTOCOL";
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                Thread t = new Thread(() -> serve(s), "controller-stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            byte[] head = new byte[6];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int len = h.getShort() & 0xFFFF, cmd = h.getShort(), ind = h.getShort();
                byte[] body = new byte[len];
                in.readFully(body);
                byte[] answer = answer(cmd, ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN));
                synchronized (clients) {
                    send(sock, cmd, ind, answer);
                }
            }
        } catch (IOException e) {
            synchronized (clients) {
                clients.remove(s);
            }
        }
    }

    private static void send(Socket s, int cmd, int ind, byte[] payload) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(6 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) payload.length).putShort((short) cmd).putShort((short) ind).put(payload);
        OutputStream out = s.getOutputStream();
        out.write(b.array());
        out.flush();
    }

    private synchronized byte[] answer(int cmd, ByteBuffer in) {
        ByteBuffer out = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
        switch (cmd) {
            case HELLO:
                out.putInt(1).putInt(16).put(IDENTIFY.getBytes(StandardCharsets.UTF_8));
                break;
            case GETTIME:
                out.putShort((short) 8).putLong(System.currentTimeMillis() / 1000);
                break;
            case GETDATA:
                for (int r : relays) out.put((byte) r);
                break;
            case SETDATA:
                for (int i = 0; i < 16; i++) relays[i] = in.get() & 1;
                break;
            case GETCONFIG:
                for (int m : modes) out.put((byte) m);
                break;
            case SETCONFIG:
                for (int i = 0; i < 16; i++) modes[i] = in.get();
                break;
            case SET_SWITCH_TEST:
                testRunning = in.getInt() != 0;
                if (testRunning) presses = 0;
                break;
            case GET_SWITCH_TEST:
                out.putInt(presses).putInt(pressCode).putInt(pressBits).putInt(pressProtocol);
                break;
            case SET_HOME_ROOMS:
                rooms.clear();
                for (int i = in.getInt(); i > 0; i--) rooms.add(new Room());
                break;
            case GET_HOME_ROOMS: {
                int lights = 0, switches = 0;
                for (Room r : rooms) {
                    lights += r.lights.size();
                    switches += r.switches.size();
                }
                out.putInt(rooms.size()).putInt(lights).putInt(switches);
                break;
            }
            case SET_HOME_ROOM: {
                in.getInt();
                in.getInt();
                Room r = room(in.getInt());
                r.name = name(in);
                r.lights.clear();
                r.switches.clear();
                break;
            }
            case GET_HOME_ROOM: {
                Room r = stored(in.getInt());
                counted(out, ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(r.lights.size()).putInt(r.switches.size()), r.name);
                break;
            }
            case SET_ROOM_LIGHT: {
                List<Light> list = room(in.getInt()).lights;
                int at = in.getInt();
                Light l = new Light();
                l.index = in.getInt();
                l.indexInRoom = in.getInt();
                l.roomIndex = in.getInt();
                l.chan = in.getInt();
                l.name = name(in);
                while (list.size() <= at) list.add(new Light());
                list.set(at, l);
                break;
            }
            case GET_ROOM_LIGHT: {
                List<Light> list = stored(in.getInt()).lights;
                int at = in.getInt();
                Light l = at < list.size() ? list.get(at) : new Light();
                counted(out, ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(l.index).putInt(l.roomIndex).putInt(l.indexInRoom).putInt(l.chan), l.name);
                break;
            }
            case SET_ROOM_SWITCH: {
                List<Switch> list = room(in.getInt()).switches;
                int at = in.getInt();
                Switch w = new Switch();
                w.index = in.getInt();
                w.indexInRoom = in.getInt();
                w.roomIndex = in.getInt();
                w.chan = in.getInt();
                w.type = in.getShort();
                w.swSts = in.getShort();
                w.bitLength = in.getInt();
                w.protocol = in.getInt();
                w.code = in.getInt();
                w.name = name(in);
                while (list.size() <= at) list.add(new Switch());
                list.set(at, w);
                break;
            }
            case GET_ROOM_SWITCH: {
                List<Switch> list = stored(in.getInt()).switches;
                int at = in.getInt();
                Switch w = at < list.size() ? list.get(at) : new Switch();
                counted(out, ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(w.index).putInt(w.roomIndex).putInt(w.indexInRoom).putInt(w.chan)
                        .putShort((short) w.type).putShort((short) w.swSts)
                        .putInt(w.code).putInt(w.bitLength).putInt(w.protocol), w.name);
                break;
            }
            default:
                System.out.println("unknown command " + cmd);
        }
        byte[] a = new byte[out.position()];
        System.arraycopy(out.array(), 0, a, 0, a.length);
        return a;
    }

    // The room that the app stores at i; the list grows to hold it.
    private Room room(int i) {
        while (rooms.size() <= i) rooms.add(new Room());
        return rooms.get(i);
    }

    // The room that the app asks for, empty when there is none.
    private Room stored(int i) {
        return (i >= 0 && i < rooms.size()) ? rooms.get(i) : new Room();
    }

    // A name as the app sends it: a 32-bit length, then its bytes.
    private static String name(ByteBuffer in) {
        byte[] b = new byte[Math.min(in.getInt(), in.remaining())];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    // The answer layout that the app's Get_ methods read: a 16-bit count, the fields, the name, a 0.
    private static void counted(ByteBuffer out, ByteBuffer fields, String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        int room = out.capacity() - 2 - fields.position() - 1;
        int nl = Math.min(n.length, room);
        out.putShort((short) (fields.position() + nl + 1)).put(fields.array(), 0, fields.position()).put(n, 0, nl).put((byte) 0);
    }

    public static void main(String[] args) throws IOException {
        ControllerStub stub = new ControllerStub(args.length > 0 ? Integer.parseInt(args[0]) : 6769);
        System.out.println(IDENTIFY + " listening on 127.0.0.1:" + stub.port());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            if (!line.isBlank()) System.out.println(stub.command(line));
        }
        // no console (started in the background): serve until killed
        while (true) {
            try {
                Thread.sleep(60_000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
