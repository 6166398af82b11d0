package com.dravero.SmartScreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** What the tests share beside Launcher's start. */
public final class TestHost {

    /** The app cancels its timers only at destroy: stop them, so that none runs into the next test. */
    public static void stopTimers() throws ReflectiveOperationException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                Field queueField = thread.getClass().getDeclaredField("queue");
                Field more = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                queueField.setAccessible(true);
                more.setAccessible(true);
                Object queue = queueField.get(thread);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (queue) {
                    more.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    /** Selects an item of the activity's options menu; returns the activity it started, if any. */
    public static Intent select(Activity activity, int itemId) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Forgets the services started and stopped so far. */
    public static void forgetServices(ShadowApplication app) {
        app.clearStartedServices();
        while (app.getNextStoppedService() != null) {
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
