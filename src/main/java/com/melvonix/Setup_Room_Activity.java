/*
 * Drives the room editor. onCreate reads the room index from home_tmp but edits the room object
 * inside home_tmp_room, fills the name field and builds one table row per light and one per
 * switch. Each row's button gets a generated view id, stored by row position. The click handlers
 * map that id back to a light or switch index and then hand a deep copy of the home to the next
 * editor. The add handlers change the home through its own add methods and append a matching row.
 * The delete, return and save handlers publish or drop the edited home.
 */
package com.melvonix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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

/**
 * Screen for editing one room: its name, its lights and its switches. It edits the home held in
 * MainActivity.melvonix.home_tmp_room, and a background thread keeps the Save button colour in step
 * with the controller state.
 */
public class Setup_Room_Activity extends AppCompatActivity {
    /**
     * Main-thread handler used by the redraw loop; each started loop assigns a new one to this
     * shared static field.
     */
    private static Handler hdlr;
    int current_room;
    Melvonix_home home;
    Melvonix_room room;

    TextView editSetupRoomName_index;
    EditText editSetupRoomName_ef;

    TableLayout t_light;
    TableLayout t_switch;

    float wNumber;
    float wEdit;
    float wName;

    /**
     * Row limits; they are also the sizes of the id arrays below, so a row index passed to the row
     * builders must stay below 16.
     */
    private final int MaxLights = 16;
    private final int MaxSwitchs = 16;
    int[] NeditLights = new int[MaxLights];//неизменяемая нумерация кнопок
    int[] NeditSwitchs = new int[MaxSwitchs];//неизменяемая нумерация кнопок

    /**
     * Volatile because the redraw loop reads it on its own thread while the UI thread sets it;
     * nothing in this class sets it back to false, so once raised the loop of this instance stays
     * stopped.
     */
    volatile boolean needExitSetupRoom = false;

