/*
 * Shows the active month as one row per day, each with that day's spending, plus a total for the
 * whole month. Each change of month, by the arrow icons or the month picker, updates
 * Listing.AktivniMesec and Listing.AktivnaGodina, calls DatabaseLoader.loadForMonth, zeroes
 * ukupnoPotroseno and rebuilds the day list with fill, whose getSpent both sums one day and adds
 * to that total. Tapping a day stores it in Listing.AktivniDan, loads that day and opens
 * DayPreview. The returned result then patches one row and the total without reloading the month.
 */
package com.elvizo.moneyexpense.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.activities.CategoryAc;
import com.elvizo.moneyexpense.activities.DayPreview;
import com.elvizo.moneyexpense.adapter.ListAdapterDays;
import com.elvizo.moneyexpense.model.Day;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Formatter;
import com.elvizo.moneyexpense.units.Listing;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DailyFragment extends Fragment {
    private TextView ukupno;
    /**
     * The month total is accumulated as a side effect of getSpent, so it must be reset to 0 before
     * every fill, or sums from earlier months would carry over.
     */
    private double ukupnoPotroseno;
    private ImageView backward;
    private ImageView forward;


    private ListView listView;
    private ArrayList<Day> expenses;
    private View view;

    private ListAdapterDays adapter;
    private TextView prikaz;
    private Button izbor;
    private Calendar calendar;
    private static final int ACTIVITY_RESULT = 1262;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_daily, container, false);
        calendar = Calendar.getInstance();
        ukupnoPotroseno = 0;
        // Loading runs before fill for the same year and month, matching the order used by both
        // month-change handlers.
        DatabaseLoader.loadForMonth(getActivity(), Listing.AktivnaGodina, Listing.AktivniMesec);
        // Calendar months are zero-based, so an active month of 3 becomes index 2; only this
        // calendar's day count is used.
        fill(new GregorianCalendar(Listing.AktivnaGodina, Listing.AktivniMesec - 1, 1));
        listView =  view.findViewById(R.id.daily_list);
        adapter = new ListAdapterDays(expenses, getActivity());
        listView.setAdapter(adapter);
        // Scrolls to the row whose index matches today's day of the month, whatever month is
        // shown. For example, day 15 selects row 14.
        listView.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);



        prikaz = view.findViewById(R.id.prikaz);
        izbor = view.findViewById(R.id.izbor);
        izbor.setOnClickListener(onIzborClick);
        listView.setOnItemClickListener(itemClick);

        prikaz.setText(String.format("%s %d.%d.",
                getString(R.string.string_data_listed),
                Listing.AktivniMesec,
                Listing.AktivnaGodina));

        ukupno = view.findViewById(R.id.ukupno);
        backward = view.findViewById(R.id.backward);
        forward = view.findViewById(R.id.forward);
        backward.setOnClickListener(onChangeClick);
        forward.setOnClickListener(onChangeClick);

        ukupno.setText(Formatter.numberFormat(ukupnoPotroseno));
        return view;
    }

    View.OnClickListener onChangeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.backward){
                Listing.decreaseMonth();
            } else if (view.getId() == R.id.forward){
                Listing.increaseMonth();
            }
            prikaz.setText(String.format("%s %d.%d.",
                    getString(R.string.string_data_listed),
                    Listing.AktivniMesec,
                    Listing.AktivnaGodina));

            // Built after decreaseMonth or increaseMonth, so its day count matches the newly
            // active month.
            GregorianCalendar gCalendar = new GregorianCalendar(Listing.AktivnaGodina, Listing.AktivniMesec - 1, 1);

            DatabaseLoader.loadForMonth(getActivity(),
                    Listing.AktivnaGodina,
                    Listing.AktivniMesec);

            ukupnoPotroseno = 0;
            fill(gCalendar);
            ukupno.setText(Formatter.numberFormat(ukupnoPotroseno));

            // A new adapter is needed because fill replaced expenses with a new list that the old
            // adapter does not hold.
            setAdapter();
        }
    };

    View.OnClickListener onIzborClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int selectedMonth, int selectedYear) {
                    prikaz.setText(String.format("%s %d.%d.",
                            getString(R.string.string_data_listed),
                            (selectedMonth + 1),
                            selectedYear));

                    // The picker reports a zero-based month, hence the +1 here, while the
                    // GregorianCalendar below takes selectedMonth unchanged.
                    Listing.AktivniMesec = (selectedMonth + 1);
                    Listing.AktivnaGodina = selectedYear;

                    GregorianCalendar gCalendar = new GregorianCalendar(selectedYear, selectedMonth, 1);

                    DatabaseLoader.loadForMonth(getActivity(),
                            Listing.AktivnaGodina,
                            Listing.AktivniMesec);

                    ukupnoPotroseno = 0;
                    fill(gCalendar);
                    ukupno.setText(Formatter.numberFormat(ukupnoPotroseno));

                    setAdapter();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
                    .setActivatedMonth(6)
                    .setMinYear(2000)
                    .setActivatedYear(calendar.get(Calendar.YEAR))
                    .setActivatedMonth(calendar.get(Calendar.MONTH))
                    .setMaxYear(calendar.get(Calendar.YEAR))
                    .setTitle(getString(R.string.string_choose_month_year))
                    .build()
                    .show();
        }
    };

    private void fill(Calendar calendar) {
        expenses = new ArrayList<>();
        // The last day of the calendar's month sets the row count, for example 30 rows numbered 1
        // to 30 for a 30-day month, so a row's index is its day number minus one.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            expenses.add(new Day(i, getSpent(i)));
        }
    }

    private double getSpent(int day){
        double sum = 0;
        // Scans every item in Listing.expensesForMonth and keeps only those matching the active
        // year, the active month and the given day, so one fill pass costs days times items.
        for (ExpenseItem item : Listing.expensesForMonth
        ) {
            if (item.getYear() == Listing.AktivnaGodina
                    && item.getMonth() == Listing.AktivniMesec
                    && item.getDay() == day) {
                sum += item.getSpent();
                ukupnoPotroseno += item.getSpent();
            }
        }
        return sum;
    }

    private void setAdapter() {
        adapter = new ListAdapterDays(expenses, getActivity());
        listView.setAdapter(adapter);
    }

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // With no categories the day screen is not opened; instead the dialog offers a way to
            // create categories.
            if (Listing.categories.size() == 0 ){
                showCategoriesDialog();
                return;
            }

            // Reads the day number from the row rather than using the position, although fill
            // makes the two differ by exactly one.
            Listing.AktivniDan = expenses.get(position).getDayNumber();

            DatabaseLoader.loadForDay(getActivity(),
                    Listing.AktivnaGodina,
                    Listing.AktivniMesec,
                    Listing.AktivniDan
                    );

            Intent intent = new Intent(getActivity(), DayPreview.class);
            // The result handler below reads a POS extra to pick which row to update.
            intent.putExtra("POSITION", position);
            dailyActivityForResultLauncher.launch(intent);
        }
    };

    private void showCategoriesDialog(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_add_categories, null);
        Button categories = view.findViewById(R.id.categories);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.string_warning));
        alert.getWindow().setGravity(Gravity.CENTER);
        categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before CategoryAc starts, so returning to this fragment
                // shows the list rather than the warning.
                alert.cancel();
                Intent intent = new Intent(getActivity(), CategoryAc.class);
                startActivity(intent);
            }
        });
        alert.show();
    }

    ActivityResultLauncher<Intent> dailyActivityForResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent intent = result.getData();
                    // Only an OK result that carries data is applied; a missing POS gives -1 and
                    // is ignored.
                    if (result.getResultCode() == Activity.RESULT_OK && intent != null){
                        int pos = intent.getIntExtra("POS", -1);
                        double spent = intent.getDoubleExtra("SPENT", 0);
                        double promeneCene = intent.getDoubleExtra("PROMENA_CENE", 0);
                        if (pos == -1) return;
                        // PROMENA_CENE is added to the month total as a change, while SPENT
                        // replaces the day's amount. For example, a day going from 100 to 140
                        // needs a change of 40 for the row and the total to stay consistent.
                        ukupnoPotroseno += promeneCene;
                        ukupno.setText(Formatter.numberFormat(ukupnoPotroseno));
                        expenses.get(pos).setSpent(spent);
                        // The same list object is changed here, so notifying the existing adapter
                        // is enough.
                        adapter.notifyDataSetChanged();
                    }
                }
            });

}
