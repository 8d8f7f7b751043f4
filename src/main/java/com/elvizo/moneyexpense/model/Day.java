/*
 * Pairs a day number with the amount spent that day; the one-argument constructor leaves spent at
 * its default of 0.0.
 */
package com.elvizo.moneyexpense.model;

public class Day {
    private int dayNumber;
    private double spent;

    public Day(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public Day(int dayNumber, double spent) {
        this.dayNumber = dayNumber;
        this.spent = spent;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public double getSpent() {
        return spent;
    }

    public void setSpent(double spent) {
        this.spent = spent;
    }
}
