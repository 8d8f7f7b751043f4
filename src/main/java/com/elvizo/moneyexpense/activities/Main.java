/*
 * Acts as the app's home screen. On creation it applies the theme and language and sends a
 * first-run user to the intro. It then starts a banner ad and a rewarded ad load, loads categories
 * and the current month's expenses, mirrors saved settings into the static Listing fields, and
 * shows the daily fragment. The bottom bar swaps daily, monthly and yearly fragments into
 * fragment_container, and the options menu opens dialogs that write settings through helper and
 * copy them into Listing. The rewardedAd field is filled by the load callback and emptied by
 * watchVideo, while selectedFragment is set by navigation and redrawn by the currency and
 * red-limit dialogs.
 */
package com.elvizo.moneyexpense.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.fragment.DailyFragment;
import com.elvizo.moneyexpense.fragment.MonthlyFragment;
import com.elvizo.moneyexpense.fragment.YearlyFragment;
import com.elvizo.moneyexpense.intro.Intro;
import com.elvizo.moneyexpense.sqlite.DatabaseLoader;
import com.elvizo.moneyexpense.units.Listing;
import com.elvizo.moneyexpense.units.PreferenceHelper;
import com.elvizo.moneyexpense.units.lang.LangManager;

import java.util.Calendar;

public class Main extends AppCompatActivity {

    private PreferenceHelper helper;
    /**
     * These are the labels shown in the language spinner; changeLanguage compares the chosen label
     * case-insensitively against these exact words, so renaming an entry here without changing
     * that check leaves the button doing nothing.
     */
    String[] languages = {"English", "Serbian"};
    private RewardedAd rewardedAd;
    private AdRequest adRequest;

    /**
     * Each tap builds a new fragment instance, so the previous fragment's state is not kept; an
     * item ID outside the three leaves selectedFragment null and no transaction runs.
     */
    private final NavigationBarView.OnItemSelectedListener onBottomNavItemSelectedListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            selectedFragment = null;

            int itemId = item.getItemId();

            if (itemId == R.id.daily) {
                selectedFragment = new DailyFragment();
            } else if (itemId == R.id.monthly) {
                selectedFragment = new MonthlyFragment();
            } else if (itemId == R.id.yearly) {
                selectedFragment = new YearlyFragment();
            }

            if (selectedFragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();
            }

