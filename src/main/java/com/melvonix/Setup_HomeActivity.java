/*
 * Lists the rooms of a working copy of the home in a table and lets the user add rooms, open a
 * room's editor, and send the copy to the controller. onCreate takes melvonix.home_tmp, builds a
 * bold header row and one row per room, and starts a thread that posts RedrawSaveButton to the
 * main looper every 2 seconds, or sooner when not_sleepchan_event is raised. RedrawSaveButton
 * colours the save button from the link status, flag_save_changes_to_controller and home.changes,
 * and does nothing when none of those three has changed. needExitSetupHome stops the thread and
 * makes any task still queued return at once.
 */
package com.melvonix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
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

public class Setup_HomeActivity extends AppCompatActivity {

    /**
     * Must be non-null when onCreate runs, since its room count is read immediately to build the
     * rows.
     */
    Melvonix_home home;
    TableLayout tl;
    float wEdit;
    float wName;
    float wNumber;
    /**
     * Caps the number of rooms; NeditRoomsIds[k] holds the generated id of the settings button in
     * the row for room k.
     */
    private final int MaxRooms = 16;
    int [] NeditRoomsIds = new int[MaxRooms];

    /**
     * The save button's tint for the enabled and pressed states, or transparent if the tint list
     * has none; RedrawSaveButton restores it when there are no changes.
     */
    int defaultButtonColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setup_home);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            return insets;
        });

        // Edits act on home_tmp by reference; nothing reaches MainActivity.melvonix.home until
        // SHA_Save_Home.
        home = MainActivity.melvonix.home_tmp;
        // Resetting the cache makes the first redraw compare against -1 rather than a count left
        // from an earlier visit.
        OldSaveChanges = -1;
        tl = findViewById(R.id.Table_setup_home);

        MaterialButton button_Home_Save = this.findViewById(R.id.Setup_Home_Save);

        ColorStateList csl = button_Home_Save.getBackgroundTintList();
        defaultButtonColor = csl.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, Color.TRANSPARENT);


        // Cells use zero width with these weights, so the row is split 0.14, 0.53 and 0.33 between
        // number, name and button.
        wNumber = 0.14f;
        wEdit = 0.33f;
        wName = 1.0f - (wNumber + wEdit);
        AddTableHeadRow("Номер", wNumber, "Название", wName, "Настройка", wEdit, tl);

        int n = home.rooms.size();
        // Rows are numbered from 1 because the header occupies table index 0; more than MaxRooms
        // rooms would overflow NeditRoomsIds.
        for (int i = 0; i < n; i++) {
            AddTableRow(i + 1, String.format("%d", i + 1), wNumber
                    , home.rooms.get(i).name, wName,
                    "Настройка", wEdit, tl);
        }
        if(ThreadRun==0) {
            ThreadRun=1;
            Thread adThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    hdlr = new Handler(Looper.getMainLooper());

                        while (true) {
                            //Код который нужно повторять
                            hdlr.post(new Runnable() {
                                public void run() {
                                    // A redraw still queued when the screen is left finds no home.
                                    if (needExitSetupHome) return;
                                    //Код который изменяет интерфейс
                                    if(MainActivity.melvonix.not_sleepchan_event>0)
                                        MainActivity.melvonix.not_sleepchan_event--;

                                    RedrawSaveButton();
                                }
                            });
                            //Таймаут
                            long startTime = System.currentTimeMillis();
                            // Checks every 100 ms and stops waiting when an event is pending, the
                            // exit flag is set, or 2000 ms have passed.
                            while (true) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                if (MainActivity.melvonix.not_sleepchan_event > 0) {
                                    break;
                                }
                                if (needExitSetupHome || (System.currentTimeMillis() - startTime) >= 2000) {
                                    break;
                                }
                            }

                            // Leaving the outer loop ends the thread; nothing here restarts it.
                            if (needExitSetupHome) {
                                break;
                            }
                        }
                    }
                });

                    adThread.start();
                 // Cleared right after start, so every onCreate that reaches the check starts its
                 // own thread.
                 ThreadRun=0;

        }
    }
    static int ThreadRun=0;

    @Override
    protected void onDestroy() {
        // Leaving by the system's back, or a rotation, stops this screen's polling thread too.
        needExitSetupHome = true;
        super.onDestroy();
    }
    private static Handler hdlr = null;
    /**
     * Number is the 1-based room position. The row is inserted at table index Number, just after
     * the header and earlier rooms, and its button id is stored at Number-1.
     */
    void AddTableRow(int Number, String StrNumber, float wNumber,
                     String StrName, float wName,
                     String StrSetup, float wSetup, TableLayout tl) {

        TableRow row= new TableRow(this);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        TextView tv;
        tv = new TextView(this);

        tv.setText(StrNumber);
        //Здесь устанавливаем ячейкам ту же ширину что и в заголовке
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, wNumber));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(tv, 0);

        tv = new TextView(this);
        tv.setText(StrName);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, wName));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(tv, 1);

        TableRow.LayoutParams layoutParamsButton = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, wSetup);


        MaterialButton buttonEdit = new MaterialButton(this);
        buttonEdit.setCornerRadius(40);
            buttonEdit.setText(StrSetup);
            buttonEdit.setLayoutParams(layoutParamsButton);

            // A generated id lets StartEditRoomActivity tell which row's button was pressed.
            int Id = View.generateViewId();
            NeditRoomsIds[Number - 1] = Id;
            buttonEdit.setId(Id);
            buttonEdit.setOnClickListener(this::StartEditRoomActivity);

        row.addView(buttonEdit, 2);


        tl.addView(row, Number);

    }

    /**
     * Finds the room whose button was pressed; if no id matches, current_room keeps its old value.
     * current_room is set before CopyHome, and the exit flag stops this screen's polling before
     * the room editor opens. This screen itself stays open.
     */
    public void StartEditRoomActivity(View view){
        int i=0, id;

        id = view.getId();
        i=0;
        int n=home.rooms.size();
        for( ; i< n;i++ )
            if (id == NeditRoomsIds[i]){
                home.current_room=i;
                break;
            }
        MainActivity.melvonix.home_tmp_room = home.CopyHome();
        needExitSetupHome = true;
        Intent SetupRoomActivity = new Intent(this, Setup_Room_Activity.class);
        startActivity(SetupRoomActivity);

    }



    /**
     * Inserted at index 0, so it must be built before any room row is added at index 1 or later.
     */
    void AddTableHeadRow(String StrNumber, float wNumber
            ,String StrName, float wName
            ,String StrSetup, float wSetup, TableLayout tl) {

        TableRow row= new TableRow(this);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        TextView tv;

        tv = new TextView(this);
        tv.setText(StrNumber);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, wNumber));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(tv, 0);

        tv = new TextView(this);
        tv.setText(StrName);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, wName));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(tv, 1);


        tv = new TextView(this);
        tv.setText(StrSetup);
        tv.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, wSetup));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(tv, 2);
        tl.addView(row, 0);

    }

    /**
     * Adds a room only while fewer than 16 exist. For n=3 it adds a room with index 3 named with
     * number 4, a table row labelled 4, and id slot 3, and raises changes. The event count is
     * raised even when the cap blocks the add, so the save button is redrawn early either way.
     */
    public void SHA_Add_Room(View view){
        Melvonix_room room1 = new Melvonix_room();

        System.out.printf("MainActivity.melvonix.home.rooms.size() = %d\n",home.rooms.size());
        int n=home.rooms.size();
        int i=n;
        if(n<MaxRooms){
            home.rooms.add(room1);
            home.rooms.get(n).name=String.format("Помещение %d",n+1);
            home.rooms.get(n).index=n;
            i = home.rooms.size();
            home.changes++;
            AddTableRow(i,String.format("%d", i),wNumber,
                    home.rooms.get(i-1).name,wName,
                    "НасТройка", wEdit, tl);

        }
        MainActivity.melvonix.not_sleepchan_event++;
    }
    int save_sts=-1;
    int old_melvonix_sts=-1;
    int OldSaveChanges = -1;
    /**
     * Link status takes precedence: an sts above 10, or equal to 1, paints red. After that comes
     * the save flag: negative is red, 1 is blue, and 16 paints the OK colour and resets the flag
     * to 0. Only then does the changes count decide, with a count above zero painting the changed
     * colour and zero restoring the default. Because the cache stores the reset 0, the OK colour
     * stays until the status or the changes count moves.
     */
    void RedrawSaveButton() {
        if((save_sts== MainActivity.melvonix.flag_save_changes_to_controller) &&
                (old_melvonix_sts == MainActivity.melvonix.sts) && (OldSaveChanges == home.changes))
            return;

        MaterialButton button_Home_Save = this.findViewById(R.id.Setup_Home_Save);
        if((MainActivity.melvonix.sts>10) || (MainActivity.melvonix.sts==1)) {
            button_Home_Save.setBackgroundTintMode(PorterDuff.Mode.SRC);
            button_Home_Save.setBackgroundTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(getResources(), R.color.myRed, null)));
        }
        else
        {
            if(MainActivity.melvonix.flag_save_changes_to_controller<0)
            {
                button_Home_Save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button_Home_Save.setBackgroundTintList(ColorStateList.valueOf(
                        ResourcesCompat.getColor(getResources(), R.color.myRed, null)));
            }
            else if(MainActivity.melvonix.flag_save_changes_to_controller==1) {
                button_Home_Save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button_Home_Save.setBackgroundTintList(ColorStateList.valueOf(
                        ResourcesCompat.getColor(getResources(), R.color.myBlue, null)));
            }
            else if(MainActivity.melvonix.flag_save_changes_to_controller==16)
            {
                button_Home_Save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button_Home_Save.setBackgroundTintList(ColorStateList.valueOf(
                        ResourcesCompat.getColor(getResources(), R.color.myButtonColorOk, null)));
                MainActivity.melvonix.flag_save_changes_to_controller=0;
            }
            else if(home.changes>0) {
                button_Home_Save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button_Home_Save.setBackgroundTintList(ColorStateList.valueOf(
                        ResourcesCompat.getColor(getResources(), R.color.myButtonColor1, null)));
            }

            else if(home.changes ==0) {
                button_Home_Save.setBackgroundTintMode(PorterDuff.Mode.SRC);
                button_Home_Save.setBackgroundTintList(ColorStateList.valueOf(
                        defaultButtonColor));
            }
        }
        save_sts=MainActivity.melvonix.flag_save_changes_to_controller;
        old_melvonix_sts = MainActivity.melvonix.sts;
        OldSaveChanges = home.changes;
    }

    public void SHA_Save_Home(View view){
         // Publishes the working copy by reference, so further edits here also change melvonix.home
         // until home_tmp is replaced.
         MainActivity.melvonix.home=home;
        MainActivity.melvonix.SetHome_to_Controller();


    }
    /**
     * Volatile because the UI thread sets it while the polling thread reads it between sleeps.
     */
    volatile boolean needExitSetupHome=false;
    public void SHA_ReturnToSetupActivity(View view){
        needExitSetupHome=true;
        // Blocks the UI thread for one polling tick so the thread sees the flag; queued redraws
        // also return early, so neither reaches the home cleared below.
        try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
        // Clearing the working copy drops any edits that were not sent with SHA_Save_Home.
        MainActivity.melvonix.home_tmp = null;
        home = null;
        Intent SetupActivity = new Intent(this, SetupActivity.class);
        startActivity(SetupActivity);
        // Finished, so that no way back leads to this screen without its home.
        finish();

    }

}
