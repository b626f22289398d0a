package com.brirovex.hpr.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.RubricsList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: the launcher's start, taps, typing, the Back key, and the
 * screens that they open.
 */
final class App {

    private App() {
    }

    /** Starts the launcher activity and returns the home screen that the splash opens. */
    static MainActivity start() throws InterruptedException {
        // A new process: no rubric counted, and a store that takes no payment.
        GlbVariables.MIN_SELECTION_LIMIT = 0;
        IabHelper.paid = false;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.splashThread.join();
        return next(MainActivity.class);
    }

    /** Buys a product on the purchase screen, from the given screen's menu, in a store that takes the payment. */
    static void buy(Activity screen, int productButton) {
        IabHelper.paid = true;
        shadowOf(screen).clickMenuItem(R.id.action_buy);
        tap(next(IAPurchase.class), productButton);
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

    /** Taps a view and returns the screen that it opened, of the given class. */
    static <T extends Activity> T open(Activity screen, int id, Class<T> next) {
        tap(screen, id);
        return next(next);
    }

    /** Taps a list row and returns the screen that it opened, of the given class. */
    static <T extends Activity> T openItem(Activity screen, int id, int position, Class<T> next) {
        tapItem(screen, id, position);
        return next(next);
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

    /** Types into a search box and waits until the list shows the given number of rows. */
    static void type(Activity screen, int box, String text, int list, int rows) {
        ((EditText) screen.findViewById(box)).setText(text);
        AdapterView<?> view = screen.findViewById(list);
        await(() -> view.getAdapter().getCount() == rows);
    }

    /** Presses and releases Back on a screen. */
    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Answers Yes on the dialog that is showing. */
    static void yes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The rows that a list shows, as text. */
    static List<String> rows(Activity screen, int id) {
        AdapterView<?> list = screen.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            rows.add(row instanceof RubricsList ? ((RubricsList) row).getRubric() : row.toString());
        }
        return rows;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs what the main thread has queued. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work, such as a list filter, finish until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int waited = 0; !condition.getAsBoolean() && waited < 5000; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
