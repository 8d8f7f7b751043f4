/*
 * Copies expense and category rows from SQLite into the static lists on Listing, and rewrites the
 * expenses table in bulk: full reset, category rename and delete by category. Each method builds
 * its own helper, opens the database, runs its SQL, and closes the cursor and database before
 * returning, so no connection lives between calls. Each load method assigns a fresh list before
 * querying, so the target holds only the latest query's rows, and an empty result leaves an empty,
 * non-null list. Callers read the results from Listing after the call returns.
 */
package com.elvizo.moneyexpense.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvizo.moneyexpense.model.Category;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.units.Listing;

import java.util.ArrayList;

public class DatabaseLoader {

    /**
     * Reads every category row in the order SQLite returns them, since there is no ORDER BY.
     */
    public static void loadCategories(Context context) {
        // Assigned before the query so that an empty table still yields an empty list rather than
        // the previous contents.
        Listing.categories = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Opening the database here runs onCreate on first use, so the tables exist before the
        // SELECT.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM category", null);
        while (cursor.moveToNext()) {
            int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Category._ID));
            String categoryName = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseContract.Category.COLUMN_NAME_NAME));
            Category category = new Category(categoryId, categoryName);
            Listing.categories.add(category);
        }
        cursor.close();
        db.close();
    }

    /**
     * Collects the expenses whose year, month and day all equal the arguments, for example Year 5,
     * Month 3, Day 7 binds "5", "3", "7", and puts them in Listing.expensesForDay.
     */
    public static void loadForDay(Context context, int Year, int Month, int Day) {
        Listing.expensesForDay = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The bind arguments are strings; comparing them with INTEGER columns gives them numeric
        // affinity, so "3" matches a stored 3.
        String[] getValues = new String[]{Integer.toString(Year), Integer.toString(Month), Integer.toString(Day)};
        String SQL_GET_EXPENSES = "SELECT * FROM " + DatabaseContract.Expenses.TABLE_NAME + " WHERE " +
                DatabaseContract.Expenses.COLUMN_NAME_YEAR + " = ?" + " AND " +
                DatabaseContract.Expenses.COLUMN_NAME_MONTH + " = ?" + " AND " +
                DatabaseContract.Expenses.COLUMN_NAME_DAY + " = ?";
        Cursor cursor = db.rawQuery(SQL_GET_EXPENSES, getValues);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses._ID));
            int year = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_YEAR));
            int month = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_MONTH));
            int day = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_DAY));
            String categoryName = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_CATEGORY));
            double expense = cursor.getDouble(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_EXPENSE));
            // The row holds only the category name, so the Category gets the fixed id -2 instead
            // of its id in the category table.
            Category category = new Category(-2, categoryName);
            ExpenseItem expenseItem = new ExpenseItem(id, year, month, day, category, expense);
            Listing.expensesForDay.add(expenseItem);
        }
        cursor.close();
        db.close();
    }

    /**
     * Same as loadForDay without the day condition; every expense of that year and month goes into
     * Listing.expensesForMonth.
     */
    public static void loadForMonth(Context context, int Year, int Month) {
        Listing.expensesForMonth = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String[] getValues = new String[]{Integer.toString(Year), Integer.toString(Month)};
        String SQL_GET_EXPENSES = "SELECT * FROM " + DatabaseContract.Expenses.TABLE_NAME + " WHERE " +
                DatabaseContract.Expenses.COLUMN_NAME_YEAR + " = ?" + " AND " +
                DatabaseContract.Expenses.COLUMN_NAME_MONTH + " = ?";
        Cursor cursor = db.rawQuery(SQL_GET_EXPENSES, getValues);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses._ID));
            int year = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_YEAR));
            int month = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_MONTH));
            int day = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_DAY));
            String categoryName = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_CATEGORY));
            double expense = cursor.getDouble(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_EXPENSE));
            Category category = new Category(-2, categoryName);
            ExpenseItem expenseItem = new ExpenseItem(id, year, month, day, category, expense);
            Listing.expensesForMonth.add(expenseItem);
        }
        cursor.close();
        db.close();
    }

    /**
     * Same again with only the year condition; results go into Listing.expensesForYear.
     */
    public static void loadForYear(Context context, int Year) {
        Listing.expensesForYear = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String[] getValues = new String[]{Integer.toString(Year)};
        String SQL_GET_EXPENSES = "SELECT * FROM " + DatabaseContract.Expenses.TABLE_NAME + " WHERE " +
                DatabaseContract.Expenses.COLUMN_NAME_YEAR + " = ?";
        Cursor cursor = db.rawQuery(SQL_GET_EXPENSES, getValues);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses._ID));
            int year = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_YEAR));
            int month = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_MONTH));
            int day = cursor.getInt(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_DAY));
            String categoryName = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_CATEGORY));
            double expense = cursor.getDouble(cursor.getColumnIndexOrThrow(DatabaseContract.Expenses.COLUMN_NAME_EXPENSE));
            Category category = new Category(-2, categoryName);
            ExpenseItem expenseItem = new ExpenseItem(id, year, month, day, category, expense);
            Listing.expensesForYear.add(expenseItem);
        }
        cursor.close();
        db.close();
    }

    /**
     * Drops and recreates both tables directly, leaving them empty without changing the schema
     * version. The lists already loaded into Listing are left as they were.
     */
    public static void deleteAndResetDatabase(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL(DatabaseContract.Expenses.SQL_DELTE_TABLE);
        db.execSQL(DatabaseContract.Category.SQL_DELTE_TABLE);
        // Creation follows both drops; the tables declare no foreign keys, so their order does not
        // matter.
        db.execSQL(DatabaseContract.Expenses.SQL_CREATE_TABLE);
        db.execSQL(DatabaseContract.Category.SQL_CREATE_TABLE);
        db.close();
    }

    /**
     * Sets the category of every expense row equal to oldName to newName; the category table is
     * not changed here.
     */
    public static void changeCategoryName(Context context, String oldName, String newName) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // A plain = with SQLite's default BINARY collation, so the match is exact and
        // case-sensitive.
        String where = DatabaseContract.Expenses.COLUMN_NAME_CATEGORY + "=?";
        String[] whereArgs = new String[]{oldName};

        Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseContract.Expenses.TABLE_NAME, null);
        // The same unconditional update runs once per expense row; the first run already rewrites
        // every match, so later runs find none when the names differ.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put(DatabaseContract.Expenses.COLUMN_NAME_CATEGORY, newName);
            db.update(DatabaseContract.Expenses.TABLE_NAME, values, where, whereArgs);
        }

        cursor.close();
        db.close();
    }

    /**
     * Deletes every expense row whose category equals categoryName, leaving the category table as
     * it is.
     */
    public static void deleteWithCategoryName(Context context, String categoryName) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        String where = DatabaseContract.Expenses.COLUMN_NAME_CATEGORY + "=?";
        String[] whereArgs = new String[]{categoryName};

        Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseContract.Expenses.TABLE_NAME, null);
        // The delete repeats once per row read, but the first run already removes all matches.
        while (cursor.moveToNext()) {
            db.delete(DatabaseContract.Expenses.TABLE_NAME, where, whereArgs);
        }

        cursor.close();
        db.close();
    }
}
