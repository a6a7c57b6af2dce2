/*
 * Drives the home, room, light and switch editors through Robolectric screens against
 * ControllerStub. Each test opens an editor from the main screen through the settings menu, edits
 * it, and presses Save. It then checks what the stub stores and what the app's working copies hold
 * (home_tmp, home_tmp_room, home_tmp_light). waitSaved waits for the save chain to finish before
 * the stub is read. Two tests end by pressing Return while a redraw is still queued, to check that
 * the screen still finishes.
 */
package com.melvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melvonix.stub.ControllerStub;

import org.junit.Test;

public class HomeEditorsTest extends AppTestBase {
    /**
     * The Save button's tint is how the editors show whether there are unsaved changes.
     */
    private static int tint(Activity a, int button) {
        return ((Button) a.findViewById(button)).getBackgroundTintList().getDefaultColor();
    }

    /** Save has set the flag to 1; the end of the chain sets it to 16 (0 once shown). */
    private static void waitSaved() {
        // Both end values are accepted, so the wait also ends when a screen has already shown the
        // 16 and reset it to 0.
        waitFor("home sent", () -> MainActivity.melvonix.flag_save_changes_to_controller == 16
                || MainActivity.melvonix.flag_save_changes_to_controller == 0, 5_000);
    }

    /** Return pressed while a redraw that the screen's thread posted waits to run. */
    private static void returnWithRedrawQueued(Activity screen, int button) {
        // This sleep is wall-clock time and the main looper is not idled during it, so anything
        // the screen's thread posts meanwhile stays queued until the idle after the click.
        try {
            Thread.sleep(2_300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        screen.findViewById(button).performClick();
        // The idle runs the queued redraw after Return. The screen must still be finishing
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private Setup_HomeActivity openHome() {
        return click(click(startApp(), R.id.main_button, SetupActivity.class), R.id.button_set_home, Setup_HomeActivity.class);
    }

    private Setup_Room_Activity openRoom(Setup_HomeActivity home, int room) {
        // Room r sits in row r + 1 and opens from column 2; column 1 holds its name, as the table
        // checks below show.
        return click(home, cell(home, R.id.Table_setup_home, room + 1, 2), Setup_Room_Activity.class);
    }

    @Test
    public void homeEditorAddsRoomsSavesAndOpensThem() {
        Setup_HomeActivity home = openHome();
        // Each press adds one room with a numbered default name.
        home.findViewById(R.id.setup_home_button1).performClick();
        home.findViewById(R.id.setup_home_button1).performClick();
        TableLayout table = home.findViewById(R.id.Table_setup_home);
        assertEquals(3, table.getChildCount());
        assertEquals("Помещение 2", ((TextView) cell(home, R.id.Table_setup_home, 2, 1)).getText().toString());
        // myButtonColor1 is the unsaved tint; it becomes myButtonColorOk once the save has gone
        // through.
        waitFor("unsaved colour", () -> tint(home, R.id.Setup_Home_Save) == home.getColor(R.color.myButtonColor1), 3_000);

        home.findViewById(R.id.Setup_Home_Save).performClick();
        waitSaved();
        assertEquals(2, stub.rooms.size());
        assertEquals("Помещение 1", stub.rooms.get(0).name);
        assertEquals("Помещение 2", stub.rooms.get(1).name);
        waitFor("saved colour", () -> tint(home, R.id.Setup_Home_Save) == home.getColor(R.color.myButtonColorOk), 3_000);

        // Fifteen more presses on top of two rooms would make 17, yet 16 rooms and 17 rows are
        // expected, so adding stops at 16.
        for (int i = 0; i < 15; i++) home.findViewById(R.id.setup_home_button1).performClick();
        assertEquals(16, MainActivity.melvonix.home_tmp.rooms.size());
        assertEquals(17, table.getChildCount());

        // startedBy only clicks and reads the intent without building the screen. Row 2 is room
        // index 1, which becomes current_room.
        assertEquals(Setup_Room_Activity.class.getName(), startedBy(home, cell(home, R.id.Table_setup_home, 2, 2)));
        assertEquals(1, MainActivity.melvonix.home_tmp.current_room);
        // Leaves to settings and reopens the home editor, so the test ends on a screen freshly
        // built from the saved home.
        Setup_HomeActivity again = click(click(home, R.id.button8, SetupActivity.class), R.id.button_set_home, Setup_HomeActivity.class);
        returnWithRedrawQueued(again, R.id.button8);
    }

    @Test
    public void roomEditorRenamesAddsSavesOpensAndDeletes() {
        // Stored in the stub before openHome, so the app reads the room when it starts.
        stubRoom("Кухня");
        Setup_Room_Activity room = openRoom(openHome(), 0);
        assertEquals("Кухня", ((EditText) room.findViewById(R.id.edit_SetupRoom_name)).getText().toString());
        ((EditText) room.findViewById(R.id.edit_SetupRoom_name)).setText("Спальня");
        // Button1 adds a light and button2 a switch. The checks below show the first two lights
        // take the names Люстра and Бра and the third Светильник 3.
        for (int i = 0; i < 3; i++) room.findViewById(R.id.setup_home_button1).performClick();
        room.findViewById(R.id.setup_home_button2).performClick();
        // These tables have no leading row: the third light is in row 2 and the first switch in
        // row 0.
        assertEquals("Светильник 3", ((TextView) cell(room, R.id.Setup_Room_Light, 2, 1)).getText().toString());
        assertEquals("Выключатель 1", ((TextView) cell(room, R.id.Setup_Room_Switch, 0, 1)).getText().toString());

        room.findViewById(R.id.Setup_Room_Save).performClick();
        waitSaved();
        assertEquals("Спальня", stub.rooms.get(0).name);
        assertEquals(1, stub.rooms.get(0).switches.size());
        assertEquals("Люстра", stub.rooms.get(0).lights.get(0).name);
        assertEquals("Бра", stub.rooms.get(0).lights.get(1).name);
        assertEquals("Светильник 3", stub.rooms.get(0).lights.get(2).name);
        assertEquals("Выключатель 1", stub.rooms.get(0).switches.get(0).name);

        assertEquals(Setup_Light_Activity.class.getName(), startedBy(room, cell(room, R.id.Setup_Room_Light, 1, 2)));
        // Opening light row 1 records current_room_light 1 in home_tmp_light's first room.
        assertEquals(1, MainActivity.melvonix.home_tmp_light.rooms.get(0).current_room_light);
        assertEquals(Setup_Switch_Activity.class.getName(), startedBy(room, cell(room, R.id.Setup_Room_Switch, 0, 2)));

        // SRA_button8 goes back to the home editor, which lists the new name from the save.
        Setup_HomeActivity home = click(room, R.id.SRA_button8, Setup_HomeActivity.class);
        assertTrue(room.isFinishing());
        assertEquals("Спальня", ((TextView) cell(home, R.id.Table_setup_home, 1, 1)).getText().toString());
        room = openRoom(home, 0);
        // setup_home_button3 deletes the room. The app's home itself ends empty, and the table
        // keeps only its first row.
        home = click(room, R.id.setup_home_button3, Setup_HomeActivity.class);
        assertEquals(1, ((TableLayout) home.findViewById(R.id.Table_setup_home)).getChildCount());
        assertTrue(MainActivity.melvonix.home.rooms.isEmpty());
        assertTrue(MainActivity.melvonix.home.home_lights.isEmpty());
        assertTrue(MainActivity.melvonix.home.home_switches.isEmpty());
        home.findViewById(R.id.button8).performClick();
    }

    @Test
    public void lightEditorListsChannelsTestsSavesAndDeletes() {
        // Only relays 2 and 5 are given a mode. Both lights start with chan -1, and the hall light
        // belongs to room index 1.
        stub.modes[2] = 1;
        stub.modes[5] = 1;
        stubLight(stubRoom("Кухня"), "Люстра", -1);
        stubLight(stubRoom("Зал"), "Бра", -1).roomIndex = 1;
        Setup_HomeActivity home = openHome();
        Setup_Room_Activity room = openRoom(home, 0);

        // With every mode cleared in the app, the light editor has no channel to list and shows
        // its message instead. The two modes are then restored directly in the app.
        for (Melvonix.Relay r : MainActivity.melvonix.rel) r.mode = 0;
        Setup_Light_Activity light = click(room, cell(room, R.id.Setup_Room_Light, 0, 2), Setup_Light_Activity.class);
        assertEquals("Нет связи с контроллером или не настроены каналы",
                ((TextView) light.findViewById(R.id.Setup_Room_Light_TableCh_info)).getText().toString());
        room = click(light, R.id.Setup_Room_Light_Return, Setup_Room_Activity.class);
        MainActivity.melvonix.rel[2].mode = 1;
        MainActivity.melvonix.rel[5].mode = 1;

        light = click(room, cell(room, R.id.Setup_Room_Light, 0, 2), Setup_Light_Activity.class);
        // The table has one leading row plus relays 2 and 5, shown one-based as 3 and 6.
        assertEquals(3, ((TableLayout) light.findViewById(R.id.Setup_Room_Light_Channels_Table)).getChildCount());
        assertEquals("3", ((TextView) cell(light, R.id.Setup_Room_Light_Channels_Table, 1, 0)).getText().toString());
        assertEquals("6", ((TextView) cell(light, R.id.Setup_Room_Light_Channels_Table, 2, 0)).getText().toString());
        CheckBox ch6 = (CheckBox) cell(light, R.id.Setup_Room_Light_Channels_Table, 2, 1);
        ch6.performClick();
        assertTrue(ch6.isChecked());

        Button test6 = (Button) cell(light, R.id.Setup_Room_Light_Channels_Table, 2, 2);
        test6.performClick();
        // The row's test button, in column 2, switches stub relay 5. The app's state follows, and
        // the button then reads Вкл.
        waitFor("relay 5 on", () -> stub.relays[5] == 1 && (MainActivity.melvonix.rel[5].sts & 1) == 1, 5_000);
        waitFor("test button shows on", () -> "Вкл".contentEquals(test6.getText()), 3_000);
        test6.performClick();
        waitFor("relay 5 off", () -> stub.relays[5] == 0 && (MainActivity.melvonix.rel[5].sts & 1) == 0, 5_000);

        ((EditText) light.findViewById(R.id.Setup_Room_Light_Name)).setText("Торшер");
        light.findViewById(R.id.Setup_Room_Light_Save).performClick();
        waitSaved();
        // Checking channel 6 stores the zero-based relay index 5.
        assertEquals(5, stub.rooms.get(0).lights.get(0).chan);
        assertEquals("Торшер", stub.rooms.get(0).lights.get(0).name);
        assertEquals(0, MainActivity.melvonix.home.HomeChannelUseLight[5]);

        room = click(light, R.id.Setup_Room_Light_Return, Setup_Room_Activity.class);
        assertTrue(light.isFinishing());
        assertEquals("Торшер", ((TextView) cell(room, R.id.Setup_Room_Light, 0, 1)).getText().toString());

        // Channel 6 taken by the other room's light: the first light gives it up.
        room = openRoom(click(room, R.id.SRA_button8, Setup_HomeActivity.class), 1);
        light = click(room, cell(room, R.id.Setup_Room_Light, 0, 2), Setup_Light_Activity.class);
        cell(light, R.id.Setup_Room_Light_Channels_Table, 2, 1).performClick();
        light.findViewById(R.id.Setup_Room_Light_Save).performClick();
        waitSaved();
        assertEquals(-1, stub.rooms.get(0).lights.get(0).chan);
        assertEquals(5, stub.rooms.get(1).lights.get(0).chan);

        room = click(light, R.id.Setup_Room_Light_Return, Setup_Room_Activity.class);
        light = click(room, cell(room, R.id.Setup_Room_Light, 0, 2), Setup_Light_Activity.class);
        assertTrue(((CheckBox) cell(light, R.id.Setup_Room_Light_Channels_Table, 2, 1)).isChecked());
        // Delete returns to the room editor without the light; only the other room's light remains
        // in home_tmp_room.
        room = click(light, R.id.Setup_Room_Light_Delete, Setup_Room_Activity.class);
        assertEquals(0, ((TableLayout) room.findViewById(R.id.Setup_Room_Light)).getChildCount());
        assertEquals(1, MainActivity.melvonix.home_tmp_room.home_lights.size());
        room.findViewById(R.id.SRA_button8).performClick();
    }

    @Test
    public void switchEditorBindsChannelsLearnsCodeSavesAndDeletes() {
        // Only relay 2 has a mode. The kitchen light and all 16 hall lights sit on channel 2, yet
        // the single channel row names the kitchen's light.
        stub.modes[2] = 1;
        ControllerStub.Room kitchen = stubRoom("Кухня");
        stubLight(kitchen, "Люстра", 2);
        ControllerStub.Room hall = stubRoom("Зал");
        for (int i = 0; i < 16; i++) stubLight(hall, "Бра " + i, 2);
        ControllerStub.Switch w = new ControllerStub.Switch();
        w.name = "Выключатель 1";
        kitchen.switches.add(w);
        Setup_Room_Activity room = openRoom(openHome(), 0);
        Setup_Switch_Activity sw = click(room, cell(room, R.id.Setup_Room_Switch, 0, 2), Setup_Switch_Activity.class);

        assertEquals(2, ((TableLayout) sw.findViewById(R.id.Setup_Room_Switch_Channels_Table)).getChildCount());
        assertEquals("3", ((TextView) cell(sw, R.id.Setup_Room_Switch_Channels_Table, 1, 0)).getText().toString());
        assertEquals("Люстра", ((TextView) cell(sw, R.id.Setup_Room_Switch_Channels_Table, 1, 2)).getText().toString());
        // Column 1 binds the channel as a bit mask, and column 3 then switches the relay on.
        cell(sw, R.id.Setup_Room_Switch_Channels_Table, 1, 1).performClick();
        assertEquals(1 << 2, sw.sw.chan);
        cell(sw, R.id.Setup_Room_Switch_Channels_Table, 1, 3).performClick();
        waitFor("relay 2 on", () -> stub.relays[2] == 1, 5_000);

        Button test = sw.findViewById(R.id.Setup_Room_Switch_Test);
        // The test button is disabled while Main is checked and enabled again once it is
        // unchecked.
        sw.findViewById(R.id.Setup_Room_Switch_Main).performClick();
        assertFalse(test.isEnabled());
        sw.findViewById(R.id.Setup_Room_Switch_Main).performClick();
        assertTrue(test.isEnabled());

        TextView result = sw.findViewById(R.id.Setup_Room_Switch_Test_Result);
        test.performClick();
        // The stub takes a press with code 5A5A5A, bit length 24 and protocol 1. The command is
        // retried until the stub's reply begins with press, which shows it accepted the press.
        waitFor("press taken", () -> stub.command("press 5A5A5A 24 1").startsWith("press"), 5_000);
        // The learnt code is then shown in lower-case hex with its length and protocol.
        waitFor("code learnt", () -> result.getText().toString().startsWith("c5a5a5a l 24 p 1"), 15_000);
        assertEquals(0x5A5A5A, sw.sw.code);

        ((EditText) sw.findViewById(R.id.Setup_Room_Switch_Name)).setText("У двери");
        sw.findViewById(R.id.Setup_Room_Switch_Save).performClick();
        waitSaved();
        ControllerStub.Switch saved = stub.rooms.get(0).switches.get(0);
        assertEquals(0x5A5A5A, saved.code);
        assertEquals("У двери", saved.name);
        assertEquals(1 << 2, saved.chan);
        assertEquals(2, saved.type);
        assertEquals(24, saved.bitLength);
        assertEquals(1, saved.protocol);

        // With no press from the stub this time, the result turns to Не нажалось, which can take
        // up to 40 s.
        test.performClick();
        waitFor("no press", () -> "Не нажалось".contentEquals(result.getText()), 40_000);
        room = click(sw, R.id.Setup_Room_Switch_Delete, Setup_Room_Activity.class);
        assertEquals(0, ((TableLayout) room.findViewById(R.id.Setup_Room_Switch)).getChildCount());
        assertTrue(MainActivity.melvonix.home_tmp_room.home_switches.isEmpty());
        // Adds a fresh switch and opens it, so the queued-redraw return also runs on the switch
        // editor.
        room.findViewById(R.id.setup_home_button2).performClick();
        sw = click(room, cell(room, R.id.Setup_Room_Switch, 0, 2), Setup_Switch_Activity.class);
        returnWithRedrawQueued(sw, R.id.Setup_Room_Switch_Return);
        room.findViewById(R.id.SRA_button8).performClick();
    }
}
