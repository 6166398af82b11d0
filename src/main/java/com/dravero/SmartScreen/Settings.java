/*
 * Settings screen: it fills a brightness spinner with two fixed labels, restores the saved
 * sensitivity and brightness from the private "setting" preferences, and wires the Save, Cancel,
 * manager and rating controls to their listeners. Back, Save and Cancel all finish this activity
 * and start a new StayAwake, because StayAwake finishes itself when it opens Settings.
 */
package com.dravero.SmartScreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dravero.SmartScreenAutoOnOff.R;

public class Settings extends Activity {

    @Override
    public void onBackPressed() {
        // After the default back handling, StayAwake is started explicitly since no instance of it
        // is left below this screen.
        super.onBackPressed();

        finish();
        Intent intent = new Intent(this, StayAwake.class);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);


        Spinner spinner = (Spinner) findViewById(R.id.screenmode);
        String[] options = {"Low Brightness", "Full Brightness"};


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options);
        spinner.setAdapter(adapter);

        SeekBar seekBar = (SeekBar) findViewById(R.id.sensivitybar);
        SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
        // Defaults to 6 when no sensitivity has been saved yet.
        int progress = settings.getInt("sensivity", 6);
        seekBar.setProgress(progress);
        String brightnessMode = settings.getString("brightness", "Low Brightness");
        // Any other stored label, including the "Low Brightness" default, selects index 0.
        if (brightnessMode.equals("Full Brightness")) {
            spinner.setSelection(1);
        } else {
            spinner.setSelection(0);
        }
        Button save = (Button) findViewById(R.id.ok);
        save.setOnClickListener(new SaveSettingsListener(this, spinner));
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelListener(this));

        Button manager = (Button) findViewById(R.id.manager);
        manager.setOnClickListener(new ManagerClickListener(this));

        RatingBar ratingbar = (RatingBar) findViewById(R.id.rateme);
        ratingbar.setOnTouchListener(new RateTouchListener(this));

    }
}
