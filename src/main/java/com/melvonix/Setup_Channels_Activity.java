/*
 * Shows and edits the on/off state and two mode bits of each relay channel held in the shared
 * MainActivity.melvonix object. onCreate binds sixteen toggle buttons and two rows of checkboxes
 * through resource-id tables, then starts a background thread. That thread posts a UI task to the
 * main looper every 2 seconds, or sooner when not_sleepchan_event is raised. The task colours the
 * status text from melvonix.sts, brings the toggles in line with rel[i].sts, and reloads the
 * checkboxes when config_change_event is set. Toggling a button sends a state command through
 * onCheckedChanged, and the save button writes the checkbox bits back into rel[i].mode before
 * sending the config.
 */
package com.melvonix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Setup_Channels_Activity extends AppCompatActivity {

    /**
     * Slots 0..15 are relay channels; index i pairs with MainActivity.melvonix.rel[i] and with the
     * same index in every array below.
     */
    ToggleButton[] toggleButton = new ToggleButton[Melvonix.MaxChannels];
    /**
     * Filled in onCreate; onCheckedChanged maps a clicked view back to its channel by a linear
     * search of this table.
     */
    int[] ToggleButtonIds = new int[Melvonix.MaxChannels];
    /**
     * UseCb[i] mirrors bit 0 of rel[i].mode and NoffCb[i] mirrors bit 1, both when loaded and when
     * saved.
     */
    CheckBox[] UseCb = new CheckBox[Melvonix.MaxChannels];
    int[] UseCbIds = new int[Melvonix.MaxChannels];
    CheckBox[] NoffCb = new CheckBox[Melvonix.MaxChannels];
    int[] NoffCbIds = new int[Melvonix.MaxChannels];
    TextView InfoConectSts_txt;
    private final int ind=0;
    /**
     * Bounds every per-channel loop; the id tables are filled at indices 0..15 by hand, so
     * MaxChannels must be at least 16 or those assignments throw.
     */
    int NumChannels;

    /**
     * Raised once for each UI task the polling thread posts, so it counts polling ticks across all
     * instances.
     */
    static int pr;
    /**
     * Static guard so only one polling thread is started per process: 0 means none is running, 1
     * means started. The exit buttons and onDestroy reset it to 0.
     */
    static int ThreadRun=0;
    /**
     * Created inside the polling thread but bound to the main looper, so every task posted through
     * it runs on the UI thread.
     */
    private static Handler hdlr = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_channels);
        // EdgeToEdge lets the layout draw under the system bars, so the root is padded by their
        // insets to keep the controls visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        ToggleButtonIds[0]=R.id.toggleButton_ch1;
        ToggleButtonIds[1]=R.id.toggleButton_ch2;
        ToggleButtonIds[2]=R.id.toggleButton_ch3;
        ToggleButtonIds[3]=R.id.toggleButton_ch4;
        ToggleButtonIds[4]=R.id.toggleButton_ch5;
        ToggleButtonIds[5]=R.id.toggleButton_ch6;
        ToggleButtonIds[6]=R.id.toggleButton_ch7;
        ToggleButtonIds[7]=R.id.toggleButton_ch8;
        ToggleButtonIds[8]=R.id.toggleButton_ch9;
        ToggleButtonIds[9]=R.id.toggleButton_ch10;
        ToggleButtonIds[10]=R.id.toggleButton_ch11;
        ToggleButtonIds[11]=R.id.toggleButton_ch12;
        ToggleButtonIds[12]=R.id.toggleButton_ch13;
        ToggleButtonIds[13]=R.id.toggleButton_ch14;
        ToggleButtonIds[14]=R.id.toggleButton_ch15;
        ToggleButtonIds[15]=R.id.toggleButton_ch16;
        NumChannels=Melvonix.MaxChannels;
        for(int i=0;i< NumChannels;i++) {
            toggleButton[i] = findViewById(ToggleButtonIds[i]);
            // Programmatic setChecked calls from Gui_ButtonsUpdate also land in this listener,
            // which then sends nothing because the controller bit already matches the new state.
            toggleButton[i].setOnCheckedChangeListener(this::onCheckedChanged);
        }

        UseCbIds[0]=R.id.cB_ch1;
        UseCbIds[1]=R.id.cB_ch2;
        UseCbIds[2]=R.id.cB_ch3;
        UseCbIds[3]=R.id.cB_ch4;
        UseCbIds[4]=R.id.cB_ch5;
        UseCbIds[5]=R.id.cB_ch6;
        UseCbIds[6]=R.id.cB_ch7;
        UseCbIds[7]=R.id.cB_ch8;
        UseCbIds[8]=R.id.cB_ch9;
        UseCbIds[9]=R.id.cB_ch10;
        UseCbIds[10]=R.id.cB_ch11;
        UseCbIds[11]=R.id.cB_ch12;
        UseCbIds[12]=R.id.cB_ch13;
        UseCbIds[13]=R.id.cB_ch14;
        UseCbIds[14]=R.id.cB_ch15;
        UseCbIds[15]=R.id.cB_ch16;
        for(int i=0;i< NumChannels;i++)
            UseCb[i]=findViewById(UseCbIds[i]);

        NoffCbIds[0]=R.id.cBnOff_ch1;
        NoffCbIds[1]=R.id.cBnOff_ch2;
        NoffCbIds[2]=R.id.cBnOff_ch3;
        NoffCbIds[3]=R.id.cBnOff_ch4;
        NoffCbIds[4]=R.id.cBnOff_ch5;
        NoffCbIds[5]=R.id.cBnOff_ch6;
        NoffCbIds[6]=R.id.cBnOff_ch7;
        NoffCbIds[7]=R.id.cBnOff_ch8;
        NoffCbIds[8]=R.id.cBnOff_ch9;
        NoffCbIds[9]=R.id.cBnOff_ch10;
        NoffCbIds[10]=R.id.cBnOff_ch11;
        NoffCbIds[11]=R.id.cBnOff_ch12;
        NoffCbIds[12]=R.id.cBnOff_ch13;
        NoffCbIds[13]=R.id.cBnOff_ch14;
        NoffCbIds[14]=R.id.cBnOff_ch15;
        NoffCbIds[15]=R.id.cBnOff_ch16;
        for(int i=0;i< NumChannels;i++)
            NoffCb[i]=findViewById(NoffCbIds[i]);

        InfoConectSts_txt = findViewById(R.id.activity_connection_sts);

        needExitSetupChannels = false;
        // Checkboxes are seeded and polling starts only when no thread is marked running; if
        // ThreadRun is still 1, this instance gets neither until a new onCreate finds it at 0.
        if (ThreadRun == 0) {
            Gui_CheckBoxUpdate();
            ThreadRun = 1;
            Thread adThread = new Thread(new Runnable() {
                @Override
                public void run() {
                Setup_Channels_Activity.hdlr = new Handler(Looper.getMainLooper());
                long startTime;
                while (true) {
                    //Код который нужно повторять
                    hdlr.post(new Runnable() {
                        // Runs on the main thread, so the views can be touched here but the wait
                        // loop below cannot.
                        public void run() {
                            //Код который изменяет интерфейс
                            pr++;
                            // Status colour: sts 4 shows green, 1 (no link) and anything above 10
                            // show red, and 0, 2 and 3 show blue.
                            if(MainActivity.melvonix.sts==4) InfoConectSts_txt.setBackgroundResource(R.color.myGreen);
                            else if(MainActivity.melvonix.sts>10 || MainActivity.melvonix.sts==1) InfoConectSts_txt.setBackgroundResource(R.color.myRed);
                            else InfoConectSts_txt.setBackgroundResource(R.color.myBlue);
                            Gui_ButtonsUpdate();
                            // Each config change event reloads the checkboxes once and is then
                            // cleared, which also discards any unsaved checkbox edits on screen.
                            if(MainActivity.melvonix.config_change_event!=0){
                                Gui_CheckBoxUpdate();
                                MainActivity.melvonix.config_change_event=0;
                            }

                        }
                    });

                    //Таймооут
                    startTime = System.currentTimeMillis();
                    // Wakes every 100 ms and ends the wait on the first of three conditions: a
                    // pending not_sleepchan_event, the exit flag, or 2000 ms elapsed. For example,
                    // an event raised 350 ms in is seen at the 400 ms wake, and one unit of it is
                    // consumed.
                    while (true) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // An interrupt ends the thread with an uncaught exception instead of
                            // continuing to poll.
                            throw new RuntimeException(e);
                        }
                        if (MainActivity.melvonix.not_sleepchan_event > 0) {
                            System.out.printf("SleepChan break after %d\n", System.currentTimeMillis() - startTime);
                            MainActivity.melvonix.not_sleepchan_event--;
                            break;
                        }
                        if (needExitSetupChannels || (System.currentTimeMillis() - startTime ) >= 2000) {
                            break;
                        }
                    }

                    // The exit flag belongs to this instance, so only this activity's buttons, or
                    // its end, can stop the thread.
                    if (needExitSetupChannels) {
                        // The thread itself never resets ThreadRun; the exit buttons and onDestroy
                        // clear it when they raise the flag.
                        return;
                    }
                }
                }
        });

            adThread.start();
            System.out.print("end end end end end end end end ind\n");
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving by the system's back, or a rotation, stops this screen's polling thread too,
        // and lets the next instance seed its checkboxes and start its own.
        needExitSetupChannels = true;
        ThreadRun = 0;
        super.onDestroy();
    }


    /**
     * A Runnable whose run body is empty; its exit field is fixed to false by the constructor.
     */
    class UserThread implements Runnable {
        private final boolean exit;

        // Конструктор
        UserThread() {
            exit = false;
        }

        @Override
        public void run() {
        }

    }
    static UserThread user_Thread;

    /**
     * Finds the channel by matching the view id, then sends a command only when bit 0 of
     * rel[i].sts disagrees. Checked sends 1 only if the bit is clear, and unchecked sends 0 only
     * if it is set. The button is retinted either way, and ids outside the table are ignored.
     */
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        int id = buttonView.getId();
        for(int i=0;i< NumChannels;i++) {
            if (id == ToggleButtonIds[i]) {
                if (isChecked) {
                    System.out.printf("Состояние: Включён ch=%d id = %x sts %x\n"
                            ,i, id, MainActivity.melvonix.rel[i].sts);
                    if ( (MainActivity.melvonix.rel[i].sts & 0x1) == 0)
                        MainActivity.melvonix.SetContollerState(i, 1);


                    toggleButton[i].setBackgroundTintMode(PorterDuff.Mode.DARKEN);
                    toggleButton[i].setBackgroundTintList(ColorStateList.valueOf(0xfff0f010));
                } else {
                    System.out.printf("Состояние: Выключен ch=%d id = %x sts %x\n"
                            ,i, id, MainActivity.melvonix.rel[i].sts);
                    toggleButton[i].setBackgroundTintMode(PorterDuff.Mode.DARKEN);
                    toggleButton[i].setBackgroundTintList(ColorStateList.valueOf(0xffd0d0d0));

                    if ((MainActivity.melvonix.rel[i].sts & 0x1) == 0x1)
                        MainActivity.melvonix.SetContollerState(i, 0);

                }
                // Set to 2 after every matched toggle change, whether or not a command was sent.
                MainActivity.melvonix.not_sleep_event=2;
                return;

            }
        }


    }

    /**
     * Reconciles each toggle with bit 0 of rel[i].sts, treating bit 1 as a hold that keeps a
     * mismatching button as the user left it. Once button and bit 0 agree, bit 1 is cleared. For
     * example, with sts=3 and the button off, nothing changes. When the button turns on, sts
     * becomes 1. With sts=0 and the button on, the button is switched off.
     */
    void Gui_ButtonsUpdate() {
        for (int i = 0; i < NumChannels; i++) {
            if ((MainActivity.melvonix.rel[i].sts & 1) == 1) {

                if (toggleButton[i].isChecked()) {
                    if ((MainActivity.melvonix.rel[i].sts & 2) == 2) {
                        MainActivity.melvonix.rel[i].sts &= ~2;
                    }
                } else {
                    if ((MainActivity.melvonix.rel[i].sts & 2) == 0) {
                        toggleButton[i].setChecked(true);
                        System.out.printf("isChecked %d btn off -> On\n",i);
                    }

                }
            } else {

                if (toggleButton[i].isChecked()) {
                    if ((MainActivity.melvonix.rel[i].sts & 2) == 0) {
                        toggleButton[i].setChecked(false);
                        System.out.printf("isChecked %d btn On -> Off\n",i);
                    }

                } else {
                    if ((MainActivity.melvonix.rel[i].sts & 2) == 2) {
                        MainActivity.melvonix.rel[i].sts &= ~2;
                    }

                }

            }

        }
    }
    /**
     * Copies the mode bits into the checkboxes; mode=2, for instance, leaves Use unchecked and
     * Noff checked.
     */
    void Gui_CheckBoxUpdate() {
        for (int i = 0; i < NumChannels; i++) {
            if ((MainActivity.melvonix.rel[i].mode & 1)==1)
                UseCb[i].setChecked(true);
            else
                UseCb[i].setChecked(false);
            if ((MainActivity.melvonix.rel[i].mode & 2)==2)
                NoffCb[i].setChecked(true);
            else
                NoffCb[i].setChecked(false);
        }
    }

    /**
     * Volatile because the UI thread writes it while the polling thread reads it between sleeps.
     */
    volatile boolean needExitSetupChannels=false;
    /**
     * Raises the exit flags, sets bit 1 of needReadWriteSetup without touching its other bits, and
     * rewrites only bits 0 and 1 of each mode. For example, mode=5 with Use unchecked and Noff
     * checked becomes 5&~1=4, then 4|2=6. It then sends the config and opens SetupActivity without
     * finishing this screen.
     */
    public void BS_ChSaveAndReturnToSetupActivity(View view) {
        needExitSetupChannels = true;
        ThreadRun = 0;
        Intent SetupActivity = new Intent(this, SetupActivity.class);
        MainActivity.melvonix.needReadWriteSetup |= 2;
        for (int i = 0; i < NumChannels; i++) {
            if (UseCb[i].isChecked())
                MainActivity.melvonix.rel[i].mode |= 1;
            else
                MainActivity.melvonix.rel[i].mode &= ~1;

            if (NoffCb[i].isChecked())
                MainActivity.melvonix.rel[i].mode |= 2;
            else
                MainActivity.melvonix.rel[i].mode &= ~2;
        }
        MainActivity.melvonix.SetContollerConfig();
        startActivity(SetupActivity);
    }

    /**
     * Leaves without writing the checkboxes back, so rel[i].mode keeps the values it had before
     * this screen.
     */
    public void BS_ChReturnToSetupActivity(View view) {
        needExitSetupChannels = true;
        ThreadRun = 0;
        Intent SetupActivity = new Intent(this, SetupActivity.class);
        startActivity(SetupActivity);
    }

}
