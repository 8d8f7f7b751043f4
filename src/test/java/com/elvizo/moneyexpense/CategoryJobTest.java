/*
 * Walks the category screen end to end. Empty names are rejected with a toast, two categories are
 * added, one is renamed and one is deleted. Each change is checked both in the screen's list and
 * in the stored expenses that carry the category name. Rows are built anew from the adapter on
 * each look, so clicks on their buttons act on the list as it stands.
 */
package com.elvizo.moneyexpense;

import static com.elvizo.moneyexpense.AppDriver.addExpense;
import static com.elvizo.moneyexpense.AppDriver.click;
import static com.elvizo.moneyexpense.AppDriver.dialog;
import static com.elvizo.moneyexpense.AppDriver.text;
import static com.elvizo.moneyexpense.AppDriver.toast;
import static com.elvizo.moneyexpense.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elvizo.moneyexpense.activities.CategoryAc;
import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.model.ExpenseItem;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Listing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {

    @Test
    public void categoriesAreAddedRenamedAndDeletedWithTheirExpenses() {
        Main main = AppDriver.launchAfterIntro();
        AppDriver.menu(main, R.id.add_category);
        CategoryAc screen = AppDriver.next(main);
        ListView list = screen.findViewById(R.id.list_categories);

        // With the name field still empty, adding only shows a toast.
        click(screen.findViewById(R.id.add));
        assertEquals("Fill in everything", toast());
        for (String name : new String[]{"Food", "Fun"}) {
            type(screen.findViewById(R.id.category_name), name);
            click(screen.findViewById(R.id.add));
        }
        assertEquals(2, list.getCount());
        // The expenses carry the names as text, so the rename and delete below can be checked
        // against them.
        addExpense(2025, 3, 1, "Food", 10);
        addExpense(2025, 3, 1, "Fun", 4);

        click(row(list, 0).findViewById(R.id.change));
        Dialog rename = dialog();
        // The rename dialog opens filled with the row's current name.
        assertEquals("Food", text(rename.findViewById(R.id.novo_ime)));
        type(rename.findViewById(R.id.novo_ime), "");
        click(rename.findViewById(R.id.change));
        assertEquals("Fill in everything", toast());
        type(rename.findViewById(R.id.novo_ime), "Meals");
        click(rename.findViewById(R.id.change));
        assertEquals(List.of("Fun", "Meals"), names(list));
        // The rename carries over to the stored expense: the one filed under Food now reads Meals.
        assertEquals(List.of("Meals", "Fun"), expenseCategories());

        click(row(list, 0).findViewById(R.id.delete));
        // Answering no in the confirm dialog leaves the list as it was.
        click(dialog().findViewById(R.id.ne));
        assertEquals(List.of("Fun", "Meals"), names(list));
        click(row(list, 0).findViewById(R.id.delete));
        click(dialog().findViewById(R.id.da));
        assertEquals(List.of("Meals"), names(list));
        // Deleting Fun also removed its expense of 4, leaving only the one under Meals.
        assertEquals(List.of("Meals"), expenseCategories());
        // Reloading fills the shared Listing.categories from the database, which now has one row.
        DatabaseLoader.loadCategories(screen);
        assertEquals(1, Listing.categories.size());

        assertFalse(screen.isFinishing());
        click(screen.findViewById(R.id.cancel));
        // Cancel finishes the category screen.
        assertTrue(screen.isFinishing());
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, showing current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(text(row(list, i).findViewById(R.id.category)));
        }
        return names;
    }

    private static List<String> expenseCategories() {
        DatabaseLoader.loadForYear(AppDriver.context(), 2025);
        List<String> names = new ArrayList<>();
        for (ExpenseItem item : Listing.expensesForYear) {
            names.add(item.getCategory().getIme());
        }
        return names;
    }
}
