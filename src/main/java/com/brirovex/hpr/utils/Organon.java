/*
 * Looks up the text of one section in the organon table of the hcallendb database. A new
 * MedDbHelper is opened for the single query and closed afterwards, and a section with no row
 * yields null.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class Organon {

	private static final String ORGANON_TABLE = "organon";
	private static final int DB_VERSION = 1;
	private static final String MEDICA_DB = "hcallendb";
	MedDbHelper medDbHelper;
	ArrayList<String> arrayList;

	public String getOrganonDescription(Context context, String paragraph) throws SQLiteException {

		String organonDescp = null;
		// limit 1 means a section stored more than once still returns just one row's text.
		final String organonDescriptionQuery = "select descp from "
				+ ORGANON_TABLE
				+ " where sec = ? limit 1";

		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(organonDescriptionQuery, new String[]{String.valueOf(paragraph)});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					organonDescp = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
		} finally {
			medDbHelper.close();
		}

		return organonDescp;
	}

}
