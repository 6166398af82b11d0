/*
 * Links StayAwake to the accelerometer service: on connect the binder is cast to
 * SensorListenerRegistry, stored in serviceBinder and given the activity's sensorListener, and on
 * disconnect serviceBinder is set back to null.
 */
package com.dravero.SmartScreen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.dravero.SmartScreenService.SensorListenerRegistry;

class AccelServiceConnection implements ServiceConnection {
    final StayAwake activity;

    AccelServiceConnection(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.serviceBinder = (SensorListenerRegistry) service;

        try {
            // Any failure while registering is swallowed, so serviceBinder stays set even when no
            // listener was added.
            this.activity.serviceBinder.addListener(this.activity.sensorListener);
        } catch (Throwable t) {
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.serviceBinder = null;
    }
}
