package com.brirovex.hpr.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships in assets under the same name. The file is copied to the app's
 * database folder once, on the first start, and read from there.
 */
public class MedDbHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String dbName;
    private SQLiteDatabase database;

    public MedDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
        this.dbName = name;
    }

    /**
     * Copies the database from assets unless the file is already there.
     */
    public void copyAssets() throws IOException {
        File dbFile = context.getDatabasePath(dbName);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A partial copy is removed, so that the next start copies the database again.
            dbFile.delete();
            throw e;
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
