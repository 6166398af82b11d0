/*
 * Click handler that discards the settings screen: it finishes Settings without writing any
 * preference, then starts a new StayAwake so the main screen comes back.
 */
package com.dravero.SmartScreen;

import android.content.Intent;
import android.view.View;

class CancelListener implements android.view.View.OnClickListener {
    final Settings settingsActivity;

    CancelListener(Settings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        this.settingsActivity.finish();
        Intent intent = new Intent(this.settingsActivity, StayAwake.class);
        this.settingsActivity.startActivity(intent);
    }
}
