/*
 * Stores user settings in the private "prefs" SharedPreferences file: a limit amount, a currency
 * name, a first-run flag and a connections count. Each write opens an editor and calls apply,
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a write sees the new value. Each read returns a fixed default when its key has never been
 * written.
 */
package com.elvizo.moneyexpense.units;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences sharedPreferences;
    private Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
        // Every instance with the same context shares this one preferences file.
        sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private final String PREF_RED_LIMIT = "PREF_RED_LIMIT";
    private final String PREF_CURRENCY = "PREF_CURRENCY";
    private final String PREF_FIRST_RUN= "PREF_FIRST_RUN";
    private final String PREF_CONNECTIONS = "PREF_CONNECTIONS";

    public void writeRedLimit(double limit) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Kept as a float, so a double loses precision: 0.1 reads back as about
        // 0.10000000149011612.
        editor.putFloat(PREF_RED_LIMIT, (float) limit);
        editor.apply();
    }

    public double readRedLimit() {
        // Returns 1000 until a limit has been written.
        return sharedPreferences.getFloat(PREF_RED_LIMIT, 1000);
    }

    public void writeCurrency(String currencyName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_CURRENCY, currencyName);
        editor.apply();
    }

    public String readCurrency() {
        // Falls back to Listing.DEFAULT_VALUTA, "USD", when no currency has been saved.
        return sharedPreferences.getString(PREF_CURRENCY, Listing.DEFAULT_VALUTA);
    }

    public boolean isFirstRun() {
        // True on a fresh install until setFirstRun(false) is called.
        return sharedPreferences.getBoolean(PREF_FIRST_RUN, true);
    }

    public void setFirstRun(boolean enable) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_FIRST_RUN, enable);
        editor.apply();
    }

    public void setConnection(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PREF_CONNECTIONS, value);
        editor.apply();
    }

    public int readConnections() {
        // Returns 1 until setConnection has stored a value.
        return sharedPreferences.getInt(PREF_CONNECTIONS, 1);
    }
}
