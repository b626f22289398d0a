/*
 * Reads a five-level rubric tree and its graded remedies from a local SQLite database, along with
 * a flat index of searchable rubric keys. Every public method runs the same cycle. It builds a new
 * BDBHelper from the Context, opens it, takes a readable database and runs one parameterized
 * query. It then copies the cursor rows into a fresh list or flag, and closes the database and the
 * helper in finally. The methods support a descent: sections, then s0 rubrics of a section, then
 * each deeper level filtered by every name above it. A check method per level tells whether a
 * rubric has children or should be shown as remedies. A SQLiteException is swallowed, so a failure
 * shows up as an empty or partial list, or as false.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

/**
 * No call depends on data left by another call: each method rebuilds its helper and its result
 * collection before querying.
 */
public class BERepertory {

	/**
	 * Result holder for the methods that return string lists. Each method assigns a new ArrayList
	 * before filling it, so a list returned by an earlier call is not changed by a later one.
	 */
	private ArrayList<String> arrList;
	/**
	 * Result holder for getAllRubricsList, replaced with a new list on each call.
	 */
	private ArrayList<RubricsList> rubricsLists;
	/**
	 * Recreated at the start of every method and closed in that method's finally block, so no open
	 * helper outlives a call.
	 */
	private BDBHelper bdbHelper;
	/**
	 * Holds the last RubricsList added inside getAllRubricsList's loop.
	 */
	private RubricsList rubricsList;
	private static final String RSEARCH_TABLE = "brSearch";
	/**
	 * Level tables. Table sN is filtered by section and by the s0Rubrics through sNRubrics names.
	 * Its rows carry a remedy and a grade, and the s0 to s3 tables also carry a subRubrics flag.
	 */
	private static final String S0RUBRICS_TABLE = "s0Rubric";
	private static final String S1RUBRICS_TABLE = "s1Rubric";
	private static final String S2RUBRICS_TABLE = "s2Rubric";
	private static final String S3RUBRICS_TABLE = "s3Rubric";
	private static final String S4RUBRICS_TABLE = "s4Rubric";

