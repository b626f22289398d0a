package com.brirovex.hpr.activities;

import com.brirovex.hpr.R;

/**
 * Shows the list of more apps on the help screen's layout.
 */
public class MoreAppsActivity extends HelpActivity {

    @Override
    protected int getTitleId() {
        return R.string.action_more;
    }

    @Override
    protected int getTextId() {
        return R.string.str_more_apps;
    }
}
