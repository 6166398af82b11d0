/*
 * On each timer tick, posts a new UiUpdater to the activity's UI thread, where views may be
 * changed.
 */
package com.dravero.SmartScreen;

import java.util.TimerTask;

class UiRefreshTask extends TimerTask {
    final StayAwake activity;

    UiRefreshTask(StayAwake activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new UiUpdater(this));
    }
}
