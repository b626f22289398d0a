package com.brirovex.hpr.activities;

import com.brirovex.hpr.R;

/**
 * Shows what the app is, on the help screen's layout.
 */
public class AboutActivity extends HelpActivity {

    @Override
    protected int getTitleId() {
        return R.string.action_about;
    }

    @Override
    protected int getTextId() {
        return R.string.str_about;
    }
}
