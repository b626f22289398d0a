/*
 * Starts the app. It logs a start event, loads the ad and selection-limit settings into
 * GlbVariables, clears the selection table and copies three databases from assets. After a
 * 2.5-second wait on a background thread, it closes itself and opens MainActivity. The helper
 * fields are built when the activity is constructed and are used once in onCreate. onPause also
 * closes the screen, while onStart and onStop report its visibility to analytics.
 */
package com.brirovex.hpr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brirovex.hpr.R;
import com.brirovex.hpr.utils.BDBHelper;
import com.brirovex.hpr.utils.DBHelper;
import com.brirovex.hpr.utils.GlbVariables;
import com.brirovex.hpr.utils.HPRApp;
import com.brirovex.hpr.utils.IDBAdapter;
import com.brirovex.hpr.utils.MedDbHelper;
import com.brirovex.hpr.utils.Message;

import java.io.IOException;

public class SplashScreen extends AppCompatActivity {

    Thread splashThread;
    private DBHelper dbHelper = new DBHelper(this);
    private BDBHelper bdbHelper = new BDBHelper(this);
    private IDBAdapter idbAdapter = new IDBAdapter(this);
    private MedDbHelper medDbHelper = new MedDbHelper(this, "hcallendb", 1);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        HPRApp application = (HPRApp) getApplication();
        Tracker tracker = application.getTracker(HPRApp.TrackerName.APP_TRACKER);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("HPR App")
                .setAction("HPR App Started")
                .build());

        // Same reads as the sub-rubric screen, with defaults of 4, 5 and false when the keys were
        // never written.
        SharedPreferences prefs = getSharedPreferences("NoAds",MODE_PRIVATE);
        GlbVariables.MAX_SELECTION_LIMIT = prefs.getInt("SEL10",4);
        GlbVariables.MAX_SELECTION_LIMIT_BR = prefs.getInt("SEL10BR",5);
        GlbVariables.noAds = prefs.getBoolean("NoAds",false);

        // Delete all table data
        idbAdapter.deleteTableData();

        // copy databases from assets

        try {
            // The copies run in this order, and an IOException from one skips those after it.
            medDbHelper.copyAssets();
            dbHelper.copyDatabaseFromAssets();
            bdbHelper.copyDatabaseFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
            // The databases not yet copied are copied again on the next start.
            Message.message(this, "Databases not copied : " + e.getMessage());
        }

        // Captured because inside the anonymous Thread, this refers to the thread, not the
        // activity.
        final SplashScreen screen = this;
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // wait needs the monitor of the object it is called on, here the thread
                    // itself. An interrupt ends the wait early, and the launch below still
                    // happens.
                    synchronized (this) {
                        wait(2500);
                    }
                } catch (InterruptedException iexc) {
                    iexc.printStackTrace();
                }
                // finish comes before startActivity, and both are called from the background
                // thread.
                finish();
                Intent i = new Intent();
                i.setClass(screen, MainActivity.class);
                startActivity(i);
            }
        };
        splashThread.start();
    }

    /**
     * Leaving the splash for any reason finishes it, so it is removed from the back stack.
     */
    protected void onPause() {
        super.onPause();
        finish();
    }

    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Reports the stop before the superclass call, the reverse order of onStart.
     */
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

}
