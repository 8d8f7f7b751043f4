/*
 * Follows one day row through its whole job. With no category yet, the row offers to add one. With
 * a category, it opens the day screen for a result, where amounts are checked, added and deleted.
 * The returned result refreshes that day and the month total, and a later launch shows the same
 * amount, read back from the database.
 */
package com.elvizo.moneyexpense;

import static com.elvizo.moneyexpense.AppDriver.click;
import static com.elvizo.moneyexpense.AppDriver.dialog;
import static com.elvizo.moneyexpense.AppDriver.idle;
import static com.elvizo.moneyexpense.AppDriver.text;
import static com.elvizo.moneyexpense.AppDriver.toast;
import static com.elvizo.moneyexpense.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elvizo.moneyexpense.activities.CategoryAc;
import com.elvizo.moneyexpense.activities.DayPreview;
import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.units.Listing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DayJobTest {

    @Test
    public void dayRowAddsAndDeletesExpensesUnderACategory() {
        Main main = AppDriver.launchAfterIntro();
        ListView days = main.findViewById(R.id.daily_list);
        // Position 4 is the fifth day. With no categories, the click opens a dialog that leads to
        // the category screen.
        days.performItemClick(null, 4, 4);
        idle();
        click(dialog().findViewById(R.id.categories));
        CategoryAc categories = AppDriver.next(main);
        type(categories.findViewById(R.id.category_name), "Food");
        click(categories.findViewById(R.id.add));
        click(categories.findViewById(R.id.cancel));

        days.performItemClick(null, 4, 4);
        // The same click now starts the day screen for a result. The intent is kept so the result
        // can be handed back later.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        DayPreview day = AppDriver.start(started.intent);
        Calendar now = Calendar.getInstance();
        assertEquals("Day: 5. Month: " + (now.get(Calendar.MONTH) + 1) + ". Year: " + now.get(Calendar.YEAR) + ".",
                day.getTitle().toString());
        click(day.findViewById(R.id.add));
        assertEquals("Fill in everything", toast());
        // A lone dot is not a number, so it is refused with its own toast.
        type(day.findViewById(R.id.spent), ".");
        click(day.findViewById(R.id.add));
        assertEquals("Invalid input", toast());
        type(day.findViewById(R.id.spent), "12.5");
        click(day.findViewById(R.id.add));
        type(day.findViewById(R.id.spent), "7.5");
        click(day.findViewById(R.id.add));
        ListView expenses = day.findViewById(R.id.list_expenses);
        assertEquals(2, expenses.getCount());
        // Deleting the first row removes 12.5, leaving 7.5.
        click(expenses.getAdapter().getView(0, null, expenses).findViewById(R.id.delete));
        assertEquals(1, expenses.getCount());
        assertEquals("7.5 USD", text(expenses.getAdapter().getView(0, null, expenses).findViewById(R.id.spent)));

        click(day.findViewById(R.id.nazad));
        // Robolectric does not pass results back on its own, so the day screen's result is
        // delivered to Main by hand. Idling then lets Main refresh.
        shadowOf(main).receiveResult(started.intent, shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        idle();
        assertEquals("7.5 USD", text(days.getAdapter().getView(4, null, days).findViewById(R.id.spent)));
        assertEquals("7.5 USD", text(main.findViewById(R.id.ukupno)));

        // Saved: a new start shows the same day.
        Main again = AppDriver.launch();
        days = again.findViewById(R.id.daily_list);
        assertEquals("7.5 USD", text(days.getAdapter().getView(4, null, days).findViewById(R.id.spent)));

        // With the shared category list emptied, the day screen started without extras has no
        // category to pick, so adding is refused even though Food is still stored.
        Listing.categories = new ArrayList<>();
        DayPreview noCategory = AppDriver.start(new Intent(main, DayPreview.class));
        type(noCategory.findViewById(R.id.spent), "3");
        click(noCategory.findViewById(R.id.add));
        assertEquals("Choose a category", toast());
    }
}
