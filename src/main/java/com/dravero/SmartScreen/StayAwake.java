/*
 * Main screen that keeps AccelerometerService running and bound, shows its state and routes
 * buttons and menu items to their handlers. onCreate starts the service, binds through
 * AccelServiceConnection, which registers sensorListener on the returned registry, and schedules
 * UiRefreshTask to redraw the readings. bound and serviceIntent survive configuration changes
 * through RetainedState, and the click listener classes read and change bound, serviceIntent and
 * serviceBinder directly. onResume restarts the service and rebinds; onDestroy cancels the timer
 * and unbinds.
 */
package com.dravero.SmartScreen;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dravero.SmartScreenAutoOnOff.R;
import com.dravero.SmartScreenService.AccelerometerService;
import com.dravero.SmartScreenService.SensorEventCallback;
import com.dravero.SmartScreenService.SensorListenerRegistry;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Timer;

public class StayAwake extends Activity {

    /**
     * Set only by onToggleClicked to the toggle's checked state.
     */
    public static boolean serviceRunning = false;
    AccelerometerService accelerometerService;
    /**
     * Written by SensorListener on each sensor event.
     */
    long startDelay;
    private Button toggleButton = null;
    private Button startButton = null;
    private Button stopButton = null;
    private Button restartButton = null;
    private TextView xAccelText = null;
    private TextView yAccelText = null;
    private TextView zAccelText = null;
    private TextView statusText = null;
    private TextView infoText = null;
    Intent serviceIntent = null;
    Timer uiRefreshTimer = null;
    /**
     * True from the moment a bind is requested until unbindAccelerometer runs, so it records a
     * request, not a live connection.
     */
    boolean bound = false;
    /**
     * Both start timestamps are taken once, when the instance is constructed.
     */
    long elapsedStart = SystemClock.elapsedRealtime();
    long wallStart = System.currentTimeMillis();
    SensorEventCallback sensorListener = new SensorListener(this);
    /**
     * Set by AccelServiceConnection on connect and cleared on disconnect; null before the first
     * connection.
     */
    SensorListenerRegistry serviceBinder = null;
    private ServiceConnection connection = new AccelServiceConnection(this);
    /**
     * Cache holding one Tracker per TrackerType, filled lazily by getTracker.
     */
    public HashMap<TrackerType, Tracker> trackers = new HashMap();
    /**
     * Two decimals with at least one integer digit, e.g. 0.5 becomes "0.50".
     */
    NumberFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * BIND_AUTO_CREATE makes the system create the service if it is not running when the binding
     * is made.
     */
    final void bindAccelerometer() {
        this.bound = true;
        Intent intent = new Intent(this, AccelerometerService.class);
        this.bindService(intent, this.connection, BIND_AUTO_CREATE);
    }

    /**
     * Restores only bound and serviceIntent; the binding itself is not carried over and onCreate
     * binds again.
     */
    private void restoreState(StayAwake.RetainedState state) {
        this.bound = state.bound;
        this.serviceIntent = state.serviceIntent;
    }

    private StayAwake.RetainedState saveState() {
        StayAwake.RetainedState state = new StayAwake.RetainedState();
        state.bound = this.bound;
        state.serviceIntent = this.serviceIntent;
        return state;
    }

    /**
     * The flag is cleared first so it ends false even when the following calls throw; the binding
     * is released before the listener, so a serviceBinder that is still null does not keep it.
     */
    final void unbindAccelerometer() {
        try {
            this.bound = false;
            unbindService(this.connection);
            this.serviceBinder.removeListener(this.sensorListener);
        } catch (Throwable t) {
        }
    }

