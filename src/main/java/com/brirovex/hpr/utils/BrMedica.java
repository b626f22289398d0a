/*
 * Reads rows of the brmedica table in the hcallendb database, where each row holds an abbr, a rem
 * name and the altr and descp columns. Every method builds a new MedDbHelper and calls
 * openDatabase. It then queries through a readable handle in try-with-resources and closes the
 * helper in finally, so no connection outlives a call. The existence check and getMedicaRemedy
 * match on abbr. getBrMedicaAlter and getBrMedicaDescp match on rem, the value that
 * getBrMedicaList and getMedicaRemedy return.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class BrMedica {

    /**
     * Database name and version passed to MedDbHelper on every call.
     */
    private static final String MEDICA_DB = "hcallendb";
    private static final int DB_VERSION = 1;
    private MedDbHelper medDbHelper;
    private static final String TABLE_NAME = "brmedica";
    /**
     * Replaced by a new list on each getBrMedicaList call, so it holds only the latest listing.
     */
    private ArrayList<String> arrayList;

    /**
     * True only when exactly one row carries the abbreviation; no match and duplicate matches
     * (count 0 or 2) both give false.
     */
    public boolean checkIfMedicaExists(Context context, String abbreviation) {
        medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        int count = 0;
        String sqlQuery = "select count(abbr) from " + TABLE_NAME + " where abbr = ?";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(abbreviation)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // count stays 0 when the cursor has no first row, which makes the method
                    // return false.
                    count = cursor.getInt(0);
                    cursor.close();
                }
            }
            db.close();
        } finally {
            medDbHelper.close();
        }
        if (count != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns rem from the first row whose abbr matches, or null when none does; an
     * SQLiteException from the query propagates to the caller after the helper is closed.
     */
    public String getMedicaRemedy(Context context, String abbreviation) throws SQLiteException {
        medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        String medicaRemedy = null;
        String sqlQuery = "select rem from " + TABLE_NAME + " where abbr = ?";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(abbreviation)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    medicaRemedy = cursor.getString(0);
                }
                cursor.close();
            }
            db.close();
        } finally {
            medDbHelper.close();
        }
        return medicaRemedy;
    }

    /**
     * All rem values in ascending SQLite text order, one entry per row including repeats; an empty
     * table gives an empty list.
     */
    public ArrayList<String> getBrMedicaList(Context context) throws SQLiteException {
        medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        arrayList = new ArrayList<String>();
        String sqlQuery = "select rem from " + TABLE_NAME + " order by rem asc";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()){
            Cursor cursor = db.rawQuery(sqlQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String rem = cursor.getString(0);
                        arrayList.add(rem);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
        } finally {
            medDbHelper.close();
        }

        return arrayList;
    }

    /**
     * Keyed by remedy name, not abbreviation; returns the first matching row's altr value, or null
     * if no row has that rem.
     */
    public String getBrMedicaAlter(Context context, String medica) throws SQLiteException {
        medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        String sqlQuery = "select altr from " + TABLE_NAME + " where rem = ?";
        String mAlter = null;
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(medica)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mAlter = cursor.getString(0);
                }
                cursor.close();
            }
            db.close();
        } finally {
            medDbHelper.close();
        }
        return mAlter;
    }

    /**
     * Same lookup as getBrMedicaAlter but reading descp; null when no row has that rem.
     */
    public String getBrMedicaDescp(Context context, String medica) throws SQLiteException {
        medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        String sqlQuery = "select descp from " + TABLE_NAME + " where rem = ?";
        String descp = null;
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()){
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(medica)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    descp = cursor.getString(0);
                }
                cursor.close();
            }
            db.close();
        } finally {
            medDbHelper.close();
        }
        return descp;
    }
}
