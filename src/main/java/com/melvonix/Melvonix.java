/*
 * Keeps a TCP session with a 16-channel controller on one background thread and runs a
 * step-by-step state machine over it. Request methods such as SetContollerState,
 * SetContollerConfig, SetSwitchTest and SetHome_to_Controller only store a request in shared
 * fields and set flag_need_send, often with not_sleep_event to cut the worker's wait short.
 * UserThread calls loop_net, which does all socket traffic, one request and reply per step.
 * Outgoing bodies are packed as little-endian integers into Msg1.Buf and replies are decoded the
 * same way, with ParseOut applying channel state messages. A home model of rooms, lights and
 * switches is copied to or from the controller one item per step through the Home_ind_ cursors.
 * Init sets need_read_write_home so that the first idle step after connecting downloads that
 * model, and read and Write keep the controller address in a key=value text line.
 */
package com.melvonix;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Locale;
import java.util.TimeZone;

public class Melvonix 
{
    /**
     * Per-channel record. Bit 0 of sts mirrors the byte last received for the channel, and bit 1
     * is set by SetContollerState when a change is queued. mode holds the channel's config byte
     * from GetContollerConfig.
     */
    class Relay {
        public int sts;
        public int mode;
        Relay() 
        {
            sts=0;
            mode=0;
        }
    }

    /**
     * Progress and result of a switch test. sts is 1 on request and 2 once the test is started.
     * Each poll sets it to 3 when nraz is zero and to 4 otherwise, and the end step sets it to 16.
     * The other fields are copied from the last poll reply.
     */
    class Switch_test_result {
        public int sts;
        public int nraz;
        public int Protocol;
        public int Bitlength;
        public int code;
        Switch_test_result() 
        {
            sts=0;
            nraz=0;
            Protocol= 0;
            Bitlength=0;
            code=0;
        }
    }

    /**
     * State and config bodies carry one byte per channel, which is why the 16-byte lengths below
     * and the 16 passed to SendAndConfirm match this value. Changing it changes the message layout
     * as well.
     */
    static final int MaxChannels=16;
    /**
     * Used only in the not-found message; read itself receives a stream that is already open.
     */
    final String SetupFile="Melvonix_settings";

    /**
     * Key prefix for settings lines. Write emits it, and ParsePar accepts only keys whose first
     * dot-separated part equals it.
     */
    final String className="Melvonix";

    String name;
	/**
	 * Connection status written by the worker: 1 connecting, 2 socket open, 3 client init done, 4
	 * session running. It becomes 10 + rc when client init fails and 20 + rc when a loop_net step
	 * fails.
	 */
	int sts;
    /**
     * Static, so the guard in Connection covers every instance: once it is set, no second worker
     * thread is started.
     */
    static int ThreadRun;
    boolean state=false;
    int chan; 
    String ControllerIpAddress;
    int ControllerPort;
	String infomsg;
    /**
     * Model that the upload steps read from and the download steps clear and rebuild in place.
     */
    Melvonix_home home;
    Melvonix_home home_tmp;
    byte[] MacAddr=new byte [6];

    /**
     * Set by stop. The worker checks it before each loop_net step and again after each 5 s pause.
     */
    private volatile boolean exit=false;
    /**
     * Current state of loop_net, where 0 is the idle poll. It is volatile so that writes made by
     * the request methods reach the worker thread. Its values mix NET_ and MCMD_ constants, so
     * every case value in the switch must stay distinct.
     */
    private volatile  int flag_need_send=0;
    /**
     * Channel and value for the NET_SET_C_STATE step. Only the latest request is held.
     */
    private  int need_send_cmd=0;
    private  int need_send_par=0;
    /**
     * Longest wait in ms between two steps: 2000 when idle, 500 after a command, and 50 while the
     * home model is transferred.
     */
    private  int sleep_net=2000;
    /**
     * This class only sets these three to 2, when a channel's bit 0 changes. not_sleepchan_event
     * is also set at the end of a home transfer. They are never lowered here.
     */
    public  int not_sleepchan_event=0;
    public  int not_sleepchan_event_SL=0;
    public  int not_sleepchan_event_SS=0;
    /**
     * Wake counter for the worker's wait loop. Each tick that finds it above zero decrements it
     * and ends the wait, so a value of 2 cuts short the next two waits.
     */
    public  int not_sleep_event=0;
    /**
     * Set to 1 after settings are read and to 2 after a config reply has been applied to rel.
     */
    public  int config_change_event=0;
    public  int switch_test_count=0;
    public  long switch_test_t0=0;
    /**
     * Home transfer request checked by the idle state: 1 starts a download, 2 an upload, 0 none.
     * The three stop states reset it to 0.
     */
    public  int need_read_write_home=0;
    /**
     * Home transfer outcome. It is 1 when an upload is requested, 16 when an upload finishes and 0
     * after a download. Values -1 to -4 name the step that failed: rooms header, room, light (also
     * any download item), switch upload.
     */
    public  int flag_save_changes_to_controller=0;
    /**
     * Cursors of a home transfer. During a download, Home_NLights and Home_NSwitchs first hold the
     * home totals from Get_Home_rooms and are then overwritten by each room's own counts from
     * Get_Home_Room.
     */
    private  int Home_Nrooms=0;
    private  int Home_ind_room=0;
    private  int Home_NLights=0;
    private  int Home_ind_Light=0;
    private  int Home_NSwitchs=0;
    private  int Home_ind_Switch=0;
    Instant time_of_connect;
    Instant time_of_last_message;

     /**
      * Created by UserThread.run and used by every send method. It is null until the worker has
      * started.
      */
     TCPconnection server;

     public Relay[] rel=new Relay[MaxChannels];
     /**
      * Init sets every entry to -1.
      */
     public int[] Channel_UseLight=new int[MaxChannels];
     public Switch_test_result sw_test_result=new Switch_test_result();

     static int needReadWriteSetup=1;
     Melvonix_home home_tmp_room;
     Melvonix_home home_tmp_light;
     Melvonix_home home_tmp_switch;

     static UserThread user_Thread;

    /**
     * States 0 to 3 of loop_net: the idle poll, then the queued state write, config read and
     * config write.
     */
    private static final int NET_GET_C_STATE = 0x0;
     private static final int NET_SET_C_STATE = 0x1;
     private static final int NET_GET_C_CONFIG = 0x2;
     private static final int NET_SET_C_CONFIG = 0x3;

     private static final int NET_SET_HOME                 =0x20;
     private static final int NET_SET_ROOM                 =0x21;
     private static final int NET_SET_LIGHT                =0x22;
     private static final int NET_SET_SWITCH               =0x23;

     private static final int NET_GET_HOME                 =0x30;
     private static final int NET_GET_ROOM                 =0x31;
     private static final int NET_GET_LIGHT                =0x32;
     private static final int NET_GET_SWITCH               =0x33;

     /**
      * Used only as loop_net states. Their values equal MCMD_SET_SWITCH_TEST, MCMD_GET_SWITCH_TEST
      * and the next code.
      */
     private static final int NET_SET_SWITCH_TEST = 0x40;
     private static final int NET_GET_SWITCH_TEST = 0x41;
     private static final int NET_END_SWITCH_TEST = 0x42;

     /**
      * loop_net uses MCMD_SET_HOME_ROOMS and MCMD_GET_HOME_ROOMS themselves as states, which have
      * these same two values. 0x5D to 0x5F are the states that end a transfer.
      */
     private static final int NET_SET_HOME_ROOMS           =0x50;
     private static final int NET_GET_HOME_ROOMS           =0x51;
     private static final int NET_STOP_SETHOME             =0x5D;
     private static final int NET_STOP_GETHOME             =0x5E;
     private static final int NET_STOP_HOME_ERROR          =0x5F;
     /**
      * Passed as the last argument of SendAndConfirm for the matching request. In ParseOut they
      * are also the body size of a state message, one byte per channel.
      */
     private static final int LENCMD_GETCONFIG=16;
     private static final int LENCMD_GETDATA=16;
     private static final int LENCMD_GETDATACHANGE=16;
     private static final int LENCMD_GET_SWITCH_TEST = 16;

