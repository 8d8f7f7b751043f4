/*
 * Shows spending for one year as a total, a list of per-category totals and a bar chart, with
 * arrows to step between years. The year lives in the static Listing.AktivnaGodina, and
 * DatabaseLoader.loadForYear fills Listing.expensesForYear before showYear reads it. Each redraw
 * first rebuilds the troskovi map, which both the category list and the chart then read. Every
 * year change repeats the same load-then-show sequence through reloadYear.
 */
package com.elvizo.moneyexpense.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Formatter;
import com.elvizo.moneyexpense.units.Listing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YearlyFragment extends Fragment {

    private View view;
    private TextView year, spent;
    private TextView aktuelna_godina;
    private ImageView backward, forward;
    private LinearLayout kategorijeLinear;
    /**
     * Category name to summed spending for the shown year; only categories with a total above zero
     * are kept, and it is rebuilt on each showYear.
     */
    private HashMap<String, Double> troskovi;
    private BarChart barChart;

    public YearlyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yearly, container, false);
        year = view.findViewById(R.id.year);
        spent = view.findViewById(R.id.spent);
        aktuelna_godina = view.findViewById(R.id.aktuelna_godina);
        backward = view.findViewById(R.id.backward);
        forward = view.findViewById(R.id.forward);
        kategorijeLinear = view.findViewById(R.id.troskovi_kategorije_linear);
        barChart = view.findViewById(R.id.main_chart);

        backward.setOnClickListener(backwardClick);
        forward.setOnClickListener(forwardClick);

        // Runs before showYear, which reads Listing.expensesForYear for the year
        // just set.
        DatabaseLoader.loadForYear(getContext(), Listing.AktivnaGodina);
        showYear();
        return view;
    }

    /**
     * Used after the year has changed, so the expense list is reloaded for the new year before
     * anything is redrawn.
     */
    private void reloadYear() {
        DatabaseLoader.loadForYear(getActivity(), Listing.AktivnaGodina);
        showYear();
    }

    /**
     * popuniHash must run before popuniLinearLayout and popuniMainChart, since both read troskovi
     * and would otherwise show the previous year's totals.
     */
    private void showYear() {

        year.setText(String.format("%d", Listing.AktivnaGodina));
        aktuelna_godina.setText(String.format("%d", Listing.AktivnaGodina));
        spent.setText(Formatter.numberFormat(getSpent()));

        popuniHash();
        popuniLinearLayout();
        popuniMainChart();
    }

    /**
     * For each known category, adds up the expenses whose category name matches ignoring case; for
     * example, "Food" with expenses 12.5 and 7.5 stores 20.0, while a category with no expenses
     * sums to 0 and is skipped.
     */
    private void popuniHash() {
        troskovi = new HashMap<>();
        for (int i = 0; i < Listing.categories.size(); i++) {
            double cost = 0;
            String category = Listing.categories.get(i).getIme();
            for (int j = 0; j < Listing.expensesForYear.size(); j++) {
                if (category.equalsIgnoreCase(Listing.expensesForYear.get(j).getCategory().getIme())) {
                    cost += Listing.expensesForYear.get(j).getSpent();
                }
            }
            if (cost > 0) {
                troskovi.put(category, cost);
            }
        }
    }

    private void popuniLinearLayout() {
        // Clears the rows of the previously shown year so they don't pile up.
        kategorijeLinear.removeAllViews();
        for (Map.Entry<String, Double> entry : troskovi.entrySet()) {
            // Inflated without a parent, so the layout params have to be set explicitly below.
            LinearLayout troskoviKategorija = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_linear_category, null);
            TextView kategorija = troskoviKategorija.findViewById(R.id.category);
            TextView trosak = troskoviKategorija.findViewById(R.id.spent);

            kategorija.setText(entry.getKey());
            trosak.setText(Formatter.numberFormat(entry.getValue()));

            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l.setMargins(10,10,10,5);
            troskoviKategorija.setLayoutParams(l);
            kategorijeLinear.addView(troskoviKategorija);
        }
        kategorijeLinear.invalidate();
    }

    /**
     * Bar x positions are 0, 1, 2… in the map's iteration order; getCategories walks the same
     * unchanged map, so label i belongs to bar i.
     */
    private ArrayList getData() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, Double> entry : troskovi.entrySet()) {
            // The Double is turned into a float through its string form, because BarEntry takes
            // float values.
            entries.add(new BarEntry(index++, Float.parseFloat(entry.getValue().toString())));
        }
        return entries;
    }

    /**
     * Holds one label per map entry, in the same order getData assigns bar indices.
     */
    private String[] getCategories() {
        String[] values = new String[troskovi.size()];
        int index = 0;
        for (Map.Entry<String, Double> entry : troskovi.entrySet()) {
            values[index++] = entry.getKey();
        }
        return values;
    }

    private void popuniMainChart() {
        BarDataSet dataSet = new BarDataSet(getData(), getString(R.string.string_categories));
        dataSet.setBarBorderColor(Color.WHITE);
        dataSet.setColors(ColorTemplate.PASTEL_COLORS);

        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);

        barChart.getAxisLeft().setTextColor(Color.WHITE);
        barChart.getAxisRight().setTextColor(Color.WHITE);
        barChart.getXAxis().setTextColor(Color.WHITE);
        barChart.getLegend().setTextColor(Color.WHITE);

        BarData barData = new BarData(dataSet);
        barData.setValueTextColor(Color.WHITE);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        String[] values = getCategories();
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(values);
        // A step of 1 keeps axis labels on whole indices, which are the only positions
        // IndexAxisValueFormatter has names for.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);

        barChart.setData(barData);
        barChart.setFitBars(true);
        barChart.animateY(2000);
        barChart.invalidate();
    }

    /**
     * Sums every loaded expense regardless of category, so it can differ from the listed totals
     * when an expense's category matches no entry in Listing.categories.
     */
    private double getSpent() {
        double sum = 0;
        for (ExpenseItem expense : Listing.expensesForYear) {
            sum += expense.getSpent();
        }
        return sum;
    }


    /**
     * Changes the shared static year, then reloads and redraws for it; forwardClick below does the
     * same one year ahead.
     */
    View.OnClickListener backwardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Listing.AktivnaGodina--;
            reloadYear();
        }
    };
    View.OnClickListener forwardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Listing.AktivnaGodina++;
            reloadYear();
        }
    };
}
