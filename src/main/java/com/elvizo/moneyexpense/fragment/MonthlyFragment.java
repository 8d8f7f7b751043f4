/*
 * Lists each month of the active year with its total spending, and lets the user pick another year
 * or open a month. onCreateView loads the year through DatabaseLoader.loadForYear, and showMonths
 * then builds the rows with fill, whose getSpent sums Listing.expensesForYear by month. Choosing a
 * year in the picker stores it in Listing.AktivnaGodina, reloads, refills and installs a new
 * adapter. Tapping a row sets Listing.AktivniMesec, loads that month and starts MonthPreview.
 */
package com.elvizo.moneyexpense.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.activities.MonthPreview;
import com.elvizo.moneyexpense.adapter.ListAdapterMonths;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.model.Month;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Listing;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthlyFragment extends Fragment {

    private TextView year;

    private ListView listView;
    private ArrayList<Month> months;
    private View view;

    private ListAdapterMonths adapter;
    private Button izbor;
    private Calendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_monthly, container, false);
        calendar = Calendar.getInstance();
        DatabaseLoader.loadForYear(getActivity(),
                Listing.AktivnaGodina);
        listView =  view.findViewById(R.id.monthly_list);
        izbor = view.findViewById(R.id.izbor);
        showMonths();
        izbor.setOnClickListener(onIzborGodineClick);
        Log.e("TAG", "MonthlyFragment napravljen!!!");
        return view;
    }

    /**
     * Also registers the row click listener and finds the year label, so it must run before
     * onIzborGodineClick can update that label.
     */
    private void showMonths(){
        fill(calendar);
        adapter = new ListAdapterMonths(months, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClick);

        year = view.findViewById(R.id.year);

        year.setText(String.format("%s %d",
                getString(R.string.string_current_year),
                Listing.AktivnaGodina));
    }

    private void fill(Calendar calendar) {
        months = new ArrayList<>();

        // getActualMaximum(MONTH) returns the last zero-based month, 11 for a Gregorian calendar,
        // giving rows 0 to 11; only this count is taken from the calendar argument.
        int maxMonth = calendar.getActualMaximum(Calendar.MONTH);

        for (int i = 0; i <= maxMonth; i++) {
            months.add(new Month(i, getSpent(i)));
        }
    }


    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Month numbers are zero-based in Month, so row 0 becomes active month 1.
            Listing.AktivniMesec = months.get(position).getMonthNumber() + 1;

            DatabaseLoader.loadForMonth(getActivity(),
                    Listing.AktivnaGodina,
                    Listing.AktivniMesec);

            Intent intent = new Intent(getActivity(), MonthPreview.class);
            startActivity(intent);
        }
    };

    View.OnClickListener onIzborGodineClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int selectedMonth, int selectedYear) {
                    Listing.AktivnaGodina = selectedYear;
                    // fill uses only the month count of this calendar; its month and day values
                    // have no effect.
                    GregorianCalendar gCalendar = new GregorianCalendar(selectedYear, 1, 1);

                    DatabaseLoader.loadForYear(getActivity(),
                            selectedYear);

                    fill(gCalendar);
                    year.setText(String.format("%s %d",
                            getString(R.string.string_current_year),
                            selectedYear));
                    // fill replaced months with a new list, so a new adapter is installed rather
                    // than notifying the old one.
                    setAdapter();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
                    .setActivatedMonth(6)
                    .setMinYear(2000)
                    .setActivatedYear(calendar.get(Calendar.YEAR))
                    .setMaxYear(calendar.get(Calendar.YEAR))
                    .setTitle(getString(R.string.string_choose_year))
                    .showYearOnly()
                    .build()
                    .show();
        }
    };

    private void setAdapter() {
        adapter = new ListAdapterMonths(months, getActivity());
        listView.setAdapter(adapter);
    }

    private double getSpent(int month){
        // Converts the zero-based row month to the numbering compared with ExpenseItem.getMonth,
        // so row 2 matches items with month 3. Items are matched by month alone, so every entry in
        // Listing.expensesForYear counts toward its month.
        int monthNum = month + 1;
        double sum = 0;
        for (ExpenseItem item : Listing.expensesForYear
        ) {
            if (item.getMonth() == monthNum)
                sum += item.getSpent();
        }
        return sum;
    }
}
