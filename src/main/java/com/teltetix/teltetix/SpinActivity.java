/*
 * Runs a spin-the-wheel screen that awards points stored under the signed-in user's Firebase node,
 * keyed by display name. It tracks the "spiner" count and keeps prize and total as doubles. A live
 * listener mirrors the count into spin_count and shows it as "n/15", and another keeps the point
 * total in total_point. When the wheel stops, the item becomes the prize and a non-cancelable
 * dialog shows it. Its button starts a 15-second countdown whose finish calls Reward to write the
 * new count and total. Back and up both return to SpinTypeActivity.
 */
package com.teltetix.teltetix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class SpinActivity extends AppCompatActivity {
    SpinningWheelView wheelView;
    TextView spintxt;
    String point,pnt;
    /**
     * Prize as a double; Reward adds it to the stored total, so totals are written in double form.
     */
    double pointcount;
    /**
     * Mirrors "spiner" through the live listener and is incremented locally by Reward before the
     * write, so the click gate sees the new count at once.
     */
    int spin_count;
    double total_point;
    TextView btnplayspin;
    String spin;
    ValueEventListener spinListener, pointListener;
    private String unityGameID="YOUR_UNITY_GAME_ID";
    private Boolean testMode=true;
    private String placementId="video";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        // A StartApp ad is shown as soon as the screen opens.
        StartAppAd.showAd(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Lucky Spin"); // set the top title
        // Overide the default back button on action bar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // Firebase calls onDataChange on the main thread after onCreate returns, so spintxt is
        // assigned by the time this listener writes to it.
        spinListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                spin = snapshot.child("spiner").getValue() + "";
                // Shows the count out of the 15-spin limit, e.g. "3/15".
                spintxt.setText(spin+"/15");
                // Appending "" makes a missing child read "null", which parseInt rejects.
                spin_count = Integer.parseInt(spin);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        UnityAdsListener unityAdsListener =new UnityAdsListener();
        UnityAds.initialize(this,unityGameID,unityAdsListener);


        getdatabasepoint();
        spintxt = findViewById(R.id.spintxt);
        btnplayspin = findViewById(R.id.btnplayspin);
        wheelView = findViewById(R.id.wheelforspin);
        wheelView.setItems(R.array.dummy);
        btnplayspin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts 0 through 14 allow a spin, matching the "/15" shown in spintxt.
                if (spin_count <= 14) {
                    // The duration and third argument come from inclusive random ranges 2000–3000
                    // and 30–60, so spins vary.
                    wheelView.rotate(50, generateRandom(2000,3000) , generateRandom(30,60));
                } else {
                    Toast.makeText(getApplicationContext(), "No spiner Remain for Today", Toast.LENGTH_SHORT).show();
                }


            }
        });
        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {

            }

            @Override
            public void onStopRotation(String item) {
                Toast.makeText(getApplicationContext(), item, Toast.LENGTH_LONG).show();
                // Parsed as a double, so an item that is not numeric throws here before the dialog
                // opens.
                pointcount = Double.parseDouble(item);
                pnt = item;
                RequesDialoge(pnt);
                DisplayInterstitialAd();

            }
        });
        // Only the wheel view is disabled; the button's rotate call is what starts a spin.
        wheelView.setEnabled(false);

    }
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {
            Toast.makeText(SpinActivity.this, "Ads Started", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            if(UnityAds.FinishState.SKIPPED.equals(finishState)){

            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
    /**
     * Modal result dialog left only through its button, which starts a 15-second countdown and
     * dismisses the dialog; Reward runs only when the countdown ends.
     */
    private void RequesDialoge(String pnt) {
        final Dialog dialog =new Dialog(this);
        dialog.setContentView(R.layout.dialouge_friend_reguest);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
        // Copies the window's attributes so only the size changes; they are applied after show().
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;

        LinearLayout logoutbtn = dialog.findViewById(R.id.logOutbtn);
        TextView tv= dialog.findViewById(R.id.tv_dialogue_msg);
        tv.setText("Congratulation you win "+pnt+" point");
        logoutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin button serves as the countdown label while it stays disabled.
                new CountDownTimer(15000, 1000) {

                    public void onTick(long millisUntilFinished) {

                        // Shows whole seconds left minus one, e.g. 9600 ms shows 9 − 1 = 8; ticks
                        // under 1000 ms are skipped, avoiding −1.
                        if (millisUntilFinished > 1000) {
                            btnplayspin.setText(String.valueOf((millisUntilFinished / 1000) - 1));
                            btnplayspin.setEnabled(false);
                        }

                    }

                    public void onFinish() {
                        // Reward starts its database read before the button is re-enabled.
                        Reward(pnt);
                        btnplayspin.setText("Play Spin");
                        btnplayspin.setEnabled(true);
                    }
                }.start();
                dialog.dismiss();

            }


        });
        dialog.show();

        dialog.getWindow().setAttributes(layoutParams);
    }
    /**
     * Keeps point and total_point in step with the "point" child; nothing on this screen displays
     * them.
     */
    public void getdatabasepoint() {
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        pointListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                point = snapshot.child("point").getValue() + "";
                total_point=Double.parseDouble(point);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Shows the "video" placement only when Unity reports it ready.
     */
    public void DisplayInterstitialAd() {
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(this, placementId);
        }
    }
    /**
     * Increments the local count, then reads the user node once and writes the new count and
     * summed total as two separate setValue calls.
     */
    public void Reward(String pnt) {
        spin_count++;
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        final DatabaseReference databaseReference = firebaseDatabase.getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // getting data from database
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Stored total plus this spin's prize, e.g. "40" plus 25.0 gives 65.0.
                total_point = Double.parseDouble(snapshot.child("point").getValue() + "") + pointcount;
                databaseReference.child("spiner").setValue(String.valueOf(spin_count));

                // String.valueOf on a double writes e.g. "65.0", not "65".
                databaseReference.child("point").setValue(String.valueOf(total_point));
                Toast.makeText(SpinActivity.this, "You got " + pnt + " Point", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    /**
     * nextInt(max − min + 1) + min yields min to max inclusive, e.g. (2000, 3000) gives 2000 to
     * 3000.
     */
    private int generateRandom(int min,int max){
        Random rand=new Random();
        return rand.nextInt((max-min)+1)+min;
    }
    @Override
    public void onBackPressed() {
        // Back returns to SpinTypeActivity and finishes this screen.
        Intent intent =new Intent(getApplicationContext(), SpinTypeActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Rebuilds the same user path both listeners were added to; it requires a signed-in user
        // at destroy time.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        databaseReference.removeEventListener(spinListener);
        databaseReference.removeEventListener(pointListener);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id =item.getItemId();
        // The up arrow goes to SpinTypeActivity, the same as back.
        if (id ==android.R.id.home){
            Intent intent =new Intent(getApplicationContext(), SpinTypeActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
