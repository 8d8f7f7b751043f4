/*
 * Checks the daily screen. It opens on the current month with one row per day, sums each day and
 * the whole month, and flags a heavy day with the warning icon. It can move by the month arrows,
 * by a month and year picker, or by the year stepped on the Yearly screen. The dates chosen cover
 * a month wraparound, a leap February and a plain one.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.elvizo.moneyexpense.activities.Main;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyJobTest {

    @Test
    public void dailyScreenListsTheActiveMonthAndSteps() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        addCategory("Food");
        addExpense(year, month, 1, "Food", 20);
        addExpense(year, month, 1, "Food", 30.5);
        // Day 1 sums 20 and 30.5 to 50.5, and day 2 holds 1500, enough for the warning icon. The
        // 2024 and 2023 rows stay out of this month.
        addExpense(year, month, 2, "Food", 1500);
        addExpense(2024, 2, 29, "Food", 7);
        addExpense(2023, 2, 28, "Food", 9);
        Main main = AppDriver.launchAfterIntro();

        assertEquals("Data listed " + month + "." + year + ".", text(main.findViewById(R.id.prikaz)));
        ListView list = main.findViewById(R.id.daily_list);
        // The row count equals the number of days in the current month.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), list.getCount());
        assertRow(list, 0, "1.", "50.5 USD", R.drawable.ic_good);
        assertRow(list, 1, "2.", "1,500 USD", R.drawable.ic_warning);
        // The total is 50.5 + 1500 = 1550.5, shown with a grouping comma.
        assertEquals("1,550.5 USD", text(main.findViewById(R.id.ukupno)));

        // Clicks forward 13 - month times. For month 3, the loop runs i = 3 to 12, which is ten
        // clicks, taking March to January of the next year.
        for (int i = month; i <= 12; i++) {
            click(main.findViewById(R.id.forward));
        }
        assertEquals("Data listed 1." + (year + 1) + ".", text(main.findViewById(R.id.prikaz)));
        // One step back crosses the year boundary again, to December, which has 31 rows.
        click(main.findViewById(R.id.backward));
        assertEquals("Data listed 12." + year + ".", text(main.findViewById(R.id.prikaz)));
        assertEquals(31, list.getCount());

        click(main.findViewById(R.id.izbor));
        List<NumberPicker> pickers = find(dialog().getWindow().getDecorView(), NumberPicker.class);
        // The year picker spans 2000 to the current year.
        assertEquals(2000, pickers.get(1).getMinValue());
        assertEquals(year, pickers.get(1).getMaxValue());
        // Month value 1 lands on February, so the first picker counts months from 0.
        pickers.get(0).setValue(1);
        pickers.get(1).setValue(2024);
        click(((androidx.appcompat.app.AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Data listed 2.2024.", text(main.findViewById(R.id.prikaz)));
        list = main.findViewById(R.id.daily_list);
        // 2024 is a leap year, so February has 29 rows, and only the 7 from the 29th counts toward
        // the total.
        assertEquals(29, list.getCount());
        assertEquals("7 USD", text(main.findViewById(R.id.ukupno)));

        // The Yearly screen steps the shared year back; Daily then shows February of that year.
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.yearly);
        idle();
        // On the Yearly screen, backward steps the shared year from 2024 to 2023.
        click(main.findViewById(R.id.backward));
        navigation.setSelectedItemId(R.id.daily);
        idle();
        list = main.findViewById(R.id.daily_list);
        // February 2023 has 28 days. Its last row, index 27, holds the 9 spent on the 28th.
        assertEquals(28, list.getCount());
        assertRow(list, 27, "28.", "9 USD", R.drawable.ic_good);
        assertEquals("9 USD", text(main.findViewById(R.id.ukupno)));
    }

    private static void assertRow(ListView list, int position, String day, String spent, int icon) {
        // A null convertView builds a fresh row. The icon check compares the resource the drawable
        // was loaded from.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(day, text(row.findViewById(R.id.day)));
        assertEquals(spent, text(row.findViewById(R.id.spent)));
        ImageView ic = row.findViewById(R.id.ic);
        assertEquals(icon, shadowOf(ic.getDrawable()).getCreatedFromResId());
    }
}
