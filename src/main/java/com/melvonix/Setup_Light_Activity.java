/*
 * Lets the user edit one light on a working copy of the home. onCreate reads the light, builds a
 * table with one row for each controller channel whose mode bit 0 is set, and starts a background
 * thread. Every 2 s, or within about 100 ms of an event counter going positive, that thread posts
 * a repaint of the status cell, the test buttons and the save button to the main thread. The
 * checkbox and test-button handlers find their channel by matching the view id against id arrays
 * filled while the rows are built, so those arrays and NactChan must be ready before any handler
 * or redraw runs. Saving moves channel ownership in HomeChannelUseLight and publishes the working
 * home, and leaving or deleting sets needExitSetupLight to stop the thread.
 */
package com.melvonix;

import static android.graphics.Typeface.BOLD;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Locale;

/**
 * Screen for editing one light of the current room: its name and which of the 16 controller
 * channels drives it, with a live test button for each channel. It works on
 * MainActivity.melvonix.home_tmp_light and only writes into the shared home on save.
 */
public class Setup_Light_Activity extends AppCompatActivity {

    /**
     * Index of the room being edited, copied from the working home so the room lookups below match
     * it.
     */
    int current_room;
    /**
     * Save button tint for the enabled and pressed state, read once in onCreate; RedrawSaveButton
     * restores it when nothing is pending.
     */
    int defaultButtonColor;
    /**
     * Handler bound to the main looper; the polling thread uses it to run UI updates on the main
     * thread.
     */
    static private Handler hdlr;
    TextView InfoLight_txt;
    TextView InfoConectSts_txt;
    EditText editLightName_ef;
    TableLayout t_channels;
    TextView InfoLight_warninig;
    String infoText;

    Melvonix_home home;
    Melvonix_room room;
    Melvonix_light light;

    /**
     * View ids of the test buttons, one per table row; entry i belongs to row i+1 and to channel
     * NtestChannels[i].
     */
    int[] NtestSwitchs = new int[Melvonix.MaxChannels];
    /**
     * View ids of the channel checkboxes, indexed the same way as NtestSwitchs.
     */
    int[] NtestCheckBoxes = new int[Melvonix.MaxChannels];
    /**
     * Maps a table row (0-based) to the controller channel index it shows, so the handlers can
     * turn a clicked view into a channel.
     */
    int[] NtestChannels = new int[Melvonix.MaxChannels];
    /**
     * Column weights for the number, test and checkbox columns; with zero widths they split a row
     * as 0.14, 0.33 and 1 - 0.47 = 0.53.
     */
    float wNumber, wEdit, wName;
    /**
     * Number of rows filled in the three arrays above; every loop over rows stops here, so it
     * stays 0 when no channel is configured.
     */
    int NactChan = 0;
    /**
     * Channel currently chosen in the checkboxes, or -1 for none; it becomes light.chan only in
     * SLA_SaveLight.
     */
    int Chan_selected = -1;
    /**
     * Value of Chan_selected at the last RedrawSaveButton call, which lets that method tell a new
     * selection from an unchanged one.
     */
    int OldChan_selected = -1;
    /**
     * Static guard around starting the polling thread, shared by all instances of this screen.
     */
    static int ThreadRun = 0;
    /**
     * Static re-entrancy flag for SelectCheckBox_one.
     */
    static int iswork = 0;
    /**
     * Generated id of the header's third cell; onCreate looks this cell up and uses it as the
     * connection status indicator.
     */
    int OnlineInd_id = 0;
    /**
     * Stop flag for the polling thread; it is written on the main thread and read by the poller,
     * so it is volatile.
     */
    volatile boolean needExitSetupLight = false;
    /**
     * This and the next field hold the last save flag and controller status seen by
     * RedrawSaveButton; both start at -1 and are overwritten at the end of every call.
     */
    int save_sts = -1;
    int old_melvonix_sts = -1;


