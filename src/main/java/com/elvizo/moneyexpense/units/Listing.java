/*
 * Holds shared static state: the active day, month and year, the expense and category lists that
 * DatabaseLoader fills, a limit value, and the currency suffix that Formatter appends. The month
 * helpers step the active month with year rollover. Until something assigns them, the numbers stay
 * 0 and the lists and VALUTA stay null.
 */
package com.elvizo.moneyexpense.units;

import com.elvizo.moneyexpense.model.Category;
import com.elvizo.moneyexpense.model.ExpenseItem;

import java.util.ArrayList;

public class Listing {

    public static void decreaseMonth() {
        // Rolls back over the year start, so month 1 of year 5 becomes month 12 of year 4.
        if (AktivniMesec == 1) {
            AktivniMesec = 12;
            AktivnaGodina--;
        } else {
            AktivniMesec--;
        }
    }

    public static void increaseMonth() {
        // Month 12 of year 5 becomes month 1 of year 6; other months just step by one.
        if (AktivniMesec == 12) {
            AktivniMesec = 1;
            AktivnaGodina++;
        } else {
            AktivniMesec++;
        }
    }

    public static int AktivniDan;
    public static int AktivniMesec;
    public static int AktivnaGodina;

    public static ArrayList<ExpenseItem> expensesForDay;
    public static ArrayList<ExpenseItem> expensesForMonth;
    public static ArrayList<ExpenseItem> expensesForYear;

    public static ArrayList<Category> categories;

    public static double CrvenaGranica;

    public static String DEFAULT_VALUTA = "USD";
    /**
     * Read by Formatter.numberFormat as the suffix; DEFAULT_VALUTA is what
     * PreferenceHelper.readCurrency returns when no currency has been saved.
     */
    public static String VALUTA;
}
