package com.dravero.SmartScreen;

import android.view.View;

import com.dravero.SmartScreenService.AccelerometerService;

class StopClickListener implements android.view.View.OnClickListener {
    final StayAwake activity;

    StopClickListener(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unbinds without calling stopService, unlike the exit button.
        this.activity.unbindAccelerometer();
        // Clears window flag 128 on this activity's window.
        this.activity.getWindow().clearFlags(128);
        AccelerometerService.maxDelta = 0.0F;
    }
}
