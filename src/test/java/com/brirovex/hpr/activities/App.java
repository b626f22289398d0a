package com.brirovex.hpr.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.brirovex.hpr.utils.GlbVariables;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: the launcher's start, taps, and the screens that they open.
 */
final class App {

    private App() {
    }

    /** Starts the launcher activity and returns the home screen that the splash opens. */
    static MainActivity start() throws InterruptedException {
        // A new process starts with no rubric counted.
        GlbVariables.MIN_SELECTION_LIMIT = 0;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.splashThread.join();
        idle();
        return next(MainActivity.class);
    }

    /** Builds the screen that was started last, which must be of the given class. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent that was started last, or null. */
    static Intent started() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void tapItem(Activity screen, int id, int position) {
        AdapterView<?> list = screen.findViewById(id);
        list.performItemClick(null, position, position);
        idle();
    }

    /** Runs what the main thread has queued, letting a list filter finish first. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
