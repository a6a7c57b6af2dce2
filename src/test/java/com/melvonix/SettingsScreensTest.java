package com.melvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class SettingsScreensTest extends AppTestBase {
    @Test
    public void savedControllerAddressIsWrittenAndReadAtNextStart() throws Exception {
        SetupActivity menu = click(startApp(), R.id.main_button, SetupActivity.class);
        SetupControllerActivity controller = click(menu, R.id.button_set_controller, SetupControllerActivity.class);
        EditText ip = controller.findViewById(R.id.edit_SetupController_IP);
        assertEquals("127.0.0.1", ip.getText().toString());
        ip.setText("localhost");
        menu = click(controller, R.id.Setup_Room_Save, SetupActivity.class);

        controller = click(menu, R.id.button_set_controller, SetupControllerActivity.class);
        ip = controller.findViewById(R.id.edit_SetupController_IP);
        assertEquals("localhost", ip.getText().toString());
        ip.setText("127.0.0.9");
        menu = click(controller, R.id.button8, SetupActivity.class);
        MainActivity main = click(menu, R.id.button_set_return, MainActivity.class);

        File settings = new File(main.getFilesDir(), "Melvonix_settings");
        // The settings file must hold exactly one key=value line.
        assertEquals(List.of("Melvonix.ControllerIpAddress=localhost"), Files.readAllLines(settings.toPath()));
        assertEquals(0, Melvonix.needReadWriteSetup & 0x2);

        newProcess();
        startApp();
        assertEquals("localhost", MainActivity.melvonix.ControllerIpAddress);
    }

    @Test
    public void toggleSwitchesControllerRelayOnAndOff() {
        Setup_Channels_Activity channels = openChannels();
        // Button ids are 1-based and relay indexes 0-based, so toggleButton_ch3 drives relays[2].
        ToggleButton toggle = channels.findViewById(R.id.toggleButton_ch3);
        toggle.performClick();
        waitFor("relay 2 on", () -> stub.relays[2] == 1, 5_000);
        waitFor("app sees relay 2 on", () -> MainActivity.melvonix.rel[2].sts == 1 && toggle.isChecked(), 5_000);
        toggle.performClick();
        waitFor("relay 2 off", () -> stub.relays[2] == 0, 5_000);
        waitFor("app sees relay 2 off", () -> MainActivity.melvonix.rel[2].sts == 0 && !toggle.isChecked(), 5_000);
        channels.findViewById(R.id.button8).performClick();
    }

    @Test
    public void ticksShowModesAndSaveSendsThem() {
        stub.modes[0] = 1;
        stub.modes[1] = 2;
        Setup_Channels_Activity channels = openChannels();
        waitFor("ticks drawn", () -> MainActivity.melvonix.config_change_event == 0, 3_000);
        CheckBox use1 = channels.findViewById(R.id.cB_ch1);
        CheckBox noOff2 = channels.findViewById(R.id.cBnOff_ch2);
        CheckBox use4 = channels.findViewById(R.id.cB_ch4);
        // Mode values map onto the two ticks: 1 sets only cB, 2 sets only cBnOff and 0 sets
        // neither, as stub.modes 1, 2 and 0 show for channels 1, 2 and 4.
        CheckBox noOff4 = channels.findViewById(R.id.cBnOff_ch4);
        assertTrue(use1.isChecked());
        assertFalse(((CheckBox) channels.findViewById(R.id.cBnOff_ch1)).isChecked());
        assertTrue(noOff2.isChecked());
        assertFalse(((CheckBox) channels.findViewById(R.id.cB_ch2)).isChecked());
        assertFalse(use4.isChecked());

        use1.performClick();
        use4.performClick();
        noOff4.performClick();
        click(channels, R.id.Setup_Room_Save, SetupActivity.class);
        // Worked from the clicks: channel 1 loses its use tick, so 1 becomes 0. Channel 4 gains
        // both ticks, 1 plus 2 makes 3. Channel 2 was not touched and stays 2.
        waitFor("modes sent", () -> stub.modes[3] == 3 && stub.modes[0] == 0, 5_000);
        assertEquals(2, stub.modes[1]);
        assertEquals(3, MainActivity.melvonix.rel[3].mode);
    }
}
