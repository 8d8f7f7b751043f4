/*
 * Opens the ExpenseDB database, creates both tables the first time it is opened, and on a version
 * change drops and recreates them, discarding all existing rows.
 */
package com.elvizo.moneyexpense.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, DatabaseContract.DATABASE_NAME, null, DatabaseContract.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseContract.Expenses.SQL_CREATE_TABLE);
        db.execSQL(DatabaseContract.Category.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DatabaseContract.Expenses.SQL_DELTE_TABLE);
        db.execSQL(DatabaseContract.Category.SQL_DELTE_TABLE);
        // Recreating right after the drops leaves both tables present and empty at the new
        // version.
        onCreate(db);
    }
}
