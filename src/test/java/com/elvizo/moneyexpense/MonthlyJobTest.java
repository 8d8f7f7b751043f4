/*
 * Seeds three categories and expenses across two years, then switches Main's bottom navigation to
 * the monthly screen before each test. One test checks the twelve month rows of the current year
 * and a change of year through the picker. The other opens January's preview and checks its total,
 * its per-category rows and the bars drawn on its chart.
 */
package com.elvizo.moneyexpense;

import static com.elvizo.moneyexpense.AppDriver.addCategory;
import static com.elvizo.moneyexpense.AppDriver.addExpense;
import static com.elvizo.moneyexpense.AppDriver.click;
import static com.elvizo.moneyexpense.AppDriver.dialog;
import static com.elvizo.moneyexpense.AppDriver.find;
import static com.elvizo.moneyexpense.AppDriver.idle;
import static com.elvizo.moneyexpense.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.activities.MonthPreview;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonthlyJobTest {
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private Main main;

    @Before
    public void openMonthlyScreen() {
        addCategory("Food");
        addCategory("Fun");
        addCategory("Rent");
        addExpense(year, 1, 3, "Food", 10);
        addExpense(year, 1, 9, "Fun", 5.5);
        addExpense(year, 3, 1, "Food", 100);
        // The previous year's 999 must stay out of the current year's rows.
        addExpense(year - 1, 1, 1, "Food", 999);
        main = AppDriver.launchAfterIntro();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.monthly);
        // Idling lets the screen switch finish before the tests read its views.
        idle();
    }

    @Test
    public void monthlyScreenListsTwelveMonthsOfTheChosenYear() {
        assertEquals("Current year " + year, text(main.findViewById(R.id.year)));
        ListView list = main.findViewById(R.id.monthly_list);
        assertEquals(12, list.getCount());
        // January sums 10 and 5.5 to 15.5, and February has no expenses, so it reads 0.
        assertRow(list, 0, "JANUARY", "15.5 USD");
        assertRow(list, 1, "FEBRUARY", "0 USD");
        assertRow(list, 2, "MARCH", "100 USD");

        click(main.findViewById(R.id.izbor));
        List<NumberPicker> pickers = find(dialog().getWindow().getDecorView(), NumberPicker.class);
        // Only a year picker is offered here, with no month.
        assertEquals(1, pickers.size());
        pickers.get(0).setValue(year - 1);
        click(((androidx.appcompat.app.AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Current year " + (year - 1), text(main.findViewById(R.id.year)));
        list = main.findViewById(R.id.monthly_list);
        // For the previous year, January holds only the 999 and March nothing.
        assertRow(list, 0, "JANUARY", "999 USD");
        assertRow(list, 2, "MARCH", "0 USD");
    }

    @Test
    public void monthRowOpensItsPreviewWithABarPerCategory() {
        ListView list = main.findViewById(R.id.monthly_list);
        // Position 0 is January.
        list.performItemClick(null, 0, 0);
        MonthPreview preview = AppDriver.next(main);
        assertEquals("January", text(preview.findViewById(R.id.month)));
        assertEquals(String.valueOf(year), text(preview.findViewById(R.id.year)));
        assertEquals("15.5 USD", text(preview.findViewById(R.id.spent)));
        ViewGroup rows = preview.findViewById(R.id.troskovi_kategorije_linear);
        // Only Food and Fun had spending in January, so Rent gets no row.
        assertEquals(2, rows.getChildCount());
        List<String> drawn = AppDriver.draw(preview.findViewById(R.id.main_chart));
        // There is one filled bar per category with spending.
        assertEquals(2, drawn.stream().filter("bar"::equals).count());
        assertTrue(drawn.containsAll(List.of("Foo", "Fun")));

        click(preview.findViewById(R.id.nazad));
        // Back finishes the preview.
        assertTrue(preview.isFinishing());
    }

    private static void assertRow(ListView list, int position, String month, String spent) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(month, text(row.findViewById(R.id.month)));
        assertEquals(spent, text(row.findViewById(R.id.spent)));
    }
}