    /**
     * Builds the table before starting the thread, because the posted runnable uses
     * InfoConectSts_txt and the row arrays that this setup fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setup_light);
        // Pads the root view by the system bar insets, since edge-to-edge display would otherwise
        // draw content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        // All edits go to this working copy, which becomes MainActivity.melvonix.home only in
        // SLA_SaveLight.
        home = MainActivity.melvonix.home_tmp_light;
        current_room = home.current_room;
        room = home.rooms.get(current_room);

        InfoLight_txt = findViewById(R.id.Setup_Room_Light_Info);
        infoText = String.format(Locale.ROOT, "%s, светильник %d", room.name, room.current_room_light);
        InfoLight_txt.setText(infoText);
        light = room.room_lights.get(room.current_room_light);
        // Starts equal to the light's saved channel, so the save button shows no pending change at
        // first.
        OldChan_selected = light.chan;

        editLightName_ef = findViewById(R.id.Setup_Room_Light_Name);
        editLightName_ef.setText(light.name);
        // The listener is added after the setText above, so loading the saved name does not count
        // as a change; every later edit increments home.changes.
        editLightName_ef.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                home.changes++;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        t_channels = findViewById(R.id.Setup_Room_Light_Channels_Table);
        InfoLight_warninig = findViewById(R.id.Setup_Room_Light_TableCh_info);
        MaterialButton button = findViewById(R.id.Setup_Room_Light_Save);
        ColorStateList colorStateList = button.getBackgroundTintList();
        // Falls back to 0 when the tint list has no entry for this state.
        defaultButtonColor = colorStateList.getColorForState(new int[]{
                android.R.attr.state_enabled,
                android.R.attr.state_pressed
        }, 0);
        wNumber = 0.14f;
        wEdit = 0.33f;
        wName = 1 - (wNumber + wEdit);

        String S_nomer, S_AddInfo, S_Name;
        S_nomer = "Номер\nканала";
        S_Name = "Использовать";
        S_AddInfo = "Тест канала";

        // The header goes in first, at table index 0; its third cell receives OnlineInd_id, which
        // is read after the channel rows are built.
        AddLightChannelTableHeadRow(S_nomer, wNumber, S_Name, wName, S_AddInfo, wEdit, t_channels);

        // Проверяем каналы контроллера
        {
            // A channel counts as present when bit 0 of its mode is set, and one such channel is
            // enough to build the table.
            boolean no_cont_connected = true;
            for (int tmp_device = 0; tmp_device < Melvonix.MaxChannels; tmp_device++) { // цикл по каналам с учетом какой он в контроллере
                if ((MainActivity.melvonix.rel[tmp_device].mode&1) == 1) {
                    no_cont_connected = false;
                    break;
                }
            }
            if (no_cont_connected) {
                InfoLight_warninig.setText("Нет связи с контроллером или не настроены каналы");
            }
            else {
                InfoLight_warninig.setText("Выберете канал управления светильником");
                // Counts the rows added; rows are 1-based for AddLightChannelTableRow, which
                // inserts each one at that table index below the header.
                int NstrTab_tmp = 0;
                for (int tmp_device = 0; tmp_device < Melvonix.MaxChannels; tmp_device++) { // цикл по каналам с учетом какой он в контроллере
                    if ((MainActivity.melvonix.rel[tmp_device].mode&1) == 1) {
                        int CH_light = 0;
                        // The row of the light's current channel starts checked and seeds
                        // Chan_selected; if that channel lacks mode bit 0, Chan_selected stays -1.
                        if (light.chan == tmp_device) {
                            CH_light = 1;
                            Chan_selected = tmp_device;
                        }
                        // Проверяем каналы на занятость
                        int CH_in_use = 0;
                        // A channel is marked as used when home_tmp_room's usage table names a
                        // light other than this one; such rows get a tinted checkbox but can still
                        // be selected.
                        if (MainActivity.melvonix.home_tmp_room.HomeChannelUseLight[tmp_device] != -1) {
                            if (light.index != MainActivity.melvonix.home_tmp_room.HomeChannelUseLight[tmp_device]) {
                                CH_in_use = 1;
                            }
                        }

                        NstrTab_tmp++;

                        // Example: if only channels 2 and 5 have mode bit 0 set, rows 1 and 2 get
                        // NtestChannels {2, 5}, labels "3" and "6", and NactChan becomes 2.
                        NtestChannels[NstrTab_tmp - 1] = tmp_device; // Номер канала в массиве книфигурации
                        String text_tmp = String.format("%d", tmp_device+1); // Номер в отображении
                        AddLightChannelTableRow(NstrTab_tmp, text_tmp, wNumber, CH_light, CH_in_use, wName, MainActivity.melvonix.rel[tmp_device].sts, wEdit, t_channels);
                    }
                }
                NactChan = NstrTab_tmp;
            }
        }
        // Must run after the header row exists, because OnlineInd_id is assigned while that row is
        // built.
        InfoConectSts_txt = findViewById(OnlineInd_id);

        // Поток контроля можно ли обновить страницу
        if (ThreadRun == 0) {
            ThreadRun = 1;
            // The thread never touches views itself; each round it posts one runnable to the main
            // looper and then waits.
            new Thread(new Runnable() {
                public void run() {
                    hdlr = new Handler(Looper.getMainLooper());
                    do {
                        hdlr.post(new Runnable() {
                            public void run() {
                                // Цвет статуса
                                if (MainActivity.melvonix.sts == 4) {
                                    InfoConectSts_txt.setBackgroundResource(R.color.myGreen);
                                }
                                else if (MainActivity.melvonix.sts > 10 || MainActivity.melvonix.sts == 1) {
                                    InfoConectSts_txt.setBackgroundResource(R.color.myRed);
                                }
                                else {
                                    InfoConectSts_txt.setBackgroundResource(R.color.myBlue);
                                }
                                // Each positive not_sleepchan_event_SL count repaints the test
                                // buttons from rel[].sts once, and the count is consumed here on
                                // the main thread.
                                if (MainActivity.melvonix.not_sleepchan_event_SL > 0) {
                                    RedrawChannelsButtons();
                                    MainActivity.melvonix.not_sleepchan_event_SL--;
                                }
                                // This counter only wakes the thread early; consuming it here lets
                                // the wait below run its full length again.
                                if (MainActivity.melvonix.not_sleepchan_event > 0) {
                                    MainActivity.melvonix.not_sleepchan_event--;
                                }
                                // Called every round, but RedrawSaveButton repaints only when its
                                // inputs changed.
                                RedrawSaveButton();
                            }
                        });
                        // Waits up to 2000 ms in 100 ms steps, so a counter event or the exit flag
                        // is noticed within about 100 ms; otherwise the screen refreshes every 2
                        // s.
                        long currentTime = System.currentTimeMillis();
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // An interrupt ends the thread with an unchecked exception instead
                                // of continuing the loop.
                                throw new RuntimeException(e);
                            }
                            if (MainActivity.melvonix.not_sleepchan_event_SL > 0) {
                                break;
                            }
                            if (MainActivity.melvonix.not_sleepchan_event > 0) {
                                break;
                            }
                            if (needExitSetupLight == true) {
                                break;
                            }
                        } while (System.currentTimeMillis() - currentTime < 2000);
                    } while (needExitSetupLight == false);
                }
            }).start();
            // Reset as soon as start() returns, so the value is 0 again once onCreate finishes.
            ThreadRun = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving by the system's back, or a rotation, stops this screen's polling thread too.
        needExitSetupLight = true;
        super.onDestroy();
    }

    /**
     * Repaints each row's test button from bit 0 of its channel's rel[].sts: on is yellow with
     * black text and "Вкл", off is grey with "Выкл".
     */
    void RedrawChannelsButtons() {
        MaterialButton test_button_sw;
        int NchanSwitch;
        // Walks only the NactChan rows built in onCreate, taking view ids from NtestSwitchs and
        // channels from NtestChannels.
        for (int chan = 0; chan < NactChan; chan ++) {
            test_button_sw = findViewById(NtestSwitchs[chan]);
            NchanSwitch = NtestChannels[chan];
            if ((MainActivity.melvonix.rel[NchanSwitch].sts&1) == 1){
                // Состояниие вкл
                test_button_sw.setText("Вкл");
                test_button_sw.setBackgroundTintMode(PorterDuff.Mode.SRC);
                test_button_sw.setTextColor(Color.BLACK);
                test_button_sw.setBackgroundTintList(ColorStateList.valueOf(0xfff0f010));
            }
            else {
                // Состояниие выкл
                test_button_sw.setText("Выкл");
                test_button_sw.setBackgroundTintMode(PorterDuff.Mode.SRC);
                test_button_sw.setBackgroundTintList(ColorStateList.valueOf(0xffa0a0a0));
            }
        }
    }

