/*
 * Inflates all eight generated view bindings through one inflater and checks that each binding's
 * main field is its root view. A generated binding's inflate throws when a view that it looks up
 * is missing or of another type. Reaching each assertion therefore already shows that every lookup
 * succeeded.
 */
package com.melvonix;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.melvonix.databinding.ActivityChannelsBinding;
import com.melvonix.databinding.ActivityMainBinding;
import com.melvonix.databinding.ActivitySetupBinding;
import com.melvonix.databinding.ActivitySetupControllerBinding;
import com.melvonix.databinding.ActivitySetupHomeBinding;
import com.melvonix.databinding.ActivitySetupLightBinding;
import com.melvonix.databinding.ActivitySetupRoomBinding;
import com.melvonix.databinding.ActivitySetupSwitchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each binding finds every view that it looks up, with the type that it casts to. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    @Test
    public void everyLayoutBinds() {
        // The inflater comes from a set-up SetupActivity, so the layouts inflate under an activity
        // context and its theme.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(SetupActivity.class).setup().get());
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        // The view with id main must be the layout's root itself, not one of its children.
        assertSame(main.getRoot(), main.main);
        ActivitySetupBinding setup = ActivitySetupBinding.inflate(inflater);
        assertSame(setup.getRoot(), setup.main);
        ActivitySetupControllerBinding controller = ActivitySetupControllerBinding.inflate(inflater);
        assertSame(controller.getRoot(), controller.main);
        ActivityChannelsBinding channels = ActivityChannelsBinding.inflate(inflater);
        assertSame(channels.getRoot(), channels.main);
        ActivitySetupHomeBinding home = ActivitySetupHomeBinding.inflate(inflater);
        assertSame(home.getRoot(), home.main);
        ActivitySetupRoomBinding room = ActivitySetupRoomBinding.inflate(inflater);
        assertSame(room.getRoot(), room.main);
        ActivitySetupLightBinding light = ActivitySetupLightBinding.inflate(inflater);
        assertSame(light.getRoot(), light.main);
        ActivitySetupSwitchBinding sw = ActivitySetupSwitchBinding.inflate(inflater);
        assertSame(sw.getRoot(), sw.main);
    }
}
