/*
 * Looks up graded remedies for a rubric path in a repertory database. Each depth, from a top-level
 * rubric down to four levels of subrubrics, has its own table, and rows are matched on section
 * plus every ancestor rubric column. Each getS*Remedies call builds a fresh helper and runs one
 * parameterised select. It keeps only rows whose grade is neither 0 nor 4 and appends each remedy
 * and its grade to two instance lists. Nothing in the class clears those lists, so results from
 * successive calls on one instance pile up, and getGrades returns grades that line up by index
 * with the accumulated remedies.
 */
package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class BRepertory {

    /**
     * Replaced by a new helper in every query method and closed in that method's finally block, so
     * no helper stays open between calls.
     */
    private BDBHelper bdbHelper;
    /**
     * One table per rubric depth; the digit counts subrubric levels below the top rubric, and each
     * deeper table is also filtered on all shallower rubric columns.
     */
    private static final String S0RUBRICS_TABLE = "s0Rubric";
    private static final String S1RUBRICS_TABLE = "s1Rubric";
    private static final String S2RUBRICS_TABLE = "s2Rubric";
    private static final String S3RUBRICS_TABLE = "s3Rubric";
    private static final String S4RUBRICS_TABLE = "s4Rubric";
    /**
     * Remedies appended by every query call on this instance; the same list object is returned
     * each time, so a caller's earlier reference also sees later appends, while a new BRepertory
     * starts empty.
     */
    private ArrayList<String> arrRemediesList = new ArrayList<>();
    /**
     * Grades kept in step with arrRemediesList: the grade at index i belongs to the remedy at
     * index i, because both are added in the same branch.
     */
    private ArrayList<String> arrGradesList = new ArrayList<>();

    /**
     * Appends the remedy of every graded s0Rubric row matching the section and top-level rubric
     * (cross-references, grade 4, and bare entries, grade 0, are skipped), then returns the shared
     * remedies list. A section or rubric with no rows leaves the list unchanged.
     */
    public ArrayList<String> getS0Remedies(Context context, String mRubric, String section) {
        // openDatabase is invoked on the new helper before the readable handle is requested, the
        // same order every query method follows.
        bdbHelper = new BDBHelper(context);
        bdbHelper.openDatabase();
        SQLiteDatabase db = null;
        String query = "select remedy, grade from " + S0RUBRICS_TABLE + " where section = ? and s0Rubrics = ?";
        // Values are bound as strings; null is passed as "null" as in a concatenated literal
        String[] args = {String.valueOf(section), String.valueOf(mRubric)};
        // An SQLiteException from getting the handle or running the query is caught and ignored
        // below, so the caller gets the list as it stood plus any rows appended before the error,
        // not an exception.
        try {
            db = bdbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String remedy = cursor.getString(0);
                        String grade = cursor.getString(1);
                        // Grades are compared as text, so only the exact strings "0" and "4" are
                        // dropped; rows graded 0, 2, 4 and 1 append two remedies, with grades 2
                        // and 1 at matching indices.
                        if (!grade.equals("0") && !grade.equals("4")) {
                            arrRemediesList.add(remedy);
                            arrGradesList.add(grade);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
        } finally {
            // db is still null when getReadableDatabase threw, hence the check before closing it.
            if (db != null) {
                db.close();
            }
            bdbHelper.close();
        }
        // Returns the shared field itself, holding this call's rows after those of any earlier
        // call.
        return arrRemediesList;
    }

    /**
     * Same flow as getS0Remedies one level deeper: an s1Rubric row must match the section, the
     * subrubric and its parent top-level rubric.
     */
    public ArrayList<String> getS1Remedies(Context context, String mRubric, String s1Rubric,
                                           String section) {
        bdbHelper = new BDBHelper(context);
        bdbHelper.openDatabase();
        SQLiteDatabase db = null;
        String query = "select remedy, grade from " + S1RUBRICS_TABLE + " where section = ? and " +
                "s1Rubrics = ? and s0Rubrics = ?";
        // Argument order must follow the placeholders in the query: section, then s1Rubrics, then
        // s0Rubrics.
        String[] args = {String.valueOf(section), String.valueOf(s1Rubric), String.valueOf(mRubric)};
        try {
            db = bdbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String remedy = cursor.getString(0);
                        String grade = cursor.getString(1);
                        if (!grade.equals("0") && !grade.equals("4")) {
                            arrRemediesList.add(remedy);
                            arrGradesList.add(grade);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            bdbHelper.close();
        }
        return arrRemediesList;
    }

    /**
     * Two levels deep: a row matches only when section, s2Rubrics and both ancestor rubric columns
     * equal the given values; qualifying remedies go into the same shared lists.
     */
    public ArrayList<String> getS2Remedies(Context context, String mRubric, String s1Rubric,
                                           String s2Rubric, String section) {
        bdbHelper = new BDBHelper(context);
        bdbHelper.openDatabase();
        SQLiteDatabase db = null;
        String query = "select remedy, grade from " + S2RUBRICS_TABLE + " where section = ? and " +
                "s2Rubrics = ? and s0Rubrics = ? and " +
                "s1Rubrics = ?";
        // Bound in placeholder order, which differs from the parameter order: section, s2Rubric,
        // mRubric, s1Rubric.
        String[] args = {String.valueOf(section), String.valueOf(s2Rubric), String.valueOf(mRubric),
                String.valueOf(s1Rubric)};
        try {
            db = bdbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String remedy = cursor.getString(0);
                        String grade = cursor.getString(1);
                        if (!grade.equals("0") && !grade.equals("4")) {
                            arrRemediesList.add(remedy);
                            arrGradesList.add(grade);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            bdbHelper.close();
        }
        return arrRemediesList;
    }

    /**
     * Three levels deep, filtering on section, s3Rubrics and all three ancestor rubric columns.
     */
    public ArrayList<String> getS3Remedies(Context context, String mRubric, String s1Rubric,
                                           String s2Rubric, String s3Rubric, String section) {
        bdbHelper = new BDBHelper(context);
        bdbHelper.openDatabase();
        SQLiteDatabase db = null;
        String query = "select remedy, grade from " + S3RUBRICS_TABLE + " where section = ? and " +
                "s3Rubrics = ? and s0Rubrics = ? and " +
                "s1Rubrics = ? and s2Rubrics = ?";
        // Placeholder order is section, s3Rubric, mRubric, s1Rubric, s2Rubric; reordering the
        // query needs the same change here.
        String[] args = {String.valueOf(section), String.valueOf(s3Rubric), String.valueOf(mRubric),
                String.valueOf(s1Rubric), String.valueOf(s2Rubric)};
        try {
            db = bdbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String remedy = cursor.getString(0);
                        String grade = cursor.getString(1);
                        if (!grade.equals("0") && !grade.equals("4")) {
                            arrRemediesList.add(remedy);
                            arrGradesList.add(grade);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            bdbHelper.close();
        }
        return arrRemediesList;
    }

    /**
     * Deepest lookup: section and all five rubric columns must match for a row to count.
     */
    public ArrayList<String> getS4Remedies(Context context, String mRubric, String s1Rubric,
                                           String s2Rubric, String s3Rubric, String s4Rubric,
                                           String section) {
        bdbHelper = new BDBHelper(context);
        bdbHelper.openDatabase();
        SQLiteDatabase db = null;
        String query = "select remedy, grade from " + S4RUBRICS_TABLE + " where section = ? and " +
                "s4Rubrics = ? and s0Rubrics = ? and " +
                "s1Rubrics = ? and s2Rubrics = ? and " +
                "s3Rubrics = ?";
        // Matches the placeholders in turn: section, s4Rubrics, then s0 to s3 ancestors.
        String[] args = {String.valueOf(section), String.valueOf(s4Rubric), String.valueOf(mRubric),
                String.valueOf(s1Rubric), String.valueOf(s2Rubric), String.valueOf(s3Rubric)};
        try {
            db = bdbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String remedy = cursor.getString(0);
                        String grade = cursor.getString(1);
                        if (!grade.equals("0") && !grade.equals("4")) {
                            arrRemediesList.add(remedy);
                            arrGradesList.add(grade);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                db.close();
            }
            bdbHelper.close();
        }
        return arrRemediesList;
    }

    /**
     * Grades from all earlier query calls on this instance, index-aligned with the remedy list;
     * empty before any query.
     */
    public ArrayList<String> getGrades() {
        return arrGradesList;
    }
}
