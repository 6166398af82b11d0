/*
 * Starts AccelerometerService for every broadcast this receiver gets, whatever the action, so the
 * service's onStartCommand registers the accelerometer listener again.
 */
package com.dravero.SmartScreenService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AccelerometerService.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
