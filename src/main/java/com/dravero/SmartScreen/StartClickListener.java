/*
 * Click handler for the start button: it zeroes the shared AccelerometerService.maxDelta and binds
 * the activity to the service, without starting or stopping it.
 */
package com.dravero.SmartScreen;

import android.view.View;

import com.dravero.SmartScreenService.AccelerometerService;

class StartClickListener implements android.view.View.OnClickListener {
    final StayAwake activity;

    StartClickListener(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccelerometerService.maxDelta = 0.0F;
        this.activity.bindAccelerometer();
    }
}
