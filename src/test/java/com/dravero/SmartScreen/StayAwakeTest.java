/*
 * Exercises the main screen, StayAwake, after Launcher's start has created and bound
 * AccelerometerService and launched it. Covered are the welcome toast, the toggle, start, stop,
 * restart and exit buttons, the options menu, and a configuration change. The tests read the
 * screen's package-visible fields (bound, trackers, serviceIntent, the start timestamps, the
 * refresh timer) and the service's static state (maxDelta, wakeLock). They see service starts,
 * stops and bindings through Robolectric's ShadowApplication. The static StayAwake.serviceRunning
 * is reset before each launch because it outlives any one activity, and the timers are stopped
 * after each test.
 */
package com.dravero.SmartScreen;

import static com.dravero.SmartScreen.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravero.SmartScreenAutoOnOff.R;
import com.dravero.SmartScreenService.AccelerometerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StayAwakeTest {
    private ActivityController<StayAwake> controller;
    private StayAwake activity;
    private ShadowApplication app;

    @Before
    public void launch() throws Exception {
        // Static, so a value left by an earlier test would otherwise carry into this launch.
        StayAwake.serviceRunning = false;
        controller = Launcher.launch();
        activity = controller.get();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTimers() throws Exception {
        TestHost.stopTimers();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A click may post work to the main looper; idle runs it before any assert looks.
        idle();
    }

    private int indicator() {
        // The resource the indicator's current drawable was made from, to compare with
        // R.drawable.red or R.drawable.green.
        return shadowOf(((ImageView) activity.findViewById(R.id.held)).getDrawable()).getCreatedFromResId();
    }

    private TextView status() {
        return activity.findViewById(R.id.service_status);
    }

    @Test
    public void launchWelcomesOnceStartsBindsAndRefreshes() throws Exception {
        assertEquals("Welcome !", ShadowToast.getTextOfLatestToast());
        assertEquals(AccelerometerService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertNotNull(activity.trackers.get(StayAwake.TrackerType.APP_TRACKER));

        // The binder holds the screen's listener: a reading reaches it.
        Launcher.read(0, 0, 9.8f);
        // A reading reaching the screen's listener sets the start fields so that startDelay equals
        // wallStart minus elapsedStart.
        assertEquals(activity.wallStart - activity.elapsedStart, activity.startDelay);

        // 700 ms spans at least one 500 ms refresh tick; idle then runs the UI work that tick
        // posted.
        Thread.sleep(700);
        idle();
        assertEquals(R.drawable.red, indicator());
        // The exact text expected with the stored defaults and only the one still reading.
        assertEquals("Sensitivity: 10.91\nSmart Sensor: 0.00",
                ((TextView) activity.findViewById(R.id.info)).getText().toString());
        // Taking the service's static wake lock by hand is enough for the next refresh to show
        // green; it is released after so later tests find it free.
        AccelerometerService.wakeLock.acquire();
        Thread.sleep(1000);
        idle();
        assertEquals(R.drawable.green, indicator());
        AccelerometerService.wakeLock.release();

        ShadowToast.reset();
        // A second launch in the same process shows no toast, so the welcome appears only once.
        Robolectric.buildActivity(StayAwake.class).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void toggleStartsAndStopsTheService() {
        // Clears earlier records so that the next started service can only come from the toggle.
        TestHost.forgetServices(app);
        click(R.id.togglebutton);
        assertTrue(StayAwake.serviceRunning);
        assertTrue(activity.bound);
        assertNotNull(app.getNextStartedService());
        assertEquals("Service Running..", status().getText().toString());
        // Running status is shown in #41A317, offline status in Color.RED.
        assertEquals(Color.parseColor("#41A317"), status().getCurrentTextColor());

        click(R.id.togglebutton);
        assertFalse(StayAwake.serviceRunning);
        assertFalse(activity.bound);
        assertNotNull(app.getNextStoppedService());
        assertEquals("Service Offline !", status().getText().toString());
        assertEquals(Color.RED, status().getCurrentTextColor());
    }

    @Test
    public void startResetsThePeakAndBinds() {
        // Unbinding first means bound can be true afterwards only through the start button.
        activity.unbindAccelerometer();
        AccelerometerService.maxDelta = 5;
        click(R.id.WidgetStartButton);
        // The start button must bring the service's peak from 5 back to 0.
        assertEquals(0, AccelerometerService.maxDelta, 0);
        assertTrue(activity.bound);
    }

    @Test
    public void stopUnbindsAndLetsTheScreenSleep() {
        // Flag 128 is set beforehand so the assert can see the stop button clear it again.
        activity.getWindow().addFlags(128);
        AccelerometerService.maxDelta = 5;
        click(R.id.WidgetStopButton);
        assertEquals(0, activity.getWindow().getAttributes().flags & 128);
        assertEquals(0, AccelerometerService.maxDelta, 0);
        assertFalse(activity.bound);
        // Robolectric lists unbound connections, showing unbindService was called.
        assertTrue(app.getUnboundServiceConnections().size() > 0);
    }

    @Test
    public void restartStopsStartsAndBinds() {
        TestHost.forgetServices(app);
        click(R.id.restart);
        assertNotNull(app.getNextStoppedService());
        assertNotNull(app.getNextStartedService());
        assertTrue(activity.bound);
    }

    @Test
    public void exitStopsTheServiceAndTurnsTheIndicatorRed() {
        TestHost.forgetServices(app);
        ((ImageView) activity.findViewById(R.id.held)).setImageResource(R.drawable.green);
        click(R.id.exit);
        assertNotNull(app.getNextStoppedService());
        assertFalse(activity.bound);
        assertEquals(R.drawable.red, indicator());
    }

    @Test
    public void menuSettingsOpensSettingsAndFinishes() {
        assertEquals(Settings.class.getName(), TestHost.select(activity, R.id.Settings).getComponent().getClassName());
        // Opening Settings finishes the main screen; opening Guide, below, does not.
        assertTrue(activity.isFinishing());
        // The finished screen lets go of its binding and its refresh timer.
        controller.pause().stop().destroy();
        // After destroy no binding is left, and the refresh timer is cancelled: scheduling on a
        // cancelled Timer throws IllegalStateException.
        assertTrue(app.getBoundServiceConnections().isEmpty());
        assertThrows(IllegalStateException.class, () -> activity.uiRefreshTimer.schedule(new UiRefreshTask(activity), 0));
    }

    @Test
    public void menuGuideOpensGuide() {
        assertEquals(Guide.class.getName(), TestHost.select(activity, R.id.guide).getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuRateAndStoreViewTheMarket() {
        Intent rate = TestHost.select(activity, R.id.rateme);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dravero.SmartScreenAutoOnOff", rate.getDataString());
        assertEquals("market://search?q=pub:Example+Studio", TestHost.select(activity, R.id.store).getDataString());
    }

    @Test
    public void configurationChangeCarriesTheBindingOver() {
        Intent serviceIntent = activity.serviceIntent;
        activity.unbindAccelerometer();
        // bound is set by hand after unbinding, so the assert below checks the value across
        // recreate.
        activity.bound = true;
        controller.recreate();
        assertNotSame(activity, controller.get());
        // Checked for identity: the recreated screen must hold the very same Intent object, not an
        // equal new one.
        assertSame(serviceIntent, controller.get().serviceIntent);
        assertTrue(controller.get().bound);
    }
}
