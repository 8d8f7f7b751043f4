/*
 * Shows a summary of the month named by Listing.AktivniMesec and Listing.AktivnaGodina: the month
 * name, year, total spent, one row per category, and a bar chart. onCreate fills troskovi through
 * popuniHash from Listing.categories and Listing.expensesForMonth, and then popuniLinearLayout and
 * popuniMainChart both read that map, so popuniHash must run first or the list and chart come out
 * empty. The total is worked out separately by filtering Listing.expensesForYear by month number.
 */
package com.elvizo.moneyexpense.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.units.Formatter;
import com.elvizo.moneyexpense.units.Listing;
import com.elvizo.moneyexpense.units.lang.LangManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MonthPreview extends AppCompatActivity {

    private TextView month, year, spent;
    private LinearLayout kategorijeLinear;
    private BarChart barChart;
    private Button nazad;
    /**
     * Maps each category name to its summed spending for the month, holding only categories whose
     * total is above zero.
     */
    private HashMap<String, Double> troskovi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.customTheme);

        super.onCreate(savedInstanceState);

        LangManager.setAndLoadLanguage(this, "en");

        setContentView(R.layout.activity_month_preview);

        troskovi = new HashMap<>();

        month = findViewById(R.id.month);
        year = findViewById(R.id.year);
        spent = findViewById(R.id.spent);
        kategorijeLinear = findViewById(R.id.troskovi_kategorije_linear);
        barChart = findViewById(R.id.main_chart);
        nazad = findViewById(R.id.nazad);

        // AktivniMesec runs from 1 to 12, so 1 is subtracted before calling getMonthName, for
        // example 3 becomes 2.
        month.setText(Formatter.getMonthName(Listing.AktivniMesec - 1));
        year.setText(String.format("%d", Listing.AktivnaGodina));

        // The total is summed from the year's expense list rather than from troskovi, so it also
        // counts expenses whose category matched no entry in Listing.categories.
        spent.setText(Formatter.numberFormat(getSpent(Listing.AktivniMesec)));

        nazad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonthPreview.this.finish();
            }
        });

        popuniHash();
        popuniLinearLayout();
        popuniMainChart();

    }

    /**
     * Each category is checked against every expense, with names compared case-insensitively; for
     * example, "Food" expenses of 10 and 5.5 store 15.5, and a category with no expenses is left
     * out.
     */
    private void popuniHash() {
        for (int i = 0; i < Listing.categories.size(); i++) {
            double trakica = 0;
            String ime = Listing.categories.get(i).getIme();
            for (int j = 0; j < Listing.expensesForMonth.size(); j++) {
                if (ime.equalsIgnoreCase(Listing.expensesForMonth.get(j).getCategory().getIme())) {
                    trakica += Listing.expensesForMonth.get(j).getSpent();
                }
            }
            if (trakica > 0) {
                troskovi.put(ime, trakica);
            }
        }
    }

    private void popuniLinearLayout() {
        @SuppressLint("InflateParams") LinearLayout t;
        TextView n, s;
        for (Map.Entry<String, Double> entry : troskovi.entrySet()) {
            // The row is inflated without a parent, which is why its layout params are built and
            // set by hand below.
            t = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_linear_category, null);

            n = t.findViewById(R.id.category);
            s = t.findViewById(R.id.spent);

            n.setText(entry.getKey());
            s.setText(Formatter.numberFormat(entry.getValue()));
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lllp.setMargins(10, 10, 10, 5);
            t.setLayoutParams(lllp);
            kategorijeLinear.addView(t);
        }
        kategorijeLinear.invalidate();
    }

    private ArrayList getData() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        int count = 0;

        for(Map.Entry<String, Double> entry : troskovi.entrySet()){
            // Bars sit at x = 0, 1, 2 and so on, in map order; getCategories walks the same
            // unchanged map, which keeps bar i and label i together.
            entries.add(new BarEntry(count, Float.parseFloat(entry.getValue().toString())));
            count++;
        }

        return entries;
    }

    private String[] getCategories(){
        String[] c = new String[troskovi.size()];
        int s = 0;
        for(Map.Entry<String, Double> entry : troskovi.entrySet()){
            // Abbreviated category name used as the x-axis label
            String n = entry.getKey().substring(0, Math.min(3, entry.getKey().length()));
            // Each label keeps at most the first three characters of the name, for example
            // "Groceries" becomes "Gro" and "TV" stays "TV".
            c[s] = n;
            s++;
        }
        return c;
    }

    private void popuniMainChart(){
        BarDataSet dataSet = new BarDataSet(getData(), getString(R.string.string_categories));
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);

        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);

        BarData data = new BarData(dataSet);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getAxisLeft().setTextColor(Color.WHITE);
        barChart.getAxisRight().setTextColor(Color.WHITE);
        barChart.getXAxis().setTextColor(Color.WHITE);
        barChart.getLegend().setTextColor(Color.WHITE);
        data.setValueTextColor(Color.WHITE);

        final String[] labels = getCategories();

        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labels);

        // A granularity of 1 keeps axis labels on whole x values, which line up with the bar
        // indices from getData.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);

        barChart.setData(data);
        barChart.setFitBars(true);
        barChart.animateY(2000);
        barChart.invalidate();
    }

    /**
     * Adds up every expense in the year list whose month equals mesec, compared as a 1-based
     * number, and returns 0 when none match.
     */
    private double getSpent(int mesec) {
        double result = 0;
        for (ExpenseItem item : Listing.expensesForYear) {
            if (item.getMonth() == mesec) {
                result += item.getSpent();
            }
        }
        return result;
    }

}
