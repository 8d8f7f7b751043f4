/*
 * Intro start screen shown without an action bar; onClickSlider, a click handler receiving the
 * clicked View, opens the IntroSlider walkthrough.
 */
package com.elvizo.moneyexpense.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvizo.moneyexpense.R;

public class Intro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        getSupportActionBar().hide();
    }

    public void onClickSlider(View view) {
        Intent i = new Intent(Intro.this, IntroSlider.class);
        startActivity(i);
    }
}
