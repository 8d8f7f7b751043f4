/*
 * Holds one expense as a plain value: the date as separate year, month and day numbers, the
 * category as a whole Category object and the amount as a double. Only the id field can be
 * reassigned after construction, through setId.
 */
package com.elvizo.moneyexpense.model;

/**
 * One expense row: its id, the date it was spent on, its category and the amount.
 */
public class ExpenseItem {
    private int id;
    private int year;
    private int month;
    private int day;
    private Category category;
    private double spent;

    public ExpenseItem(int id, int year, int month, int day, Category category, double spent) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.category = category;
        this.spent = spent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Category getCategory() {
        return category;
    }

    public double getSpent() {
        return spent;
    }
}
