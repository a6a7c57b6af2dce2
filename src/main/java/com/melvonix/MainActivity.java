/*
 * Main screen that loads the stored settings into the shared static melvonix object once per
 * process, then initialises melvonix.home for display. The onstart flag makes onCreate run setup
 * only the first time; later recreations skip the file read. Bit 0x2 of
 * Melvonix.needReadWriteSetup, set by the controller setup screen, makes the next onCreate write
 * the settings file and clear the bit.
 */
package com.melvonix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {

   /**
    * Static, so it survives activity recreation within the process; 1 means setup has not run yet.
    */
   static int onstart = 1;

   /**
    * Single shared instance that the other activities reach through MainActivity.melvonix.
    */
   public static Melvonix melvonix = new Melvonix();
   private final String className = "Melvonix_Main";


    public final int getOnstart() {
        return onstart;
    }
    public final void setOnstart(int onstart) {
        MainActivity.onstart = onstart;
    }
    public final String getClassName() {
        return className;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Cleared only after setup returns, so setup runs once per process even if the activity is
        // recreated.
        if(onstart==1) {
            setup();
            onstart=0;
        }
        // Only bit 0x2 is tested and cleared: with a value of 3, 3 & 2 = 2 triggers the write and
        // the value becomes 1.
        if((Melvonix.needReadWriteSetup & 0x2)==0x2) {
            WriteSetup();
            Melvonix.needReadWriteSetup &= ~0x2;
        }
        melvonix.home.Init();
    }

    public void StartSettingsActivity(View v) {
        Intent intent = new Intent(this, SetupActivity.class);
        startActivity(intent);
    }

    /**
     * The order matters: the stored settings are read into melvonix before Init and Connection use
     * them. A missing file leaves melvonix's initial values in place.
     */
    public void setup() {
        ReadSetup();
        melvonix.Init();
        melvonix.Connection();
    }

    /**
     * Always returns 0, even when opening or writing fails. The rc from melvonix.Write is only
     * printed.
     */
    public int WriteSetup(){
        FileOutputStream outputStream;
        int rc;

        try {
            outputStream = openFileOutput("Melvonix_settings", Context.MODE_PRIVATE);
            rc = melvonix.Write(outputStream);
            outputStream.close();
            System.out.printf("Write %s file rc=%d\n", "Melvonix_settings", rc);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return(0);
    }

    /**
     * Returns 0 on success, 1 when the file is missing and 2 on an I/O error; setup ignores the
     * result.
     */
    public int ReadSetup(){
        FileInputStream inputStream;

        try {
            inputStream = openFileInput("Melvonix_settings");
            melvonix.read(inputStream);
            inputStream.close();
            return(0);
        } catch (FileNotFoundException e) {
            System.out.printf("file %s not found\n", "Melvonix_settings");
            e.printStackTrace();
            return(1);
        } catch (IOException e) {
            System.out.print("io error\n");
            e.printStackTrace();
            return(2);
        }
    }

}
