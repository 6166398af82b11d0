/*
 * Turns a click into an intent for the system's manage-applications screen and starts it from the
 * Settings activity given at construction; which view was clicked makes no difference.
 */
package com.dravero.SmartScreen;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system's screen for managing the installed applications.
 */
class ManagerClickListener implements android.view.View.OnClickListener {
    final Settings settingsActivity;

    ManagerClickListener(Settings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        this.settingsActivity.startActivity(intent);
    }
}
