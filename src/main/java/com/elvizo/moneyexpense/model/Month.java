/*
 * Pairs a month number with the amount spent in that month; both values are set in the constructor
 * and can be changed later.
 */
package com.elvizo.moneyexpense.model;

public class Month {
    private int monthNumber;
    private double spent;

    public Month(int monthNumber, double spent) {
        this.monthNumber = monthNumber;
        this.spent = spent;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public double getSpent() {
        return spent;
    }

    public void setSpent(double spent) {
        this.spent = spent;
    }
}
