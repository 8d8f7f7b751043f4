// Replacement for the MPAndroidChart bar chart, which no registry here serves: only what the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {TOP, BOTTOM}

    private IndexAxisValueFormatter valueFormatter;

    /**
     * The labels stand under the bars, wherever the axis is.
     */
    public void setPosition(XAxisPosition position) {
    }

    /**
     * Labels stand one under each bar, at its whole x value, whatever the step.
     */
    public void setGranularity(float granularity) {
    }

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The label under the bar at x: the formatter's, else x itself.
     */
    public String getLabel(float x) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(x) : String.valueOf((int) x);
    }
}
