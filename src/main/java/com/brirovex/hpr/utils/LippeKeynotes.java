/*
 * Reads keynote entries from the "lippekeynotes" table of the "hcallendb" database, looked up
 * either by abbreviation (abbr) or by remedy name (rem). Each method creates a new MedDbHelper and
 * calls openDatabase on it before asking for a readable database. It then runs one parameterized
 * query inside try-with-resources and closes the helper in finally. Single-value lookups return
 * the column from the first matching row, or null when no row matches.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class LippeKeynotes {

    private static final String MEDICA_DB = "hcallendb";
    private static final String LIPPE_KEYNOTES_TABLE = "lippekeynotes";
    private static final int DB_VERSION = 1;

    private MedDbHelper medDbHelper;
    /**
     * Reassigned with a new list on each getLippeMedicaList call, so earlier results are not
     * modified.
     */
    private ArrayList<String> arrayList;

    // check if medica/abbr exists in database
    public boolean checkIfMedicaExists(Context ctx, String abbr) {
        boolean flag = false;
        medDbHelper = new MedDbHelper(ctx, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        int count = 0;
        String sqlQuery = "select count(abbr) from " + LIPPE_KEYNOTES_TABLE + " where abbr = ?";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(abbr)});
            if (c != null && c.moveToFirst()) {
                count = c.getInt(0);
                c.close();
            }
            db.close();
        } finally {
            medDbHelper.close();
        }
        if (count == 1)
            flag = true;

        return flag;
    }

    // get remedy name for abbr from database
    public String getMedicaRemedy(Context ctx, String abbr) throws SQLiteException {
        // Looks up by abbr and returns the rem column: the first row's value if several match, or
        // null if none does.
        String medicaRemedy = null;
        medDbHelper = new MedDbHelper(ctx, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        String sqlQuery = "select rem from " + LIPPE_KEYNOTES_TABLE + " where abbr = ?";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(abbr)});
            if (c != null && c.moveToFirst()) {
                medicaRemedy = c.getString(0);
            }
            c.close();
            db.close();
        } finally {
            medDbHelper.close();
        }
        return medicaRemedy;
    }

    // get lippe medica list from database
    public ArrayList<String> getLippeMedicaList(Context ctx) throws SQLiteException {
        // Returns every rem value sorted in ascending order, with duplicates kept. An empty table
        // gives an empty list.
        medDbHelper = new MedDbHelper(ctx, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        arrayList = new ArrayList<>();
        String sqlQuery = "select rem from " + LIPPE_KEYNOTES_TABLE + " order by rem asc";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor c = db.rawQuery(sqlQuery, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String rem = c.getString(0);
                    arrayList.add(rem);
                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } finally {
            medDbHelper.close();
        }
        return arrayList;
    }
    // get medica alternate names from database
    public String getLippeMedicaAlter(Context ctx, String medica) throws SQLiteException {
        // Unlike getMedicaRemedy, this looks up by remedy name (rem), not by abbr. It returns the
        // altr column of the first match, or null.
        String mAlter = null;
        medDbHelper = new MedDbHelper(ctx, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        String sqlQuery = "select altr from " + LIPPE_KEYNOTES_TABLE + " where rem = ?";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(medica)});
            if (c != null && c.moveToFirst()) {
                mAlter = c.getString(0);
            }
            c.close();
            db.close();
        } finally {
            medDbHelper.close();
        }

        return mAlter;
    }

    // get medica description from database
    public String getLippeMedicaDescp(Context ctx, String medica) throws SQLiteException {
        // Also keyed by rem; it returns the descp column of the first matching row, or null when
        // the name is not in the table.
        String descp = null;
        medDbHelper = new MedDbHelper(ctx, MEDICA_DB, DB_VERSION);
        medDbHelper.openDatabase();
        String sqlQuery = "select descp from " + LIPPE_KEYNOTES_TABLE + " where rem = ?";
        try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(medica)});
            if (c != null && c.moveToFirst()) {
                descp = c.getString(0);
            }
            c.close();
            db.close();
        }finally {
            medDbHelper.close();
        }
        return descp;
    }
}
