/*
 * Lets a bound client attach or detach its SensorEventCallback; AccelerometerService.LocalBinder
 * implements it.
 */
package com.dravero.SmartScreenService;

public interface SensorListenerRegistry {
	void removeListener(final SensorEventCallback callback);
	void addListener(final SensorEventCallback callback);
}
