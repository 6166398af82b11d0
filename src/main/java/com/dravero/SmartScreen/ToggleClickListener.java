/*
 * Forwards clicks to StayAwake.onToggleClicked with the clicked view, which that method casts to
 * ToggleButton.
 */
package com.dravero.SmartScreen;

import android.view.View;

class ToggleClickListener implements android.view.View.OnClickListener {
    final StayAwake activity;

    ToggleClickListener(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onToggleClicked(v);
    }
}