     /**
      * Command codes placed in Msg1.cmd. The home transfer states in loop_net reuse codes 80 to 87
      * directly as state values.
      */
     private static final int MCMD_GETTIME = 16;
     private static final int MCMD_GETDATA=18;
     private static final int MCMD_GETDATACHANGE=22;
     private static final int MCMD_SETDATA=21;
     private static final int MCMD_GETCONFIG=23;
     private static final int MCMD_SETCONFIG=24;
     private static final int MCMD_SET_SWITCH_TEST = 64;
     private static final int MCMD_GET_SWITCH_TEST = 65;
     private static final int MCMD_SET_HOME_ROOMS           =80;
     private static final int MCMD_GET_HOME_ROOMS           =81;
     private static final int MCMD_SET_HOME_ROOM            =82;
     private static final int MCMD_GET_HOME_ROOM            =83;
     private static final int MCMD_SET_ROOM_LIGHT           =84;
     private static final int MCMD_GET_ROOM_LIGHT           =85;
     private static final int MCMD_SET_ROOM_SWITCH          =86;
     private static final int MCMD_GET_ROOM_SWITCH          =87;

     /**
      * Puts every counter and flag in its idle value, sets the default address and port, and
      * creates one Relay per channel. No connection is made until Connection is called.
      */
     Melvonix()
        {
            home = new Melvonix_home();
            home_tmp = new Melvonix_home();
            exit =false;
            flag_need_send=0;
            need_send_cmd=0;
            need_send_par=0;
            sleep_net=2000;
            not_sleepchan_event=0;
            not_sleepchan_event_SL=0;
            not_sleepchan_event_SS=0;
            not_sleep_event=0;
            config_change_event=0;
            switch_test_count=0;
            switch_test_t0=0;
            need_read_write_home=0;
            flag_save_changes_to_controller=0;
            Home_Nrooms=0;
            Home_ind_room=0;
            Home_NLights=0;
            Home_ind_Light=0;
            Home_NSwitchs=0;
            Home_ind_Switch=0;
            rel=new Relay[MaxChannels];
            Channel_UseLight=new int[MaxChannels];
            sw_test_result=new Switch_test_result();
            name="Myhome";
            sts=0;
            ControllerIpAddress="127.0.0.1";
            ControllerPort=6769;
            MacAddr[5]=0;
            MacAddr[4]=0;
            MacAddr[3]=0;
            MacAddr[2]=0;
            MacAddr[1]=0;
            MacAddr[0]=0;

            for (int i = 0; i < MaxChannels; i++)
                {
                   rel[i]= new Relay();
                } 
            System.out.printf("Melvonix rel[0].sts = %d\n",rel[0].sts);
            infomsg=null;

        }

     /**
      * Marks every channel as having no light and requests a home download. After connecting, the
      * worker first reads the config, which returns flag_need_send to 0. The next idle step then
      * sees need_read_write_home == 1 and moves to MCMD_GET_HOME_ROOMS.
      */
     int Init()
        {
            System.out.print("Melvonix Init\n");
            for (int i = 0; i < MaxChannels; i++)
            {                 
                Channel_UseLight[i]=-1;
            }
            need_read_write_home=1;

            return 0;
        }

     /**
      * Reads key=value lines and passes each to ParsePar. Returns 0 on success and 2 on an I/O
      * error. config_change_event is set to 1 only when the whole stream was read.
      */
     int read(FileInputStream in)
     {
        int rc=0;
        BufferedReader reader;
        System.out.print("Melvonix read\n");
        try {
            InputStreamReader in1 = new InputStreamReader(in);
            reader = new BufferedReader(in1);
            String str = reader.readLine();

            while (str != null) {
                System.out.printf("Read %s \n", str);
                // split drops trailing empty parts, so "key=" gives one token and "a=b=c" gives
                // three. Both are skipped; only lines with exactly one '=' and a non-empty value
                // reach ParsePar.
                String[] tokens = str.split("=");
                if(tokens.length==2){
                    ParsePar(tokens[0], tokens[1]);
                }
                Log.d("jopa", str);

                str = reader.readLine();
            }
            // Closing the BufferedReader also closes the caller's stream, so that stream cannot be
            // reused afterwards.
            reader.close();
        } catch (FileNotFoundException e) {
            rc=1;
            System.out.printf("file %s not found\n", SetupFile);
            e.printStackTrace();
            return rc;
        }
        catch (IOException e) {
            rc=2;
            System.out.print("io error\n");
            e.printStackTrace();
            return rc;
        }
        config_change_event=1;
        return rc;
    }
     
     /**
      * Splits the key on dots and applies only Melvonix.ControllerIpAddress; any other key is
      * ignored. The result is 1 in every case, so callers cannot tell applied keys from ignored
      * ones. Example: key Melvonix.ControllerIpAddress with value V sets ControllerIpAddress to V.
      */
     int ParsePar(String Par,String Val)
        {
            int rc=1;
            String[] tokens = Par.split("\\.");
            if (tokens.length==2 && tokens[0].equals(className))
            {
                if (tokens[1].equals("ControllerIpAddress"))
                    {
                    ControllerIpAddress=Val;
                    }
            }

            return rc;
        }

     /**
      * Writes the single setting that read and ParsePar understand, as
      * className.ControllerIpAddress=value plus a newline, so a file written here reads back to
      * the same address. The port is not written and stays 6769 from the constructor. Locale.ROOT
      * keeps the text independent of the device locale, and the bytes use the platform default
      * charset.
      */
     int Write(FileOutputStream out) throws IOException {
        String str="";
        str=String.format(Locale.ROOT, "%s.ControllerIpAddress=%s\n",className, ControllerIpAddress);
        out.write(str.getBytes());
        return 0;
    }

