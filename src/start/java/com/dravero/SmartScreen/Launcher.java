package com.dravero.SmartScreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravero.SmartScreenAutoOnOff.R;
import com.dravero.SmartScreenService.AccelerometerService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's start under Robolectric, its host here. Robolectric records startForegroundService and
 * bindService but creates no service, so the start does the host's part: it gives the device an
 * accelerometer, creates AccelerometerService as Android does and hands its binder to bindService.
 * Then it launches the manifest's launcher (StayAwake), feeds the service the readings given as
 * x,y,z triples, lets the timers run and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // The run below happens in Robolectric's own class loader: the readings go as a property.
        System.setProperty("readings", String.join(" ", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The app's timers never end by themselves.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host's part: an accelerometer, the service created and its binder handed to bindService. */
    public static AccelerometerService host() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent intent = new Intent(app, AccelerometerService.class);
        AccelerometerService service = Robolectric.buildService(AccelerometerService.class, intent)
                .create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** The host's part, then StayAwake launched as the manifest's launcher. */
    @SuppressWarnings("unchecked")
    public static ActivityController<StayAwake> launch() throws ClassNotFoundException {
        host();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<StayAwake> main = (Class<StayAwake>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(main, launcher).setup();
    }

    /** One accelerometer reading, delivered as the sensor would. */
    public static void read(float... values) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
    }

    @Test
    public void start() throws Exception {
        StayAwake activity = launch().get();
        for (String reading : System.getProperty("readings", "").trim().split("\\s+")) {
            if (reading.isEmpty()) {
                continue;
            }
            String[] xyz = reading.split(",");
            read(Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2]));
        }
        // Long enough for the service's wake check (every 1.5 s) and the screen's refresh (every
        // 500 ms), which hands its work to the main thread.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView held = activity.findViewById(R.id.held);
        boolean green = shadowOf(held.getDrawable()).getCreatedFromResId() == R.drawable.green;
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.service_status)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.info)).getText());
        System.out.println("Indicator: " + (green ? "green (screen kept awake)" : "red"));
    }
}
