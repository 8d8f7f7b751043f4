// Replacement for the MPAndroidChart bar chart, which no registry here serves: only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

public class BarData {
    private final BarDataSet dataSet;
    private int valueTextColor = Color.BLACK;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