    /**
     * Starts the worker thread at most once, because ThreadRun is static; later calls from any
     * instance return 0 with no effect. The thread makes the connection afterwards, so a result of
     * 0 does not mean the controller is reachable. The 100 ms sleep only gives the new thread time
     * to begin.
     */
    int Connection(){
        int rc=0;
        if(ThreadRun==0)
        {
            ThreadRun=1;
            user_Thread=new UserThread();
            new Thread(user_Thread, "T1").start();
            System.out.println("user_Thread.exit="+exit);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
 return rc;
    }

    // One step of the network state machine selected by flag_need_send
    int loop_net() {
        int rc=0;
        // Messages already waiting on the socket are handled first. This round's state step is
        // then skipped, and not_sleep_event shortens the next two waits so that the pending step
        // runs soon after.
        rc=ReadMsg();
        if(rc>0)
        {
            not_sleep_event=2;
            return 0;
        }
        switch(flag_need_send)
        {
        // Idle state: polls channel states at the 2000 ms pace. A pending home request turns the
        // next step into the first step of a download (1) or an upload (2).
        case NET_GET_C_STATE:
            rc=GetContollerState();
            sleep_net=2000;
            if(need_read_write_home==1)         
            {    
                flag_need_send=MCMD_GET_HOME_ROOMS;
            }   
            else if(need_read_write_home ==2)
            {    
                flag_need_send=MCMD_SET_HOME_ROOMS;
            }
            break;
        // Sends the one queued change and returns to idle whether or not it succeeded. On success
        // the next poll comes within 500 ms and picks up the controller's new state.
        case NET_SET_C_STATE:
            System.out.print("Send_SetContollerState()\n");
            rc = Send_SetContollerState(need_send_cmd, need_send_par);
            flag_need_send = 0;
            if (rc == 0) {
                sleep_net = 500;
                not_sleep_event = 2;
            }
            break;
        // Returns to idle either way. On success, config_change_event = 2 signals that rel holds
        // fresh mode bytes.
        case NET_GET_C_CONFIG:
            rc = GetContollerConfig();
            flag_need_send = 0;
            if (rc == 0) {
                sleep_net = 500;
                not_sleep_event = 2;
                config_change_event = 2;
            }
            break;
        case NET_SET_C_CONFIG:
            rc = Send_ContollerConfig();
            flag_need_send = 0;
            if (rc == 0) {
                sleep_net = 500;
                not_sleep_event = 2;
            }
            break;
        // Starting a test resets the poll counter and the start time, and the test is polled at
        // the 500 ms pace set here. If the start request fails, the test is dropped and the state
        // returns to idle.
        case NET_SET_SWITCH_TEST:
            rc = SendSwitchTest(1);
            if (rc == 0) {
                sleep_net = 500;
                not_sleep_event = 2;
                flag_need_send = NET_GET_SWITCH_TEST;
                switch_test_count = 0;
                switch_test_t0 = System.currentTimeMillis();
                sw_test_result.sts = 2;
            } else {
                flag_need_send = 0;
            }
            break;
        // Every step counts one poll. With nraz nonzero (sts 4), the test ends after more than 5
        // counted events or more than 12 polls. With nraz zero it ends after 50 polls, and after
        // 100 when polls fail. Example: nraz reaches 6 on poll 4, so the next step sends the end
        // request.
        case NET_GET_SWITCH_TEST:
            switch_test_count++;
            rc = GetSwitchTest();
            if (rc == 0) {
                if (sw_test_result.sts > 3) {
                    if (sw_test_result.nraz > 5 || switch_test_count > 12) {
                        flag_need_send = NET_END_SWITCH_TEST;
                    }
                } else {
                    if (switch_test_count > 50) {
                        flag_need_send = NET_END_SWITCH_TEST;
                    }
                }
            } else {
                if (switch_test_count > 100) {
                    System.out.printf("dt = %d\n", System.currentTimeMillis()-switch_test_t0);
                    flag_need_send = NET_END_SWITCH_TEST;
                }
            }
            break;
        // sts 16 marks a finished test. If the end request fails, the state still returns to idle
        // but sts keeps its last poll value.
        case NET_END_SWITCH_TEST:
            rc = SendSwitchTest(0);
            if (rc == 0) {
                sleep_net = 500;
                not_sleep_event = 2;
                flag_need_send = 0;
                sw_test_result.sts = 16;
            } else {
                flag_need_send = 0;
            }
            break;
        // Once the counts are accepted, rooms are sent one per step from index 0 at the 50 ms
        // pace. An empty home goes straight to the upload end state. A failure abandons the upload
        // with status -1.
        case MCMD_SET_HOME_ROOMS:
            rc=Set_Home_rooms();
            if(rc==0)
            {
                Home_Nrooms=home.rooms.size();
                if(Home_Nrooms>0)
                {
                    Home_ind_room=0;
                    flag_need_send=MCMD_SET_HOME_ROOM;
                }
                else
                {
                    flag_need_send=NET_STOP_SETHOME;
                }
                sleep_net = 50;
            }
            else{
                flag_need_send=0;
                flag_save_changes_to_controller=-1;
            }
            break;
        // The old rooms, lights and switches are dropped only after the counts arrive, so a failed
        // request leaves the previous model untouched. If need_read_write_home was 1, it is still
        // 1, so the next idle step asks for the counts again.
        case MCMD_GET_HOME_ROOMS:

            rc=Get_Home_rooms();
            if(rc==0)
            {

                if(!home.rooms.isEmpty()){

                    home.rooms.clear();
                }
                if(!home.home_lights.isEmpty()){
                    home.home_lights.clear();
                }
                if(!home.home_switches.isEmpty()){
                    home.home_switches.clear();
                }
                if(Home_Nrooms>0)
                {
                    Home_ind_room=0;
                    flag_need_send=MCMD_GET_HOME_ROOM;
                    sleep_net = 50;
                }
                else
                {
                    flag_need_send=NET_STOP_GETHOME;
                }

            }
            else{
                flag_need_send=0;
            }
            break;
        // Sends room Home_ind_room, then its lights, then its switches. Both item cursors are
        // reset here so that each room starts at 0. A room with neither lights nor switches moves
        // straight to the next room or to the upload end.
        case MCMD_SET_HOME_ROOM:
            rc=Set_Home_Room();
            if(rc==0)
            {
                Melvonix_room sroom = home.rooms.get(Home_ind_room);
                sleep_net = 50;
                if(sroom.room_lights.size()>0)
                {
                    flag_need_send=MCMD_SET_ROOM_LIGHT;
                    Home_ind_Light=0;
                    Home_ind_Switch=0;
                }
                else if(sroom.room_switches.size()>0)
                {
                    Home_ind_Switch=0;
                    flag_need_send=MCMD_SET_ROOM_SWITCH;
                }
                else
                {
                    Home_ind_room++;
                    if(Home_ind_room<home.rooms.size())
                    {
                        flag_need_send=MCMD_SET_HOME_ROOM;
                    }
                    else
                    {
                        flag_need_send=NET_STOP_SETHOME;
                    }
                }
            }
            else
            {
                flag_need_send=0;
                flag_save_changes_to_controller=-2;
            }
            break;
        // Home_NLights and Home_NSwitchs now hold this room's counts from Get_Home_Room. For a
        // room with neither, the state stays MCMD_GET_HOME_ROOM with the index advanced, so the
        // next step fetches the following room. Example with 2 rooms, room 0 having 2 lights and 1
        // switch: room 0, light 0, light 1, switch 0, room 1.
        case MCMD_GET_HOME_ROOM:
            // sroom declared here stays in scope for the later cases of this switch, which assign
            // it before use. Moving this declaration breaks their compilation.
            Melvonix_room sroom = new Melvonix_room();
            rc=Get_Home_Room(sroom);
            if(rc==0)
            {
                sleep_net = 50;
                home.rooms.add(sroom);
                if(Home_NLights>0)
                {
                    flag_need_send=MCMD_GET_ROOM_LIGHT;
                    Home_ind_Light=0;
                    Home_ind_Switch=0;
                }
                else if(Home_NSwitchs>0)
                {
                    Home_ind_Switch=0;
                    flag_need_send=MCMD_GET_ROOM_SWITCH;
                }
                else
                {
                    Home_ind_room++;
                    if(Home_ind_room>=Home_Nrooms)
                    {
                        flag_need_send=NET_STOP_GETHOME;
                    }
                }
            }
            else
            {
                flag_need_send=NET_STOP_HOME_ERROR;
                flag_save_changes_to_controller=-3;
            }
            break;
        // After the room's last light, its switches follow if it has any; their cursor was reset
        // in MCMD_SET_HOME_ROOM. Otherwise the upload moves to the next room or ends. A failure
        // stops the upload with status -3.
        case MCMD_SET_ROOM_LIGHT:
            rc=Set_Room_light();
            if(rc==0)
            {
                Home_ind_Light++;
                sroom=home.rooms.get(Home_ind_room);
                if(Home_ind_Light>=sroom.room_lights.size())
                {
                    if(sroom.room_switches.size()>0)         
                    {    
                        flag_need_send=MCMD_SET_ROOM_SWITCH;
                    }    
                    else 
                    {   
                        Home_ind_room++;
                        if(Home_ind_room<home.rooms.size())        
                        {    
                           flag_need_send=MCMD_SET_HOME_ROOM;
                        }    
                        else 
                        {    
                            flag_need_send=NET_STOP_SETHOME;
                        }    
                    }    
                }
            }
            else
            {
                flag_need_send=NET_STOP_HOME_ERROR;
                flag_save_changes_to_controller=-3;
            }

            break;
        // The light is added both to its room and to the home-wide list. Once Home_NLights lights
        // of this room have been read, its switches follow if Home_NSwitchs is above zero;
        // otherwise the download moves to the next room or ends.
        case MCMD_GET_ROOM_LIGHT:
            Melvonix_light sLight = new Melvonix_light();
            rc=Get_Room_Light(sLight);
            if(rc==0)
            {
                sroom=home.rooms.get(Home_ind_room);
                sroom.room_lights.add(sLight);
                // The home list is rebuilt room by room, so index follows its new position.
                sLight.index = home.home_lights.size();
                home.home_lights.add(sLight);
                Home_ind_Light++;
                if(Home_ind_Light>=Home_NLights)
                {
                    if(Home_NSwitchs>0)
                    {
                        flag_need_send=MCMD_GET_ROOM_SWITCH;
                    }
                    else
                    {
                        Home_ind_room++;
                        if(Home_ind_room<Home_Nrooms)
                        {
                            flag_need_send=MCMD_GET_HOME_ROOM;
                        }
                        else
                        {
                            flag_need_send=NET_STOP_GETHOME;
                        }
                    }
                }
            }
            else
            {
                flag_need_send=NET_STOP_HOME_ERROR;
                flag_save_changes_to_controller=-3;
            }
            break;
        // After the room's last switch, the upload moves to the next room or ends. A failure stops
        // it with status -4.
        case MCMD_SET_ROOM_SWITCH:
            rc=Set_Room_Switch();
            if(rc==0)
            {
                Home_ind_Switch++;
                sroom=home.rooms.get(Home_ind_room);
                if(Home_ind_Switch>=sroom.room_switches.size())
                {
                    Home_ind_room++;
                    if(Home_ind_room<home.rooms.size())
                    {
                        flag_need_send=MCMD_SET_HOME_ROOM;
                    }
                    else
                    {
                        flag_need_send=NET_STOP_SETHOME;
                    }
                }
            }
            else{
                flag_need_send=NET_STOP_HOME_ERROR;
                flag_save_changes_to_controller=-4;
            }
            break;
        // Each switch goes into its room and into the home-wide list. After Home_NSwitchs switches
        // of this room, the download moves to the next room or ends.
        case MCMD_GET_ROOM_SWITCH:
            Melvonix_switch sSwitch= new Melvonix_switch();
            rc=Get_Room_Switch(sSwitch);
            if(rc==0)
            {
                sroom=home.rooms.get(Home_ind_room);
                sroom.room_switches.add(sSwitch);
                // Overwrites the index read from the reply, so each switch's index always equals
                // its position in home_switches.
                sSwitch.index = home.home_switches.size();
                home.home_switches.add(sSwitch);
                Home_ind_Switch++;
                if(Home_ind_Switch>=Home_NSwitchs)
                {
                    Home_ind_room++;
                    if(Home_ind_room<Home_Nrooms)
                    {
                        flag_need_send=MCMD_GET_HOME_ROOM;
                    }
                    else
                    {
                        flag_need_send=NET_STOP_GETHOME;
                    }
                }
            }
            else
            {
                flag_need_send=NET_STOP_HOME_ERROR;
                flag_save_changes_to_controller=-3;
            }
            break;
        // Upload finished: clears home.changes, reports 16 and raises not_sleepchan_event.
        case NET_STOP_SETHOME:
            flag_need_send=0;
            need_read_write_home =0;
            flag_save_changes_to_controller=16;
            not_sleepchan_event=2;
            home.changes=0;
            break;
        // Ends a failed transfer without touching home.changes or flag_save_changes_to_controller,
        // which keeps the negative status set by the failing step.
        case NET_STOP_HOME_ERROR:
            flag_need_send=0;
            need_read_write_home =0;
            not_sleepchan_event=2;
            break;
        // Download finished: the model now matches the controller, so home.changes is cleared and
        // the save status is reset to 0.
        case NET_STOP_GETHOME:
            flag_need_send=0;
            need_read_write_home =0;
            not_sleepchan_event=2;
            flag_save_changes_to_controller=0;
            home.changes=0;
            break;
        default: break;
        }
        // A negative result from any step closes the socket here. loop_net then returns that
        // result, and UserThread ends the session.
        try {
            if(rc<0) {
                if (server.socket != null) {
                    server.socket.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rc;
    }

     /**
      * Reads one message once at least 6 bytes are waiting (the same threshold as the worker's
      * wait loop) and lets ParseOut apply it. Returns 1 whenever that much data was waiting, even
      * if Read_msg fails, so loop_net skips its step in either case.
      */
     int ReadMsg(){
         int ln;
         ln=server.Read_msg_available();
         if(ln>=6)
         {
             Msg1 msg1 = new Msg1();
             if(server.Read_msg(msg1,ln)==0)
                 {
                 ParseOut(msg1);
                 }
             return 1;
         }
         return 0;
     }

     /**
      * Sends room Home_ind_room as four little-endian ints: light count, switch count, room index
      * and name length. The name bytes follow, cut to fit after the 16-byte header. Example: a
      * 5-byte name with 2 lights and 1 switch gives a 21-byte body.
      */
     int Set_Home_Room()
        {
            int i,i2,rc;
            int Nlight, NSwitch, NLen;
            ByteBuffer bb32 = ByteBuffer.allocate(4);
            Msg1 msg1=new Msg1();
            Msg1 msg2=new Msg1();

            msg1.cmd=MCMD_SET_HOME_ROOM;
            Melvonix_room sroom=home.rooms.get(Home_ind_room);
            Nlight=sroom.room_lights.size();
            NSwitch=sroom.room_switches.size();
            byte[] strBytes = sroom.name.getBytes(Charset.defaultCharset());
            NLen=strBytes.length;
            if (NLen>(msg1.Buf.length-4*4)) NLen=(msg1.Buf.length-4*4);

            i = 0;
            // The buffer is fresh, so putInt fills bytes 0..3. Each later clear() rewinds to
            // position 0, so the same backing array is rewritten for the next field.
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Nlight);
            i2=4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(NSwitch);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_room);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(NLen);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            i2=NLen;
            System.arraycopy(strBytes, 0, msg1.Buf, i, i2);
            i += i2;
            // For results 7 and 8 the reply goes to ParseOut, whose 0 or 1 then replaces rc. Any
            // other nonzero rc is only logged and returned.
            rc=server.SendAndConfirm(msg1, i, msg2, 0);
            if(rc!=0)
            {
                if((rc ==7)|| (rc ==8))
                {
                    rc=ParseOut(msg2);
                }
                else
                {
                    System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            }
            return rc;
        }

     /**
      * Asks for room Home_ind_room. The reply is read as a 2-byte length Dlen, the light count,
      * the switch count, then the name from offset 10. The counts go to Home_NLights and
      * Home_NSwitchs, which loop_net uses to walk this room's items. sroom is filled only on
      * success.
      */
     int Get_Home_Room(Melvonix_room sroom){
         byte Buf32[] = new byte [4];
         byte Buf16[] = new byte [2];
         int i,i2,rc;

         int NbLight,NbSwitch,NDlen;

         String s;
         ByteBuffer bb16 = ByteBuffer.allocate(2);
         ByteBuffer bb32 = ByteBuffer.allocate(4);

         Msg1 msg1 = new Msg1();
         Msg1 msg2 = new Msg1();
         msg1.cmd = MCMD_GET_HOME_ROOM;

         bb32.clear();
         bb32.order(ByteOrder.LITTLE_ENDIAN);
         bb32.putInt(Home_ind_room);
         i = 0;
         i2 = 4;
         System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
         i += i2;

         rc = server.SendAndConfirm2(msg1, i, msg2, 126, 6, 1, MCMD_GETDATA);
         if (rc == 0) {
             i = 0;
             i2 = 2;
             System.arraycopy(msg2.Buf, i, Buf16, 0, i2);
             bb16 = ByteBuffer.wrap(Buf16);
             bb16.order(ByteOrder.LITTLE_ENDIAN);
             short Dlen = bb16.getShort();
             i += i2;

             i2 = 4;
             System.arraycopy(msg2.Buf, i, Buf32, 0, 4);
             bb32 = ByteBuffer.wrap(Buf32);
             bb32.order(ByteOrder.LITTLE_ENDIAN);
             NbLight = bb32.getInt();
             i += i2;
             System.arraycopy(msg2.Buf, i, Buf32, 0, 4);
             bb32 = ByteBuffer.wrap(Buf32);
             bb32.order(ByteOrder.LITTLE_ENDIAN);
             NbSwitch = bb32.getInt();
             i += i2;
             // The name length is Dlen minus the two counts and one more byte, then clamped by
             // fieldLength. Example: Dlen 20 gives 11 name bytes read from offset 10.
             NDlen = Dlen - 4 - 4 - 1;
             NDlen = fieldLength(NDlen, i, msg2.Buf.length);
             // Decodes with the platform default charset, the same one Set_Home_Room uses to
             // encode names.
             s = new String(msg2.Buf, i, NDlen);
             sroom.name=s;
             System.out.format("name=%s\n",sroom.name);
             Home_NLights=NbLight;
             Home_NSwitchs=NbSwitch;
         } else {
             if ((rc == 7) || (rc == 8)) {
                 rc = ParseOut(msg2);
             } else {
                 System.out.printf("SendAndConfirm rc = %x\n",rc );
             }
         }
         return rc;
     }

     /**
      * Sends light Home_ind_Light of room Home_ind_room as seven little-endian ints: room index,
      * light index, index, index_In_room, room_index, chan and name length. The name follows,
      * capped to fit after the 28-byte header. Results 7 and 8 are handled as in Set_Home_Room.
      */
     int Set_Room_light()
        {
            int rc,len;
            ByteBuffer bb32 = ByteBuffer.allocate(4);
            Msg1 msg1 = new Msg1();
            Msg1 msg2 = new Msg1();
            msg1.cmd = MCMD_SET_ROOM_LIGHT;

            Melvonix_room sroom=home.rooms.get(Home_ind_room);
            Melvonix_light sLight=sroom.room_lights.get(Home_ind_Light);

            byte[] strBytes = sLight.name.getBytes(Charset.defaultCharset());
            len=strBytes.length;
            if (len>(msg1.Buf.length-7*4)) len=(msg1.Buf.length-7*4);

            int i = 0;
            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_room);
            int i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_Light);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sLight.index);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sLight.index_In_room);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sLight.room_index);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sLight.chan);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;
            bb32.clear();

            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(len);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            i2=len;
            System.arraycopy(strBytes, 0, msg1.Buf, i, i2);
            i += i2;

            rc=server.SendAndConfirm(msg1, i, msg2,0);
            if (rc != 0) {
                if ((rc == 7) || (rc == 8)) {
                    rc=ParseOut(msg2);
                }
                else {
                    System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            }
            return rc;
        }

        /**
         * Asks for light Home_ind_Light of room Home_ind_room. The reply holds a 2-byte length,
         * then index, room_index, index_In_room and chan as little-endian ints, with the name from
         * offset 18. sLight is filled only on success. On failure the ParseOut result is not
         * stored, so rc stays 7 or 8.
         */
        int Get_Room_Light(Melvonix_light sLight){
            byte Buf32[] = new byte[4];
            byte Buf16[] = new byte[2];

            int rc,i,i2,len,NDlen;
            int index,index_In_room,room_index,chan;
            ByteBuffer bb32 = ByteBuffer.allocate(4);

            String s;
            ByteBuffer bb16 = ByteBuffer.allocate(2);
            Msg1 msg1=new Msg1();
            Msg1 msg2=new Msg1();

            msg1.cmd=MCMD_GET_ROOM_LIGHT;
            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_room);

            i=0;
            i2=4;
            System.arraycopy(bb32.array(), 0,msg1.Buf, i,i2);
            i+=i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_Light);
            i2=4;
            System.arraycopy(bb32.array(), 0,msg1.Buf, i,i2);
            i+=i2;

            rc=server.SendAndConfirm2(msg1,i,msg2,126,6,1,MCMD_GETDATA);
            if(rc==0)
            {
                i=0;
                i2=2;
                System.arraycopy(msg2.Buf, i,Buf16,0,i2);
                bb16=ByteBuffer.wrap(Buf16);
                bb16.order(ByteOrder.LITTLE_ENDIAN);
                // getShort is signed, so a length field of 0x8000 or more reads as negative, and
                // fieldLength then turns the name length into 0.
                len  = bb16.getShort();
                i+=i2;
                i2=4;
                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                index = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                room_index = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                index_In_room = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                chan = bb32.getInt();
                i+=i2;
                // The name length is len minus 17. Example: len 25 gives 8 name bytes read from
                // offset 18.
                NDlen=len-17;
                NDlen=fieldLength(NDlen, i, msg2.Buf.length);
                s=new String(msg2.Buf, i,NDlen);

                sLight.index=index;
                sLight.room_index=room_index;
                sLight.index_In_room=index_In_room;
                sLight.chan=chan;
                sLight.name=s;
                System.out.format("sLight name=%s\n",sLight.name);
            }
            else
                {
                    if((rc ==7)|| (rc ==8))
                    {
                        ParseOut(msg2);
                    }
                    else
                    {
                        System.out.printf("SendAndConfirm rc = %x\n",rc );
                    }
            }
            return rc;
        }

     /**
      * Sends switch Home_ind_Switch of room Home_ind_room. The body is six ints (room index,
      * switch index, index, index_In_room, room_index, chan), two 2-byte fields (type, SWsts),
      * then Bitlength, Protocol, code and the name length: 44 bytes before the name, all
      * little-endian.
      */
     int Set_Room_Switch()
        {
            int rc,len;
            ByteBuffer bb32 = ByteBuffer.allocate(4);
            Msg1 msg1 = new Msg1();
            Msg1 msg2 = new Msg1();
            msg1.cmd = MCMD_SET_ROOM_SWITCH;

            Melvonix_room sroom=home.rooms.get(Home_ind_room);
            Melvonix_switch sSwitch=sroom.room_switches.get(Home_ind_Switch);

            byte[] strBytes = sSwitch.name.getBytes(Charset.defaultCharset());
            len=strBytes.length;
            if (len>(msg1.Buf.length-11*4)) len=(msg1.Buf.length-11*4);
            int i = 0;
            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_room);
            int i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_Switch);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.index);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.index_In_room);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.room_index);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.chan);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            // putShort fills only bytes 0..1 of the 4-byte buffer, and only those two are copied.
            // type and SWsts are therefore cut to 16 bits; for example 65537 is sent as 1.
            bb32.putShort((short) sSwitch.type);
            i2 = 2;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putShort((short) sSwitch.SWsts);
            i2 = 2;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.Bitlength);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.Protocol);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(sSwitch.code);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(len);
            i2 = 4;
            System.arraycopy(bb32.array(), 0, msg1.Buf, i, i2);
            i += i2;

            i2 = len;
            System.arraycopy(strBytes, 0, msg1.Buf, i, i2);
            i += i2;

            rc=server.SendAndConfirm(msg1, i, msg2,0);
            if (rc != 0) {
                if ((rc == 7) || (rc == 8)) {
                    rc=ParseOut(msg2);
                }
                else {
                    System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            }
            return rc;
        }


        /**
         * Asks for switch Home_ind_Switch of room Home_ind_room. The reply is read as a 2-byte
         * length; index, room_index, index_In_room and chan; 2-byte type and SWsts; then code,
         * Bitlength and Protocol, with the name from offset 34. sSwitch is filled only on success,
         * and as in Get_Room_Light, rc stays 7 or 8 after ParseOut.
         */
        int Get_Room_Switch(Melvonix_switch sSwitch){
            byte Buf32[] = new byte[4];
            byte Buf16[] = new byte[2];

            int rc,i,i2,len,NDlen;
            int index,index_In_room,room_index,chan;
            ByteBuffer bb32 = ByteBuffer.allocate(4);
            ByteBuffer bb16 = ByteBuffer.allocate(2);

            int type,SWsts,code,Protocol,Bitlength;
            String s;
            Msg1 msg1=new Msg1();
            Msg1 msg2=new Msg1();

            msg1.cmd=MCMD_GET_ROOM_SWITCH;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_room);
            i=0;
            i2=4;
            System.arraycopy(bb32.array(), 0,msg1.Buf, i,i2);
            i+=i2;

            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Home_ind_Switch);
            i2=4;
            System.arraycopy(bb32.array(), 0,msg1.Buf, i,i2);
            i+=i2;

            rc=server.SendAndConfirm2(msg1,i,msg2,126,6,1,MCMD_GETDATA);
            if(rc==0)
            {
                i=0;
                i2=2;
                System.arraycopy(msg2.Buf, i,Buf16,0,i2);
                bb16=ByteBuffer.wrap(Buf16);
                bb16.order(ByteOrder.LITTLE_ENDIAN);
                len  = bb16.getShort();
                i+=i2;
                i2=4;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                index = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                room_index = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                index_In_room = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                chan = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf16,0,2);
                bb16 = ByteBuffer.wrap(Buf16);
                bb16.order(ByteOrder.LITTLE_ENDIAN);
                // getShort sign-extends, so a stored 0xFFFF becomes type -1.
                type = bb16.getShort();
                // i2 is still 4 here, so i2/2 advances past the 2-byte field.
                i+=i2/2;

                System.arraycopy(msg2.Buf, i,Buf16,0,2);
                bb16 = ByteBuffer.wrap(Buf16);
                bb16.order(ByteOrder.LITTLE_ENDIAN);
                SWsts = bb16.getShort();
                i+=i2/2;

                i2=4;

                System.arraycopy(msg2.Buf, i,Buf32, 0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                code = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                Bitlength = bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                Protocol = bb32.getInt();
                i+=i2;

                // The name length is len minus 33. Example: len 40 gives 7 name bytes read from
                // offset 34.
                NDlen=len-33;
                NDlen=fieldLength(NDlen, i, msg2.Buf.length);
                s=new String(msg2.Buf, i,NDlen);

                sSwitch.index=index;
                sSwitch.room_index=room_index;
                sSwitch.index_In_room=index_In_room;
                sSwitch.chan=chan;
                sSwitch.type=type;
                sSwitch.SWsts=SWsts;
                sSwitch.code=code;
                sSwitch.Bitlength=Bitlength;
                sSwitch.Protocol=Protocol;
                sSwitch.name=s;

                System.out.format("sSwitch name=%s\n",sSwitch.name);
            }
            else
            {
                if((rc ==7)|| (rc ==8))
                {
                    ParseOut(msg2);
                }
                else
                {
                    System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            }
            return rc;
        }

        /**
         * Sends the room, light and switch counts of home as three little-endian ints, 12 bytes in
         * all. loop_net then sends the rooms one by one. Results 7 and 8 are handled as in
         * Set_Home_Room.
         */
        int Set_Home_rooms()
        {
            int  rc,i,i2;
            ByteBuffer bb32 = ByteBuffer.allocate(4);
            Msg1 msg = new Msg1();
            Msg1 msg2 = new Msg1();

            msg.cmd=MCMD_SET_HOME_ROOMS;

            int Nroom=home.rooms.size();
            int Nlight=home.home_lights.size();
            int NSwitch=home.home_switches.size();

            i=0;
            i2=4;
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Nroom);
            System.arraycopy(bb32.array(), 0,msg.Buf, i,i2);
            i+=i2;
            bb32.clear();
            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(Nlight);
            System.arraycopy(bb32.array(), 0,msg.Buf, i,i2);
            i+=i2;
            bb32.clear();

            bb32.order(ByteOrder.LITTLE_ENDIAN);
            bb32.putInt(NSwitch);
            System.arraycopy(bb32.array(), 0,msg.Buf, i,i2);
            i+=i2;

            rc=server.SendAndConfirm(msg,i,msg2,0);
            if(rc!=0)
            {
                if((rc ==7)|| (rc ==8))
                {
                    rc=ParseOut(msg2);
                }
                else
                {
                    System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            }
            return rc;
        }

        /**
         * Reads three little-endian ints into Home_Nrooms, Home_NLights and Home_NSwitchs. Only
         * the room count drives the download, since the other two are replaced by each room's
         * counts.
         */
        int Get_Home_rooms()
        {
            byte Buf32[] = new byte[4];
            int rc,i,i2;

            Msg1 msg1 = new Msg1();
            Msg1 msg2 = new Msg1();
            msg1.cmd=MCMD_GET_HOME_ROOMS;

            rc=server.SendAndConfirm(msg1, 0, msg2, 12);
            if(rc==0)
            {
                i=0; i2=4;
                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                ByteBuffer bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                Home_Nrooms= bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                Home_NLights= bb32.getInt();
                i+=i2;

                System.arraycopy(msg2.Buf, i,Buf32,0,4);
                bb32 = ByteBuffer.wrap(Buf32);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                Home_NSwitchs= bb32.getInt();
            }
            else{
                if((rc ==7)|| (rc ==8))
                {
                    rc=ParseOut(msg2);
                }
                else
                {
                    System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            }
            return rc;
        }

     /**
      * Requests the 16 state bytes and folds bit 0 of each into rel[i].sts, keeping its other
      * bits. Any change raises the three channel event flags. Example: sts 3, with a change
      * pending, and a received byte 0 give 2, which counts as a change.
      */
     int GetContollerState()
 {
         int rc,i,dsts;
         Msg1 msg =new Msg1();
         Msg1 msg2 =new Msg1();
         msg.cmd=MCMD_GETDATA;

         rc=server.SendAndConfirm(msg,0,msg2,LENCMD_GETDATA);
         if(rc == 0)
                 {
                     for (i = 0; i < MaxChannels; i++)
                     {
                         dsts=0xFE & rel[i].sts;
                         dsts|=0x1&(msg2.Buf[i]);
                         if(dsts!=rel[i].sts)
                         {
                             rel[i].sts=dsts;
                             not_sleepchan_event=2;
                             not_sleepchan_event_SS=2;
                             not_sleepchan_event_SL=2;
                         }
                      }
                 }
         else{
             if((rc ==7)|| (rc ==8))
             {
                 rc=ParseOut(msg2);
             }
             else
             {
                 System.out.printf("SendAndConfirm rc = %x\n",rc );
             }
         }
         return rc;
 }

    /**
     * Requests a switch test on the next step. It replaces any state in progress, and the wait is
     * cut short.
     */
    public void SetSwitchTest()
    {
        flag_need_send=NET_SET_SWITCH_TEST;
        not_sleep_event=2;
        sw_test_result.sts=1;
    }

     /**
      * Queues one channel change for the worker. A channel outside 0..15 returns 1. Otherwise cmd
      * and par are stored, the state becomes NET_SET_C_STATE (replacing any state in progress,
      * including a home transfer) and bit 1 is set on the channel.
      */
     public int SetContollerState(int cmd,int par)
 {
     int rc=0;
     if((cmd<0)||(cmd>=MaxChannels))
     {
         return 1;
     }
         need_send_cmd=cmd;
         need_send_par=par;
         flag_need_send=NET_SET_C_STATE;
         not_sleep_event=2;
         rel[cmd].sts|=0x2;
         return rc;
 }

     /**
      * Builds the full 16-byte state from bit 0 of every channel, forces the target channel to 1
      * when par is nonzero and to 0 otherwise, then sends it. Example: channels 0 and 5 on, cmd 5
      * and par 0 leave only Buf[0] at 1. Here rc is returned as is, with no ParseOut call for 7 or
      * 8.
      */
     public int Send_SetContollerState(int  cmd, int par)
 {
         short  i;
         int rc, s;
         int [] bb=new int [MaxChannels];
         Msg1 msg=new Msg1();
         Msg1 msg2=new Msg1();
         msg.cmd=MCMD_SETDATA;

         for(i = 0; i < MaxChannels; i++)
         {
             bb[i]=0x1 & rel[i].sts;
         }
         if((cmd>=0)&&(cmd<=15))
         {
             s=~0x1;
             bb[cmd] &=s;
             if(par!=0)
             {
                 bb[cmd] |=0x1;
             }
             for(i=0;i<MaxChannels;i++)
             {
                 msg.Buf[i]=0;
                 if(bb[i]!=0)
                 {
                     msg.Buf[i]=1;
                 }
             }
             rc=server.SendAndConfirm(msg,16,msg2,0);
         }
         else
         {
             rc=1;
         }
         return rc;
 }

     /**
      * Reads one config byte per channel into rel[i].mode. Bytes are signed, so 0xFF becomes -1;
      * Send_ContollerConfig casts it back to the same byte.
      */
     public int GetContollerConfig()
{
    int rc, i;
    Msg1 msg=new Msg1();
    Msg1 msg2=new Msg1();
    msg.cmd=MCMD_GETCONFIG;
    rc=server.SendAndConfirm(msg,0,msg2,LENCMD_GETCONFIG);
    if(rc == 0)
    {
        for(i=0;i<MaxChannels;i++)
        {
            rel[i].mode=msg2.Buf[i];
        }
    }
    else
    {
        if((rc==7)|| (rc==8))
        {
            rc=ParseOut(msg2);
        }
        else
        {
            System.out.printf("SendAndConfirm rc = %x\n",rc );
        }
    }
    return rc;
}


    /**
     * Only selects the NET_SET_C_CONFIG state. With no not_sleep_event set, the send happens when
     * the current wait ends, up to sleep_net ms later. Set rel[i].mode first, because the worker
     * reads it at send time.
     */
    public int SetContollerConfig()
 {
     int rc = 0;
     flag_need_send=NET_SET_C_CONFIG;
     return rc;
 }

     /**
      * Sends each channel's mode as one byte; the cast keeps the low 8 bits, so 300 is sent as 44.
      * Results 7 and 8 are handled as in Set_Home_Room.
      */
     public int Send_ContollerConfig()
 {
     short i;
     int rc;
     Msg1 msg=new Msg1();
     Msg1 msg2=new Msg1();
     msg.cmd=MCMD_SETCONFIG;

         for (i = 0; i < MaxChannels; i++)
         {
             msg.Buf[i]=(byte) rel[i].mode;
         }
             rc=server.SendAndConfirm(msg,16,msg2,0);
         if(rc!=0)
         {
             if((rc==7)|| (rc==8))
             {
                 rc=ParseOut(msg2);
             }
             else
             {
                 System.out.printf("SendAndConfirm rc = %x\n",rc );
             }
         }
         return rc;
 }


    /**
     * Sends sts as one little-endian int; loop_net passes 1 to start the test and 0 to end it.
     */
    public int SendSwitchTest(int sts)
    {
        ByteBuffer bb32 = ByteBuffer.allocate(4);
        int rc, i, i2;
        Msg1 msg = new Msg1();
        Msg1 msg1 = new Msg1();

        msg.cmd = MCMD_SET_SWITCH_TEST;

        bb32.order(ByteOrder.LITTLE_ENDIAN);
        bb32.putInt(sts);
        i = 0;
        i2 = 4;
        System.arraycopy(bb32.array(), 0, msg.Buf, i, i2);
        i += i2;

        rc = server.SendAndConfirm(msg, i, msg1, 0);
        if (rc != 0) {
            if ((rc == 7) || (rc == 8)) {
                rc = ParseOut(msg1);
            } else {
                System.out.printf("SendAndConfirm rc = %x\n", rc);
            }
        }
        return rc;
    }



    /**
     * Reads nraz, code, Bitlength and Protocol as four little-endian ints at offsets 0, 4, 8 and
     * 12. It sets sts to 3 when nraz is 0 and to 4 otherwise, which loop_net uses to choose the
     * poll limit.
     */
    public int GetSwitchTest()
        {
            byte Buf[] = new byte[4];
            int rc,i,i2;
            Msg1 msg1 = new Msg1();
            Msg1 msg = new Msg1();

            msg.cmd=MCMD_GET_SWITCH_TEST;
            rc=server.SendAndConfirm(msg,0,msg1,LENCMD_GET_SWITCH_TEST);
            if (rc == 0) {
                i = 0;
                i2 = 4;
                System.arraycopy(msg1.Buf, i, Buf, 0, 4);
                ByteBuffer bb32 = ByteBuffer.wrap(Buf);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                sw_test_result.nraz = bb32.getInt();
                i += i2;

                System.arraycopy(msg1.Buf, i, Buf, 0, 4);
                bb32 = ByteBuffer.wrap(Buf);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                sw_test_result.code = bb32.getInt();
                i += i2;

                System.arraycopy(msg1.Buf, i, Buf, 0, 4);
                bb32 = ByteBuffer.wrap(Buf);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                sw_test_result.Bitlength = bb32.getInt();
                i += i2;

                System.arraycopy(msg1.Buf, i, Buf, 0, 4);
                bb32 = ByteBuffer.wrap(Buf);
                bb32.order(ByteOrder.LITTLE_ENDIAN);
                sw_test_result.Protocol = bb32.getInt();

                if (sw_test_result.nraz == 0) {
                    sw_test_result.sts = 3;
                } else {
                    sw_test_result.sts = 4;
                }
            } else {
                    if ((rc == 7) || (rc == 8)) {
                        rc = ParseOut(msg1);
                    } else {
                        System.out.printf("SendAndConfirm rc = %x\n",rc );
                    }
            }
            return rc;
        }

        /**
         * Starts an upload of home at once by jumping to the rooms header state;
         * need_read_write_home is left as it is. It also sets sw_test_result.sts to 1, as
         * SetSwitchTest does.
         */
        public void SetHome_to_Controller()
        {
            flag_save_changes_to_controller=1;
            flag_need_send=MCMD_SET_HOME_ROOMS;
            not_sleep_event=2;
            sw_test_result.sts=1;
        }
        /**
         * Starts a download at once, independent of need_read_write_home. It also sets
         * sw_test_result.sts to 1.
         */
        public void GetHome_from_Controller()
        {
            flag_need_send=MCMD_GET_HOME_ROOMS;
            not_sleep_event=2;
            sw_test_result.sts=1;
        }

        /**
         * Requests the controller time and only prints it. The reply starts with a 2-byte length:
         * 4 means a 32-bit count of seconds and 8 a 64-bit one. Any other length returns -1. A
         * failed request is only logged and still returns 0, and message_time is not read.
         */
        int GetTime(int message_time)
        {
            byte Buf16[] = new byte[2];
            byte Buf32[] = new byte[4];
            byte Buf64[] = new byte[8];
            int rc,i,i2,len,time;
            long tl;
            Msg1 msg1=new Msg1();
            Msg1 msg2 =new Msg1();
            ByteBuffer bb32;
            ByteBuffer bb64;
            ByteBuffer bb16;

            msg1.cmd=MCMD_GETTIME;
            rc=server.SendAndConfirm(msg1,0,msg2,10);
            if(rc == 0) {
                i=0;
                i2=2;
                System.arraycopy(msg2.Buf, i,Buf16,0,i2);
                bb16=ByteBuffer.wrap(Buf16);
                bb16.order(ByteOrder.LITTLE_ENDIAN);
                len  = bb16.getShort();
                i+=i2;
                if(len==4)
                {
                    System.arraycopy(msg2.Buf, i, Buf32, 0, 4);
                    bb32 = ByteBuffer.wrap(Buf32);
                    bb32.order(ByteOrder.LITTLE_ENDIAN);
                    time = bb32.getInt();
                    // The L suffix makes the product a long; 3,000,000 s times 1000 would exceed
                    // the int range.
                    Timestamp timestamp = new Timestamp(time*1000L);
                    System.out.println(timestamp);
                    String myDate="";
                    TimeZone tz = TimeZone.getDefault();
                    // Formats in the device's default time zone. The Timestamp printed above uses
                    // its own toString.
                    DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    timeFormat.setTimeZone(tz);
                    myDate=timeFormat.format(timestamp);
                    System.out.println("Date and time "+myDate);

                }
                else if(len==8)
                {
                    System.arraycopy(msg2.Buf, i, Buf64, 0, 8);
                    bb64 = ByteBuffer.wrap(Buf64);
                    bb64.order(ByteOrder.LITTLE_ENDIAN);
                    tl = bb64.getLong();
                    Timestamp timestamp = new Timestamp(tl*1000L);
                    System.out.println(timestamp);

                }
                else{
                    return -1;
                }
            } else{
                System.out.printf("SendAndConfirm rc = %x\n",rc );
                }
            return 0;
            }

    // Applies relay state messages; several messages may be chained in one buffer
    int ParseOut(Msg1 msg1){
        int i,iif,dsts;
        int indx;
        int iflag=0;
        // Each pass applies one 16-byte state body for MCMD_GETDATA or MCMD_GETDATACHANGE. If at
        // least 22 bytes remain, it then reads the next header (cmd0, cmd, ind as little-endian
        // shorts) from bytes 16..21 and shifts the rest to the front. Example: len 38, first body
        // applied, header read, 16 bytes shifted so len is 16, second body applied, then 16 < 22
        // ends the loop.
        for (indx = 0; ; indx++) {
            iflag = 0;
            iif = 0;
            switch (msg1.cmd) {
                case MCMD_GETDATA:
                    // A body shorter than 16 leaves iflag at 0, which ends the loop below.
                    if (msg1.len < LENCMD_GETDATA)
                        break;
                    for (i = 0; i < MaxChannels; i++) {
                        dsts = 0xFE & rel[i].sts;
                        dsts |= 0x1 & msg1.Buf[i];
                        if (dsts != rel[i].sts) {
                            rel[i].sts = dsts;
                            not_sleepchan_event = 2;
                            not_sleepchan_event_SS = 2;
                            not_sleepchan_event_SL = 2;
                        }
                    }
                    iflag = 1;
                    iif = LENCMD_GETDATA;
                    break;
                case MCMD_GETDATACHANGE:
                    if (msg1.len < LENCMD_GETDATACHANGE)
                        break;
                    for (i = 0; i < MaxChannels; i++) {
                        dsts = 0xFE & rel[i].sts;
                        dsts |= 0x1 & msg1.Buf[i];
                        if (dsts != rel[i].sts) {
                            rel[i].sts = dsts;
                            not_sleepchan_event = 2;
                            not_sleepchan_event_SS = 2;
                            not_sleepchan_event_SL = 2;
                        }
                    }
                    iflag = 1;
                    iif = LENCMD_GETDATACHANGE;
                    break;
            }
            if((iflag!=0)&(iif!=0)){
                if(msg1.len >= (16+6)){
                    msg1.cmd0=(short)((msg1.Buf[iif++]&0xFF)|((msg1.Buf[iif++]&0xFF)<<8));
                    msg1.cmd=(short)((msg1.Buf[iif++]&0xFF)|((msg1.Buf[iif++]&0xFF)<<8));
                    msg1.ind=(short)((msg1.Buf[iif++]&0xFF)|((msg1.Buf[iif++]&0xFF)<<8));
                    // iif is 22 after the six header reads, so this moves the remaining len - 22
                    // bytes to the front of Buf.
                    for (i = 0; i < (msg1.len - iif); i++)
                    {
                        msg1.Buf[i] = msg1.Buf[i + iif];
                    }
                    msg1.len -= iif;
                    if(msg1.len<=0){
                        break;
                    }
                }
                else{
                    break;
                }
            }
            else{
                break;
            }
        }

        // Returns 1 only when the very first pass recognized nothing. Once any body was applied,
        // the result is 0, even if a later chained message was not recognized.
        if((indx<=0)&&(iflag!=1)){
            return 1;
        }
        return 0;
    }

    /**
     * Only raises the flag. The worker sees it before its next step, or after its current 5 s
     * pause.
     */
    public void stop()
    {
        exit=true;
    }

    // Limits a received field length to the bytes available after offset
    private static int fieldLength(int len, int offset, int bufLength)
    {
        // Example with a 64-byte buffer and offset 10: len 11 gives 11 and len 80 gives 54. A
        // negative len, or an offset past the end, gives 0.
        int avail = bufLength - offset;
        if (avail < 0) avail = 0;
        if (len < 0) return 0;
        return Math.min(len, avail);
    }


    /**
     * Worker loop: connect, initialise the client, then run loop_net steps separated by waits
     * until a step fails or stop is called. After a failed session or a refused connection it
     * pauses 5 s and tries again.
     */
    class UserThread implements Runnable {
        @Override
        public void run(){

            int ln;
            int rc;
            System.out.println("The UserThread  thread is running");
            // One TCPconnection is created per worker and reused for every reconnect.
            server=new TCPconnection();
            int timemessage=100;
            boolean nobreak=false;
            while(true){
            sts=1;

            try {
                // An exception while connecting ends the thread through the RuntimeException, with
                // no 5 s retry.
                rc=server.createTCPconnection(ControllerIpAddress,ControllerPort);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            if(rc==0){
                infomsg="Connected";
                // Instant needs API level 26, hence the version check; on older devices
                // time_of_connect stays null.
                if((sts==1)&(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)){
                    time_of_connect= Instant.now();
                }
                System.out.printf("createTCPconnection rc0 %d\n",rc);
                sts=2;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
                rc=server.InitClientConnection();
                if(rc==0) {
                    infomsg = "InitClientConnection ok";
                    sts=3;
                    String str= String.format("\n%s type %d code %d",server.serverIdentify,
                        server.servertype,server.servercode);
                    infomsg= infomsg+str;
                    // The first step of every session reads the channel config; the idle poll
                    // follows after it.
                    flag_need_send=NET_GET_C_CONFIG;
                    GetTime(0);
                    sleep_net=2000;
                    while (true){

                    if(exit) {
                        nobreak = false;
                        break;
                    }
                    rc=loop_net();
                        // Any nonzero step result ends the session with sts 20 + rc, for example
                        // 21 for rc 1, and marks the connection for closing.
                        if(rc!=0){
                            sts=20+rc;
                            nobreak = true;
                            break;
                        }
                    sts=4;
                    // The tick length only ever goes down: it follows sleep_net when sleep_net is
                    // smaller, with a floor of 10 ms. Example: after a 50 ms home step it stays
                    // 50, even once sleep_net is back to 2000.
                    if(timemessage>sleep_net){
                        if(sleep_net>10){
                        timemessage=sleep_net;
                        }
                        else{
                            timemessage=10;
                        }
                    }
                    long tsend=System.currentTimeMillis();
                        // Ends the wait when not_sleep_event is set, when at least 6 bytes are
                        // waiting, or when sleep_net ms have passed since tsend. Example:
                        // sleep_net 2000 with a 100 ms tick gives at most about 20 ticks.
                        while (true)
                        {
                            try {
                                Thread.sleep(timemessage);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            if(not_sleep_event>0)
                            {
                                not_sleep_event--;
                                break;
                            }
                            else{
                                ln=server.Read_msg_available();
                                if(ln>=6){
                                    break;
                                }
                            }
                            if((System.currentTimeMillis()-tsend)>=sleep_net)
                            {
                                break;
                            }
                        }

                    }
                        }
                else
                    {
                        // A failed client init sets sts to 10 + rc, for example 11 for rc 1.
                        rc=rc+10;
                        sts=rc;
                        infomsg="Error connection";
                    }

                // Closes the connection when the session ended through a failed step (nobreak) or
                // through stop.
                if(nobreak==true || exit){server.CloseConnection();};
                System.out.print("Sleep2 5000\n");
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                }
            else
            {
                System.out.print("Sleep3 5000\n");
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // stop is honoured here only after the 5 s pause, so a shutdown can take that long.
            if(exit) break;
            }
        }
        }
}
