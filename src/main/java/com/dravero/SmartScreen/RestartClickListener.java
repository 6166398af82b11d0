/*
 * Click handler that restarts AccelerometerService: it drops any requested binding, stops the
 * service, starts it again, zeroes the shared maxDelta and binds anew.
 */
package com.dravero.SmartScreen;

import android.content.Intent;
import android.view.View;

import com.dravero.SmartScreenService.AccelerometerService;

class RestartClickListener implements android.view.View.OnClickListener {
    final StayAwake activity;

    RestartClickListener(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.bound) {
            this.activity.unbindAccelerometer();
        }

        if (this.activity.isFinishing()) {
            this.activity.stopService(this.activity.serviceIntent);
        }

        this.activity.stopService(new Intent(this.activity, AccelerometerService.class));
        this.activity.startService(new Intent(this.activity, AccelerometerService.class));
        // maxDelta is reset after the new start and before the bind, so the fresh binding does not
        // begin from the value left by the earlier run.
        AccelerometerService.maxDelta = 0.0F;
        this.activity.bindAccelerometer();
    }
}
