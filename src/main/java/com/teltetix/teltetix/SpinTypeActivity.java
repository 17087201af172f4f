/*
 * Chooser between two spin wheels: onCreate makes the activity the click listener of spin and
 * spin1, and onClick starts SpinActivity for spin and Spin1Activity otherwise.
 */
package com.teltetix.teltetix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SpinTypeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_type);
        findViewById(R.id.spin).setOnClickListener(this);
        findViewById(R.id.spin1).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.spin) {
            startActivity(new Intent(this, SpinActivity.class));
        } else {
            startActivity(new Intent(this, Spin1Activity.class));
        }
    }
}
