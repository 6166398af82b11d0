package com.dravero.SmartScreenService;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.TimerTask;

class WakeTimerTask extends TimerTask {

        final AccelerometerService service;
        WakeTimerTask(AccelerometerService service) {
            this.service = service;
        }

        @Override
        public void run() {
            KeyguardManager keyguardManager = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
            // Keeps the screen on for 6 s when either axis reached the threshold since the last
            // run, unless the lock screen is showing.
            if ((Math.abs(AccelerometerService.maxDeltaX) >= AccelerometerService.threshold
                    || Math.abs(AccelerometerService.maxDeltaY) >= AccelerometerService.threshold)
                    && !keyguardManager.inKeyguardRestrictedInputMode()) {
                AccelerometerService.wakeLock.acquire(6000);
            }
            // Resetting here means each run judges only the motion since the previous run.
            AccelerometerService.maxDeltaX = 0;
            AccelerometerService.maxDeltaY=0;

        }

    }
