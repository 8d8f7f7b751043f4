/*
 * Drives the app's screens under Robolectric for the tests. Activities start from intents and run
 * through setup. Clicks and menu picks are followed by running the main looper, so posted work
 * lands before asserts. Views, dialogs, toasts and chart drawings are read back. Test data goes
 * straight into the app's database through its own helper, not through the screens, so a screen
 * sees it only when it loads from the database.
 */
package com.elvizo.moneyexpense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.sqlite.DatabaseHelper;
import com.elvizo.moneyexpense.units.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's screens as the launcher and the app itself start them, and reads and works
 * what they show.
 */
public class AppDriver {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch() {
        // Starts whatever activity the package declares for the launcher, so the app's own
        // first-run routing decides what appears.
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Main as the launcher starts it once the intro has been seen. */
    public static Main launchAfterIntro() {
        // Marking the first run as done keeps Main from handing over to the intro screens.
        new PreferenceHelper(context()).setFirstRun(false);
        return launch();
    }

    /** The activity that the given one started last, started in turn. */
    public static <T extends Activity> T next(Activity activity) {
        // getNextStartedActivity takes a started intent off the activity's queue, so a second call
        // does not return it again. The intent must name a component for start to find its class.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's explicit component name. A missing class becomes
            // an AssertionError, so the test fails instead of throwing a checked exception.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start, post-create, resume and becoming
            // visible, so its views are ready to read on return.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs every task queued on the main looper up to now. Clicks and menu picks call it so
        // their posted work is done before a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Unlike click, no looper idling follows.
     */
    public static void type(View editText, String text) {
        ((TextView) editText).setText(text);
    }

    /** Every view of the given type under root, in layout order. */
    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        // Depth-first: the root comes before its children, and each child's whole subtree comes
        // before its next sibling, which gives layout order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** What the chart draws: a "bar" for each filled rectangle, and each text as it is. */
    public static List<String> draw(View chart) {
        List<String> drawn = new ArrayList<>();
        // A view that is not attached has no size, so it is laid out to 600 by 300 first to give
        // the chart room to draw.
        chart.layout(0, 0, 600, 300);
        // The canvas subclass records calls instead of relying on pixels. Only the float drawRect
        // and the drawText(String, float, float, Paint) overloads are caught; other calls draw to
        // the bitmap unrecorded.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // A filled rectangle with no height, e.g. top 120 and bottom 120, is not counted,
                // and stroked rectangles are never counted.
                if (paint.getStyle() == Paint.Style.FILL && bottom > top) {
                    drawn.add("bar");
                }
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    public static void addCategory(String name) {
        ContentValues values = new ContentValues();
        // Columns are written by name straight into the category table, bypassing the app's
        // screens.
        values.put("name", name);
        insert("category", values);
    }

    public static void addExpense(int year, int month, int day, String category, double amount) {
        ContentValues values = new ContentValues();
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        // The category is stored as its name, the same text addCategory writes.
        values.put("category", category);
        values.put("expense", amount);
        insert("expenses", values);
    }

    private static void insert(String table, ContentValues values) {
        // Each insert opens the database through the app's own helper and closes it again, so
        // nothing stays open between a test's inserts and the screens that read them.
        SQLiteDatabase db = new DatabaseHelper(context()).getWritableDatabase();
        db.insert(table, null, values);
        db.close();
    }
}
