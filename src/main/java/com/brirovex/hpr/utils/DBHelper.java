/*
 * Binds MedDbHelper to the repertorydb asset at version 1. Call copyDatabaseFromAssets before
 * openDatabase, so the file exists where it is opened read-only.
 */
package com.brirovex.hpr.utils;

import android.content.Context;

import java.io.IOException;

/**
 * Kent's repertory, shipped in assets.
 */
public class DBHelper extends MedDbHelper {

    private static final String DB_NAME = "repertorydb";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public void copyDatabaseFromAssets() throws IOException {
        copyAssets();
    }
}
