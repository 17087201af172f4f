/*
 * Home screen hub: onCreate inflates the layout and makes the activity itself the click listener
 * of watch_ads and lucky_spin, and onClick starts the screen that matches the clicked view.
 */
package com.teltetix.teltetix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.watch_ads).setOnClickListener(this);
        findViewById(R.id.lucky_spin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.watch_ads) {
            startActivity(new Intent(this, WatchtypeActivity.class));
        } else {
            startActivity(new Intent(this, SpinTypeActivity.class));
        }
    }
}
