// Replacement for the MPAndroidChart bar chart, which no registry here serves: only what the app calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
