/*
 * Click handler for the settings Save button: it stores the seek bar progress and the chosen
 * brightness label in the private "setting" preferences, restarts AccelerometerService, then
 * closes Settings and starts StayAwake. commit() writes synchronously, so both values are stored
 * before the service is stopped and started again.
 */
package com.dravero.SmartScreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dravero.SmartScreenAutoOnOff.R;
import com.dravero.SmartScreenService.AccelerometerService;

class SaveSettingsListener implements android.view.View.OnClickListener {
    final Settings settingsActivity;
    final Spinner spinner;

    SaveSettingsListener(Settings settingsActivity, Spinner spinner) {
        this.settingsActivity = settingsActivity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        SeekBar seekBar = (SeekBar) this.settingsActivity.findViewById(R.id.sensivitybar);
        SharedPreferences settings = this.settingsActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("sensivity", seekBar.getProgress());
        // The stored value is the spinner item's text, "Low Brightness" or "Full Brightness" as
        // Settings fills it, and Settings.onCreate compares against those same strings.
        editor.putString("brightness", this.spinner.getSelectedItem().toString());
        editor.commit();
        Log.d("SensValue", "BRIGHTTTT: " + settings.getString("brightness", "Low Brightness"));
        this.settingsActivity.stopService(new Intent(this.settingsActivity, AccelerometerService.class));
        this.settingsActivity.startService(new Intent(this.settingsActivity, AccelerometerService.class));

        try {
            // Blocks the calling UI thread for 500 ms before the screen is left.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Integer division by 25, e.g. progress 60 gives 2; the result is only logged.
        int progress = seekBar.getProgress() / 25;
        Log.d("SensValue", "seek bar Value: " + (float) progress);
        this.settingsActivity.finish();
        Intent intent = new Intent(this.settingsActivity, StayAwake.class);
        this.settingsActivity.startActivity(intent);
    }
}
