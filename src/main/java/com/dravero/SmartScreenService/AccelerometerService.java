/*
 * Runs a service that watches the accelerometer and keeps the screen awake while the device moves.
 * onCreate reads the sensitivity and brightness preferences into the static threshold and
 * wakeLock, registers for sensor events, schedules WakeTimerTask every 1500 ms and registers
 * ScreenStateReceiver. Each event is added to the history; once it holds more than 70 samples, the
 * current X and Y magnitudes are compared with the sample 64 events earlier to raise the static
 * maxDeltaX and maxDeltaY, which the timer task compares with threshold and then resets. While
 * screenOn is false, the next event unregisters the listener, and onStartCommand registers it
 * again.
 */
package com.dravero.SmartScreenService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.dravero.SmartScreen.StayAwake;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AccelerometerService extends Service implements SensorEventListener{

	/**
	 * The single client callback set through LocalBinder; each accelerometer event goes to it
	 * before the history is updated.
	 */
	private SensorEventCallback sensorListener = null;
	private Sensor accelerometer = null;
	private SensorManager sensorManager = null;
	private final Binder binder = new LocalBinder();
	private NotificationManager notificationManager = null;
	Timer timer = null;
	private BroadcastReceiver receiver = null;
	public boolean active = true;
	/**
	 * Set by ScreenStateReceiver; when false, the next sensor event unregisters the listener.
	 */
	public boolean screenOn = true;

	/**
	 * Smallest per-axis change that makes WakeTimerTask acquire the wake lock; onCreate overwrites
	 * it from preferences.
	 */
	public static double threshold = 0.2;
	public static float deltaX;
	public static float deltaY;
	/**
	 * Largest change on either axis since the last onDestroy reset; unlike maxDeltaX and
	 * maxDeltaY, the timer never clears it.
	 */
	public static float maxDelta;
	public static float maxDeltaX;
	public static float maxDeltaY;
	/**
	 * Grows by one cloned sample per event and is emptied only by drainHistory once it exceeds
	 * 9000 entries.
	 */
	private List<float[]> sensorHistory = new ArrayList<float[]>();
	public static PowerManager.WakeLock wakeLock;

	String CHANNEL_ID = "my_channel_01";
	int NOTIFICATION_ID = 261;



	/**
	 * If the sensor is missing or registration fails, shows a toast and stops the service, since
	 * it gets no events without it.
	 */
	private void registerAccelerometer() {

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		if (sensorManager != null && accelerometer != null) {
			if (sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)) {
				return;	// SUCCESS
			}
		}

		// FAILURE
		Toast.makeText(this, "No accelerometer found!", Toast.LENGTH_LONG).show();
		Log.e("AccelSrvc", "No accelerometer found.");
		stopForeground(true);
		stopSelf();
	}

	/**
	 * Returns a copy of all history values, or an empty array if there are none.
	 * The history is cleared once it holds more than 9000 entries.
	 *
	 * @return the collected history values.
	 */
	public float[][] drainHistory() {
		if (sensorHistory == null || sensorHistory.size() == 0) {
			return new float[0][0];
		} else {
			// The column count comes from the first sample, because every entry is a copy of an
			// accelerometer event's values.
			final int[] arrayDimensions = {sensorHistory.size(), sensorHistory.get(0).length};
			final float[][] returnValues = new float[arrayDimensions[0]][arrayDimensions[1]];
			// toArray stores the list's own sample arrays into the result, so the returned rows
			// are the same arrays held in the history.
			sensorHistory.toArray(returnValues);
			// The caller still gets the full set this time; afterwards the history starts empty,
			// so delta computation pauses until 71 samples build up again.
			if (sensorHistory.size() > 9000) {
				sensorHistory.clear();
			}
			return returnValues;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The channel and foreground notification exist only on Android O and later; earlier
		// versions never call startForeground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = "Stay Awake notification";
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					"Stay Awake",
					NotificationManager.IMPORTANCE_LOW);

			notificationManager.createNotificationChannel(channel);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
					.setContentTitle("")
					.setOngoing(true)
					.setContentText("");
			Notification notification = notificationBuilder.build();


			Intent intent = new Intent(getApplicationContext(), StayAwake.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Tapping the notification opens StayAwake; CLEAR_TOP with SINGLE_TOP reuses an
			// existing instance instead of stacking a new one.
			notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
			startForeground(1, notification);
		}

		SharedPreferences sharedPreferences =this.getSharedPreferences("setting", MODE_PRIVATE);
		int sensitivity = sharedPreferences.getInt("sensivity", 6);
		// The default sensitivity of 6 gives a threshold of 6/55 ≈ 0.109; a stored 0 is treated as
		// 1 (≈ 0.018), so the threshold is not zero.
		double effectiveSensitivity = sensitivity==0?1.0:sensitivity;
		threshold = (float)effectiveSensitivity/55;
		String brightness = sharedPreferences.getString("brightness", "Low Brightness");
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// "Full Brightness" selects a bright-screen wake lock and any other value a dimmed one;
		// only WakeTimerTask acquires it, for 6 s at a time.
		if (brightness.equals("Full Brightness")) {
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "screen on");
		} else {
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "screen on");
		}

		// Registration may call stopSelf, but the timer and receiver below are still set up in
		// this call.
		registerAccelerometer();

		timer = new Timer();
		// The first check comes after 300 ms and then every 1500 ms, so maxDeltaX and maxDeltaY
		// cover about 1.5 s of motion each.
		timer.schedule(new WakeTimerTask(this), 300, 1500);


		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		receiver = new ScreenStateReceiver(this);
		registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy(){

		super.onDestroy();

		// The static is reset here so a later service instance does not start from an old peak.
		maxDelta = 0;
			try {
				notificationManager.cancelAll();

			} catch (Throwable e) {
			}



			// Errors are ignored so the timer and receiver below are still released.
			try {
				sensorManager.unregisterListener(this);
			} catch (Throwable t) {}
			timer.cancel();
			unregisterReceiver(receiver);

			// The restart broadcast is sent only while StayAwake.serviceRunning is set.
			if(StayAwake.serviceRunning){
			this.sendBroadcast(new Intent("RestarstayawakeserviceMD"));}

			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(NOTIFICATION_ID);


	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The check happens here, not in the receiver, so one more event arrives after the screen
		// turns off before delivery stops.
		if(!screenOn){
			sensorManager.unregisterListener(this);
			return;
		}
		// Check Sensor Type
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			if(sensorListener != null) {
				sensorListener.onSensorEvent(event);
			}
			// Cloned because the platform may reuse the event's values array for later events.
			float[] sample = event.values.clone();

			sensorHistory.add(sample);


			// The result includes the sample just added as its last row.
			final float[][] sensorValues = drainHistory();
			// Row length-65 is the sample 64 events before the current one; for example, with 71
			// entries row 6 is compared with row 70.
			if (sensorValues.length > 70) {
				// A difference of absolute values measures change in magnitude only, so an axis
				// that flips sign at equal size gives zero.
				deltaX = Math.abs(event.values[0]) - Math.abs(sensorValues[sensorValues.length - 65][0]);
				if (Math.abs(deltaX) > maxDelta) {
					maxDelta = Math.abs(deltaX);
				}
				if (Math.abs(deltaX) > maxDeltaX) {
					maxDeltaX = Math.abs(deltaX);
				}

				deltaY = Math.abs(event.values[1]) - Math.abs(sensorValues[sensorValues.length - 65][1]);
				if (Math.abs(deltaY) > maxDelta) {
					maxDelta = Math.abs(deltaY);
				}
				if (Math.abs(deltaY) > maxDeltaY) {
					maxDeltaY = Math.abs(deltaY);
				}
			}

			//Delta x and y are updated with each event,
			//maxdeltax,y are reset every 1500 msecs by the timer task.


		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Toast.makeText(this, "My Service Started", Toast.LENGTH_LONG).show();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Resumes events after onSensorChanged unregistered them; START_STICKY asks the system to
		// recreate the service if it is killed.
		if(screenOn) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
		return START_STICKY ;
	}

	/**
	 * addListener replaces any previous callback, and removeListener clears it whatever callback
	 * is passed.
	 */
	public class LocalBinder extends Binder implements SensorListenerRegistry {
		public void removeListener(final SensorEventCallback callback) {
			sensorListener = null;
		}

		public void addListener(final SensorEventCallback callback) {
			sensorListener = callback;
		}

	}
}
