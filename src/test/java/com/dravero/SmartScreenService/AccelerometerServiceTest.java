/*
 * Tests AccelerometerService's rules one at a time. These cover how stored sensitivity and
 * brightness set the threshold and wake lock level, stopping itself without an accelerometer, and
 * peaks measured against an earlier reading. They also cover the wake check, screen off and on,
 * the restart request on destroy, and the reading history. Each test stores its settings in the
 * "setting" file and creates the service through Launcher.host(), which adds an accelerometer and
 * binds the service; readings arrive through Launcher.read with z fixed at 9.8. Tests that run
 * WakeTimerTask themselves cancel the service's timer first, so that the periodic check cannot
 * reset peaks or take the lock under them. The statics maxDeltaX, maxDeltaY and serviceRunning are
 * reset before each test because they outlive any one service.
 */
package com.dravero.SmartScreenService;

import static com.dravero.SmartScreen.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.dravero.SmartScreen.Launcher;
import com.dravero.SmartScreen.StayAwake;
import com.dravero.SmartScreen.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
    private AccelerometerService service;

    @Before
    public void reset() {
        StayAwake.serviceRunning = false;
        AccelerometerService.maxDeltaX = 0;
        AccelerometerService.maxDeltaY = 0;
    }

    @After
    public void stopTimers() throws Exception {
        TestHost.stopTimers();
    }

    /** The service as the start creates it; the rules' tests stop its timer and run its check themselves. */
    private AccelerometerService create(int sensitivity, String brightness, boolean timers) throws Exception {
        // commit() writes at once, so the service's create, run next, already sees these values.
        app.getSharedPreferences("setting", 0).edit().putInt("sensivity", sensitivity).putString("brightness", brightness).commit();
        service = Launcher.host();
        if (!timers) {
            service.timer.cancel();
        }
        return service;
    }

    private void read(float x, float y) {
        Launcher.read(x, y, 9.8f);
    }

    private static int wakeLockLevel() {
        // The lock's flags, read by reflection and compared with the PowerManager level constants.
        return ReflectionHelpers.getField(AccelerometerService.wakeLock, "mFlags");
    }

    @Test
    public void createSetsTheThresholdTheWakeLockAndTheNotification() throws Exception {
        create(6, "Low Brightness", true);
        // threshold is sensitivity / 55, so 6 gives about 0.109.
        assertEquals(6 / 55.0, AccelerometerService.threshold, 1e-6);
        assertEquals(PowerManager.SCREEN_DIM_WAKE_LOCK, wakeLockLevel());
        assertTrue(sensors.hasListener(service));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(StayAwake.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aSensitivityOfZeroCountsAsOneAndFullBrightnessIsBright() throws Exception {
        create(0, "Full Brightness", false);
        // A stored 0 gives 1 / 55, about 0.018, the same as a stored 1.
        assertEquals(1 / 55.0, AccelerometerService.threshold, 1e-6);
        assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, wakeLockLevel());
    }

    @Test
    public void withoutAnAccelerometerTheServiceStopsItself() {
        // Built without Launcher.host(), so the sensor manager has no accelerometer to offer.
        service = Robolectric.buildService(AccelerometerService.class).create().get();
        assertEquals("No accelerometer found!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aShakeKeepsTheScreenAwakeAndReachesTheBoundListener() throws Exception {
        create(6, "Low Brightness", true);
        List<SensorEvent> heard = new ArrayList<>();
        ((SensorListenerRegistry) service.onBind(null)).addListener(heard::add);
        for (int i = 0; i < 70; i++) {
            read(0, 0);
        }
        read(1, 0);
        // 71 readings and 71 events: the listener gets every reading, including those before any
        // peak is measured.
        assertEquals(71, heard.size());
        // Polls for up to 3 s in 50 ms steps, because the service's own timer decides when the
        // lock is taken.
        for (int waited = 0; waited < 3000 && !AccelerometerService.wakeLock.isHeld(); waited += 50) {
            Thread.sleep(50);
        }
        assertTrue(AccelerometerService.wakeLock.isHeld());
    }

    @Test
    public void peaksComeFromThe71stReadingOnAgainstThe64thBefore() throws Exception {
        create(6, "Low Brightness", false);
        for (int i = 0; i < 70; i++) {
            // Slow drift: x = i * 0.01 and y = -i * 0.02 for i from 0 to 69.
            read(i * 0.01f, -i * 0.02f);
        }
        // Seventy readings are not enough for any peak.
        assertEquals(0, AccelerometerService.maxDeltaX, 0);
        // The 71st reading, index 70, is measured against index 6, 64 readings earlier, where x is
        // 0.06 and y is -0.12.
        read(0.70f, -1.40f);
        // Magnitudes: 0.70 - 0.06 and 1.40 - 0.12.
        assertEquals(0.64f, AccelerometerService.maxDeltaX, 1e-5);
        assertEquals(1.28f, AccelerometerService.maxDeltaY, 1e-5);
    }

    @Test
    public void theWakeCheckNeedsAPeakAtTheThresholdAndNoLockScreen() throws Exception {
        create(6, "Low Brightness", false);
        WakeTimerTask check = new WakeTimerTask(service);
        // Half the threshold is below it, so no lock is taken.
        AccelerometerService.maxDeltaX = (float) AccelerometerService.threshold / 2;
        check.run();
        assertFalse(AccelerometerService.wakeLock.isHeld());

        // With the keyguard in restricted input mode, even a peak of 1, far above 0.109, takes no
        // lock, yet the peak is still reset.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        AccelerometerService.maxDeltaY = 1;
        check.run();
        assertFalse(AccelerometerService.wakeLock.isHeld());
        assertEquals(0, AccelerometerService.maxDeltaY, 0);

        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        // A peak exactly at the threshold is enough, so the comparison includes equality.
        AccelerometerService.maxDeltaX = (float) AccelerometerService.threshold;
        check.run();
        assertTrue(AccelerometerService.wakeLock.isHeld());
        assertEquals(0, AccelerometerService.maxDeltaX, 0);
    }

    @Test
    public void screenOffStopsSamplingUntilScreenOnAndAStartRequest() throws Exception {
        create(6, "Low Brightness", false);
        // Broadcasts are delivered on the main looper, hence the idle.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        read(0, 0);
        assertFalse(sensors.hasListener(service));
        // The reading sent while the screen is off added nothing to the history.
        assertEquals(0, service.drainHistory().length);
        // A start request while the screen is still off does not resume sampling.
        service.onStartCommand(null, 0, 2);
        assertFalse(sensors.hasListener(service));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // Screen on followed by a start request brings the listener back.
        service.onStartCommand(null, 0, 3);
        assertTrue(sensors.hasListener(service));
    }

    @Test
    public void destroyAsksForARestartOnlyWhileRunning() throws Exception {
        // The timer is left running so that destroy's cancel can be checked.
        create(6, "Low Brightness", true).onDestroy();
        assertFalse(sensors.hasListener(service));
        assertThrows(IllegalStateException.class, () -> service.timer.schedule(new WakeTimerTask(service), 0));
        // serviceRunning is false, so destroy sends no broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        StayAwake.serviceRunning = true;
        create(6, "Low Brightness", false).onDestroy();
        idle();
        // With serviceRunning true, destroy sends one broadcast, whose action is compared
        // character for character.
        assertEquals("RestarstayawakeserviceMD", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // MyReceiver, from the manifest, starts the service again.
        assertEquals(AccelerometerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drainHistoryCopiesTheReadingsAndClearsPast9000() throws Exception {
        create(6, "Low Brightness", false);
        // Nothing has been read yet, so the copy is empty.
        assertEquals(0, service.drainHistory().length);
        for (int i = 0; i < 9000; i++) {
            read(i, 0);
        }
        float[][] history = service.drainHistory();
        assertEquals(9000, history.length);
        // Rows keep arrival order: row 8999 holds x = 8999.
        assertEquals(8999, history[8999][0], 0);
        read(0, 0);
        // The 9001st reading takes the count past 9000, and the history is then empty.
        assertEquals(0, service.drainHistory().length);
    }
}
