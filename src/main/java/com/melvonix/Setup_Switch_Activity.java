/*
 * Lets the user edit one switch of the current room: its name, whether it is wired or wireless,
 * which relay channels it drives, and its learned wireless code. onCreate takes the switch from
 * MainActivity.melvonix.home_tmp_switch and builds a table with one row for each channel that has
 * mode bit 0 set and a bound home light. It then starts a background thread that posts a repaint
 * to the main thread about every 2 seconds, or after about 100 ms while an event counter is
 * raised. Each repaint recolours the connection indicator, the channel test buttons, the
 * test-result text and the save button from the shared melvonix state. Checkbox edits write the
 * channel bitmask straight into the switch, while name and type reach it only through
 * SSA_SaveSwitch.
 */
package com.melvonix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Locale;

public class Setup_Switch_Activity extends AppCompatActivity {
    EditText editSwitch_ef;
    Switch Main_Swich_sw;
    TextView InfoSwitch_txt, InfoSwitch_warninig, InfoSwitch_Test_Result, InfoConectSts_txt;
    TableLayout t_channels;
    Melvonix_home home;
    Melvonix_room room;
    Melvonix_switch sw;
    String str;
    int Chan_SwitchSelected, current_room;
    /**
     * Layout weights of the four table columns, used by both the header row and every channel row
     * so the columns line up.
     */
    float wNumber, wUse, wTest, wName;
    MaterialButton bt_test;
    /**
     * Last sw_test_result.sts shown; starting at -1 makes the first repaint fill the result text
     * unless the status is itself -1.
     */
    int ShowSwitchTest_Result_stsold=-1;
    /**
     * NtestSwitchs, NtestCheckBoxes and NtestChannels are parallel: entry j holds the test button
     * id, checkbox id and channel number of table row j+1, and only the first NactChan entries are
     * filled.
     */
    int[] NtestSwitchs = new int[Melvonix.MaxChannels];// bt id for show
    int[] NtestCheckBoxes = new int[Melvonix.MaxChannels];// bt id for show
    int[] NtestChannels = new int[Melvonix.MaxChannels];
    int NactChan = 0;

    int defaultButtonColor;
    /**
     * Static, so shared by every instance of this screen; iswork marks a SelectCheckBox_one call
     * in progress and ThreadRun wraps the start of the polling thread.
     */
    static int iswork, ThreadRun;
    /**
     * Channel mask as last painted by RedrawSaveButton; a difference from sw.chan means a checkbox
     * changed since then.
     */
    int OldChan_selected = -1;
    /**
     * View id generated for the fourth header cell, which doubles as the controller connection
     * indicator.
     */
    int OnlineInd_id = 0;
    /**
     * Volatile because the polling thread reads it while the UI thread sets it.
     */
    volatile boolean needExitSetupSwitch = false;
    /**
     * Values seen at the last save-button repaint; the -1 start values make the first repaint
     * paint unless the live values are also -1.
     */
    int save_sts = -1,old_melvonix_sts = -1,OldSaveChanges = -1;


