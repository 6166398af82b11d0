/*
 * Click handler for the stop button: it drops the binding to AccelerometerService without stopping
 * the service, lets the screen turn off again, and zeroes the shared maxDelta.
 */
package com.dravero.SmartScreen;

import android.view.View;
import android.view.WindowManager;

import com.dravero.SmartScreenService.AccelerometerService;

class StopClickListener implements android.view.View.OnClickListener {
    final StayAwake activity;

    StopClickListener(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.unbindAccelerometer();
        // Clears the keep-screen-on flag on this activity's window.
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AccelerometerService.maxDelta = 0.0F;
    }
}
