/*
 * Reads remedy data from a table in the hcallendb database whose name the caller chooses. It
 * offers an existence check and a remedy lookup by abbreviation, a sorted list of remedy names,
 * and a description lookup by remedy name. Each method opens a new MedDbHelper, runs one query on
 * a readable database, and closes the database and helper before returning. An instance carries
 * only the table name between calls.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class PMedica {
	
	/**
	 * The table name is joined straight into each SQL string, because a table name cannot be a
	 * bound ? argument; the constructor sets it once.
	 */
	private String MEDICA_TABLE = "";
	private static final int DB_VERSION = 1;
	private static final String MEDICA_DB = "hcallendb";
	private MedDbHelper medDbHelper;

	public PMedica(String dbTableName) {
		super();
		this.MEDICA_TABLE = dbTableName;
	}

	public boolean checkIfPMedicaExists(Context context, String medicaAbbr) {

		int count = 0;
		boolean success = false;
		final String PMEDICA_ABBR_QUERY = "select count(abbr) "
				+ "from "
				+ MEDICA_TABLE
				+ " where abbr = ?";

		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(PMEDICA_ABBR_QUERY, new String[]{String.valueOf(medicaAbbr)});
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

		// Only a count of exactly one means the abbreviation exists; for example, a duplicated
		// abbr gives 2 and returns false.
		if (count == 1)
			success = true;

		return success;
	}

	public String getPMedicaRemedy(Context context, String medicaAbbr) throws SQLiteException {

		String medicaRemedy = null;
		final String PMEDICA_REMEDY_QUERY = "select rem "
				+ "from "
				+ MEDICA_TABLE
				+ " where abbr = ?";

		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(PMEDICA_REMEDY_QUERY, new String[]{String.valueOf(medicaAbbr)});
			if (cursor != null) {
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

	public ArrayList<String> getPMedicaList(Context context) throws SQLiteException {

		String medicaName;
		final String PMEDICA_REMEDY_LIST_QUERY = "select rem "
				+ "from "
				+ MEDICA_TABLE
				+ " order by rem asc";

		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		// A fresh local list is made on each call, so two lists returned by one instance are
		// independent; an empty table returns it empty.
		ArrayList<String> arrayList = new ArrayList<>();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(PMEDICA_REMEDY_LIST_QUERY, null);
			if (cursor != null) {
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

	public String getPMedicaDescp(Context context, String medName) throws SQLiteException {

		String medicaDescp = null;
		// This table's description column is descp, where the keynotes table in Medica uses dsp.
		final String PMEDICA_DESCP_QUERY = "select descp "
				+ "from "
				+ MEDICA_TABLE
				+ " where rem = ?";

		this.medDbHelper = new MedDbHelper(context, MEDICA_DB, DB_VERSION);
		this.medDbHelper.openDatabase();

		try (SQLiteDatabase db = medDbHelper.getReadableDatabase()) {
			Cursor cursor = db.rawQuery(PMEDICA_DESCP_QUERY, new String[]{String.valueOf(medName)});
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

}
