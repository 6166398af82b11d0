/*
 * Shows a static guide screen by inflating the guide layout; it keeps no state and sets no
 * handlers.
 */
package com.dravero.SmartScreen;

import android.app.Activity;
import android.os.Bundle;

import com.dravero.SmartScreenAutoOnOff.R;

public class Guide extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

    }

}
