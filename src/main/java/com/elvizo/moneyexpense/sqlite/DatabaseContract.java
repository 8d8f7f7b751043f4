/*
 * Names the SQLite database, its schema version and two tables, expenses and category, with the
 * SQL that creates and drops each table. DatabaseHelper and DatabaseLoader run these statements
 * and column names.
 */
package com.elvizo.moneyexpense.sqlite;

import android.provider.BaseColumns;

public class DatabaseContract {

    private DatabaseContract() {
    }

    public static final String DATABASE_NAME = "ExpenseDB";

    /**
     * Passed to SQLiteOpenHelper, so raising it makes the helper's onUpgrade drop and recreate
     * both tables, losing every stored row.
     */
    public static int DATABASE_VERSION = 1;

    public static class Expenses implements BaseColumns {
        public static final String TABLE_NAME = "expenses";
        public static final String COLUMN_NAME_YEAR = "year";
        public static final String COLUMN_NAME_MONTH = "month";
        public static final String COLUMN_NAME_DAY = "day";
        public static final String COLUMN_NAME_CATEGORY = "category";
        public static final String COLUMN_NAME_EXPENSE = "expense";

        /**
         * Each expense keeps its category as a TEXT name, not a category-table id, so renaming or
         * removing a category must rewrite matching expense rows by name.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME_YEAR + " INTEGER," +
                COLUMN_NAME_MONTH + " INTEGER," +
                COLUMN_NAME_DAY + " INTEGER," +
                COLUMN_NAME_CATEGORY + " TEXT," +
                COLUMN_NAME_EXPENSE + " REAL" +
                ")";

        /**
         * IF EXISTS lets this run even when the table is absent.
         */
        public static final String SQL_DELTE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    public static class Category implements BaseColumns {
        public static final String TABLE_NAME = "category";
        public static final String COLUMN_NAME_NAME = "name";

        public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME_NAME + " TEXT" +
                ")";

        public static final String SQL_DELTE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
