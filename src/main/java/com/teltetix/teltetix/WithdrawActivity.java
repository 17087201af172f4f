/*
 * Turns the user's stored point balance into a payout request. Tapping one of the five payout
 * options records a method label and a fixed point cost, and adapts the account field to that
 * option. The submit button checks that an option was chosen and an account entered, then calls
 * changeData, which re-reads the balance and writes the reduced balance if it covers the cost.
 * changeData then calls addData, which pushes a pending request under "withdraw/<display name>"
 * and returns to MainActivity. The option fields clicked, paymentmethod and mamount are shared
 * state, so an option must be tapped before submitting.
 */
package com.teltetix.teltetix;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * One onClick serves every option view and the submit button, and tells them apart by view id.
 */
public class WithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    Spinner spinner;
    TextView availablepoint;
    RelativeLayout btnRechager, btnBikash;
    RadioButton radioButton;
    Button paymentrequest;
    RadioGroup radioGroup;
    EditText howmuchpayment, paymentnumber;
    /**
     * The cost of the chosen option in points, kept as a string and parsed in changeData; it stays
     * null until an option is tapped, which the clicked check guards against.
     */
    private String mamount;
    String paymentmethod;
    /**
     * Set to true by any option tap and never reset, so a later submit uses the most recently
     * tapped option.
     */
    boolean clicked = false;
    int point,  referpoint, totalpoint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        StartAppAd.showAd(this);

        //action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Withdraw");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        btnRechager = findViewById(R.id.radio_btn_recharge);
        btnBikash = findViewById(R.id.radio_btn_bkash);
        btnRechager.setOnClickListener(this);
        btnBikash.setOnClickListener(this);
        findViewById(R.id.radio_btn_coinbase).setOnClickListener(this);
        findViewById(R.id.radio_btn_paytm).setOnClickListener(this);
        findViewById(R.id.radio_btn_paytm2).setOnClickListener(this);

        paymentnumber = findViewById(R.id.paymentnumber);
        paymentrequest = findViewById(R.id.paymentrequest);
        paymentrequest.setOnClickListener(this);

        // The user's node is keyed by display name, so a signed-in user is required, as on the
        // other screens.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The balance is cached here, but changeData reads it again at submit time and
                // decides with the fresh value.
                point = (int) Double.parseDouble("" + snapshot.child("point").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    @Override
    public void onClick(@NonNull View view) {


        // Each option block sets the same four things: method label, point cost, input hint and
        // keyboard type.
        if (view.getId() == R.id.radio_btn_recharge) {
            clicked = true;
            paymentmethod = "Recharge";
            mamount = "1000";
            paymentnumber.setHint("Enter your Number");
            paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (view.getId() == R.id.radio_btn_bkash) {
            clicked = true;
            paymentmethod = "Bikash";
            mamount = "5000";
            paymentnumber.setHint("Enter your Account");
            paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (view.getId() == R.id.radio_btn_coinbase) {
            clicked = true;
            paymentmethod = "CoinBase";
            mamount = "8000";
            paymentnumber.setHint("Enter your email..");
            paymentnumber.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        if (view.getId() == R.id.radio_btn_paytm) {
            clicked = true;
            paymentmethod = "Paytm";
            mamount = "5000";
            paymentnumber.setHint("Enter your Account");
            paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Shares the "Paytm" label with the option above but costs 8000 instead of 5000; the
        // stored amount tells the two requests apart.
        if (view.getId() == R.id.radio_btn_paytm2) {
            clicked = true;
            paymentmethod = "Paytm";
            mamount = "8000";
            paymentnumber.setHint("Enter your Account");
            paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (view.getId() == R.id.paymentrequest) {
            String account = paymentnumber.getText().toString();
            // The checks run in a fixed order: both missing, then no method, then an empty
            // account, so only one message is shown per tap.
            if (TextUtils.isEmpty(account) && clicked==false) {
                MDToast mdToast = MDToast.makeText(getApplicationContext(),
                        "Please Enter your account Number and Payment Method"
                        , Toast.LENGTH_SHORT);
                mdToast.show();
            }
            else if(clicked==false){
                MDToast mdToast = MDToast.makeText(getApplicationContext(),
                        "Please Select a Payment Method.." ,
                        Toast.LENGTH_SHORT);
                mdToast.show();
            }
            else if (TextUtils.isEmpty(account)) {
                MDToast mdToast = MDToast.makeText(getApplicationContext(),
                        "Please Enter your account Number or Email Where you want to receve money.." ,
                        Toast.LENGTH_SHORT);
                mdToast.show();
            }
            else {

                // Reached only when an option has been chosen and the account text is not empty.
                changeData();

            }
        }
    }

    public void changeData() {

        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The balance is parsed as a double and truncated, so "5200.0" gives 5200; a
                // missing value becomes "null" and makes the parse throw.
                int userselectedpoint = (int) Double.parseDouble("" + snapshot.child("point").getValue());
                int selectedamount = Integer.parseInt(mamount);
                // An equal balance is enough: 5000 points against a cost of 5000 leaves "0", while
                // 4999 shows the not-enough toast and writes nothing.
                if (userselectedpoint >= selectedamount) {
                    Log.i("123321", userselectedpoint + "selected amount   " + selectedamount);
                    String lastpoint = String.valueOf(userselectedpoint - selectedamount);
                    // The new balance is written as a string, for example 5200 - 5000 gives "200".
                    databaseReference.child("point").setValue(lastpoint);
                    // addData is called right after the balance write is issued, without waiting
                    // for that write to complete.
                    addData();

                } else {

                    MDToast mdToast = MDToast.makeText(getApplicationContext()
                            , "  Not enough Point fund"
                            , Toast.LENGTH_SHORT);
                    mdToast.show();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                MDToast.makeText(getApplicationContext(), "Wait few minutes and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void addData() {

        // The single read of "name" only orders the request after this call; its snapshot is not
        // used.
        FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // push() creates a new unique child key, so each request becomes a separate entry
                // and repeated requests never overwrite each other.
                DatabaseReference requestReference = FirebaseDatabase.getInstance().getReference("withdraw").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).push();

                requestReference.child("account").setValue(paymentnumber.getText().toString());
                requestReference.child("amount").setValue(mamount);
                requestReference.child("method").setValue(paymentmethod);
                // Every new request starts with the status "pending".
                requestReference.child("status").setValue("pending");
                MDToast mdToast = MDToast.makeText(getApplicationContext()
                        , "Success! Please Wait some moment"
                        , Toast.LENGTH_SHORT);
                mdToast.show();


                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity and closes this screen without calling the superclass
        // handler.
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(myIntent);
        finish();
        return;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow goes to MainActivity in the same way as Back.
        if (item.getItemId() == android.R.id.home) {
            Intent mainIntent = new Intent(WithdrawActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