    /**
     * Builds a tracker on the first request for its type and returns the cached one after that;
     * synchronized keeps two callers from building the same type at once. APP_TRACKER uses a
     * literal property id, GLOBAL_TRACKER the global XML config, and every other value, here
     * ECOMMERCE_TRACKER, the ecommerce XML config.
     */
    public synchronized Tracker getTracker(StayAwake.TrackerType trackerId) {
        if (!this.trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker tracker = null;

            if (trackerId == TrackerType.APP_TRACKER) {
                tracker = analytics.newTracker("UA-00000000-0");
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, tracker);
        }

        return this.trackers.get(trackerId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.stay_awake_main);
        SharedPreferences myPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The flag defaults to true, so the welcome toast shows on the first start and writing
        // false suppresses it later.
        boolean firstStart = myPrefs.getBoolean("my_first_time", true);

        if (firstStart) {
            Toast.makeText(this, "Welcome !",
                    Toast.LENGTH_LONG).show();
            myPrefs.edit().putBoolean("my_first_time", false).commit();
        }
        this.statusText = (TextView) this.findViewById(R.id.service_status);
        this.infoText = (TextView) this.findViewById(R.id.info);
        this.uiRefreshTimer = new Timer();
        // First run after 100 ms, then every 500 ms on the timer's own thread; UiRefreshTask moves
        // the view work onto the UI thread.
        uiRefreshTimer.scheduleAtFixedRate(new UiRefreshTask(this), 100L, 500L);
        this.xAccelText = (TextView) this.findViewById(R.id.WidgetXAccel);
        this.yAccelText = (TextView) this.findViewById(R.id.WidgetYAccel);
        this.zAccelText = (TextView) this.findViewById(R.id.WidgetZAccel);
        // Non-null only when this activity is recreated after a configuration change and
        // onRetainNonConfigurationInstance returned a RetainedState.
        StayAwake.RetainedState retainedState = (StayAwake.RetainedState) this.getLastNonConfigurationInstance();
        if (retainedState == null) {
            this.serviceIntent = new Intent(this, AccelerometerService.class);

            // From Android O a service started with startForegroundService must call
            // startForeground soon after it starts; earlier releases use the plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.getApplicationContext().startForegroundService(serviceIntent);
            } else {
                // Pre-O behavior.
                this.startService(new Intent(this, AccelerometerService.class));
            }
        } else {
            this.restoreState(retainedState);
            if (this.bound) {
                this.bindAccelerometer();
            }
        }

        this.bindAccelerometer();
        this.toggleButton = (Button) this.findViewById(R.id.togglebutton);
        this.toggleButton.setOnClickListener(new ToggleClickListener(this));
        this.startButton = (Button) this.findViewById(R.id.WidgetStartButton);
        this.startButton.setOnClickListener(new StartClickListener(this));
        this.stopButton = (Button) this.findViewById(R.id.WidgetStopButton);
        this.stopButton.setOnClickListener(new StopClickListener(this));
        this.restartButton = (Button) this.findViewById(R.id.restart);
        this.restartButton.setOnClickListener(new RestartClickListener(this));
        this.restartButton = (Button) this.findViewById(R.id.exit);
        this.restartButton.setOnClickListener(new ExitClickListener(this));

        getTracker(TrackerType.APP_TRACKER);
        Tracker tracker = getTracker(TrackerType.APP_TRACKER);

        tracker.setScreenName("Stay Awake Main");

        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so it stops posting UiUpdater work for a destroyed activity, and
        // the binding is released after it.
        this.uiRefreshTimer.cancel();
        this.unbindAccelerometer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        String url;
        switch (item.getItemId()) {
            case R.id.Settings:
                intent = new Intent(this, Settings.class);
                startActivity(intent);
                finish();
                break;
            case R.id.guide:
                intent = new Intent(this, Guide.class);
                startActivity(intent);
                break;
            case R.id.rateme:
                intent = new Intent(Intent.ACTION_VIEW);
                url = "market://details?id=" + getApplicationContext().getPackageName();
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.store:
                intent = new Intent(Intent.ACTION_VIEW);
                url = "market://search?q=pub:Example+Studio";
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume stops and restarts the service, zeroes maxDelta and rebinds; the unbind
        // comes first to drop any earlier binding, and its errors are swallowed when nothing was
        // bound.
        this.stopService(new Intent(this, AccelerometerService.class));
        this.startService(new Intent(this, AccelerometerService.class));
        AccelerometerService.maxDelta = 0;
        this.unbindAccelerometer();
        this.bindAccelerometer();


    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return this.saveState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * The view must be a ToggleButton or the cast throws. Checked starts and binds the service and
     * shows green running text; unchecked stops it, unbinds, zeroes maxDelta and shows red offline
     * text.
     */
    public void onToggleClicked(View view) {
        boolean on = ((ToggleButton) view).isChecked();
        serviceRunning = on;

        if (on) {
            this.startService(new Intent(this, AccelerometerService.class));
            this.bindAccelerometer();
            this.statusText.setText("Service Running..");
            this.statusText.setTextColor(Color.parseColor("#41A317"));
        } else {
            this.stopService(new Intent(this, AccelerometerService.class));
            this.unbindAccelerometer();
            AccelerometerService.maxDelta = 0.0F;
            this.statusText.setText("Service Offline !");
            this.statusText.setTextColor(Color.parseColor("#FF0000"));
        }

    }

    public static enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER;
    }

    /**
     * Holder passed from onRetainNonConfigurationInstance back to onCreate through
     * getLastNonConfigurationInstance.
     */
    private class RetainedState {
        public boolean bound;
        public Intent serviceIntent;
    }
}
