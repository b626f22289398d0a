/*
 * Stores rubric, remedy and grade rows in the local SQLite table "remedytable" of the "irepertory"
 * database, and reads them back as plain or display-ready strings. Each public method gets a
 * database from the shared IDBHelper, runs its statements, then closes both the database and the
 * helper, so no connection is kept between calls. getRemedies builds its result on
 * getRemediesCount and getRemedisGrade, which run one extra query each per distinct remedy. The
 * read methods catch SQLiteException and return their default result: false, zero, "0" or an empty
 * or partly filled list.
 */
package com.brirovex.hpr.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class IDBAdapter {

    private IDBHelper idbHelper;
    /**
     * Each method that uses one of these lists assigns a new list before filling it, so a list
     * returned by an earlier call is not changed by a later call.
     */
    private ArrayList<String> arrCount;
    private ArrayList<String> arrList;
    private ArrayList<String> arrRemedies;
    private ArrayList<String> arrRubricsList;
    private ArrayList<String> strRubrics;

    public IDBAdapter(Context context) {
        idbHelper = new IDBHelper(context);
    }


    /**
     * All three values are stored as text; grade must hold a decimal integer because
     * getRemedisGrade parses it with Integer.parseInt. The returned value is the new row id from
     * SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long insertData(String rubric, String remedy, String grade) {

        SQLiteDatabase db = idbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(IDBHelper.RUBRIC, rubric);
        cv.put(IDBHelper.REMEDY, remedy);
        cv.put(IDBHelper.GRADE, grade);
        long id = db.insert(IDBHelper.TABLE_NAME, null, cv);
        db.close();
        idbHelper.close();
        return id;
    }

    /**
     * Counts rows with the given rubric; any count of one or more gives true. If the query throws
     * SQLiteException, count stays 0 and the result is false.
     */
    public boolean rubricExists(String rubric){
        int count = 0;
        SQLiteDatabase db = null;
        String query = "select count(*) from " + IDBHelper.TABLE_NAME + " where rubric = ?";
        try{
            db = idbHelper.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(rubric)});
            if (c != null && c.moveToFirst())
                count = c.getInt(0);
            c.close();
        }catch (SQLiteException e){
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }
        return count >= 1;
    }

    /**
     * Counts distinct rubrics, not rows: rows (A, x), (A, y) and (B, x) give 2. The result is 0 on
     * an empty table or when SQLiteException is caught.
     */
    public int checkLimit() {
        int limit = 0;

        SQLiteDatabase db = null;
        String query = "select count(distinct(rubric)) from " + IDBHelper.TABLE_NAME;

        try{
            db = idbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, null);
            if (c != null && c.moveToFirst())
                limit = c.getInt(0);
            c.close();
        }catch (SQLiteException e){
            return limit;
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }
        return limit;
    }


    /**
     * Removes every row with the given rubric and returns how many were removed, 0 when none
     * matched.
     */
    public int deleteRubric(String rubric){
        String[] whereArg = {rubric};
        SQLiteDatabase db = idbHelper.getWritableDatabase();
        int count = db.delete(IDBHelper.TABLE_NAME,IDBHelper.RUBRIC + "= ?", whereArg);
        db.close();
        idbHelper.close();
        return count;
    }


    /**
     * Returns one string per distinct remedy, in the form "Arnica (F: 3 / W: 7)", where F is the
     * remedy's row count and W is its grade sum. The list is ordered by F from highest to lowest,
     * and an empty table gives an empty list.
     */
    public ArrayList<String> getRemedies(){
        arrRemedies = new ArrayList<>();
        SQLiteDatabase db = null;
        String query = "select distinct(remedy) from " + IDBHelper.TABLE_NAME;

        try{
            db = idbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String remedy = c.getString(0);
                    arrRemedies.add(remedy);
                } while (c.moveToNext());
            }
            c.close();

        }catch (SQLiteException e){
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }
        // Prefixes the frequency to the name so both travel in one string; e.g. "3" and "Arnica"
        // become "3:Arnica".
        arrCount = new ArrayList<>();
        // Each iteration calls getRemediesCount, which opens and closes the database again for its
        // own count query.
        for (int i = 0; i < arrRemedies.size(); i++){

            String strRemedy = arrRemedies.get(i);
            String strCount = getRemediesCount(strRemedy);
            String remedyCount = strCount + ":" + strRemedy;

            arrCount.add(remedyCount);
        }
        arrRemedies = new ArrayList<>();

        arrList = new ArrayList<>();
        int maxCount = 0;
        for (int i = 0; i < arrCount.size(); i++){

            String str = arrCount.get(i);
            // The frequency is everything before the first ":"; "10:Arnica" splits into "10" and
            // "Arnica".
            int separator = str.indexOf(':');
            String strCount = str.substring(0,separator);
            String strRemedy = str.substring(separator + 1,str.length());
            // The highest frequency seen sets the starting point of the ordering loop below; when
            // there are no remedies it stays 0, and that loop does not run.
            maxCount = Math.max(maxCount, Integer.parseInt(strCount));
            // getRemedisGrade already adds the "W: " prefix, so strTotal comes out as, for
            // example, "Arnica (F: 3 / W: 7)".
            String strGrade = getRemedisGrade(strRemedy);
            String strTotal =  strRemedy + " (F: " + strCount + " / "+ strGrade + ")";

            arrList.add(strTotal);
        }

        // One pass per frequency, from the highest down to 1, gives a descending order by F. Within
        // one frequency, the order from the distinct query is kept.
        for (int f = maxCount; f >= 1; f--){
            for (int i = 0; i < arrList.size(); i++){

                String strToCheck = arrList.get(i);
                // The trailing " /" makes the number match exactly: with f = 1, "(F: 1 /" does not
                // match "(F: 12 / W: 20)", but "(F: 1" alone would.
                boolean flag = strToCheck.contains("(F: " + f + " /");

                if (flag)
                    arrRemedies.add(strToCheck);
            }
        }

        return arrRemedies;
    }

    /**
     * Returns the row count as a decimal string, which getRemedies later splits off and parses.
     * The result is "0" when the remedy is absent or SQLiteException is caught.
     */
    public String getRemediesCount(String strRemedy){
        int count = 0;
        String query = "select count(remedy) from " + IDBHelper.TABLE_NAME + " where remedy = ?";
        SQLiteDatabase db = null;
        try {
            db = idbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(strRemedy)});
            if (c != null && c.moveToFirst())
                count = c.getInt(0);
            c.close();
        }catch (SQLiteException e){
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }


        return Integer.toString(count);
    }

    /**
     * Adds up the grade of every row for the remedy; grades "3", "2" and "2" give "W: 7". An
     * unknown remedy gives "W: 0".
     */
    public String getRemedisGrade(String strRemedy){

        SQLiteDatabase db = null;
        int count = 0;
        int total = 0;
        String query = "select grade from " + IDBHelper.TABLE_NAME + " where remedy = ?";

        try{
            db =  idbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(strRemedy)});
            if (c != null && c.moveToFirst()){
                do{
                    count =  Integer.parseInt(c.getString(0));
                    total = total + count;
                }while (c.moveToNext());
            }
            c.close();


        }catch (SQLiteException e){
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }

        return "W: " + Integer.toString(total);
    }

    /**
     * Returns each rubric once, in the order SQLite yields them, or an empty list when the table
     * is empty.
     */
    public  ArrayList<String> selectRubrics() {
        strRubrics = new ArrayList<>();
        SQLiteDatabase db = null;
        String query = "select distinct(rubric) from " + IDBHelper.TABLE_NAME;
        try {
            db = idbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String rubric = c.getString(0);
                    strRubrics.add(rubric);
                } while (c.moveToNext());
            }
            c.close();
        }catch (SQLiteException e){
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }

        return strRubrics;
    }

    // delete table data
    public void deleteTableData(){
        // The second statement removes this table's entry from sqlite_sequence, where SQLite keeps
        // the AUTOINCREMENT counter. This makes new _id values start again from 1 after the table
        // is emptied.
        SQLiteDatabase db = idbHelper.getWritableDatabase();
        db.execSQL("delete from " + IDBHelper.TABLE_NAME);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + IDBHelper.TABLE_NAME + "'");
        db.close();
        idbHelper.close();
    }


    /**
     * Builds one HTML fragment per row of the remedy: "rubric:<br />remedy<br />", with the remedy
     * wrapped in a font tag. Grade "3" shows the remedy in upper case, "2" in italics with its
     * first letter capitalised, and "1" in lower case, each in a different color. Rows with any
     * other grade are left out.
     */
    public ArrayList<String> getRubricsList(String remedy) {
        SQLiteDatabase db = null;
        arrRubricsList = new ArrayList<>();
        String query = "select rubric, grade, remedy from " + IDBHelper.TABLE_NAME + " where remedy = ?";

        try {
            db = idbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(remedy)});
            if (c != null && c.moveToFirst()) {
                do {
                    String strRubric = c.getString(0);
                    String strGrade = c.getString(1);
                    String strRemedy = c.getString(2);

                    String strRubrics;
                    String str;

                    if (strGrade.equals("3")){
                        strRemedy = "<font color=#388E3C>" + strRemedy.toUpperCase() + "</font>";
                        strRubrics = strRubric + ":<br />" + strRemedy + "<br />";
                        arrRubricsList.add(strRubrics);
                    }else if (strGrade.equals("2")){
                        // Only the first character is changed; the rest is kept as stored, so
                        // "arnica" becomes "Arnica" and "aRNica" becomes "ARNica".
                        str = strRemedy.substring(0,1).toUpperCase();
                        str = str + strRemedy.substring(1,strRemedy.length());
                        strRemedy = "<font color=#536DFE><i>" + str + "</i></font>";
                        strRubrics = strRubric + ":<br />" + strRemedy + "<br />";
                        arrRubricsList.add(strRubrics);
                    }else if (strGrade.equals("1")){
                        strRemedy = "<font color=#FF5722>" + strRemedy.toLowerCase() + "</font>";
                        strRubrics = strRubric + ":<br />" + strRemedy + "<br />";
                        arrRubricsList.add(strRubrics);
                    }
                } while (c.moveToNext());
            }
            c.close();

        }catch (SQLiteException e){
        }finally {
            if (db != null) {
                db.close();
            }
            idbHelper.close();
        }
        return arrRubricsList;
    }

    /**
     * Names the database file, the table and its columns, and creates that table when the database
     * file is first created.
     */
    static class IDBHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "irepertory";
        private static final int DB_VERSION = 1;
        private static final String UID = "_id";
        private static final String RUBRIC = "rubric";
        private static final String REMEDY = "remedy";
        private static final String GRADE = "grade";
        private static final String TABLE_NAME = "remedytable";
        private SQLiteDatabase db;

        /**
         * _id is an autoincrementing integer key, and all three data columns are declared as text.
         * SQLite does not enforce the declared VARCHAR length.
         */
        private static final String CREATE_TABLE = "create table " + TABLE_NAME + " (" + UID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + RUBRIC + " VARCHAR(255), "
                + REMEDY + " VARCHAR(255), " + GRADE + " VARCHAR(255));";

        public IDBHelper(Context context){
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet. A failing CREATE is printed and
         * swallowed, so later queries on the table would fail with SQLiteException.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try{
                db.execSQL(CREATE_TABLE);
            }catch (SQLException e){
                e.printStackTrace();
            }

        }

        /**
         * Called when DB_VERSION is raised above the version stored in the file; as written it
         * leaves the existing table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public synchronized void close() {
            if (db != null){
                db.close();
            }
            super.close();
        }
    }
}
