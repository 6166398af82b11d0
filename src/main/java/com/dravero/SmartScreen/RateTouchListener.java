package com.dravero.SmartScreen;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens this app's store page, as StayAwake's rate item does, when the touch is lifted; every
 * touch is reported as handled.
 */
class RateTouchListener implements android.view.View.OnTouchListener {
    final Settings settingsActivity;

    RateTouchListener(Settings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "market://details?id=" + this.settingsActivity.getApplicationContext().getPackageName();
            intent.setData(Uri.parse(url));
            this.settingsActivity.startActivity(intent);
        }
        return true;
    }
}
