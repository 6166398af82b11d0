/*
 * Drives the Settings activity under Robolectric the way a user reaches it. Launcher's start hosts
 * the service and launches the main screen, TestHost selects that screen's Settings menu item, and
 * the captured intent builds Settings. Each test then reads or changes the seek bar and spinner,
 * clicks a button or touches the rating bar. It checks the "setting" preferences file, the
 * services Robolectric recorded as started or stopped, and the next activity started. The After
 * hook stops the app's timers so that none runs on into the next test.
 */
package com.dravero.SmartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravero.SmartScreenAutoOnOff.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Same preferences file the screen reads and writes, so values put here appear at the next
     * open() and a save can be read back; the keys must be spelled as the app spells them.
     */
    private final SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);

    @After
    public void stopTimers() throws Exception {
        TestHost.stopTimers();
    }

    /** Settings as the user opens it from the main screen's menu. */
    private Settings open() throws Exception {
        // Building Settings from the intent the menu started gives it exactly what the real flow
        // would hand it.
        Intent intent = TestHost.select(Launcher.launch().get(), R.id.Settings);
        return Robolectric.buildActivity(Settings.class, intent).setup().get();
    }

    private static void assertBackOnTheMainScreen(Settings settings) {
        assertTrue(settings.isFinishing());
        // Leaving Settings must do two things: finish it and explicitly start StayAwake, found by
        // the class name of the next started activity.
        assertEquals(StayAwake.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensWithTheStoredSettings() throws Exception {
        Settings settings = open();
        // With nothing stored yet, the screen shows its fallback values: 6 on the bar and the
        // spinner's first entry.
        assertEquals(6, ((SeekBar) settings.findViewById(R.id.sensivitybar)).getProgress());
        assertEquals(0, ((Spinner) settings.findViewById(R.id.screenmode)).getSelectedItemPosition());

        // commit() writes at once, so the second open() reads 20 and "Full Brightness", which the
        // spinner shows as position 1.
        stored.edit().putInt("sensivity", 20).putString("brightness", "Full Brightness").commit();
        settings = open();
        assertEquals(20, ((SeekBar) settings.findViewById(R.id.sensivitybar)).getProgress());
        assertEquals(1, ((Spinner) settings.findViewById(R.id.screenmode)).getSelectedItemPosition());
    }

    @Test
    public void saveStoresRestartsTheServiceAndReturns() throws Exception {
        Settings settings = open();
        ((SeekBar) settings.findViewById(R.id.sensivitybar)).setProgress(30);
        ((Spinner) settings.findViewById(R.id.screenmode)).setSelection(1);
        // Drops the start and stop records left by the launch, so that the asserts below see only
        // what the OK click did.
        TestHost.forgetServices(app);
        settings.findViewById(R.id.ok).performClick();
        assertEquals(30, stored.getInt("sensivity", 0));
        assertEquals("Full Brightness", stored.getString("brightness", null));
        // A save must both stop and start the service; each record is taken once, in the order
        // checked.
        assertNotNull(app.getNextStoppedService());
        assertNotNull(app.getNextStartedService());
        assertBackOnTheMainScreen(settings);
    }

    @Test
    public void cancelAndBackStoreNothingAndReturn() throws Exception {
        Settings settings = open();
        settings.findViewById(R.id.cancel).performClick();
        assertBackOnTheMainScreen(settings);
        settings = open();
        // Back must leave Settings the same way cancel does.
        settings.onBackPressed();
        assertBackOnTheMainScreen(settings);
        // Neither path stored anything; after a save this key would exist.
        assertFalse(stored.contains("sensivity"));
    }

    @Test
    public void managerOpensTheApplicationsScreen() throws Exception {
        Settings settings = open();
        settings.findViewById(R.id.manager).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS,
                shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void liftingATouchOnTheRatingBarOpensTheStorePage() throws Exception {
        Settings settings = open();
        // The down event is reported as handled but starts nothing; only the lift opens the store
        // page.
        assertTrue(settings.findViewById(R.id.rateme).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertNull(shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.rateme).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The expected link is the test app's package name appended after id=.
        assertEquals("market://details?id=com.dravero.SmartScreenAutoOnOff",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void guideShowsTheGuide() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        // The test expects the guide's text as the first child of the content frame.
        TextView text = (TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Stay Awake keeps the screen on"));
    }
}
