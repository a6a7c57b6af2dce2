/*
 * Setup menu whose handlers each open another screen. None of them finishes this activity, so
 * every choice stacks a new activity on top.
 */
package com.melvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SetupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
    }

    public void StartSetupHomeActivity(View v) {
        // The editor works on a copy, so changes reach melvonix.home only if that screen copies them
        // back.
        MainActivity.melvonix.home_tmp=MainActivity.melvonix.home.CopyHome();
        Intent intent = new Intent(this, Setup_HomeActivity.class);
        startActivity(intent);
    }
    public void StartSetupControllerActivity(View v) {
        Intent intent = new Intent(this, SetupControllerActivity.class);
        startActivity(intent);
    }
    public void StartSetupChannelsActivity(View v) {
        Intent intent = new Intent(this, Setup_Channels_Activity.class);
        startActivity(intent);
    }
    /**
     * Opens a new MainActivity instead of going back. That onCreate skips setup, but it writes the
     * settings file if bit 0x2 was set.
     */
    public void ReturnToMainActivity(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
