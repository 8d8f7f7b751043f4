// Replacement for the MPAndroidChart bar chart, which no registry here serves: only what the app calls.
// It draws one bar per entry, its height scaled to the largest, in the data set's colours, with
// the value above it and the x axis label under it; it neither zooms nor animates.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    /**
     * This stub keeps the description but never draws it, unlike MPAndroidChart, which paints the
     * description text on the chart when it is enabled.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * With fitBars the bars fill their slots but for a gap; without, they take half of each.
     */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, unlike MPAndroidChart, which paints its no-data
        // message.
        if (data == null) {
            return;
        }
        BarDataSet dataSet = data.getDataSet();
        List<BarEntry> entries = dataSet.getEntries();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float top = 3 * textSize;
        float bottom = getHeight() - 2 * textSize;
        if (legend.isEnabled()) {
            paint.setColor(legend.getTextColor());
            canvas.drawText(dataSet.getLabel(), 0, textSize, paint);
        }
        // In this stub each enabled y axis shows only the largest value as text, with no axis
        // line, grid or steps, unlike MPAndroidChart, which draws labelled axes.
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf(max), 0, 2 * textSize, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setColor(axisRight.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(max), getWidth(), 2 * textSize, paint);
        }
        if (entries.isEmpty() || max <= 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = getWidth() / (float) entries.size();
        float gap = slot * (fitBars ? 0.1f : 0.25f);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float left = slot * i + gap;
            float right = slot * (i + 1) - gap;
            float barTop = bottom - (bottom - top) * entry.getY() / max;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(left, barTop, right, bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(dataSet.getBarBorderColor());
            canvas.drawRect(left, barTop, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(String.valueOf(entry.getY()), (left + right) / 2, barTop - textSize / 4, paint);
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getLabel(entry.getX()), (left + right) / 2, getHeight() - textSize / 2, paint);
            }
        }
    }
}
