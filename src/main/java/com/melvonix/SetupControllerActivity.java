/*
 * Edits the controller IP address kept in the shared melvonix object. The field is filled from it
 * on create. Saving stores the text and sets bit 0x2 so MainActivity writes the settings file on
 * its next onCreate. Returning discards the edit.
 */
package com.melvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SetupControllerActivity extends AppCompatActivity {

    EditText editSetupControllerIP_ef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_setup_controller);
        // With edge-to-edge enabled, pads the root view by the system bar insets so the content
        // stays clear of the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        editSetupControllerIP_ef=findViewById(R.id.edit_SetupController_IP);
        editSetupControllerIP_ef.setText(String.valueOf(MainActivity.melvonix.ControllerIpAddress));

    }

    public void BS_SetupSaveAndReturnToSetupActivity(View v) {

        MainActivity.melvonix.ControllerIpAddress=editSetupControllerIP_ef.getText().toString();
        // Only flags the save and keeps other bits as they are; the file itself is written later
        // by MainActivity.onCreate.
        Melvonix.needReadWriteSetup |=0x2;
        Intent intent = new Intent(this, SetupActivity.class);
        startActivity(intent);
    }

    /**
     * Leaves melvonix and the flag untouched, so whatever was typed is dropped.
     */
    public void BS_SetupReturnToSetupActivity(View v) {

        Intent intent = new Intent(this, SetupActivity.class);
        startActivity(intent);
    }
}
