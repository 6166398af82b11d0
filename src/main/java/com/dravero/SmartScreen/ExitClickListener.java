/*
 * Click handler for the exit button: it drops the activity's binding to AccelerometerService when
 * one was requested, stops the service, and switches the status image to the red drawable.
 */
package com.dravero.SmartScreen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravero.SmartScreenAutoOnOff.R;
import com.dravero.SmartScreenService.AccelerometerService;

class ExitClickListener implements android.view.View.OnClickListener {
    final StayAwake activity;

    ExitClickListener(StayAwake activity) {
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

        // This stop targets the same service class whether or not the activity is finishing, so
        // the service is stopped in both cases.
        this.activity.stopService(new Intent(this.activity, AccelerometerService.class));
        ((ImageView) this.activity.findViewById(R.id.held)).setImageResource(R.drawable.red);
    }
}
