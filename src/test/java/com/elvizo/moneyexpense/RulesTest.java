/*
 * Robolectric tests for the app's rules: which expenses the database loader picks by date and by
 * category name, what a reset leaves behind, how the active month steps across a year's end, how
 * amounts and month names are formatted, what the preferences read before anything is written, and
 * when a day row shows the warning icon. Rows go in through the AppDriver helpers. A
 * DatabaseLoader load call then fills a static Listing list, and the test reads that list. Because
 * the lists are shared static state, each assertion must come after the load call it depends on.
 */
package com.elvizo.moneyexpense;

import static com.elvizo.moneyexpense.AppDriver.addCategory;
import static com.elvizo.moneyexpense.AppDriver.addExpense;
import static com.elvizo.moneyexpense.AppDriver.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvizo.moneyexpense.adapter.ListAdapterDays;
import com.elvizo.moneyexpense.model.Day;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Formatter;
import com.elvizo.moneyexpense.units.Listing;
import com.elvizo.moneyexpense.units.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Turns each expense into "year-month-day category spent", so a whole list, order included,
     * can be checked with one assertEquals. The amount prints with a decimal point, so an amount
     * of 1 reads "1.0".
     */
    private static List<String> describe(List<ExpenseItem> items) {
        List<String> described = new ArrayList<>();
        for (ExpenseItem item : items) {
            described.add(item.getYear() + "-" + item.getMonth() + "-" + item.getDay() + " "
                    + item.getCategory().getIme() + " " + item.getSpent());
        }
        return described;
    }

    @Test
    public void loaderFiltersByYearMonthAndDay() {
        // Only the first row matches all three fields. Each of the other three differs from it in
        // one field: the day, the month or the year.
        addExpense(2025, 3, 1, "Food", 1);
        addExpense(2025, 3, 2, "Food", 2);
        addExpense(2025, 4, 1, "Food", 3);
        addExpense(2024, 3, 1, "Food", 4);
        DatabaseLoader.loadForDay(context(), 2025, 3, 1);
        assertEquals(List.of("2025-3-1 Food 1.0"), describe(Listing.expensesForDay));
        DatabaseLoader.loadForMonth(context(), 2025, 3);
        assertEquals(List.of("2025-3-1 Food 1.0", "2025-3-2 Food 2.0"), describe(Listing.expensesForMonth));
        DatabaseLoader.loadForYear(context(), 2025);
        // Three of the four rows fall in 2025; the 2024 row is left out.
        assertEquals(3, Listing.expensesForYear.size());
        // After 2025 filled the list with three rows, a year with no rows must leave it empty.
        // This shows that each load refills the list rather than adding to it.
        DatabaseLoader.loadForYear(context(), 2023);
        assertTrue(Listing.expensesForYear.isEmpty());
    }

    @Test
    public void renameAndDeleteTouchOnlyTheExactCategoryName() {
        addExpense(2025, 1, 1, "Food", 1);
        // "food" differs only in case and "Food court" only in length, so these rows check that
        // rename and delete match the exact whole name. The expected lists also show that rows
        // come back in the order they were added.
        addExpense(2025, 1, 1, "food", 2);
        addExpense(2025, 1, 1, "Food court", 3);
        DatabaseLoader.changeCategoryName(context(), "Food", "Meals");
        DatabaseLoader.loadForYear(context(), 2025);
        assertEquals(List.of("2025-1-1 Meals 1.0", "2025-1-1 food 2.0", "2025-1-1 Food court 3.0"),
                describe(Listing.expensesForYear));

        DatabaseLoader.deleteWithCategoryName(context(), "food");
        DatabaseLoader.loadForYear(context(), 2025);
        assertEquals(List.of("2025-1-1 Meals 1.0", "2025-1-1 Food court 3.0"), describe(Listing.expensesForYear));
    }

    @Test
    public void resetEmptiesBothTablesAndTheyStillTakeRows() {
        addCategory("Food");
        addExpense(2025, 1, 1, "Food", 1);
        // The two loads after the reset show that both the category and the expense tables are
        // empty. Adding "Fun" afterwards shows the category table still exists and takes new rows.
        DatabaseLoader.deleteAndResetDatabase(context());
        DatabaseLoader.loadCategories(context());
        DatabaseLoader.loadForYear(context(), 2025);
        assertTrue(Listing.categories.isEmpty());
        assertTrue(Listing.expensesForYear.isEmpty());

        addCategory("Fun");
        DatabaseLoader.loadCategories(context());
        assertEquals("Fun", Listing.categories.get(0).getIme());
    }

    @Test
    public void monthStepsWrapOverTheYearsEnd() {
        // The active month and year are static fields, so both are set first to make the test
        // independent of earlier tests. Stepping back from 1/2025 gives 12/2024, and stepping
        // forward crosses back to 1/2025.
        Listing.AktivniMesec = 1;
        Listing.AktivnaGodina = 2025;
        Listing.decreaseMonth();
        assertEquals(12, Listing.AktivniMesec);
        assertEquals(2024, Listing.AktivnaGodina);
        Listing.increaseMonth();
        assertEquals(1, Listing.AktivniMesec);
        assertEquals(2025, Listing.AktivnaGodina);
        Listing.increaseMonth();
        assertEquals(2, Listing.AktivniMesec);
        Listing.decreaseMonth();
        assertEquals(1, Listing.AktivniMesec);
        assertEquals(2025, Listing.AktivnaGodina);
    }

    @Test
    public void formatterGroupsRoundsAndAddsTheCurrency() {
        // With the US locale, thousands are grouped with a comma and the decimal mark is a dot.
        // 0.1245 shows as 0.124, so at most three fraction digits appear, and zero shows with no
        // decimals. Month names are indexed from 0, so 0 gives January and 11 gives December.
        Locale.setDefault(Locale.US);
        Listing.VALUTA = "EUR";
        assertEquals("1,234.5 EUR", Formatter.numberFormat(1234.5));
        assertEquals("0.124 EUR", Formatter.numberFormat(0.1245));
        assertEquals("0 EUR", Formatter.numberFormat(0));
        assertEquals("January", Formatter.getMonthName(0));
        assertEquals("December", Formatter.getMonthName(11));
    }

    @Test
    public void preferencesHaveTheirDefaultsUntilWritten() {
        // Nothing has been written to the preferences in this test's context, so each read returns
        // its default.
        PreferenceHelper preferences = new PreferenceHelper(context());
        assertEquals(1000, preferences.readRedLimit(), 0);
        assertEquals("USD", preferences.readCurrency());
        assertTrue(preferences.isFirstRun());
        assertEquals(1, preferences.readConnections());
    }

    @Test
    public void onlyADayAboveTheRedLimitGetsTheWarning() {
        Listing.VALUTA = "USD";
        // With a limit of 100, a day at exactly 100 keeps the good icon, 100.01 gets the warning,
        // and a day built with no amount stays good. So the warning appears only strictly above
        // the limit.
        Listing.CrvenaGranica = 100;
        ArrayList<Day> days = new ArrayList<>(List.of(new Day(1, 100), new Day(2, 100.01), new Day(3)));
        ListAdapterDays adapter = new ListAdapterDays(days, context());
        FrameLayout parent = new FrameLayout(context());
        int[] icons = new int[3];
        for (int i = 0; i < 3; i++) {
            // Passing null as the recycled view makes the adapter build a fresh row each time. The
            // shadow reports which drawable resource the icon was created from.
            ImageView ic = adapter.getView(i, null, parent).findViewById(R.id.ic);
            icons[i] = shadowOf(ic.getDrawable()).getCreatedFromResId();
        }
        assertEquals(R.drawable.ic_good, icons[0]);
        assertEquals(R.drawable.ic_warning, icons[1]);
        assertEquals(R.drawable.ic_good, icons[2]);
    }
}