    /**
     * Picks the save button tint from the controller status, then the pending channel choice, then
     * the controller save flag, in that order, so an offline controller always shows red.
     */
    void RedrawSaveButton() {
        // Skips the repaint when none of the three inputs changed since the last call; the
        // snapshot at the end runs either way.
        if (save_sts != MainActivity.melvonix.flag_save_changes_to_controller || old_melvonix_sts != MainActivity.melvonix.sts ||
                OldChan_selected != Chan_selected) {
            MaterialButton save_button = findViewById(R.id.Setup_Room_Light_Save);
            if (MainActivity.melvonix.sts > 10 || MainActivity.melvonix.sts == 1) {
                save_button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                save_button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myRed, null)));
            } else if (OldChan_selected != Chan_selected || Chan_selected != light.chan) {
                save_button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                if (Chan_selected != light.chan) {
                    save_button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColor1, null)));
                } else {
                    save_button.setBackgroundTintList(ColorStateList.valueOf(defaultButtonColor));
                }
            } else if (MainActivity.melvonix.flag_save_changes_to_controller < 0) {
                save_button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                save_button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myRed, null)));
            } else if (MainActivity.melvonix.flag_save_changes_to_controller == 1) {
                save_button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                save_button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myBlue, null)));
            } else if (MainActivity.melvonix.flag_save_changes_to_controller == 16) {
                save_button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                save_button.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColorOk, null)));
                // Reset to 0 after showing OK; save_sts then records 0, so the OK tint stays until
                // another input changes.
                MainActivity.melvonix.flag_save_changes_to_controller = 0;
            } else if (OldChan_selected == Chan_selected) {
                save_button.setBackgroundTintMode(PorterDuff.Mode.SRC);
                save_button.setBackgroundTintList(ColorStateList.valueOf(defaultButtonColor));
            }
        }
        // The snapshot is taken on every call, so the next call compares against current values.
        save_sts = MainActivity.melvonix.flag_save_changes_to_controller;
        old_melvonix_sts = MainActivity.melvonix.sts;
        OldChan_selected = Chan_selected;
    }

    /**
     * Builds the bold header row and inserts it at table index 0; the third cell's generated id is
     * kept in OnlineInd_id, so the header also serves as the status indicator.
     */
    void AddLightChannelTableHeadRow(String label_col1, float col1, String label_col2,float col2, String label_col3,float col3, TableLayout tabl){
        TableRow addRow = new TableRow(this); // создаём строку
        // Cells use width 0 with a weight, so the row width is split by the col1, col2 and col3
        // weights.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        addRow.setLayoutParams(lp); // устанавливаем параметры строки

        TextView Name_col1 = new TextView(this); // создаём TextView
        Name_col1.setText(label_col1); // устанавливаем текст

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                col1);
        Name_col1.setLayoutParams(layoutParams);
        Name_col1.setGravity(Gravity.CENTER_HORIZONTAL);
        Name_col1.setTypeface(Name_col1.getTypeface(), BOLD);
        addRow.addView(Name_col1, 0);

        TextView Name_col2 = new TextView(this); // создаём TextView
        Name_col2.setText(label_col2); // устанавливаем текст

        TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                col2);
        Name_col2.setLayoutParams(layoutParams2);
        Name_col2.setGravity(Gravity.CENTER_HORIZONTAL);
        Name_col2.setTypeface(Name_col2.getTypeface(), BOLD);
        addRow.addView(Name_col2, 1);

        TextView Name_col3 = new TextView(this); // создаём TextView
        Name_col3.setText(label_col3); // устанавливаем текст
        // The id is needed because onCreate finds this cell by id instead of keeping the
        // reference.
        Name_col3.setId(OnlineInd_id = View.generateViewId());

        TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                col3);
        Name_col3.setLayoutParams(layoutParams3);
        Name_col3.setGravity(Gravity.CENTER_HORIZONTAL);
        Name_col3.setTypeface(Name_col3.getTypeface(), BOLD);
        addRow.addView(Name_col3, 2);

        tabl.addView(addRow, 0);
    }

    /**
     * Adds row nstr (1-based) for one channel: a number label, a selection checkbox and a test
     * button. A nonzero use_checked means checked, a nonzero IsUse means another light uses the
     * channel, and bit 0 of sts picks the button's on or off look.
     */
    void AddLightChannelTableRow(int nstr, String label_col1,float col1, int use_checked, int IsUse, float col2, int sts, float col3, TableLayout tabl){
        TableRow addRow = new TableRow(this); // создаём строку
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        addRow.setLayoutParams(lp); // устанавливаем параметры строки

        TextView Name_col1 = new TextView(this); // создаём TextView
        Name_col1.setText(label_col1); // устанавливаем текст
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                col1);
        Name_col1.setLayoutParams(layoutParams);
        Name_col1.setGravity(Gravity.CENTER_HORIZONTAL);
        addRow.addView(Name_col1, 0);

        MaterialCheckBox Name_col2 = new MaterialCheckBox(this); // создаём checkbox
        TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                col2);
        Name_col2.setLayoutParams(layoutParams2);
        // Меняем цыет если используется
        if (IsUse != 0) {
            // The custom tint marks a channel owned by another light; free channels keep the
            // default checkbox look.
            Name_col2.setButtonTintList(ColorStateList.valueOf(0xffffbbaa));
        }
        Name_col2.setGravity(Gravity.CENTER);
        //Устанавливаем выбор
        if (use_checked != 0) {
            // The checked state is set before the listener is attached below, so building the
            // table does not call SelectCheckBox_one.
            Name_col2.setChecked(true);
        }
        else {
            Name_col2.setChecked(false);
        }

        // Generated ids are stored by row, so SelectCheckBox_one and TestSwitchChan can map a view
        // back to its row.
        NtestCheckBoxes[nstr-1] =  View.generateViewId();
        Name_col2.setId(NtestCheckBoxes[nstr-1]);
        Name_col2.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Обработка
            SelectCheckBox_one(buttonView, isChecked);
        });

        addRow.addView(Name_col2, 1);

        TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                col3);
        MaterialButton Name_col3 = new MaterialButton(this); // создаём buttom
        // The radius is in pixels.
        Name_col3.setCornerRadius(40);
        if ((sts&1) == 1) {
            // Состояниие вкл
            Name_col3.setText("Вкл");
            Name_col3.setBackgroundTintMode(PorterDuff.Mode.SRC);
            Name_col3.setTextColor(Color.BLACK);
            Name_col3.setBackgroundTintList(ColorStateList.valueOf(0xfff0f010));
        }
        else {
            // Состояниие выкл
            Name_col3.setText("Выкл");
            Name_col3.setBackgroundTintMode(PorterDuff.Mode.SRC);
            Name_col3.setBackgroundTintList(ColorStateList.valueOf(0xffa0a0a0));
        }
        Name_col3.setLayoutParams(layoutParams3);

        NtestSwitchs[nstr-1] =  View.generateViewId();
        Name_col3.setId(NtestSwitchs[nstr-1]);
        Name_col3.setOnClickListener(this::TestSwitchChan);

        addRow.addView(Name_col3, 2);

        // Inserted at index nstr, so row 1 lands right below the header at index 0 and the rows
        // stay in channel order.
        tabl.addView(addRow, nstr);
    }

    /**
     * Maps the button's view id to its row, then asks the controller for the opposite of the
     * channel's current bit 0 state.
     */
    public void TestSwitchChan(View view) {
        // поиск канала для кнопки в массиве кнопок
        boolean ch_find = false;
        int NchanSwitch = 0;
        int viewid = view.getId();
        for (int i = 0; i < NactChan; i++) {
            if(viewid == NtestSwitchs[i]) {
                NchanSwitch = NtestChannels[i];
                ch_find = true;
                break;
            }
        }
        // Clicks from views not found in NtestSwitchs are ignored.
        if (!ch_find) {
            return;
        }

        // The button is not recoloured here; its look follows rel[].sts when RedrawChannelsButtons
        // runs.
        int tmp_sts = MainActivity.melvonix.rel[NchanSwitch].sts;
        if ((tmp_sts&1) == 1) {
            // канал сейчас вкл, выключаем
            MainActivity.melvonix.SetContollerState(NchanSwitch, 0);
        }
        else {
            // канал сейчас выкл, включаем
            MainActivity.melvonix.SetContollerState(NchanSwitch, 1);
        }
    }

    /**
     * Keeps at most one channel checkbox checked and records the chosen channel in Chan_selected,
     * or -1 when the user clears the box.
     */
    public void SelectCheckBox_one(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other box below fires this listener again synchronously; with iswork set,
        // that nested call skips the body and cannot overwrite Chan_selected with -1.
        if(iswork == 0) {
            iswork = 1;
            int id = buttonView.getId();
            // If the id is not found, row 0 is treated as the source and Chan_selected is left
            // unchanged.
            int I_master = 0;
            // Находим маджер среди элементов
            for (int n = 0; n < NactChan; n++) {
                if (id == NtestCheckBoxes[n]) {
                    I_master = n;
                    Chan_selected = NtestChannels[n]; // Номер выбранного канала
                    break;
                }
            }
            if (isChecked == true) {
                MaterialCheckBox tmp_checkbox;
                for (int n = 0; n < NactChan; n++) {
                    if (n != I_master) {
                        tmp_checkbox = findViewById(NtestCheckBoxes[n]);
                        if (tmp_checkbox.isChecked() == true) {
                            tmp_checkbox.setChecked(false);
                        }
                    }
                }
            }
            else {
                Chan_selected = -1; // Ничего не выбрано
            }
            // Wakes the polling thread early, so the save button shows the new choice within about
            // 100 ms.
            MainActivity.melvonix.not_sleepchan_event++;
        }
        iswork = 0;
    }

    /**
     * Leaves without saving: the working home is dropped and the room setup screen is started.
     */
    public void SLA_ReturnToRoomSetupActivity(View view) {
        needExitSetupLight = true;
        try {
            // Blocks the main thread for one 100 ms polling step, giving the thread a chance to
            // see needExitSetupLight before the working home is cleared.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        MainActivity.melvonix.home_tmp_light = null;
        home = null;
        Intent RoomActivity=new Intent(this, Setup_Room_Activity.class);
        startActivity(RoomActivity);
        // Finished, so that no way back leads to this screen without its home.
        finish();
    }

    /**
     * Frees the light's channel in the room-level usage table, removes the light from
     * home_tmp_room, then returns to room setup.
     */
    public void SLA_Delete_ReturnToRoomSetupActivity(View view) {
        needExitSetupLight = true;
        if (light.chan != -1) {
            MainActivity.melvonix.home_tmp_room.HomeChannelUseLight[light.chan] = -1;
        }

        // Задержка перед удалением светильника
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // Uses the light's own room_index and index_In_room, not current_room.
        MainActivity.melvonix.home_tmp_room.DelLightFromRoom(light.room_index,light.index_In_room);

        MainActivity.melvonix.home_tmp_light = null;
        home = null;
        Intent RoomActivity=new Intent(this, Setup_Room_Activity.class);
        startActivity(RoomActivity);
        // Finished, so that no way back leads to this screen without its home.
        finish();
    }

    /**
     * Commits the edit: moves channel ownership, stores the name, copies the light into the home
     * list and publishes the working home.
     */
    public void SLA_SaveLight(View view) {
        if (light.chan >= 0) {
            // The old channel is released first, so selecting the same channel again finds it free
            // below.
            home.HomeChannelUseLight[light.chan] = -1; // канал стал не используемым
        }
        light.chan = Chan_selected;
        // Matches the saved channel, so RedrawSaveButton sees no pending change.
        OldChan_selected = light.chan;
        if (light.chan >= 0) {
            // Убираем канал у других светильников, если надо
            if (home.HomeChannelUseLight[light.chan] != -1) {
                // Example: light index 2 moves from channel 4 to channel 7, which light 5 owns.
                // Entry 4 becomes -1, every other light in the home list on channel 7 gets -1, and
                // entry 7 becomes 2.
                if (home.HomeChannelUseLight[light.chan] != light.index) {
                    // Проверка можно только на канал. The edited light is in the home list
                    // too, and keeps the channel.
                    home.home_lights.forEach(n -> {if (n.chan == Chan_selected && n != light) {n.chan = -1;}});
                }
                // Проверка на канал и номер в комнате
                room.room_lights.forEach(n -> {if (n.chan == Chan_selected && n.index_In_room != room.current_room_light) {n.chan = -1;}});
            }
            // Marks the channel as owned; when Chan_selected is -1, the light ends with no channel
            // and no table entry.
            home.HomeChannelUseLight[light.chan] = light.index; // канал занят этим светильником
        }
        light.name = String.valueOf(editLightName_ef.getText());
        // home_lights is indexed by light.index, so the room's copy of the light is written back
        // to the home-wide list here.
        home.home_lights.get(light.index).CopyFromLight(light);
        // One object becomes home, home_tmp_room and home_tmp, so a later edit through any of them
        // changes all three.
        MainActivity.melvonix.home = home;
        MainActivity.melvonix.home_tmp_room = home;
        MainActivity.melvonix.home_tmp = home;
        // Если контроллер онлайн
        if (MainActivity.melvonix.sts <= 10 && MainActivity.melvonix.sts != 1) {
            MainActivity.melvonix.SetHome_to_Controller();
        }

    }
}
