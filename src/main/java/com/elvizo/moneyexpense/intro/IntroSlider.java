/*
 * Runs a swipeable walkthrough of intro layouts in a ViewPager, with a row of dots marking the
 * current page. The finish button appears once the last page is selected. Finishing or skipping
 * both record that the first run is over through PreferenceHelper, start Main and close this
 * screen.
 */
package com.elvizo.moneyexpense.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvizo.moneyexpense.R;
import com.elvizo.moneyexpense.activities.Main;
import com.elvizo.moneyexpense.units.PreferenceHelper;

public class IntroSlider extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout layoutDots;
    private ImageButton finish_button;
    private TextView[] dotstv;
    private int[] layouts;

    private IntroPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity_slider);
        getSupportActionBar().hide();

        viewPager = findViewById(R.id.view_pager);
        layoutDots = findViewById(R.id.dotLayout);
        finish_button = findViewById(R.id.finish_button);

        // Display order of the pages; whichever layout comes last is the one that reveals the
        // finish button.
        layouts = new int[]{
                R.layout.intro_slider_1,
                R.layout.intro_slider_2,
                R.layout.intro_slider_3,
                R.layout.intro_slider_5,
                R.layout.intro_slider_6,
                R.layout.intro_slider_4 };

        pagerAdapter = new IntroPagerAdapter(layouts, getApplicationContext());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last page makes the button visible; swiping back afterwards never
                // hides it again.
                if(position == layouts.length - 1) {
                    finish_button.setVisibility(View.VISIBLE);
                }

                setDotStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Draws the dots for the first page before any page-change event has happened.
        setDotStatus(0);
    }

    /**
     * Recreates all dots on each call: one grey bullet per layout, then the selected one turned
     * white; for position 2 of 6, the third dot is white.
     */
    private void setDotStatus(int position) {
        layoutDots.removeAllViews();
        dotstv = new TextView[layouts.length];

        for(int i = 0; i < dotstv.length; i++) {
            dotstv[i] = new TextView(IntroSlider.this);
            dotstv[i].setText(Html.fromHtml("&#8226;"));
            dotstv[i].setTextSize(30);
            dotstv[i].setPadding(5, 0, 5, 0);
            dotstv[i].setTextColor(Color.parseColor("#a9b4bb"));
            layoutDots.addView(dotstv[i]);
        }

        // Guards against an empty layout array, where indexing a dot would fail.
        if(dotstv.length > 0) {
            dotstv[position].setTextColor(Color.WHITE);
        }
    }

    /**
     * Marks the intro as seen, opens Main and finishes this activity so it leaves the back stack.
     */
    public void onFinishClick(View view) {
        new PreferenceHelper(this).setFirstRun(false);
        startActivity(new Intent(this, Main.class));
        finish();
    }

    /**
     * Same result as finishing, reachable before the last page.
     */
    public void onSkipClick(View view) {
        new PreferenceHelper(this).setFirstRun(false);
        startActivity(new Intent(this, Main.class));
        finish();
    }
}
