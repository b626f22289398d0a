/*
 * Reads remedy data from the keynotes table of the hcallendb SQLite database. It offers existence
 * checks and lookups keyed by abbreviation, lookups of alternate, description and relation text
 * keyed by remedy name, and a sorted list of all remedy names. Each method builds a fresh
 * MedDbHelper, calls openDatabase on it, runs one parameterised query on a readable database, and
 * closes both the database and the helper before returning. No connection is kept between calls,
 * and each call that uses the medDbHelper or arrayList field overwrites it.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class Medica {

	private static final String KEYNOTES_TABLE = "keynotes";
	private static final int DB_VERSION = 1;
	private static final String MEDICA_DB = "hcallendb";
	private MedDbHelper medDbHelper;
	/**
	 * getMedicaList assigns a new list here on every call and returns this field, so a list
	 * already handed to a caller is not touched by later calls.
	 */
	private ArrayList<String> arrayList;

	public boolean checkIfMedicaExists(Context context, String medicaAbbr) {

		int count = 0;

		boolean success = false;
		final String KEYNOTES_ABBR_QUERY = "select count(abbr) "
				+ "from "
				+ KEYNOTES_TABLE
				+ " where abbr = ?";
		
		// A new helper is built on every call and closed in the finally block, so the database is
		// opened and closed for each query.
		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			// String.valueOf on a null abbreviation yields the text "null", so a null argument is
			// matched as that literal word rather than failing.
			Cursor cursor = db.rawQuery(KEYNOTES_ABBR_QUERY, new String[]{String.valueOf(medicaAbbr)});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
					cursor.close();
				}
			}
			db.close();
		} finally {
			this.medDbHelper.close();
		}

		// Only exactly one match counts as existing: an abbreviation stored twice gives count 2
		// and therefore false, the same result as no row.
		if (count == 1)
			success = true;

		return success;
	}

	public String getMedicaRemedy(Context context, String medicaAbbr) throws SQLiteException {

		String medicaRemedy = null;

		final String KEYNOTES_REMEDY_QUERY = "select rem "
				+ "from "
				+ KEYNOTES_TABLE
				+ " where abbr = ?";
		
		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(KEYNOTES_REMEDY_QUERY, new String[]{String.valueOf(medicaAbbr)});
			if (cursor != null) {
				// If several rows share the abbreviation, only the first row returned is used; no
				// match leaves the result null.
				if (cursor.moveToFirst()) {
					medicaRemedy = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
		} finally {
			this.medDbHelper.close();
		}

		return medicaRemedy;
	}

	public ArrayList<String> getMedicaList(Context context) throws SQLiteException {

		String medicaName;

		final String KEYNOTES_REMEDY_LIST_QUERY = "select rem "
				+ "from "
				+ KEYNOTES_TABLE
				+ " order by rem asc";
		
		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();
		this.arrayList = new ArrayList<>();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(KEYNOTES_REMEDY_LIST_QUERY, null);
			if (cursor != null) {
				// An empty table skips the loop and returns an empty list, not null.
				if (cursor.moveToFirst()) {
					do {
						medicaName = cursor.getString(0);
						arrayList.add(medicaName);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			db.close();
		} finally {
			this.medDbHelper.close();
		}

		return arrayList;
	}

	public String getMedicaAlter(Context context, String medName) throws SQLiteException {

		String medicaAlter = null;

		// Unlike the abbreviation lookups, this query and the next two match on the remedy name
		// column rem.
		final String KEYNOTES_ALTER_QUERY = "select alt "
				+ "from "
				+ KEYNOTES_TABLE
				+ " where rem = ?";
		
		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(KEYNOTES_ALTER_QUERY, new String[]{String.valueOf(medName)});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					medicaAlter = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
		} finally {
			this.medDbHelper.close();
		}

		return medicaAlter;
	}

	public String getMedicaDescp(Context context, String medName) throws SQLiteException {

		String medicaDescp = null;

		final String KEYNOTES_DESCP_QUERY = "select dsp "
				+ "from "
				+ KEYNOTES_TABLE
				+ " where rem = ?";
		
		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(KEYNOTES_DESCP_QUERY, new String[]{String.valueOf(medName)});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					medicaDescp = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
		} finally {
			this.medDbHelper.close();
		}

		return medicaDescp;
	}

	public String getMedicaRelation(Context context, String medName) throws SQLiteException {

		String medicaRelation = null;

		final String KEYNOTES_RELATION_QUERY = "select rel "
				+ "from "
				+ KEYNOTES_TABLE
				+ " where rem = ?";
		
		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(KEYNOTES_RELATION_QUERY, new String[]{String.valueOf(medName)});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					medicaRelation = cursor.getString(0);
				}
				cursor.close();
			}
			db.close();
		} finally {
			this.medDbHelper.close();
		}

		return medicaRelation;
	}

}
