/*
 * Reads a rubric and remedy database through DBHelper and turns the rows into lists for display.
 * Rubrics form a path up to five levels deep, with one table per level from s0Rubrics to
 * s4Rubrics. Each deeper table matches its rows on the full path of parent rubric names, and
 * rSearch maps a search key to one complete path. The list methods return the rubric names at one
 * level, the check methods read a level's sRubrics value, and the remedy methods return remedy
 * names as HTML-tagged strings that HtmlHelper.fromHtml can render. Every method opens its own
 * helper and database, runs one parameterized query, and closes both in finally, so no connection
 * outlives a call.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class ERepertory {

    /**
     * s0Rubrics is the top level, keyed by mRubrics. Each sNRubrics table adds its own sNRubrics
     * column beneath the columns of the levels above, so s3Rubrics rows are matched on mRubrics,
     * s1Rubrics, s2Rubrics and s3Rubrics.
     */
    private static final String MRUBRICS_TABLE = "s0Rubrics";
    /**
     * Each rSearch row pairs an idxSearch key with one rubric path, stored in the columns mRubrics
     * and s1Rubrics to s4Rubrics.
     */
    private static final String RSEARCH_TABLE = "rSearch";
    private static final String S1RUBRICS_TABLE = "s1Rubrics";
    private static final String S2RUBRICS_TABLE = "s2Rubrics";
    private static final String S3RUBRICS_TABLE = "s3Rubrics";
    private static final String S4RUBRICS_TABLE = "s4Rubrics";
    /**
     * These fields are reassigned at the start of each call, so they hold only the latest call's
     * helper and result. The list a method returns is the one held in the field, but the next call
     * replaces the field with a new list rather than clearing the old one.
     */
    private DBHelper dbHelper;
    private ArrayList<String> arrList;
    private ArrayList<RubricsList> rubricsLists;
    private RubricsList rubricsList;

    /**
     * Matches strSearch exactly against idxSearch and returns the stored path as five strings in
     * fixed order: the top rubric, then levels 1 to 4. An empty column is added as null, so a
     * found row always fills five slots, and no match gives an empty list.
     */
    public ArrayList<String> getRubricsSearched(Context ctx, String strSearch) {
        arrList = new ArrayList<String>();
        dbHelper = new DBHelper(ctx);
        // Every method asks the new helper to openDatabase before calling getReadableDatabase, and
        // closes the helper in finally.
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        // limit 1 keeps only one path even if a key appears in several rows.
        String SqlQuery = "select mRubrics, s1Rubrics, s2Rubrics, s3Rubrics, s4Rubrics from " + RSEARCH_TABLE
                + " where idxSearch = ?" + " limit 1";
        try {
            db = dbHelper.getReadableDatabase();
            // String.valueOf turns a null key into the text "null", so a null argument is matched
            // as that word instead of being passed as a null bind argument.
            Cursor c = db.rawQuery(SqlQuery, new String[]{String.valueOf(strSearch)});
            // The no-row return happens inside try, so finally still closes the database and the
            // helper.
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            // Because of limit 1, this loop runs once. Column indexes follow the select order, so
            // reordering the select list moves each name to a different slot.
            do {
                String mRubric = c.getString(0);
                arrList.add(mRubric);
                String s1Rubric = c.getString(1);
                arrList.add(s1Rubric);
                String s2Rubric = c.getString(2);
                arrList.add(s2Rubric);
                String s3Rubric = c.getString(3);
                arrList.add(s3Rubric);
                String s4Rubric = c.getString(4);
                arrList.add(s4Rubric);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            // db stays null only if getReadableDatabase threw, and the helper is closed in either
            // case.
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Returns every idxSearch key, each wrapped in a RubricsList. The query has no distinct, so a
     * repeated key appears once per row.
     */
    public ArrayList<RubricsList> getAllRubricsList(Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        rubricsLists = new ArrayList<RubricsList>();
        // collate nocase sorts "abdomen", "Anger", "back" in that order. A binary sort would put
        // "Anger" first.
        String SqlQuery = "select idxSearch from " + RSEARCH_TABLE + " order by idxSearch collate nocase asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(SqlQuery, null);
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return rubricsLists;
            }
            do {
                String strRubric = c.getString(0);
                rubricsList = new RubricsList(strRubric);
                rubricsLists.add(rubricsList);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return rubricsLists;
    }

    /**
     * Lists the distinct top-level rubric names that begin with letter.
     */
    public ArrayList<String> getMRubricsList(String letter, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        // The trailing % makes a prefix pattern: "a" becomes "a%", which matches both "Anxiety"
        // and "abdomen" because SQLite LIKE ignores ASCII case by default. An empty letter becomes
        // "%" and matches every name, and any % or _ inside letter also acts as a wildcard.
        String str = letter + "%";

        // A rubric name repeats across the rows of s0Rubrics, as getMRemedies shows by reading
        // several remedy rows for one mRubrics. distinct collapses these repeats to one entry.
        String SqlQuery = "select distinct(mRubrics) from " + MRUBRICS_TABLE + " where mRubrics like ?" + " order by mRubrics collate nocase asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(SqlQuery, new String[]{str});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String strRubric = c.getString(0);
                arrList.add(strRubric);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Returns the remedies of one top-level rubric, each formatted by its grade. The sort is on
     * the raw remedy text with binary collation, so names starting in uppercase come before
     * lowercase ones, and the order is fixed before any formatting.
     */
    public ArrayList<String> getMRemedies(String rubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String sqlQuery = "SELECT remedy, grade FROM " + MRUBRICS_TABLE + " where mRubrics = ?" + " order by remedy asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String remedy = c.getString(0);
                String grade = c.getString(1);
                // The grade is compared as text. The checks are separate ifs, but their values
                // exclude each other, so a row adds at most one entry, and a grade outside "0" to
                // "4" adds nothing.
                if (grade.equals("4")) {
                    // Grade 4 becomes a plain cross-reference with no tags, for example "abdomen"
                    // gives "See - abdomen".
                    arrList.add("See - " + remedy);
                }
                if (grade.equals("3")) {
                    // Grade 3 upper-cases the whole name inside a font tag with colour #388E3C, so
                    // "acon" shows as "ACON".
                    remedy = "<font color=#388E3C>"+ remedy.toUpperCase() + "</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("2")) {
                    // Grade 2 upper-cases only the first character and keeps the rest through
                    // substring(1, length), so "nux vomica" becomes "Nux vomica". The result is
                    // then wrapped in italics inside a font tag with colour #536DFE.
                    String str = remedy.substring(0, 1).toUpperCase();
                    str += remedy.substring(1, remedy.length());
                    remedy = "<font color=#536DFE><i>"+str + "</i></font>";
                    arrList.add(remedy);
                }
                if (grade.equals("1")) {
                    // Grade 1 keeps the name's case and adds only a font tag with colour #FF5722.
                    remedy = "<font color=#FF5722>"+remedy + "</font>";
                    arrList.add(remedy);
                }
                // Grade 0 adds the name exactly as stored, with no markup.
                if (grade.equals("0")) {
                    arrList.add(remedy);
                }
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Lists the distinct level-1 names under one top-level rubric, sorted without regard to case.
     * The match on mRubric is exact, so pass the text that getMRubricsList returned.
     */
    public ArrayList<String> getS1RubricsList(String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String SqlQuery = "select distinct(s1Rubrics) from " + S1RUBRICS_TABLE + " where mRubrics = ?"
                + " order by s1Rubrics collate nocase asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(SqlQuery, new String[]{String.valueOf(mRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String strRubric = c.getString(0);
                arrList.add(strRubric);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Returns true only when the top-level rubric's sRubrics value is 1.
     */
    public boolean checkSubRubric(String rubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        int sRubrics = 0;
        dbHelper.openDatabase();
        // The query has no ordering and only the first distinct value is read, so all rows of one
        // rubric are expected to share a single sRubrics value.
        String sqlQuery = "select distinct(sRubrics) from " + MRUBRICS_TABLE + " where mRubrics = ?";
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric)});

            if (c == null || !c.moveToFirst()) {

                if (c != null) c.close();
                // Returns false when the rubric has no rows; finally still closes the database and
                // the helper.
                return false;
            }
            sRubrics = c.getInt(0);

            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        // Any other value gives false, including the initial 0 that is kept when the query throws.
        return sRubrics == 1;
    }

    /**
     * Formats remedies by grade exactly as getMRemedies does, for a level-1 rubric. rubric is the
     * level-1 name and mRubric its parent, bound in that order to s1Rubrics and mRubrics.
     */
    public ArrayList<String> getS1Remedies(String rubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String sqlQuery = "select remedy, grade from " + S1RUBRICS_TABLE + " where s1Rubrics = ?" + " and mRubrics = ?"
                + " order by remedy asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String remedy = c.getString(0);
                String grade = c.getString(1);
                if (grade.equals("4")) {
                    arrList.add("See - " + remedy);
                }
                if (grade.equals("3")) {
                    remedy = "<font color=#388E3C>"+ remedy.toUpperCase()+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("2")) {
                    String str = remedy.substring(0, 1).toUpperCase();
                    str += remedy.substring(1, remedy.length());
                    remedy = "<font color=#536DFE><i>"+ str+"</i></font>";
                    arrList.add(remedy);
                }
                if (grade.equals("1")) {
                    remedy = "<font color=#FF5722>"+ remedy+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("0")) {
                    arrList.add(remedy);
                }
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Returns the distinct level-2 names beneath a path, where rubric is the level-1 name and
     * mRubric the top-level name.
     */
    public ArrayList<String> getS2RubricsList(String rubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String SqlQuery = "select distinct(s2Rubrics) from " + S2RUBRICS_TABLE + " where s1Rubrics = ?"
                + " and mRubrics = ?" + " order by s2Rubrics collate nocase asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(SqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String strRubric = c.getString(0);
                arrList.add(strRubric);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Applies the checkSubRubric rule to a level-1 rubric in s1Rubrics, with rubric as the level-1
     * name and mRubric as its parent.
     */
    public boolean checkS1SubRubric(String rubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        int sRubrics = 0;
        dbHelper.openDatabase();
        String sqlQuery = "select distinct(sRubrics) from " + S1RUBRICS_TABLE + " where s1Rubrics = ?" + " and mRubrics = ?";
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric)});

            if (c == null || !c.moveToFirst()) {

                if (c != null) c.close();
                return false;
            }

            sRubrics = c.getInt(0);

            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        return sRubrics == 1;
    }

    /**
     * The parameters do not follow bind order: rubric goes to s2Rubrics, mRubric to mRubrics, and
     * sRubric to s1Rubrics. For the path A, B, C, the call is getS2Remedies("C", "B", "A", ctx).
     * Grades are formatted as in getMRemedies.
     */
    public ArrayList<String> getS2Remedies(String rubric, String sRubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String sqlQuery = "select remedy, grade from " + S2RUBRICS_TABLE + " where s2Rubrics = ?" + " and mRubrics = ?"
                + " and s1Rubrics = ?" + " order by remedy asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric),
                    String.valueOf(sRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String remedy = c.getString(0);
                String grade = c.getString(1);
                if (grade.equals("4")) {
                    arrList.add("See - " + remedy);
                }
                if (grade.equals("3")) {
                    remedy = "<font color=#388E3C>"+ remedy.toUpperCase()+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("2")) {
                    String str = remedy.substring(0, 1).toUpperCase();
                    str += remedy.substring(1, remedy.length());
                    remedy = "<font color=#536DFE><i>"+ str+"</i></font>";
                    arrList.add(remedy);
                }
                if (grade.equals("1")) {
                    remedy = "<font color=#FF5722>"+ remedy+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("0")) {
                    arrList.add(remedy);
                }
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Uses the same argument layout as getS2Remedies: rubric is level 2, sRubric level 1, and
     * mRubric the top. It returns the distinct level-3 names beneath that path.
     */
    public ArrayList<String> getS3RubricsList(String rubric, String sRubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String SqlQuery = "select distinct(s3Rubrics) from " + S3RUBRICS_TABLE + " where s2Rubrics = ?"
                + " and mRubrics = ?" + " and s1Rubrics = ?" + " order by s3Rubrics collate nocase asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(SqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric),
                    String.valueOf(sRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String strRubric = c.getString(0);
                arrList.add(strRubric);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Runs the sRubrics check for a level-2 rubric, with the same arguments as getS3RubricsList.
     * Only a first distinct value of 1 gives true.
     */
    public boolean checkS2SubRubric(String rubric, String sRubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        int sRubrics = 0;
        dbHelper.openDatabase();
        String sqlQuery = "select distinct(sRubrics) from " + S2RUBRICS_TABLE + " where s2Rubrics = ?" + " and mRubrics = ?"
                + " and s1Rubrics = ?";
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();

            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric),
                    String.valueOf(sRubric)});
            if (c == null || !c.moveToFirst()) {

                if (c != null) c.close();
                return false;
            }
            sRubrics = c.getInt(0);

            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        return sRubrics == 1;
    }

    /**
     * Arguments run from deepest to top: rubric is level 3, ssRubric level 2, sRubric level 1, and
     * mRubric the top. For the path A, B, C, D, the call is getS3Remedies("D", "C", "B", "A",
     * ctx).
     */
    public ArrayList<String> getS3Remedies(String rubric, String ssRubric, String sRubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String sqlQuery = "select remedy, grade from " + S3RUBRICS_TABLE + " where s3Rubrics = ?" + " and mRubrics = ?"
                + " and s1Rubrics = ?" + " and s2Rubrics = ?" + " order by remedy asc";
        try {
            db = dbHelper.getReadableDatabase();
            // The bind array follows the where clause (s3, m, s1, s2), not the parameter order, so
            // the two must be changed together.
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric),
                    String.valueOf(sRubric), String.valueOf(ssRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String remedy = c.getString(0);
                String grade = c.getString(1);
                if (grade.equals("4")) {
                    arrList.add("See - " + remedy);
                }
                if (grade.equals("3")) {
                    remedy = "<font color=#388E3C>" + remedy.toUpperCase()+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("2")) {
                    String str = remedy.substring(0, 1).toUpperCase();
                    str += remedy.substring(1, remedy.length());
                    remedy = "<font color=#536DFE><i>"+ str+"</i></font>";
                    arrList.add(remedy);
                }
                if (grade.equals("1")) {
                    remedy = "<font color=#FF5722>"+ remedy+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("0")) {
                    arrList.add(remedy);
                }
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }

    /**
     * Returns the distinct level-4 names beneath a level-3 rubric, with the same argument layout
     * as getS3Remedies.
     */
    public ArrayList<String> getS4RubricsList(String rubric, String ssRubric, String sRubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String SqlQuery = "select distinct(s4Rubrics) from " + S4RUBRICS_TABLE + " where s3Rubrics = ?" + " and mRubrics = ?"
                + " and s1Rubrics = ?" + " and s2Rubrics = ?" +
                " order by s4Rubrics collate nocase asc";
        try {
            db = dbHelper.getReadableDatabase();

            Cursor c = db.rawQuery(SqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric),
                    String.valueOf(sRubric), String.valueOf(ssRubric)});

            if (c == null || !c.moveToFirst()) {

                if (c != null) c.close();
                return arrList;
            }
            do {

                String strRubric = c.getString(0);

                arrList.add(strRubric);
            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrList;
    }


    /**
     * Runs the sRubrics check for a level-3 rubric, with the same arguments as getS3Remedies. No
     * rows, a thrown query, or a first value other than 1 all give false.
     */
    public boolean checkS3SubRubric(String rubric, String ssRubric, String sRubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        int sRubrics = 0;
        dbHelper.openDatabase();
        String sqlQuery = "select distinct(sRubrics) from " + S3RUBRICS_TABLE + " where s3Rubrics = ?" + " and mRubrics = ?"
                + " and s1Rubrics = ?" + " and s2Rubrics = ?";
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(rubric), String.valueOf(mRubric),
                    String.valueOf(sRubric), String.valueOf(ssRubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return false;
            }
            sRubrics = c.getInt(0);
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return sRubrics == 1;
    }

    /**
     * Returns graded remedies for a full five-level path. The arguments are named by level,
     * deepest first, and are bound in where-clause order: s4, m, s1, s2, s3.
     */
    public ArrayList<String> getS4Remedies(String s4Rubric, String s3Rubric, String s2Rubric, String s1Rubric, String mRubric, Context ctx) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        arrList = new ArrayList<String>();
        String sqlQuery = "select remedy, grade from " + S4RUBRICS_TABLE + " where s4Rubrics = ?" + " and mRubrics = ?"
                + " and s1Rubrics = ?" + " and s2Rubrics = ?" + " and s3Rubrics = ?"
                + " order by remedy asc";
        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(sqlQuery, new String[]{String.valueOf(s4Rubric), String.valueOf(mRubric),
                    String.valueOf(s1Rubric), String.valueOf(s2Rubric), String.valueOf(s3Rubric)});
            if (c == null || !c.moveToFirst()) {
                if (c != null) c.close();
                return arrList;
            }
            do {
                String remedy = c.getString(0);
                String grade = c.getString(1);
                if (grade.equals("4")) {
                    arrList.add("See - " + remedy);
                }
                if (grade.equals("3")) {
                    remedy = "<font color=#388E3C>" + remedy.toUpperCase()+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("2")) {
                    String str = remedy.substring(0, 1).toUpperCase();
                    str += remedy.substring(1, remedy.length());
                    remedy = "<font color=#536DFE><i>"+ str+"</i></font>";
                    arrList.add(remedy);
                }
                if (grade.equals("1")) {
                    remedy = "<font color=#FF5722>"+ remedy+"</font>";
                    arrList.add(remedy);
                }
                if (grade.equals("0")) {
                    arrList.add(remedy);
                }

            } while (c.moveToNext());
            c.close();
        } catch (SQLiteException sqlExc) {
            sqlExc.getMessage();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        return arrList;
    }
}
