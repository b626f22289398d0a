package com.brirovex.hpr.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brirovex.hpr.R;

/**
 * Shows how to use the app. About and More apps are this screen with their own title and text.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpactivity);
        setTitle(getTitleId());
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        ((TextView) findViewById(R.id.txtHelp)).setText(getTextId());
    }

    protected int getTitleId() {
        return R.string.action_help;
    }

    protected int getTextId() {
        return R.string.str_help;
    }
}
