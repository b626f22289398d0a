/*
 * Binds MedDbHelper to the brepertorydb asset at version 1. Call copyDatabaseFromAssets before
 * openDatabase, so the file exists where it is opened read-only.
 */
package com.brirovex.hpr.utils;

import android.content.Context;

import java.io.IOException;

/**
 * Boenninghausen's repertory, shipped in assets.
 */
public class BDBHelper extends MedDbHelper {

    private static final String DB_NAME = "brepertorydb";
    private static final int DB_VERSION = 1;

    public BDBHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public void copyDatabaseFromAssets() throws IOException {
        copyAssets();
    }
}
