/*
 * Redraws the main screen from AccelerometerService's static fields on the UI thread: the image
 * turns green while the service's wake lock is held and red otherwise, and the info text shows
 * threshold and maxDeltaX.
 */
package com.dravero.SmartScreen;

import android.widget.ImageView;
import android.widget.TextView;

import com.dravero.SmartScreenAutoOnOff.R;
import com.dravero.SmartScreenService.AccelerometerService;

class UiUpdater implements Runnable {
    final UiRefreshTask task;

    UiUpdater(UiRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageView imageView = (ImageView) this.task.activity.findViewById(R.id.held);
        TextView info = (TextView) this.task.activity.findViewById(R.id.info);

        if (AccelerometerService.wakeLock.isHeld()) {
            imageView.setImageResource(R.drawable.green);
        } else {
            imageView.setImageResource(R.drawable.red);
        }

        // Both values are scaled by 100 and shown with two decimals, e.g. a threshold of 0.0123
        // shows as "1.23".
        String sensitivity = this.task.activity.decimalFormat.format(AccelerometerService.threshold * 100.0);
        info.setText("Sensitivity: " + sensitivity + "\nSmart Sensor: " + this.task.activity.decimalFormat.format(AccelerometerService.maxDeltaX * 100.0F));
    }
}
