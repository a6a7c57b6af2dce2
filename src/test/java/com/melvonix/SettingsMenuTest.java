/*
 * Checks which screen each button of the main screen and of the settings menu would start, read
 * from the intent it fires. The menu itself is opened through main_button to reach its buttons.
 */
package com.melvonix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsMenuTest extends AppTestBase {
    @Test
    public void settingsButtonOpensMenuWhoseButtonsOpenEachScreen() {
        MainActivity main = startApp();
        assertEquals(SetupActivity.class.getName(), startedBy(main, main.findViewById(R.id.button)));
        SetupActivity setup = click(main, R.id.main_button, SetupActivity.class);

        assertEquals(Setup_HomeActivity.class.getName(), startedBy(setup, setup.findViewById(R.id.button_set_home)));
        assertEquals(SetupControllerActivity.class.getName(), startedBy(setup, setup.findViewById(R.id.button_set_controller)));
        assertEquals(Setup_Channels_Activity.class.getName(), startedBy(setup, setup.findViewById(R.id.button_set_chan)));
        assertEquals(MainActivity.class.getName(), startedBy(setup, setup.findViewById(R.id.button_set_return)));
    }
}
