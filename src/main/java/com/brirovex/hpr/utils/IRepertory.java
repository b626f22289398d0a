package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

/**
 * This class is to get the list of remedies for the selected symptoms
 *
 */

public class IRepertory {

    private static final String S0RUBRICS_TABLE = "s0Rubrics";
    private static final String S1RUBRICS_TABLE = "s1Rubrics";
    private static final String S2RUBRICS_TABLE = "s2Rubrics";
    private static final String S3RUBRICS_TABLE = "s3Rubrics";
    private static final String S4RUBRICS_TABLE = "s4Rubrics";

    private DBHelper dbHelper;

    /**
     * Results accumulate in these two fields across every getSxRemedies call on the same instance
     * and are never cleared. Use a fresh instance per lookup unless merged results are wanted.
     * Both lists grow together, so index i of the remedies matches index i of the grades.
     */
    private ArrayList<String> arrRemediesList = new ArrayList<>();
    private ArrayList<String> arrGradesList = new ArrayList<>();

    /**
     * get available remedy list for S0 symptem
     *
     * @param ctx    applications context
     * @param mRubric s0 symptom id
     * @return ArrayList<String> remediesList
     */
    public ArrayList<String> getS0Remedies(Context ctx, String mRubric) {
        // A new helper is built on each call and closed in the finally block.
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        // query to fetch remedy  & grade list from database
        String query = "select remedy, grade from " + S0RUBRICS_TABLE + " where mRubrics = ?";

        try {
            db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(mRubric)});
            if (c != null && c.moveToFirst()) {
                do {
                    // fetch each record one by one from database
                    String remedy = c.getString(0);
                    String grade = c.getString(1);

                    // Grades 0 and 4 are skipped, so neither list ever holds them. A continue
                    // inside do-while still evaluates moveToNext, so the loop advances past the
                    // skipped row.
                    if (grade.equals("0") || grade.equals("4")) {
                        continue;
                    } else {
                        arrRemediesList.add(remedy);
                        arrGradesList.add(grade);
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        // The field itself is returned, so a list held by the caller also sees entries added by
        // later calls.
        return arrRemediesList;
    }

    /**
     * get available remedy list for S1 symptem
     *
     * @param ctx    applications context
     * @param mRubric m symptom id
     * @param s1Rubric s1 symptom id
     * @return ArrayList<String> remediesList
     */
    public ArrayList<String> getS1Remedies(Context ctx, String mRubric, String s1Rubric) {
        // Each level filters by every parent rubric as well as its own, so an s1 rubric matches
        // only under the given m rubric.
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        // query to fetch remedy & grade list from database
        String query = "select remedy, grade from " + S1RUBRICS_TABLE + " where s1Rubrics = ? and mRubrics = ?";
        try {
            db = dbHelper.getReadableDatabase();
            // Arguments bind to the ? marks in order, so s1Rubric comes before mRubric here to
            // match the where clause.
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(s1Rubric), String.valueOf(mRubric)});
            if (c != null && c.moveToFirst()) {
                do {
                    // fetch each record one by one from database
                    String remedy = c.getString(0);
                    String grade = c.getString(1);

                    if (grade.equals("0") || grade.equals("4")) {
                        continue;
                    } else {
                        arrRemediesList.add(remedy);
                        arrGradesList.add(grade);
                    }

                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrRemediesList;
    }

    /**
     * get available remedy list for S2 symptem
     *
     *  @param ctx applications context
     * @param mRubric m symptom id
     * @param s1Rubric s1 symptom id
     * @param s2Rubric s2 symptom id
     * @return ArrayList<String> remediesList
     */
    public ArrayList<String> getS2Remedies(Context ctx, String mRubric, String s1Rubric, String s2Rubric) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();

        SQLiteDatabase db = null;
        // query to fetch remedy & grade list from database
        String query = "select remedy, grade from " + S2RUBRICS_TABLE + " where s2Rubrics = ? and mRubrics = ? and s1Rubrics = ?";
        try {
            db = dbHelper.getReadableDatabase();
            // Argument order s2, m, s1 follows the placeholders in the query, not the parameter
            // order of the method.
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(s2Rubric), String.valueOf(mRubric),
                    String.valueOf(s1Rubric)});
            if (c != null && c.moveToFirst()) {
                do {
                    // fetch each record one by one from database
                    String remedy = c.getString(0);
                    String grade = c.getString(1);

                    if (grade.equals("0") || grade.equals("4")) {
                        continue;
                    } else {
                        arrRemediesList.add(remedy);
                        arrGradesList.add(grade);
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
        return arrRemediesList;
    }

    /**
     * get available remedy list for S3 symptem
     *
     *  @param ctx    applications context
     * @param mRubric m symptom id
     * @param s1Rubric  s1 symptom id
     * @param s2Rubric s2 symptom id
     * @param s3Rubric s3 symptom id
     * @return ArrayList<String> remediesList
     */
    public ArrayList<String> getS3Remedies(Context ctx, String mRubric, String s1Rubric, String s2Rubric, String s3Rubric) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        // query to fetch remedy & grade list
        String query = "select remedy, grade from " + S3RUBRICS_TABLE + " where s3Rubrics = ? and mRubrics = ? and s1Rubrics = ? and s2Rubrics = ?";
        try {
            db = dbHelper.getReadableDatabase();
            // Argument order s3, m, s1, s2 follows the placeholders in the query.
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(s3Rubric), String.valueOf(mRubric),
                    String.valueOf(s1Rubric), String.valueOf(s2Rubric)});
            if (c != null && c.moveToFirst()) {
                do {
                    // fetch each record one by one from database
                    String remedy = c.getString(0);
                    String grade = c.getString(1);

                    if (grade.equals("0") || grade.equals("4")) {
                        continue;
                    } else {
                        arrRemediesList.add(remedy);
                        arrGradesList.add(grade);
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        return arrRemediesList;
    }

    /**
     * get available remedy list for S4 symptem
     *
     *  @param ctx application context
     * @param mRubric m symptom id
     * @param s1Rubric  s1 symptom id
     * @param s2Rubric s2 symptom id
     * @param s3Rubric s3 symptom id
     * @param s4Rubric s4 symptom id
     * @return ArrayList<String> remediesList
     */
    public ArrayList<String> getS4Remedies(Context ctx,  String mRubric, String s1Rubric, String s2Rubric, String s3Rubric, String s4Rubric) {
        dbHelper = new DBHelper(ctx);
        dbHelper.openDatabase();
        SQLiteDatabase db = null;
        // query to fetch remedy & grade list from database
        String query = "select remedy, grade from " + S4RUBRICS_TABLE + " where s4Rubrics = ? and mRubrics = ? and s1Rubrics = ? and s2Rubrics = ? and s3Rubrics = ?";
        try {
            db = dbHelper.getReadableDatabase();
            // Argument order s4, m, s1, s2, s3 follows the placeholders in the query.
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(s4Rubric), String.valueOf(mRubric),
                    String.valueOf(s1Rubric), String.valueOf(s2Rubric), String.valueOf(s3Rubric)});
            if (c != null && c.moveToFirst()) {
                do {
                    // fetch each record one by one from database
                    String remedy = c.getString(0);
                    String grade = c.getString(1);

                    if (grade.equals("0") || grade.equals("4")) {
                        continue;
                    } else {
                        arrRemediesList.add(remedy);
                        arrGradesList.add(grade);
                    }

                } while (c.moveToNext());
            }

            c.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }

        return arrRemediesList;
    }

    /* return a list of grades for each remedy */
    public ArrayList<String> getGrades() {
        // Returns the live list, aligned by index with the remedies list. It holds the grades from
        // every call made so far on this instance.
        return arrGradesList;
    }
}