    static int ThreadRun = 0;
    int defaultButtonColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setup_room);
        // The index comes from home_tmp while the room is looked up in home_tmp_room, so both must
        // hold that room at this position or rooms.get throws.
        current_room = MainActivity.melvonix.home_tmp.current_room;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        home = MainActivity.melvonix.home_tmp_room;
        room = home.rooms.get(current_room);

        //index комнаты
        editSetupRoomName_index = findViewById(R.id.edit_SetupRoom_index);
        editSetupRoomName_index.setText(String.format("%d", (current_room + 1)));
        //редактируемое имя комнаты
        editSetupRoomName_ef = findViewById(R.id.edit_SetupRoom_name);
        // The name is filled before the watcher is attached, so this initial text does not count
        // as a change.
        editSetupRoomName_ef.setText(room.name);

        editSetupRoomName_ef.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ++home.changes; //любое изменение в названии увеличивает счетчик изменений
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //запоминаем исходный цвет кнопки Save
        MaterialButton btn = findViewById(R.id.Setup_Room_Save);
        ColorStateList stateList = btn.getBackgroundTintList();
        // Tint for the enabled and pressed state, 0 if the list defines none; RedrawSaveButton
        // restores it when the change counter is 0.
        defaultButtonColor = stateList.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, 0);

        wNumber = 0.14f;
        wEdit = 0.33f;

        // Cells have zero width and share the row by weight: 0.14 + 0.33 leaves 0.53 for the name.
        wName = 1.0f - (wNumber + wEdit);

        //СВЕТИЛЬНИКИ
        t_light = findViewById(R.id.Setup_Room_Light);

        // Row position i is also the light's index within the room, which StartEditLightActivity
        // relies on when it maps a button back to a light.
        for (int i = 0; i < this.room.room_lights.size(); ++i) {
            //для всех имеющихся светильников нарисуем форму корректировки
            AddLightTableRow(i, String.format("%d", (i + 1)), wNumber, room.room_lights.get(i).name, wName, "Настройка", wEdit, t_light);
        }
        //ВЫКЛЮЧАТЕЛИ
        t_switch = findViewById(R.id.Setup_Room_Switch);
        for (int i = 0; i < this.room.room_switches.size(); ++i) {
            AddSwitchTableRow(i, String.format("%d", (i + 1)), wNumber, room.room_switches.get(i).name, wName, "Настройка", wEdit, t_switch);
        }

        //поток для перерисовки кнопки Save по состоянию контроллера
        if (ThreadRun == 0) {
            ThreadRun = 1;
            // Each pass posts one redraw to the main thread, then waits in 100 ms sleeps until a
            // channel event is pending, the exit flag is set or 2000 ms pass, and leaves once the
            // flag is set; with no events the button is checked about every two seconds.
            new Thread(new Runnable() {
                public void run() {
                    hdlr = new Handler(Looper.getMainLooper());
                    long millis;
                    while (true) {
                        //делаем работу в UI потоке
                        hdlr.post(new Runnable() {
                            public void run() {
                                // A redraw still queued when the screen is left finds no home.
                                if (needExitSetupRoom) return;
                                // Consuming one pending event lets the waiting loop fall back to
                                // its timed wait instead of ending after every 100 ms sleep.
                                if (MainActivity.melvonix.not_sleepchan_event > 0) //если сменили состояние канала
                                    MainActivity.melvonix.not_sleepchan_event--; //сдвинем статус
                                RedrawSaveButton();// можем рисовать в UI потоке
                            }
                        });

                        //ждем до изменения состояния
                        millis = System.currentTimeMillis();
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        } while ((MainActivity.melvonix.not_sleepchan_event <= 0) && (needExitSetupRoom == false) && (System.currentTimeMillis() - millis < 2000));
                        //выходим из цикла потока
                        if (needExitSetupRoom == true) break;
                    }
                }
            }).start();
            ThreadRun = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving by the system's back, or a rotation, stops this screen's redraw thread too.
        needExitSetupRoom = true;
        super.onDestroy();
    }

    /**
     * Builds a three-cell row (number, name, settings button) and inserts it at position index, so
     * rows must be added in order from 0; the button's generated id is kept in NeditLights[index]
     * for the click handler.
     */
    void AddLightTableRow(int index, String number, float wNumber, String name, float wName, String buttonText, float wEdit, TableLayout t) {
        TableRow row = new TableRow(this);
        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        TextView number_txt = new TextView(this);
        number_txt.setText(number);
        TableRow.LayoutParams p0 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, wNumber);
        number_txt.setLayoutParams(p0);
        number_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(number_txt, 0);

        TextView name_txt = new TextView(this);
        name_txt.setText(name);
        TableRow.LayoutParams p1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, wName);
        name_txt.setLayoutParams(p1);
        name_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(name_txt, 1);

        TableRow.LayoutParams p2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, wEdit);
        MaterialButton button = new MaterialButton(this);
        button.setCornerRadius(40);
        button.setText(buttonText);
        button.setLayoutParams(p2);
        NeditLights[index] = View.generateViewId();
        button.setId(NeditLights[index]);
        button.setOnClickListener(this::StartEditLightActivity);
        row.addView(button, 2);

        t.addView(row, index);
    }

    /**
     * Same layout as the light row; the id goes to NeditSwitchs and clicks go to
     * StartEditSwitchActivity.
     */
    void AddSwitchTableRow(int index, String number, float wNumber, String name, float wName, String buttonText, float wEdit, TableLayout t) {
        TableRow row = new TableRow(this);

        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        TextView number_txt = new TextView(this);
        number_txt.setText(number);
        TableRow.LayoutParams p0 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, wNumber);
        number_txt.setLayoutParams(p0);
        number_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(number_txt, 0);

        TableRow.LayoutParams p1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, wName);
        TextView name_txt = new TextView(this);
        name_txt.setText(name);
        name_txt.setLayoutParams(p1);
        name_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(name_txt, 1);

        TableRow.LayoutParams p2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, wEdit);
        MaterialButton button = new MaterialButton(this);
        button.setCornerRadius(40);
        button.setText(buttonText);
        button.setLayoutParams(p2);
        NeditSwitchs[index] = View.generateViewId();
        button.setId(NeditSwitchs[index]);
        button.setOnClickListener(this::StartEditSwitchActivity);

        row.addView(button, 2);

        t.addView(row, index);
    }

    //окрашиваем кнопку Save
    void RedrawSaveButton() {
        // Skips the redraw when the controller status, the save flag and the change counter all
        // equal the values from the last drawn pass; the fields start at -1, so the first pass
        // draws unless all three are -1.
        if ((save_sts == MainActivity.melvonix.flag_save_changes_to_controller) && (old_melvonix_sts == MainActivity.melvonix.sts) && (OldSaveChanges == home.changes))
            return;
        MaterialButton save = findViewById(R.id.Setup_Room_Save);
        // Order of checks: controller status above 10 or equal to 1, then a negative save flag,
        // both red; flag 1 blue while writing; flag 16 the OK colour; otherwise the change counter
        // picks highlight or default, and a negative counter leaves the colour as it is.
        if ((MainActivity.melvonix.sts > 10) || (MainActivity.melvonix.sts == 1)) {
            save.setBackgroundTintMode(PorterDuff.Mode.SRC);
            save.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myRed, null))); //код ошибки - красный в save
        } else {
            if (MainActivity.melvonix.flag_save_changes_to_controller < 0) {
                save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                save.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myRed, null))); //ошибка - красный в save
            } else {
                if (MainActivity.melvonix.flag_save_changes_to_controller == 1) {
                    //идет запись
                    save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                    save.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myBlue, null))); //запись - голубой в save
                } else {
                    if (MainActivity.melvonix.flag_save_changes_to_controller == 16) {
                        //запись закончена
                        save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                        save.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColorOk, null))); //записано
                        // The flag is reset before it is remembered below, so later passes find
                        // nothing changed and the OK colour stays until status, flag or counter
                        // moves; e.g. sts 0, flag 16, changes 3 shows OK, and an edit raising
                        // changes to 4 then shows the highlight colour.
                        MainActivity.melvonix.flag_save_changes_to_controller = 0;
                    } else {
                        if (home.changes > 0) {
                            save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                            save.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.myButtonColor1, null))); //можно записать - подсвечиваем кнопку записи save
                        } else {
                            if (home.changes == 0) {
                                save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                                save.setBackgroundTintList(ColorStateList.valueOf(defaultButtonColor)); //не изменено - восстанавливаем цвет кнопки
                            }
                        }
                    }
                }
            }
        }
        save_sts = MainActivity.melvonix.flag_save_changes_to_controller;
        old_melvonix_sts = MainActivity.melvonix.sts;
        OldSaveChanges = home.changes;
    }

    //стартуем новую форму показа данных о свете
    public void StartEditLightActivity(View v) {
        // The screen is not finished here, so coming back to it shows it with its redraw loop
        // stopped, since the flag stays set.
        needExitSetupRoom = true;
        try {
            Thread.sleep(100);//ожидание прохода цикла завершения потока
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        //перенесем наименование комнаты из поля ввода
        room.name = String.valueOf(editSetupRoomName_ef.getText());
        int i = v.getId();
        int j;
        // Maps the clicked button id back to its row; if no id matches, current_room_light keeps
        // its old value.
        for (j = 0; j < room.room_lights.size(); ++j) {
            if (i == NeditLights[j]) {
                room.current_room_light = j;
                break;
            }
        }
        // A deep copy, so changes made through home_tmp_light do not alter the objects of this
        // screen's home.
        MainActivity.melvonix.home_tmp_light = home.CopyHome();
        startActivity(new Intent(this, Setup_Light_Activity.class));
    }

    /**
     * Same steps as the light handler, for switches, current_room_switch and home_tmp_switch.
     */
    public void StartEditSwitchActivity(View v) {
        needExitSetupRoom = true;
        try {
            Thread.sleep(100);//ожидание прохода цикла завершения потока
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        //перенесем наименование комнаты из поля ввода
        room.name = String.valueOf(editSetupRoomName_ef.getText());
        int i = v.getId();
        int j;
        for (j = 0; j < room.room_switches.size(); ++j) {
            if (i == NeditSwitchs[j]) {
                room.current_room_switch = j;
                break;
            }
        }

        MainActivity.melvonix.home_tmp_switch = home.CopyHome();
        startActivity(new Intent(this, Setup_Switch_Activity.class));
    }

    //add light
    public void SRA_AddLightRaw(View v) {
        // The 16 limit keeps the new row index inside NeditLights; AddLightToRoom appends to both
        // the room and home lists and counts a change, and the row is built from the new last
        // light.
        if (this.room.room_lights.size() < MaxLights) {
            home.AddLightToRoom(current_room);
            AddLightTableRow(this.room.room_lights.size() - 1, String.format("%d", this.room.room_lights.size()), wNumber, room.room_lights.get(this.room.room_lights.size() - 1).name, wName, "Настройка", wEdit, t_light);
        }
    }

    //add switch
    public void SRA_AddSwitchRaw(View v) {
        if (this.room.room_switches.size() < MaxSwitchs) {
            home.AddSwitchToRoom(current_room);
            AddSwitchTableRow(this.room.room_switches.size() - 1, String.format("%d", this.room.room_switches.size()), wNumber, room.room_switches.get(this.room.room_switches.size() - 1).name, wName, "Настройка", wEdit, t_switch);
        }
        // Raising the event cuts the loop's wait short, so the Save colour follows the new change
        // within about 100 ms; it is raised even when the limit refused the switch.
        MainActivity.melvonix.not_sleepchan_event++;
    }

    public void SRA_ReturnToHomeSetupActivity(View v) {
        needExitSetupRoom = true;
        try {
            Thread.sleep(100);//ожидание прохода цикла завершения потока
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Dropping home_tmp_room leaves this screen's edits only where SRA_Save_Home already
        // published the same object.
        MainActivity.melvonix.home_tmp_room = null;
        home = null;
        startActivity(new Intent(this, Setup_HomeActivity.class));
        // Finished, so that no way back leads to this screen without its home.
        finish();
    }

    public void SRA_Delete_and_ReturnToHomeSetupActivity(View v) {
        needExitSetupRoom = true;
        try {
            Thread.sleep(100);//ожидание прохода цикла завершения потока
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // The room goes with its lights and switches, and the result is published as both the
        // working home and the active home.
        home.DelRoom(current_room);
        MainActivity.melvonix.home_tmp = home;
        MainActivity.melvonix.home = home;
        MainActivity.melvonix.home_tmp_room = null;
        home = null;

        startActivity(new Intent(this, Setup_HomeActivity.class));
        // Finished, so that no way back leads to this screen without its home.
        finish();
    }

    /**
     * Publishes this very object as home_tmp and home, so edits made here afterwards also change
     * the active home; the change counter is not reset here.
     */
    public void SRA_Save_Home(View v) {
        room.name = String.valueOf(editSetupRoomName_ef.getText());
        MainActivity.melvonix.home_tmp = home;
        MainActivity.melvonix.home = home;
        MainActivity.melvonix.SetHome_to_Controller();
    }

    /**
     * Values seen by the last drawing pass of RedrawSaveButton; -1 means none yet.
     */
    int save_sts = -1;
    int old_melvonix_sts = -1;
    int OldSaveChanges = -1;
}
