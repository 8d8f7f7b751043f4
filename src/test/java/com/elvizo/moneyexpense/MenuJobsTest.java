/*
 * Tests each entry of Main's options menu: currency, red limit, reset, language, refresh and the
 * rewarded video. Each test that saves a value reads the effect both on the open screen and on a
 * fresh launch, to show the value is stored and not only shown. Expenses are dated today, so
 * today's row in the daily list carries them; the helpers below fetch that row's amount and icon.
 */
package com.elvizo.moneyexpense;

import static com.elvizo.moneyexpense.AppDriver.addCategory;
import static com.elvizo.moneyexpense.AppDriver.addExpense;
import static com.elvizo.moneyexpense.AppDriver.click;
import static com.elvizo.moneyexpense.AppDriver.dialog;
import static com.elvizo.moneyexpense.AppDriver.menu;
import static com.elvizo.moneyexpense.AppDriver.text;
import static com.elvizo.moneyexpense.AppDriver.toast;
import static com.elvizo.moneyexpense.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.elvizo.moneyexpense.activities.CategoryAc;
import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.units.DialogHelper;
import com.elvizo.moneyexpense.units.Listing;
import com.elvizo.moneyexpense.units.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * The date taken when the test object is built, used for today's expense and for the month and
     * year expected on screen.
     */
    private final Calendar now = Calendar.getInstance();

    private void spendToday(double amount) {
        addCategory("Food");
        addExpense(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), "Food", amount);
    }

    private static View todayRow(Main main) {
        ListView days = main.findViewById(R.id.daily_list);
        // Rows start at day 1, so today's row sits at the day of the month minus one.
        return days.getAdapter().getView(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, null, days);
    }

    private static String todaySpent(Main main) {
        return text(todayRow(main).findViewById(R.id.spent));
    }

    private static int todayIcon(Main main) {
        ImageView ic = todayRow(main).findViewById(R.id.ic);
        return shadowOf(ic.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void currencyIsSavedAndShownAtOnce() {
        // 1234.5 is large enough to show the grouping comma.
        spendToday(1234.5);
        Main main = AppDriver.launchAfterIntro();
        menu(main, R.id.currency);
        Dialog currency = dialog();
        click(currency.findViewById(R.id.save));
        assertEquals("Fill in everything", toast());
        type(currency.findViewById(R.id.valuta), "EUR");
        click(currency.findViewById(R.id.save));
        assertEquals("Successfully changed", toast());
        // The total and today's row switch to EUR right after saving, with no relaunch.
        assertEquals("1,234.5 EUR", text(main.findViewById(R.id.ukupno)));
        assertEquals("1,234.5 EUR", todaySpent(main));

        assertEquals("1,234.5 EUR", text(AppDriver.launch().findViewById(R.id.ukupno)));
    }

    @Test
    public void redLimitIsSavedAndMarksDaysAboveIt() {
        spendToday(500);
        Main main = AppDriver.launchAfterIntro();
        // 500 lies under the default limit of 1000 that the dialog shows, so the day is marked
        // good.
        assertEquals(R.drawable.ic_good, todayIcon(main));
        menu(main, R.id.red_zone);
        Dialog limit = dialog();
        assertEquals("1000", text(limit.findViewById(R.id.granica)));
        type(limit.findViewById(R.id.granica), "");
        click(limit.findViewById(R.id.save));
        assertEquals("Fill in everything", toast());
        // A lone minus sign does not parse as a number.
        type(limit.findViewById(R.id.granica), "-");
        click(limit.findViewById(R.id.save));
        assertEquals("Invalid input", toast());
        type(limit.findViewById(R.id.granica), "499.5");
        click(limit.findViewById(R.id.save));
        // Today's 500 now exceeds 499.5, so the icon turns to warning at once.
        assertEquals(R.drawable.ic_warning, todayIcon(main));

        Main again = AppDriver.launch();
        assertEquals(R.drawable.ic_warning, todayIcon(again));
        menu(again, R.id.red_zone);
        // The dialog shows 499, the whole part of the saved 499.5.
        assertEquals("499", text(dialog().findViewById(R.id.granica)));
    }

    @Test
    public void resetNeedsDeleteAndStartsAgainEmpty() {
        spendToday(5);
        Main main = AppDriver.launchAfterIntro();
        menu(main, R.id.delete);
        Dialog reset = dialog();
        // Any word but delete is refused, and Main stays open.
        type(reset.findViewById(R.id.reset_tekst), "erase");
        click(reset.findViewById(R.id.reset));
        assertEquals("Invalid input", toast());
        assertFalse(main.isFinishing());
        type(reset.findViewById(R.id.reset_tekst), "delete");
        click(reset.findViewById(R.id.reset));
        // Confirming finishes Main and starts a new one on an empty database.
        assertTrue(main.isFinishing());

        Main again = AppDriver.next(main);
        assertEquals("0 USD", text(again.findViewById(R.id.ukupno)));
        // The shared category list is empty too, with nothing left over from before the reset.
        assertTrue(Listing.categories.isEmpty());

        // A dialog made on the new Main is a new instance, not the reset dialog, and it is
        // showing.
        new DialogHelper().make(again, R.layout.layout_dialog_reset, "Warning");
        assertNotSame(reset, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void languageIsSavedAndShownInEveryScreen() {
        new PreferenceHelper(AppDriver.context()).setFirstRun(false);
        // Built straight from Main's class, with the intro marked as seen so Main stays open.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Spinner position 1 switches the texts to the ones beginning with Prikazani podaci.
        chooseLanguage(controller.get(), 1);
        assertTrue(text(controller.get().findViewById(R.id.prikaz)).startsWith("Prikazani podaci"));

        Main again = AppDriver.launch();
        // A fresh launch and the category screen both keep the saved language.
        assertTrue(text(again.findViewById(R.id.prikaz)).startsWith("Prikazani podaci"));
        menu(again, R.id.add_category);
        CategoryAc categories = AppDriver.next(again);
        assertEquals("Otkaži", text(categories.findViewById(R.id.cancel)));

        controller = Robolectric.buildActivity(Main.class).setup();
        // Position 0 brings back the English texts.
        chooseLanguage(controller.get(), 0);
        assertTrue(text(controller.get().findViewById(R.id.prikaz)).startsWith("Data listed"));
    }

    private static void chooseLanguage(Main main, int position) {
        menu(main, R.id.language);
        Dialog language = dialog();
        ((Spinner) language.findViewById(R.id.spinner)).setSelection(position);
        click(language.findViewById(R.id.change));
    }

    @Test
    public void refreshReadsEverythingAnew() {
        Main main = AppDriver.launchAfterIntro();
        // Stepping back a month and writing RSD straight to the preferences set up state that only
        // a full reload would show.
        click(main.findViewById(R.id.backward));
        new PreferenceHelper(main).writeCurrency("RSD");
        menu(main, R.id.refresh);
        // Refresh finishes Main and starts a new one.
        assertTrue(main.isFinishing());

        Main again = AppDriver.next(main);
        // The new Main is back on the current month and reads RSD. With no expenses, the total is
        // 0.
        assertEquals("Data listed " + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.YEAR) + ".",
                text(again.findViewById(R.id.prikaz)));
        assertEquals("0 RSD", text(again.findViewById(R.id.ukupno)));
    }

    @Test
    public void rewardedAdShowsOnceLoadedAndIsOfferedOnEveryFourthLoad() {
        Main main = AppDriver.launchAfterIntro();
        menu(main, R.id.watch_video);
        // Before the ad has loaded, asking for it only shows a toast.
        assertEquals("The video is not loaded yet", toast());
        int toasts = ShadowToast.shownToastCount();
        // Advancing the main looper by one second lets the ad load. The toast count is kept to
        // show that later requests add none.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PreferenceHelper preferences = new PreferenceHelper(main);
        // The stored connection count reads 2 after this launch, and each later launch below moves
        // it on.
        assertEquals(2, preferences.readConnections());
        menu(main, R.id.watch_video);
        assertEquals(toasts, ShadowToast.shownToastCount());

        AppDriver.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, preferences.readConnections());
        Dialog before = dialog();
        AppDriver.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // On the third launch, the count is back at 0 and the offer dialog appears, a new one
        // rather than the dialog seen before.
        assertEquals(0, preferences.readConnections());
        Dialog offer = dialog();
        assertNotSame(before, offer);
        assertTrue(offer.isShowing());
        // Pressing watch closes the offer and shows no toast, since the ad has loaded.
        click(offer.findViewById(R.id.watch));
        assertFalse(offer.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
