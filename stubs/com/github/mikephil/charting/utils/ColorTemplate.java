// Replacement for the MPAndroidChart bar chart, which no registry here serves: only what the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(38, 166, 154), Color.rgb(255, 167, 38), Color.rgb(239, 83, 80), Color.rgb(66, 165, 245)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(174, 213, 129), Color.rgb(255, 204, 128), Color.rgb(206, 147, 216), Color.rgb(129, 212, 250),
            Color.rgb(244, 143, 177)
    };
}
