package com.elvizo.moneyexpense.units.lang;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the language the user chose last in the "prefs" file and applies it to a screen's
 * resources and to the default locale.
 */
public class LangManager {

    private static final String PREF_LANGUAGE = "PREF_LANGUAGE";

    /**
     * Applies the saved language, or defaultLanguage while none is saved. Runs before
     * setContentView so the layout inflates in that language.
     */
    public static void setAndLoadLanguage(Context context, String defaultLanguage) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Locale locale = new Locale(sharedPreferences.getString(PREF_LANGUAGE, defaultLanguage));
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Saves the language and recreates the activity, which loads it again in onCreate.
     */
    public static void changeAppLanguage(Activity activity, String language) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putString(PREF_LANGUAGE, language);
        editor.apply();
        activity.recreate();
    }
}
