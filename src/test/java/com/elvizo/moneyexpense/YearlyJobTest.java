/*
 * Starts the Main activity after its intro, switches the bottom navigation to the yearly screen,
 * and checks the year label, the year's total, the category rows and the chart's bars. The test
 * then steps a year back and two years forward. At each step the same row container and chart are
 * read again, so the screen must refresh those views in place.
 */
package com.elvizo.moneyexpense;

import static com.elvizo.moneyexpense.AppDriver.addCategory;
import static com.elvizo.moneyexpense.AppDriver.addExpense;
import static com.elvizo.moneyexpense.AppDriver.click;
import static com.elvizo.moneyexpense.AppDriver.idle;
import static com.elvizo.moneyexpense.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.elvizo.moneyexpense.activities.Main;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YearlyJobTest {

    @Test
    public void yearlyScreenShowsEachCategoryOfTheYearAndSteps() {
        // The current year is used because it is the year the yearly screen opens on.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        addCategory("Food");
        addCategory("Fun");
        addExpense(year, 1, 3, "Food", 10);
        addExpense(year, 6, 9, "food", 20);
        addExpense(year, 7, 1, "Fun", 5);
        addExpense(year - 1, 2, 1, "Fun", 1000);
        Main main = AppDriver.launchAfterIntro();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.yearly);
        idle();

        assertEquals(String.valueOf(year), text(main.findViewById(R.id.year)));
        // 35 is 10 + 20 + 5, which includes the lowercase "food" row. The rows and bars still
        // number two, for Food and Fun.
        assertEquals("35 USD", text(main.findViewById(R.id.spent)));
        ViewGroup rows = main.findViewById(R.id.troskovi_kategorije_linear);
        assertEquals(2, rows.getChildCount());
        // AppDriver.draw returns what the chart drew, so counting the "bar" items gives the number
        // of bars.
        List<String> drawn = AppDriver.draw(main.findViewById(R.id.main_chart));
        assertEquals(2, drawn.stream().filter("bar"::equals).count());
        assertTrue(drawn.containsAll(List.of("Food", "Fun")));

        click(main.findViewById(R.id.backward));
        assertEquals(String.valueOf(year - 1), text(main.findViewById(R.id.year)));
        // Last year's single amount of 1000 appears only after one backward step, and it is
        // grouped as "1,000 USD".
        assertEquals("1,000 USD", text(main.findViewById(R.id.spent)));
        assertEquals(1, rows.getChildCount());
        assertEquals("Fun", text(rows.getChildAt(0).findViewById(R.id.category)));
        assertEquals("1,000 USD", text(rows.getChildAt(0).findViewById(R.id.spent)));
        drawn = AppDriver.draw(main.findViewById(R.id.main_chart));
        assertEquals(1, drawn.stream().filter("bar"::equals).count());

        click(main.findViewById(R.id.forward));
        // Two steps forward from last year reach next year, which has no rows. It shows "0 USD"
        // and an empty row container.
        click(main.findViewById(R.id.forward));
        assertEquals(String.valueOf(year + 1), text(main.findViewById(R.id.year)));
        assertEquals("0 USD", text(main.findViewById(R.id.spent)));
        assertEquals(0, rows.getChildCount());
    }
}
