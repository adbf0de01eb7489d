/*
 * Wraps one SQLite database file holding the certificate table, whose schema comes from
 * GDCAUserCertInfoColumn. A single instance per process owns one writable connection. open()
 * creates that connection lazily and close() never closes it, so all callers share it. open() must
 * have run before insert, query, update or delete, because those methods use the cached connection
 * directly.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmevex.certificateandroid_lib.db.GDCAUserCertInfoColumn;

/**
 * <br>证书库 gdca_cert.db 的打开、增删改查</br>
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gdca_cert.db";
    private static final int DB_VERSION = 1;
    /**
     * Built with the application context on the first request; later context arguments are
     * ignored.
     */
    private static DatabaseHelper instance;
    private SQLiteDatabase db;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(new GDCAUserCertInfoColumn().getCreateSql());
    }

    /**
     * Raising DB_VERSION while this stays empty leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            // Creates or opens the file, and reopens it when the cached connection was closed
            // elsewhere.
            db = getWritableDatabase();
        }
    }

    /**
     * 连接由单例共用，这里不真正关闭，避免其他调用方拿到已关闭的库
     */
    public synchronized void close() {
    }

    public boolean isAvailable() {
        // True only after open(); callers can check this before the CRUD calls.
        return db != null && db.isOpen();
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return db.insert(table, null, values);
    }

    public Cursor query(String table, String[] columns, String where, String[] whereArgs, String orderBy) {
        // The caller owns the returned cursor and must close it.
        return db.query(table, columns, where, whereArgs, null, null, orderBy);
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed.
        return db.update(table, values, where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return db.delete(table, where, whereArgs);
    }
}