            // Returning true lets the bottom bar mark the tapped item as selected.
            return true;
        }
    };
    /**
     * This holds the fragment currently shown. The currency and red-limit dialogs detach and attach
     * it again so it redraws with the new values.
     */
    Fragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it is in place when the window and its views
        // are created.
        setTheme(R.style.customTheme);

        super.onCreate(savedInstanceState);

        // This is called before setContentView, so whatever locale it applies is already in effect
        // when the layout's strings are inflated.
        LangManager.setAndLoadLanguage(this, "en");

        setContentView(R.layout.activity_main);

        helper = new PreferenceHelper(this);

        // finish() does not end this method, so the rest of onCreate still runs for this instance
        // after the intro is started.
        if (helper.isFirstRun()) {
            Intent myIntent = new Intent(this, Intro.class);
            startActivity(myIntent);
            finish();
        }

        // The completion callback is empty, and the ad loads below are issued without waiting for
        // it.
        MobileAds.initialize(Main.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdView mAdView = findViewById(R.id.adView);
        // The same request object is kept in a field and reused for the rewarded ad load below.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // This is stored even when the activity is finishing. It is the only ad
                        // watchVideo can show, and showing it clears it.
                        rewardedAd = ad;

                        // A worked trace of the counter kept through helper: readings 0, 1 and 2
                        // are stored back as 1, 2 and 3, and when 3 is read the dialog is shown
                        // and the counter resets to 0.
                        if (!Main.this.isFinishing()) {

                            // Offer the ad dialog on every fourth successful load
                            int connections = helper.readConnections();

                            if (connections == 3) {
                                showAdDialog();
                                helper.setConnection(0);
                            } else {
                                connections++;
                                helper.setConnection(connections);
                            }

                        }

                    }

                });

        // Categories and the current month's expenses are loaded before the first fragment is
        // committed below, which reads the Listing data.
        DatabaseLoader.loadCategories(this);

        final Calendar c = Calendar.getInstance();

        // Saved settings are copied into the Listing statics, and the currency and red-limit
        // dialogs later update both helper and these fields.
        Listing.VALUTA = helper.readCurrency();
        Listing.CrvenaGranica = helper.readRedLimit();

        int godina = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, for example March gives 2 + 1 =
        // 3; MonthPreview subtracts the 1 again when naming the month.
        int mesec = c.get(Calendar.MONTH) + 1;

        DatabaseLoader.loadForMonth(this, godina, mesec);

        // These record the period being viewed, and MonthPreview reads them to pick its month and
        // year.
        Listing.AktivniMesec = mesec;
        Listing.AktivnaGodina = godina;

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(onBottomNavItemSelectedListener);

        // The starting fragment is stored in selectedFragment so the settings dialogs can redraw
        // it even before any navigation tap.
        selectedFragment = new DailyFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add_category) {
            Intent myIntent;
            myIntent = new Intent(this, CategoryAc.class);
            this.startActivity(myIntent);
        } else if (id == R.id.currency) {
            valutaDialog();
        } else if (id == R.id.red_zone) {
            crvenaGranicaDialog();
        } else if (id == R.id.delete) {
            appReset();
        } else if (id == R.id.language) {
            changeLanguage();
        } else if (id == R.id.how_it_works) {
            Intent myIntent = new Intent(this, Intro.class);
            this.startActivity(myIntent);
        } else if (id == R.id.refresh) {
            restartApp();
        } else if (id == R.id.watch_video) {
            watchVideo();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad can only be shown if the load callback in onCreate has already delivered one and no
     * earlier call has used it up.
     */
    private void watchVideo() {
       if (rewardedAd != null) {
            rewardedAd.show(Main.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
            // A rewarded ad shows only once, so later taps get the "not loaded" toast.
            rewardedAd = null;
        } else {
            Toast.makeText(this, getString(R.string.string_nije_ucitan), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The activity relaunches with its own starting intent, so onCreate runs again and reloads the
     * data for the current month.
     */
    private void restartApp() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Opened from the ad load callback; the watch button closes the dialog first and then calls
     * watchVideo, which shows the ad or a "not loaded" toast.
     */
    private void showAdDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_ad, null);

        Button watch = v.findViewById(R.id.watch);
        Button back = v.findViewById(R.id.back);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.string_video_reklama));
        // The window exists once create() has run, so gravity can be set here before show().
        alert.getWindow().setGravity(Gravity.CENTER);

        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
                watchVideo();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });

        alert.show();
    }

    /**
     * The field starts with the current limit cast to int, so a fraction is dropped, for example
     * 150.75 shows as 150.
     */
    private void crvenaGranicaDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_red_limit, null);

        Button save = v.findViewById(R.id.save);
        EditText granica = v.findViewById(R.id.granica);

        granica.setText(String.valueOf((int)helper.readRedLimit()));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.string_red_limit_dialog));
        alert.getWindow().setGravity(Gravity.CENTER);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field is rejected first, so only non-empty text reaches the parse
                // below.
                if (granica.getText().toString().isEmpty()) {
                    Toast.makeText(Main.this, getString(R.string.string_fill_everything), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        helper.writeRedLimit(Double.parseDouble(granica.getText().toString()));
                    } catch (NumberFormatException e) {
                        // A lone "." or "-" is not empty but is no number either.
                        Toast.makeText(Main.this, getString(R.string.string_invalid_input), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This second parse of the same text cannot fail, because the try above
                    // already returned on bad input.
                    Listing.CrvenaGranica = Double.parseDouble(granica.getText().toString());
                    Toast.makeText(Main.this, getString(R.string.string_succes_changed), Toast.LENGTH_SHORT).show();
                    alert.cancel();

                    // The current fragment is detached and attached again, in two transactions, so
                    // its view is built anew against the new limit.
                    getSupportFragmentManager().beginTransaction().detach(selectedFragment).commitNow();
                    getSupportFragmentManager().beginTransaction().attach(selectedFragment).commitNow();
                }

            }
        });

        alert.show();
    }

    /**
     * Any non-empty text is accepted as the currency label, and unlike the red-limit dialog, the
     * field starts empty.
     */
    private void valutaDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_currency, null);

        Button save = v.findViewById(R.id.save);
        EditText valuta = v.findViewById(R.id.valuta);

        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setView(v);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.string_currency_choose));
        alert.getWindow().setGravity(Gravity.CENTER);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (valuta.getText().toString().isEmpty()) {
                    Toast.makeText(Main.this, getString(R.string.string_fill_everything), Toast.LENGTH_SHORT).show();
                } else {
                    helper.writeCurrency(valuta.getText().toString());
                    Listing.VALUTA = valuta.getText().toString();
                    Toast.makeText(Main.this, getString(R.string.string_succes_changed), Toast.LENGTH_SHORT).show();
                    alert.cancel();

                    // As in the red-limit dialog, the fragment is detached and attached again so
                    // it redraws with the new currency.
                    getSupportFragmentManager().beginTransaction().detach(selectedFragment).commitNow();
                    getSupportFragmentManager().beginTransaction().attach(selectedFragment).commitNow();
                }

            }
        });

        alert.show();
    }

    /**
     * Reset only goes ahead after the word DELETE is typed, in any case, so "delete" also works.
     */
    private void appReset() {
        View v = LayoutInflater.from(Main.this).inflate(R.layout.layout_dialog_reset, null);

        Button reset = v.findViewById(R.id.reset);
        EditText reset_tekst = v.findViewById(R.id.reset_tekst);

        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setView(v);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.string_warning));
        alert.getWindow().setGravity(Gravity.CENTER);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String tekst = reset_tekst.getText().toString();

                if (tekst.equalsIgnoreCase("DELETE")) {

                    // After the reset the activity relaunches with its own intent, so onCreate
                    // reloads categories and expenses from the reset database.
                    DatabaseLoader.deleteAndResetDatabase(Main.this);
                    Main.this.finish();
                    Main.this.startActivity(getIntent());

                } else {
                    Toast.makeText(Main.this, getString(R.string.string_invalid_input), Toast.LENGTH_SHORT).show();
                }

            }
        });

        alert.show();
    }

    /**
     * The spinner is filled from languages; the button maps the chosen label to a language code,
     * and the dialog stays open after a change.
     */
    private void changeLanguage() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_language, null);

        Button change = v.findViewById(R.id.change);
        Spinner spinner = v.findViewById(R.id.spinner);

        ArrayAdapter<String> languagesArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, languages);

        languagesArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(languagesArrayAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.string_title_language));
        alert.getWindow().setGravity(Gravity.CENTER);

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getSelectedItem is not null here because the adapter always holds the two
                // entries of languages.
                if (spinner.getSelectedItem().toString().equalsIgnoreCase("English")) {
                    LangManager.changeAppLanguage(Main.this, "en");
                } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Serbian")) {
                    LangManager.changeAppLanguage(Main.this, "sr");
                }

            }
        });

        alert.show();
    }

}