    /**
     * Handler on the main looper, created by the polling thread and used to run each repaint on
     * the UI thread.
     */
    private static Handler hdlr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setup_switch);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // The switch lives inside the working home held in home_tmp_switch; the room is picked by
        // the home's current_room and the switch by the room's current_room_switch.
        home = MainActivity.melvonix.home_tmp_switch;
        current_room = home.current_room;
        room = home.rooms.get(current_room);
        InfoSwitch_txt = findViewById(R.id.Setup_Room_Switch_Info);
        str = String.format(Locale.ROOT, "%s, выключатель %d", room.name, room.current_room_switch);
        InfoSwitch_txt.setText(str);
        sw = room.room_switches.get(room.current_room_switch);
        // Starting from the stored mask means RedrawSaveButton sees no channel change until a
        // checkbox is toggled.
        OldChan_selected = sw.chan;

        editSwitch_ef = findViewById(R.id.Setup_Room_Switch_Name);
        editSwitch_ef.setText(sw.name);
        // The watcher is added after the name is filled in, so loading the name is not counted;
        // every later keystroke raises home.changes, which RedrawSaveButton shows as unsaved.
        editSwitch_ef.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                home.changes++;
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        t_channels = findViewById(R.id.Setup_Room_Switch_Channels_Table);
        InfoSwitch_warninig = findViewById(R.id.Setup_Room_Switch_TableCh_info);
        InfoSwitch_Test_Result = findViewById(R.id.Setup_Room_Switch_Test_Result);
        bt_test = findViewById(R.id.Setup_Room_Switch_Test);
        Main_Swich_sw = findViewById(R.id.Setup_Room_Switch_Main);
        // Type 1 is the wired switch, so the wireless code test is disabled for it, as
        // On_setSwitchMain also does.
        if (sw.type == 1) {
            Main_Swich_sw.setChecked(true);
            bt_test.setEnabled(false);
            InfoSwitch_Test_Result.setEnabled(false);
        }
        else {
            Main_Swich_sw.setChecked(false);
            bt_test.setEnabled(true);
            InfoSwitch_Test_Result.setEnabled(true);
        }
        Main_Swich_sw.setOnClickListener(this::On_setSwitchMain);

        MaterialButton button = findViewById(R.id.Setup_Room_Switch_Save);
        ColorStateList colorStateList = button.getBackgroundTintList();
        // The save button's enabled-and-pressed tint is kept so RedrawSaveButton can restore it
        // when nothing is pending; it is 0 if that state has no colour.
        defaultButtonColor = colorStateList.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, 0);

        wNumber = 0.14f;
        wUse = 0.14f;
        wTest = 0.26f;
        // The name column takes the rest of the width: 1 - (0.14 + 0.14 + 0.26) = 0.46.
        wName = 1 - (wNumber + wUse + wTest);
        AddLightChannelTableHeadRow("Номер\nканала", wNumber, "Использовать", wUse, "Светильник", wName, "Тест канала", wTest, t_channels);// add channels head
        int nOne = 0;
        int tmp_chan;
        int tmp_used_in_room;
        boolean tmpChan = false;
        // The outer loop only checks that some channel has mode bit 0 set; on the first such
        // channel the whole table is built and the loop breaks, so the build runs at most once.
        for (int i = 0; i < Melvonix.MaxChannels; i++) {
            if ((MainActivity.melvonix.rel[i].mode & 1) == 1) {
                tmpChan = false;
                int NstrTab_tmp = 0;
                // Collects every channel with mode bit 0 set that at least one home light is bound
                // to. A channel with several bound lights is added once, so NtestChannels holds
                // each channel at most once and never more than 16 entries.
                for (int j = 0; j < Melvonix.MaxChannels; j++) {
                    if ((MainActivity.melvonix.rel[j].mode & 1) == 1) {
                        for (Melvonix_light tmpl : home.home_lights) {
                            if (j == tmpl.chan) {
                                NtestChannels[NstrTab_tmp] = j;// add to test on table
                                NstrTab_tmp++;
                                tmpChan = true;
                                break;
                            }
                        }
                    }
                }
                // Number of table rows, and the bound for every later lookup in the three parallel
                // arrays.
                NactChan = NstrTab_tmp;
                // No channel with mode bit 0 set has a light bound to it, so the table keeps only
                // its header.
                if (!tmpChan) {
                    InfoSwitch_warninig.setText("Сначала надо привязать светильники к каналам");
                    InfoSwitch_warninig.setError("Error");
                } else {
                    InfoSwitch_warninig.setText("Выберете привязанные каналы");
                    for (int j = 0; j < NactChan; j++) {
                        tmp_chan = NtestChannels[j];
                        tmp_used_in_room = 0;
                        // Finds the first light bound to this channel. tmp_used_in_room ends as 0
                        // when no light matches, 1 when the light is in the current room, and 2
                        // when it belongs to another room. It is passed on to pick the checkbox
                        // colour.
                        for (int k = 0; k < home.home_lights.size(); k++) {
                            if (tmp_chan == home.home_lights.get(k).chan) {

                                if (current_room == home.home_lights.get(k).room_index) {
                                    tmp_used_in_room = 1;
                                    str = home.home_lights.get(k).name;
                                } else {
                                    tmp_used_in_room = 2;
                                    str = String.format("%s,%s", home.home_lights.get(k).name, home.rooms.get(home.home_lights.get(k).room_index).name);
                                    break;
                                }
                                break;
                            }
                        }
                        if (tmp_used_in_room == 0) {
                            str = "не назначено";
                        }
                        // The row label shows the channel 1-based and the box is checked when bit
                        // tmp_chan of sw.chan is set: with sw.chan = 5 (binary 101) and tmp_chan =
                        // 2, 5 & 4 = 4, so the box is checked and the label reads 3.
                        AddLightChannelTableRow(j + 1, String.format("%d", tmp_chan + 1), wNumber, ((sw.chan & (1 << tmp_chan)) == (1 << tmp_chan) ? 1 : 0), wUse, str, wName, tmp_used_in_room, MainActivity.melvonix.rel[tmp_chan].sts, wTest, t_channels);// add All
                    }
                }
                nOne = 1;
                break;
            }
        }
        // nOne stays 0 only when no channel at all has mode bit 0 set.
        if (nOne == 0) {
            InfoSwitch_warninig.setText("Нет связи с контроллером или не настроены каналы");
        }
        // Must follow AddLightChannelTableHeadRow, which generates OnlineInd_id for the fourth
        // header cell.
        InfoConectSts_txt = findViewById(OnlineInd_id);

        // ThreadRun returns to 0 as soon as start() returns, so the check spans only this block
        // and each onCreate starts its own polling thread.
        if(ThreadRun == 0) {
            ThreadRun = 1;
            new Thread(new Runnable() {
                public void run() {
                    // Repaints are posted to the main looper because only the UI thread may touch
                    // the views.
                    hdlr = new Handler(Looper.getMainLooper());
                    do {
                        hdlr.post(new Runnable() {
                            public void run() {
                                // A repaint still queued when the screen is left finds no home.
                                if (needExitSetupSwitch) return;
                                // The status indicator colour depends on melvonix.sts: 4 gives
                                // green, 1 or above 10 gives red, and anything else gives blue.
                                if (MainActivity.melvonix.sts == 4) {
                                    InfoConectSts_txt.setBackgroundResource(R.color.myGreen);
                                } else if (MainActivity.melvonix.sts > 10 || MainActivity.melvonix.sts == 1) {
                                    InfoConectSts_txt.setBackgroundResource(R.color.myRed);
                                } else {
                                    InfoConectSts_txt.setBackgroundResource(R.color.myBlue);
                                }
                                // not_sleepchan_event_SS is a one-shot request to repaint the test
                                // buttons from relay state, cleared right after the redraw.
                                if (MainActivity.melvonix.not_sleepchan_event_SS > 0) {
                                    RedrawChannelsButtons();
                                    MainActivity.melvonix.not_sleepchan_event_SS = 0;
                                }
                                // Each repaint consumes one pending event; while the counter is
                                // above 0 the wait below ends after a single 100 ms sleep, so one
                                // increment buys one fast repaint.
                                if(MainActivity.melvonix.not_sleepchan_event > 0) {
                                    MainActivity.melvonix.not_sleepchan_event--;
                                }
                                ShowSwitchTest_Result();
                                RedrawSaveButton();
                            }
                        });
                        // Waits in 100 ms steps until an event counter is raised, the screen is
                        // left, or 2000 ms pass, so the screen repaints at least about every 2
                        // seconds.
                        long old_set_wait = System.currentTimeMillis();
                        do{
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }while(MainActivity.melvonix.not_sleepchan_event_SL <= 0 && MainActivity.melvonix.not_sleepchan_event <= 0 && !needExitSetupSwitch && (System.currentTimeMillis() - old_set_wait) < 2000);
                    }while(!needExitSetupSwitch);
                }
            }).start();
            ThreadRun = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving by the system's back, or a rotation, stops this screen's polling thread too.
        needExitSetupSwitch = true;
        super.onDestroy();
    }
    /**
     * Repaints each row's test button from bit 0 of its relay's sts, yellow with Вкл when set and
     * grey with Выкл when clear, the same look AddLightChannelTableRow gives it at creation.
     */
    void RedrawChannelsButtons()
    {
        int test_chan;
        MaterialButton button;
        for (int j = 0; j < NactChan; j++) {
            button = findViewById(NtestSwitchs[j]);
            test_chan = NtestChannels[j];
            if ((MainActivity.melvonix.rel[test_chan].sts & 1) == 1) {
                button.setText("Вкл");
                button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button.setTextColor(0xFF000000);
                button.setBackgroundTintList(ColorStateList.valueOf(0xFFF0F010));
            } else {
                button.setText("Выкл");
                button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button.setBackgroundTintList(ColorStateList.valueOf(0xFFA0A0A0));
            }
        }
    }
    /**
     * Repaints only when the save flag, controller status, channel mask or change count differs
     * from the last repaint, then stores the live values for the next comparison.
     */
    void RedrawSaveButton()
    {
        if(save_sts != MainActivity.melvonix.flag_save_changes_to_controller || old_melvonix_sts != MainActivity.melvonix.sts || OldChan_selected != sw.chan || OldSaveChanges !=home.changes) {
            MaterialButton button = findViewById(R.id.Setup_Room_Switch_Save);
            // Offline (sts above 10 or equal to 1) takes priority over every other state;
            // SSA_SaveSwitch uses the same test before sending.
            if (MainActivity.melvonix.sts > 10 || MainActivity.melvonix.sts == 1) {
                button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myRed, null)));
            } else {
                // A toggled checkbox shows as unsaved here because mask edits do not raise
                // home.changes; OldChan_selected is updated below, so this colour stays until
                // another watched value changes.
                if (OldChan_selected != sw.chan)
                {
                    button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                    button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColor1, null)));
                }
                else {
                    if (MainActivity.melvonix.flag_save_changes_to_controller < 0) {
                        button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                        button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myRed, null)));
                    } else if (MainActivity.melvonix.flag_save_changes_to_controller == 1) {
                        button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                        button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myBlue, null)));
                    } else if (MainActivity.melvonix.flag_save_changes_to_controller == 16) {
                        button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                        button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColorOk, null)));
                        MainActivity.melvonix.flag_save_changes_to_controller = 0;
                    } else if (home.changes > 0) {
                        button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                        button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColor1, null)));
                    } else if (OldChan_selected == sw.chan) {
                        button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                        button.setBackgroundTintList(ColorStateList.valueOf(defaultButtonColor));
                    }
                }
            }
            save_sts = MainActivity.melvonix.flag_save_changes_to_controller;
            old_melvonix_sts = MainActivity.melvonix.sts;
            OldChan_selected = sw.chan;
            OldSaveChanges = home.changes;
        }
    }
    /**
     * Builds the bold header row at table index 0; each column has width 0 and a weight, so the
     * weights alone split the row.
     */
    void AddLightChannelTableHeadRow(String t1, float w1, String t2, float w2, String t3, float w3, String t4, float w4, TableLayout tab)
    {
        TableRow r;
        TextView col;
        r = new TableRow(this);
        r.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        col = new TextView(this);
        col.setText(t1);
        col.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w1));
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        col.setTypeface(col.getTypeface(), Typeface.BOLD);
        r.addView(col,0);
        col = new TextView(this);
        col.setText(t2);
        col.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w2));
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        col.setTypeface(col.getTypeface(), Typeface.BOLD);
        r.addView(col,1);
        col = new TextView(this);
        col.setText(t3);
        col.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w3));
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        col.setTypeface(col.getTypeface(), Typeface.BOLD);
        r.addView(col,2);
        col = new TextView(this);
        col.setText(t4);
        // The generated id lets onCreate find this cell later as the connection indicator.
        OnlineInd_id = View.generateViewId();
        col.setId(OnlineInd_id);
        col.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w4));
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        col.setTypeface(col.getTypeface(), Typeface.BOLD);
        r.addView(col,3);

        tab.addView(r,0);
    }
    /**
     * Adds table row N (1-based, after the header at index 0) and records its checkbox and test
     * button ids at index N-1, matching NtestChannels[N-1].
     */
    void AddLightChannelTableRow(int N, String number, float w1, int sw_used, float w2, String name_room_light, float w3, int usedInRoom, int sts, float w4, TableLayout tab)
    {
        TableRow r;
        TextView col;
        TableRow.LayoutParams tableRowParams =new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w4);
        MaterialButton bt;
        r = new TableRow(this);
        r.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        col = new TextView(this);
        col.setText(number);
        col.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w1));
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        r.addView(col,0);

        MaterialCheckBox cb	= new MaterialCheckBox(this);
        cb.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, w2));
        cb.setGravity(Gravity.CENTER);
        // Set before the listener is attached, so the initial state neither runs
        // SelectCheckBox_one nor alters sw.chan.
        cb.setChecked(sw_used != 0);
        int ColorResourceId;
        // Colour by where the channel's light is: 0 no light, 1 this room, any other value another
        // room.
        if(usedInRoom == 0){
            ColorResourceId = R.color.NotUsedChanColor;
        }else if(usedInRoom == 1){
            ColorResourceId =  R.color.UsedChanColor;
        }else{
            ColorResourceId =  R.color.usedChanInOtherRoomColor;
        }

        cb.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), ColorResourceId)));
        int id_this_cb = View.generateViewId();
        cb.setId(id_this_cb);
        NtestCheckBoxes[N-1] = id_this_cb;
        cb.setOnCheckedChangeListener(this::SelectCheckBox_one);

        r.addView(cb,1);

        col = new TextView(this);
        col.setText(name_room_light);
        col.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, w3));
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        r.addView(col,2);

        bt = new MaterialButton(this);
        bt.setCornerRadius(40);
        if((sts & 1) == 1) {
            bt.setText("Вкл");
            bt.setBackgroundTintMode(PorterDuff.Mode.SRC);
            bt.setTextColor(0xFF000000);
            bt.setBackgroundTintList(ColorStateList.valueOf(0xFFF0F010));
        } else {
            bt.setText("Выкл");
            bt.setBackgroundTintMode(PorterDuff.Mode.SRC);
            bt.setBackgroundTintList(ColorStateList.valueOf(0xFFA0A0A0));
        }
        // tableRowParams carries the test column weight w4.
        bt.setLayoutParams(tableRowParams);
        int id_this_bt = View.generateViewId();
        NtestSwitchs[N-1] = id_this_bt;
        bt.setId(id_this_bt);
        bt.setOnClickListener(this::TestSwitchChan);

        r.addView(bt,3);

        tab.addView(r,N);
    }
    /**
     * Maps the pressed button back to its channel through NtestSwitchs and asks the controller to
     * flip that relay: off when bit 0 of its sts is set, on otherwise; an id not in the table does
     * nothing.
     */
    public void TestSwitchChan(View v)
    {
        int test_chan,is_test_but;
        is_test_but = 0;// find test button
        test_chan = 0;
        int id_bt = v.getId();
        for(int i=0; i < NactChan; i++){
            if(id_bt == NtestSwitchs[i]) {
                test_chan = NtestChannels[i];
                is_test_but = 1;
                break;
            }
        }
        if(is_test_but == 0){
            return;
        }
        if((MainActivity.melvonix.rel[test_chan].sts&1) == 1){
            MainActivity.melvonix.SetContollerState(test_chan,0);
        } else {
            MainActivity.melvonix.SetContollerState(test_chan,1);
        }
    }
    /**
     * Maps the toggled checkbox to its channel through NtestCheckBoxes and updates that channel's
     * bit in sw.chan; for channel index 2 with sw.chan = 1, checking gives 1 | 4 = 5 and
     * unchecking again gives 5 & ~4 = 1.
     */
    public void SelectCheckBox_one(CompoundButton v, boolean isChecked)
    {
        int id_sw_, chan_id_sw;
        // iswork is 1 only while a call is running, so a call nested inside it is skipped; it is
        // reset to 0 at the end either way.
        if(iswork == 0){
            iswork = 1;
            id_sw_ = v.getId();
            for(int i=0; i < NactChan; i++){
                if(id_sw_ == NtestCheckBoxes[i]) {
                    chan_id_sw = NtestChannels[i];//канал, отмеченный или снятый в таблице
                    if (isChecked) {
                        // Sets or clears bit chan_id_sw in the switch mask.
                        sw.chan |= 1 << chan_id_sw;
                    } else {
                        sw.chan &= ~(1 << chan_id_sw);
                    }
                    break;
                }
            }
            // Raising not_sleepchan_event cuts the polling wait short, so the save button shows
            // the new mask within about 100 ms.
            MainActivity.melvonix.not_sleepchan_event++;
        }
        iswork = 0;
    }
    /**
     * Updates the result text and test button tint only when sw_test_result.sts has changed since
     * the last call; a status with no case is recorded but shows nothing.
     */
    void ShowSwitchTest_Result()
    {
        if(ShowSwitchTest_Result_stsold == MainActivity.melvonix.sw_test_result.sts) {
            return;
        }
        ShowSwitchTest_Result_stsold = MainActivity.melvonix.sw_test_result.sts;
        // 0 and 1 show the stored switch setup, 2 and 3 ask to hold the key, 4 asks to keep
        // pressing, and 16 shows the captured result.
        switch (MainActivity.melvonix.sw_test_result.sts){
            case 0:
            case 1:
                InfoSwitch_Test_Result.setText("Init_todo");
                if(sw.type == 1) {
                    str = "проводной";
                }
                else{
                    if(sw.SWsts == 0){
                        str = "беспроводной не задан";
                    }
                    else{
                        // For code 0x1f, length 24 and protocol 1 this reads cod 1f, then l 24 p
                        // 1.
                        str = String.format(Locale.ROOT,"cod %x\nl %d p %d\n", sw.code, sw.Bitlength, sw.Protocol);
                    }
                }
                InfoSwitch_Test_Result.setText(str);
                break;
            case 2:
            case 3:
                InfoSwitch_Test_Result.setText("Нажмите клавишу\nвыключателя на 2 сек");
                bt_test.setBackgroundTintMode(PorterDuff.Mode.SRC);
                bt_test.setBackgroundTintList(ColorStateList.valueOf(0xFFB0A0A0));
                break;
            case 4:
                InfoSwitch_Test_Result.setText("Продолжайте нажимать\nклавишу выключателя");
                break;
            case 16:
                String result;
                // nraz below 1 means no press was caught, so the switch keeps its stored code.
                if(MainActivity.melvonix.sw_test_result.nraz < 1){
                    bt_test.setBackgroundTintMode(PorterDuff.Mode.SRC);
                    bt_test.setBackgroundTintList(ColorStateList.valueOf(0xFFE0A0A0));// no press
                    result = "Не нажалось";
                }
                else{
                    result = String.format(Locale.ROOT,"c%x l %d p %d\nn %d", MainActivity.melvonix.sw_test_result.code, MainActivity.melvonix.sw_test_result.Bitlength, MainActivity.melvonix.sw_test_result.Protocol, MainActivity.melvonix.sw_test_result.nraz);
                    bt_test.setBackgroundTintMode(PorterDuff.Mode.SRC);
                    bt_test.setBackgroundTintList(ColorStateList.valueOf(0xFFA0C0A0));
                    // A caught press marks the switch as set and adopts the code; only a different
                    // code counts as a change, while length and protocol are copied without
                    // counting.
                    sw.SWsts = 1;
                    if(sw.code != MainActivity.melvonix.sw_test_result.code){
                        sw.code = MainActivity.melvonix.sw_test_result.code;
                        home.changes++;
                    }
                    sw.Bitlength = MainActivity.melvonix.sw_test_result.Bitlength;
                    sw.Protocol = MainActivity.melvonix.sw_test_result.Protocol;
                }
                InfoSwitch_Test_Result.setText(result);
                // With the status back at 0, the next repaint sees 0 against the stored 16 and
                // replaces this result with the stored setup, which now holds the new code.
                MainActivity.melvonix.sw_test_result.sts = 0;
                break;
        }
    }
    /**
     * The test applies only to the wireless type, so the test button and result are enabled
     * exactly when the main switch is unchecked; every flip counts as a change.
     */
    public void On_setSwitchMain(View v)
    {
        bt_test.setEnabled(Main_Swich_sw.isChecked() == false);
        InfoSwitch_Test_Result.setEnabled(Main_Swich_sw.isChecked() == false);
        home.changes++;
    }
    /**
     * Starts a code capture on the controller only for the wireless type.
     */
    public void SSA_TestSwitch(View v)
    {
        if(Main_Swich_sw.isChecked() == false) {
            MainActivity.melvonix.SetSwitchTest();
        }
    }
    public void SSA_ReturnToRoomSetupActivity(View v)
    {
        // The flag is raised before a 100 ms sleep, one polling step, so the thread can see it and
        // stop before this screen lets go of home.
        needExitSetupSwitch = true;
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Clearing the test status keeps a stale capture result from carrying over; name and type
        // edits not written by SSA_SaveSwitch are dropped here.
        MainActivity.melvonix.sw_test_result.sts = 0;
        MainActivity.melvonix.home_tmp_switch = null;
        home = null;
        Intent intent = new Intent(this, Setup_Room_Activity.class);
        startActivity(intent);
        // Finished, so that no way back leads to this screen without its home.
        finish();
    }
    public void SSA_Delete_ReturnToRoomSetupActivity(View v)
    {
        needExitSetupSwitch = true;
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        MainActivity.melvonix.sw_test_result.sts = 0;
        // The switch is removed from home_tmp_room, using the room index and position stored in
        // the switch.
        MainActivity.melvonix.home_tmp_room.DelSwitchFromRoom(sw.room_index, sw.index_In_room);
        MainActivity.melvonix.home_tmp_switch = null;
        home = null;
        Intent intent = new Intent(this, Setup_Room_Activity.class);
        startActivity(intent);
        // Finished, so that no way back leads to this screen without its home.
        finish();
    }
    /**
     * Writes the name and type (1 when the main switch is checked, else 2) into sw, copies sw over
     * its entry in home_switches at sw.index, and publishes this home as the current, room and
     * working home.
     */
    public void SSA_SaveSwitch(View v)
    {
        sw.name = String.valueOf(editSwitch_ef.getText());
        if(Main_Swich_sw.isChecked()) {
            sw.type = 1;
        }
        else{
            sw.type = 2;
        }
        home.home_switches.get(sw.index).CopyFromSwitch(sw);
        MainActivity.melvonix.home = home;
        MainActivity.melvonix.home_tmp_room = home;
        MainActivity.melvonix.home_tmp = home;
        // Sends to the controller only when the status is not the offline state that paints the
        // save button red; otherwise nothing is sent.
        if(MainActivity.melvonix.sts <= 10 && MainActivity.melvonix.sts != 1) {
            MainActivity.melvonix.SetHome_to_Controller();
        }
    }
}
