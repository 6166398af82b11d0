/*
 * Keeps AccelerometerService's screenOn flag in step with the display: screen-off broadcasts clear
 * it, screen-on broadcasts set it, and other actions change nothing.
 */
package com.dravero.SmartScreenService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class ScreenStateReceiver extends BroadcastReceiver {
        final AccelerometerService service;
        ScreenStateReceiver(AccelerometerService service) {
            this.service = service;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                service.screenOn = false;
            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                service.screenOn = true;
            }
        }

    }