	/**
	 * Returns the full path of one search key as six strings in fixed positions. Position 0 is the
	 * section, and positions 1 to 5 are the s0 to s4 names. No matching key gives an empty list. A
	 * column that is NULL in the row comes back as null in its slot.
	 */
	public ArrayList<String> getRubricsSearched(Context ctx, String strSearch)
	{
		arrList = new ArrayList<String>();
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;

		// Limit 1 makes the do-while below run at most once, so the list never holds more than six
		// entries.
		String SqlQuery = "select section, s0Rubrics, s1Rubrics, s2Rubrics, s3Rubrics, s4Rubrics from brSearch where idxSearch = ? limit 1";

		try {
			db = bdbHelper.getReadableDatabase();
			// String.valueOf turns a null strSearch into the text "null", which is then matched
			// like any other key.
			Cursor c = db.rawQuery(SqlQuery, new String[] { String.valueOf(strSearch) });
			// moveToFirst returns false on an empty result, which skips the loop and leaves the
			// list empty.
			if (c != null && c.moveToFirst()) {
				do {
					String section = c.getString(0);
					// The order of these adds is the index contract described above. Any reader
					// that indexes the list by position relies on it.
					arrList.add(section);
					String s0Rubric = c.getString(1);
					arrList.add(s0Rubric);
					String s1Rubric = c.getString(2);
					arrList.add(s1Rubric);
					String s2Rubric = c.getString(3);
					arrList.add(s2Rubric);
					String s3Rubric = c.getString(4);
					arrList.add(s3Rubric);
					String s4Rubric = c.getString(5);
					arrList.add(s4Rubric);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			// db is still null when getReadableDatabase threw, which is why the close is guarded.
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// Get All Rubrics list
	public ArrayList<RubricsList> getAllRubricsList(Context ctx) {

		// Returns every search key wrapped one per RubricsList. The sort ignores case, so
		// "abdomen", "Back", "cold" come out in that order. A plain binary sort would put "Back"
		// first.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		rubricsLists = new ArrayList<RubricsList>();
		String SqlQuery = "select idxSearch from brSearch order by idxSearch collate nocase asc";
		
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(SqlQuery, null);
			if (c != null && c.moveToFirst()) {
				do {
					String strRubric = c.getString(0);
					// A new object per row is required, because reusing one instance would fill
					// the list with references to the same object.
					rubricsList = new RubricsList(strRubric);
					rubricsLists.add(rubricsList);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return rubricsLists;
	}
	
	
	// Get All Rubrics with ArrayList
		public ArrayList<String> getAllRubrics(Context ctx) {

			// Runs the same query as getAllRubricsList, so both return the same keys in the same
			// order: this one as strings, that one as RubricsList objects.
			bdbHelper = new BDBHelper(ctx);
			bdbHelper.openDatabase();
			SQLiteDatabase db = null;
			arrList = new ArrayList<String>();
			String SqlQuery = "select idxSearch from brSearch order by idxSearch collate nocase asc";
			
			try {
				db = bdbHelper.getReadableDatabase();
				Cursor c = db.rawQuery(SqlQuery, null);
				if (c != null && c.moveToFirst()) {
					do {
						String strRubric = c.getString(0);
						arrList.add(strRubric);
					} while (c.moveToNext());
				}
				c.close();
			} catch (SQLiteException e) {

			} finally {
				if (db != null) {
					db.close();
				}
				bdbHelper.close();
			}
			return arrList;
		}

	// Get the sections list
	public ArrayList<String> getSectionsList(Context ctx) {
		// Sections are read from the s0Rubric table. Distinct collapses the many remedy rows of
		// one section into a single entry.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sqlQuery = "select distinct(section) from s0Rubric order by section collate nocase asc";
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, null);
			if (c != null && c.moveToFirst()) {
				do {
					String strSection = c.getString(0);
					arrList.add(strSection);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// get the major rubrics
	public ArrayList<String> getMRubricsList(String section, Context ctx) {
		// Returns the distinct s0 rubric names under one section. The s0Rubric table holds one row
		// per remedy, so without distinct a rubric with ten remedy rows would be listed ten times.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sectionName = section;
		String SqlQuery = "select distinct(s0Rubrics) from " + S0RUBRICS_TABLE
				+ " where " + "section = ?" + " order by s0Rubrics collate nocase asc";
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(SqlQuery, new String[] { String.valueOf(sectionName) });
			if (c != null && c.moveToFirst()) {
				do {
					String strRubric = c.getString(0);
					arrList.add(strRubric);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// get Rubrics remedies
	public ArrayList<String> getMRemedies(String section, String rubric,
			Context ctx) {
		// Returns the remedies of one s0 rubric as display strings. The grade column picks the
		// format, and the rows are ordered by the raw remedy text.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sqlQuery = "SELECT remedy, grade FROM " + S0RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s0Rubrics = ?" + " order by remedy asc";
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String remedy = c.getString(0);
					
					String grade = c.getString(1);
					// The five grade tests are independent ifs, but a row matches at most one. A
					// grade outside "0" to "4" matches none, and that row is left out, so the list
					// can be shorter than the row count. Grade "4" adds the remedy unchanged
					// behind a "See - " prefix.
					if (grade.equals("4")) {
						arrList.add("See - " + remedy);
						
					}
					// Grade "3" uppercases the whole name and wraps it in a font tag, so "acon"
					// becomes "<font color=#388E3C>ACON</font>".
					if (grade.equals("3")) {
						remedy = "<font color=#388E3C>" + remedy.toUpperCase()
								+ "</font>";
						arrList.add(remedy);
					}
					if (grade.equals("2")) {
						// Grade "2" uppercases only the first character and keeps the rest. For
						// example, "acon" becomes "Acon", which is then wrapped in an italic tag
						// inside a font tag.
						String text = remedy.substring(0, 1).toUpperCase();
						text += remedy.substring(1, remedy.length());
						remedy = "<font color=#536DFE><i>" + text + "</i></font>";
						arrList.add(remedy);
					}
					if (grade.equals("1")) {
						// Grade "1" keeps the original case and only wraps the name in a font tag.
						remedy = "<font color=#FF5722>" + remedy + "</font>";
						arrList.add(remedy);
					}
					if(grade.equals("0"))
					{
						// Grade "0" is added as plain text with no markup.
						arrList.add(remedy);
					}
					
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// get 1st subRubrics list
	public ArrayList<String> getS1RubricsList(String section, String mRubric,
			Context ctx) {
		// Returns the distinct s1 names whose rows match both the section and the s0 name given as
		// mRubric. Filtering on both limits the list to children of that one rubric.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String SqlQuery = "select distinct(s1Rubrics) from " + S1RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s0Rubrics = ?"
				+ " order by s1Rubrics collate nocase asc";
		
		
		try {
			db = bdbHelper.getReadableDatabase();
			// Values are bound in the order the placeholders appear: the section first, then the
			// s0 name.
			Cursor c = db.rawQuery(SqlQuery, new String[] { String.valueOf(section),
					String.valueOf(mRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String strRubric = c.getString(0);
					arrList.add(strRubric);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// checks s0rubrics has sublevel or not
	public boolean checkSubRubric(String section, String rubric, Context ctx) {
		// Reads only the first subRubrics value returned and reports true only when it equals 1.
		// If rows of the rubric hold different values, distinct returns several rows and the rest
		// are ignored.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		int sRubrics = 0;
		String sqlQuery = "select distinct(subRubrics) from " + S0RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s0Rubrics = ?";
		SQLiteDatabase db = null;
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric) });
			if (c != null && c.moveToFirst()) {

				sRubrics = c.getInt(0);
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		// sRubrics stays 0 when no row matched or the query threw. Both cases therefore report no
		// sublevel.
		if (sRubrics == 1)
			return true;
		else
			return false;
	}

	// get the 1st sublevel remedies which doesn't have sublevel rubrics
	public ArrayList<String> getS1Remedies(String section, String rubric,
			String mRubric, Context ctx) {
		// Here rubric is the s1 name and mRubric the s0 name. The query lists s1Rubrics before
		// s0Rubrics, and the bind array follows the query, not the parameter list.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sqlQuery = "select remedy, grade from " + S1RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s1Rubrics = ?" + " and " + "s0Rubrics = ?"
				+ " order by remedy asc";
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String remedy = c.getString(0);
					String grade = c.getString(1);
					// Applies the same grade-to-markup mapping as getMRemedies. Any change to one
					// format has to be repeated in each remedy method to keep the levels
					// consistent.
					if (grade.equals("4")) {
						arrList.add("See - " + remedy);
						
					}
					if (grade.equals("3")) {
						remedy = "<font color=#388E3C>" + remedy.toUpperCase()
								+ "</font>";
						arrList.add(remedy);
					}
					if (grade.equals("2")) {
						String text = remedy.substring(0, 1).toUpperCase();
						text += remedy.substring(1, remedy.length());
						remedy = "<font color=#536DFE><i>" + text
								+ "</i></font>";
						arrList.add(remedy);
					}
					if (grade.equals("1")) {
						remedy = "<font color=#FF5722>" + remedy + "</font>";
						arrList.add(remedy);
					}
					if(grade.equals("0"))
					{
						arrList.add(remedy);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// get the s2rubrics list
	public ArrayList<String> getS2RubricsList(String section, String rubric,
			String mRubric, Context ctx) {
		// Lists the distinct s2 names under a section, s0 name (mRubric) and s1 name (rubric).
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String SqlQuery = "select distinct(s2Rubrics) from " + S2RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s1Rubrics = ?" + " and " + "s0Rubrics = ?"
				+ " order by s2Rubrics collate nocase asc";
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(SqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String strRubric = c.getString(0);
					arrList.add(strRubric);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// checks s1rubrics has sublevel or not
	public boolean checkS1SubRubric(String section, String rubric,
			String mRubric, Context ctx) {
		// Applies the same rule as checkSubRubric to the s1Rubric table. Here rubric is the s1
		// name and mRubric the s0 name.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		int sRubrics = 0;
		String sqlQuery = "select distinct(subRubrics) from "
				+ S1RUBRICS_TABLE + " where " + "section = ?"
				+ " and " + "s1Rubrics = ?" + " and "
				+ "s0Rubrics = ?";
		SQLiteDatabase db = null;
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric) });
			if (c != null && c.moveToFirst()) {

				sRubrics = c.getInt(0);
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		if (sRubrics == 1)
			return true;
		else
			return false;
	}

	// get the 2nd sublevel remedies which doesn't have sublevel rubrics
	public ArrayList<String> getS2Remedies(String section, String rubric,
			String sRubric, String mRubric, Context ctx) {
		// The parameters arrive as rubric (s2), sRubric (s1), then mRubric (s0). The placeholders
		// ask for s2, s0, then s1, so the binding reorders them. Changing either side alone would
		// pair names with the wrong columns.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sqlQuery = "select remedy, grade from " + S2RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s2Rubrics = ?" + " and " + "s0Rubrics = ?"
				+ " and " + "s1Rubrics = ?" + " order by remedy asc";
		try {
			db = bdbHelper.getReadableDatabase();
			// The binding order is section, rubric for s2Rubrics, mRubric for s0Rubrics, then
			// sRubric for s1Rubrics.
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric), String.valueOf(sRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String remedy = c.getString(0);
					String grade = c.getString(1);
					if (grade.equals("4")) {
						arrList.add("See - " + remedy);
						
					}
					if (grade.equals("3")) {
						remedy = "<font color=#388E3C>" + remedy.toUpperCase()
								+ "</font>";
						arrList.add(remedy);
					}
					if (grade.equals("2")) {
						String text = remedy.substring(0, 1).toUpperCase();
						text += remedy.substring(1, remedy.length());
						remedy = "<font color=#536DFE><i>" + text
								+ "</i></font>";
						arrList.add(remedy);
					}
					if (grade.equals("1")) {
						remedy = "<font color=#FF5722>" + remedy + "</font>";
						arrList.add(remedy);
					}
					if(grade.equals("0"))
					{
						arrList.add(remedy);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// get the s3rubrics list
	public ArrayList<String> getS3RubricsList(String section, String rubric,
			String sRubric, String mRubric, Context ctx) {
		// In this method rubric is the s2 name, sRubric the s1 name and mRubric the s0 name. In
		// every method, rubric is the deepest name passed in, so its meaning shifts from level to
		// level.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String SqlQuery = "select distinct(s3Rubrics) from " + S3RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s2Rubrics = ?" + " and " + "s0Rubrics = ?"
				+ " and " + "s1Rubrics = ?"
				+ " order by s3Rubrics collate nocase asc";
		try {
			db = bdbHelper.getReadableDatabase();
			// The binding order is section, then the s2, s0 and s1 names, matching the placeholder
			// sequence.
			Cursor c = db.rawQuery(SqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric), String.valueOf(sRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String strRubric = c.getString(0);
					arrList.add(strRubric);
				} while (c.moveToNext());
			}

			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// checks s2rubrics has sublevel or not
	public boolean checkS2SubRubric(String section, String rubric,
			String sRubric, String mRubric, Context ctx) {
		// Checks the subRubrics flag of an s2 rubric and returns true only for a first value of 1.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		int sRubrics = 0;
		String sqlQuery = "select distinct(subRubrics) from "
				+ S2RUBRICS_TABLE + " where " + "section = ?"
				+ " and " + "s2Rubrics = ?" + " and "
				+ "s0Rubrics = ?" + " and "
				+ "s1Rubrics = ?";
		SQLiteDatabase db = null;
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric), String.valueOf(sRubric) });
			if (c != null && c.moveToFirst()) {
				sRubrics = c.getInt(0);
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		if (sRubrics == 1)
			return true;
		else
			return false;
	}

	// get the 3rd sublevel remedies which doesn't have sublevel rubrics
	public ArrayList<String> getS3Remedies(String section, String rubric,
			String ssRubric, String sRubric, String mRubric, Context ctx) {
		// Here rubric is the s3 name, ssRubric the s2 name, sRubric the s1 name and mRubric the s0
		// name.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sqlQuery = "select remedy, grade from " + S3RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s3Rubrics = ?" + " and " + "s0Rubrics = ?"
				+ " and " + "s1Rubrics = ?" + " and " + "s2Rubrics = ?"
				+ " order by remedy asc";

		try {
			db = bdbHelper.getReadableDatabase();
			// The binding order is section, then the s3, s0, s1 and s2 names, following the
			// placeholders rather than the parameters.
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric), String.valueOf(sRubric),
					String.valueOf(ssRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String remedy = c.getString(0);
					String grade = c.getString(1);
					if (grade.equals("4")) {
						arrList.add("See - " + remedy);
						
					}
					if (grade.equals("3")) {
						remedy = "<font color=#388E3C>" + remedy.toUpperCase()
								+ "</font>";
						arrList.add(remedy);
					}
					if (grade.equals("2")) {
						String text = remedy.substring(0, 1).toUpperCase();
						text += remedy.substring(1, remedy.length());
						remedy = "<font color=#536DFE><i>" + text + "</i></font>";
						arrList.add(remedy);
					}
					if (grade.equals("1")) {
						remedy = "<font color=#FF5722>" + remedy + "</font>";
						arrList.add(remedy);
					}
					if(grade.equals("0"))
					{
						arrList.add(remedy);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// get the s4rubrics list
	public ArrayList<String> getS4RubricsList(String section, String rubric,
			String ssRubric, String sRubric, String mRubric, Context ctx) {
		// Takes the same parameters as getS3Remedies, with rubric being the s3 name, and lists the
		// distinct s4 children of that path.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String SqlQuery = "select distinct(s4Rubrics) from " + S4RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s3Rubrics = ?" + " and " + "s0Rubrics = ?"
				+ " and " + "s1Rubrics = ?" + " and " + "s2Rubrics = ?"
				+ " order by s4Rubrics collate nocase asc";
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(SqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric), String.valueOf(sRubric),
					String.valueOf(ssRubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String strRubric = c.getString(0);
					arrList.add(strRubric);
				} while (c.moveToNext());
			}

			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// checks s3rubrics has sublevel or not
	public boolean checkS3SubRubric(String section, String rubric,
			String ssRubric, String sRubric, String mRubric, Context ctx) {
		// Checks the subRubrics flag of an s3 rubric. A true result means the s4 level holds
		// further names for it.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		int sRubrics = 0;
		String sqlQuery = "select distinct(subRubrics) from "
				+ S3RUBRICS_TABLE + " where " + "section = ?"
				+ " and " + "s3Rubrics = ?" + " and "
				+ "s0Rubrics = ?" + " and "
				+ "s1Rubrics = ?" + " and "
				+ "s2Rubrics = ?";
		SQLiteDatabase db = null;
		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(rubric), String.valueOf(mRubric), String.valueOf(sRubric),
					String.valueOf(ssRubric) });
			if (c != null && c.moveToFirst()) {
				sRubrics = c.getInt(0);
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		if (sRubrics == 1)
			return true;
		else
			return false;
	}

	// get the 4th sublevel remedies which doesn't have sublevel rubrics
	public ArrayList<String> getS4Remedies(String section, String s4Rubric,
			String s3Rubric, String s2Rubric, String s1Rubric,
			String mRubric, Context ctx) {
		// The parameters are named by level here, but the binding still follows the placeholders:
		// section, then the s4, s0, s1, s2 and s3 names.
		bdbHelper = new BDBHelper(ctx);
		bdbHelper.openDatabase();
		SQLiteDatabase db = null;
		arrList = new ArrayList<String>();
		String sqlQuery = "select remedy, grade from " + S4RUBRICS_TABLE
				+ " where " + "section = ?" + " and "
				+ "s4Rubrics = ?" + " and "
				+ "s0Rubrics = ?" + " and " + "s1Rubrics = ?"
				+ " and " + "s2Rubrics = ?" + " and " + "s3Rubrics = ?"
				+ " order by remedy asc";

		try {
			db = bdbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sqlQuery, new String[] { String.valueOf(section),
					String.valueOf(s4Rubric), String.valueOf(mRubric), String.valueOf(s1Rubric),
					String.valueOf(s2Rubric), String.valueOf(s3Rubric) });
			if (c != null && c.moveToFirst()) {
				do {
					String remedy = c.getString(0);
					String grade = c.getString(1);
					if (grade.equals("4")) {
						arrList.add("See - " + remedy);
						
					}
					if (grade.equals("3")) {
						remedy = "<font color=#388E3C>" + remedy.toUpperCase()
								+ "</font>";
						arrList.add(remedy);
					}
					if (grade.equals("2")) {
						String text = remedy.substring(0, 1).toUpperCase();
						text += remedy.substring(1, remedy.length());
						remedy = "<font color=#536DFE><i>" + text + "</i></font>";
						arrList.add(remedy);
					}
					if (grade.equals("1")) {
						remedy = "<font color=#FF5722>" + remedy + "</font>";
						arrList.add(remedy);
					}
					if(grade.equals("0"))
					{
						arrList.add(remedy);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException e) {

		} finally {
			if (db != null) {
				db.close();
			}
			bdbHelper.close();
		}
		return arrList;
	}

	// s4rubrics never have a sublevel
	public boolean checkS4SubRubric(Context ctx) {

		// The result does not depend on any rubric, so no names are taken and no database is
		// opened.
		return false;
	}
	
	

}
