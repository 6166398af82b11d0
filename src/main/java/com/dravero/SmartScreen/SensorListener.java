/*
 * Callback registered with the service's listener registry; on each sensor event it sets
 * StayAwake.startDelay to wallStart minus elapsedStart, both taken when the activity was built.
 */
package com.dravero.SmartScreen;

import android.hardware.SensorEvent;
import com.dravero.SmartScreenService.SensorEventCallback;

class SensorListener implements SensorEventCallback {
    final StayAwake activity;

    SensorListener(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorEvent(SensorEvent event) {
        this.activity.startDelay = this.activity.wallStart - this.activity.elapsedStart;
    }
}
