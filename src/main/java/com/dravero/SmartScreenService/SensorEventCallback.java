/*
 * Receives each raw accelerometer event that AccelerometerService forwards before its own
 * processing.
 */
package com.dravero.SmartScreenService;

import android.hardware.SensorEvent;

public interface SensorEventCallback {

	void onSensorEvent(SensorEvent event);

}
