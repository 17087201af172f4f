/*
 * Runs a spin-the-wheel screen that awards points kept under the signed-in user's node in Firebase
 * Realtime Database, keyed by the account display name. Two live listeners mirror the spin count
 * (child "spiner1") and the point total (child "point") into fields and text views. The button
 * starts the wheel only while the count is 14 or less. When the wheel stops, the landed item
 * becomes the prize and a non-cancelable dialog shows it. Its button starts a 15-second countdown
 * whose finish calls Reward, which reads the total once and writes back the new count and sum. A
 * bottom bar opens links, sharing or the withdraw screen.
 */
package com.teltetix.teltetix;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class Spin1Activity extends AppCompatActivity {
    SpinningWheelView wheelViewforspin1;
    TextView spin_point_txt;
    TextView spintxt;
    /**
     * point is the latest "point" value as text from the live listener; pnt is the item just
     * landed on, passed to the dialog and to Reward.
     */
    String point,pnt;
    /**
     * Prize of the last stop as an int; Reward adds this field to the freshly read total rather
     * than parsing pnt again.
     */
    int pointcount;
    /**
     * Mirrors "spiner1" through the live listener and is also incremented locally by Reward before
     * the write, so the click gate sees the new count immediately.
     */
    int spin_countforspin1;
    int total_pointforspin1;
    TextView btnspinforone;
    String spin;
    ValueEventListener spinListener, pointListener;
    private String unityGameID="YOUR_UNITY_GAME_ID";
    private Boolean testMode=true;
    private String placementId="video";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Lucky Spin"); // set the top title
        // Overide the default back button on action bar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        UnityAdsListener unityAdsListener =new UnityAdsListener();
        // Unity Ads is initialized at screen start so the "video" placement can become ready
        // before DisplayInterstitialAd checks it after a spin.
        UnityAds.initialize(this,unityGameID,unityAdsListener);

        // Firebase delivers value events on the main thread after onCreate returns, so
        // spin_point_txt, assigned below, is set before this listener first writes to it.
        getdatabasepoint();
        spin_point_txt = findViewById(R.id.spin_point_txt);
        spintxt = findViewById(R.id.spintxt);
        btnspinforone = findViewById(R.id.btnspinforone);
        wheelViewforspin1 = findViewById(R.id.wheelforspin1);
        // Wheel segments come from the string array resource; every item must parse as an integer,
        // since onStopRotation turns the landed item into the prize with parseInt.
        wheelViewforspin1.setItems(R.array.dummy);
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        // The user node is keyed by the Firebase Auth display name, so getCurrentUser() must
        // return a signed-in user here and in every other database call in this class.
        DatabaseReference databaseReference = database.getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        spinListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Appending "" turns a missing child into the text "null", which parseInt then
                // rejects with NumberFormatException.
                spin = snapshot.child("spiner1").getValue() + "";
                spintxt.setText(spin);
                spin_countforspin1 = Integer.parseInt(spin);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        btnspinforone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts 0 through 14 allow a spin, so once 15 spins are recorded the toast is
                // shown instead.
                if (spin_countforspin1 <= 14) {
                    // The second and third arguments come from the inclusive ranges 2000–3000 and
                    // 30–60, so each tap spins differently.
                    wheelViewforspin1.rotate(50, generateRandom(2000,3000) , generateRandom(30,60));
                } else {
                    Toast.makeText(getApplicationContext(), "No spiner Remain for Today", Toast.LENGTH_SHORT).show();
                }


            }
        });
        wheelViewforspin1.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {

            }

            @Override
            public void onStopRotation(String item) {
                Toast.makeText(getApplicationContext(), item, Toast.LENGTH_LONG).show();
                // The prize is parsed from the landed item's text; an item that is not an integer
                // string throws here, before the dialog opens.
                pointcount = Integer.parseInt(item);
                pnt = item;
                RequesDialoge(pnt);
                // Runs right after the dialog is shown; when the placement is not ready nothing is
                // displayed.
                DisplayInterstitialAd();
            }
        });
        // Only the wheel view is disabled; the button's rotate call is what starts a spin.
        wheelViewforspin1.setEnabled(false);
        //bottom nav
        BottomNavigationView navigationView =findViewById(R.id.bottom_menu);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case opens another screen or app; the method returns true for every item so
                // the tap counts as handled.
                switch (item.getItemId()){
                    case R.id.privacy_policy_nav:
                        final String privacyPolicyUrl = "https://privacy.example/p/privacy-policy.html";
                        Uri privacyUri = Uri.parse(privacyPolicyUrl);
                        Intent privacyIntent = new Intent(Intent.ACTION_VIEW,privacyUri);
                        startActivity(privacyIntent);
                        Toast.makeText(Spin1Activity.this,"Please Wait",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rate_us_nav:
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        // Play Store listing for this app, built from the runtime package name.
                        Uri rateUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, rateUri);
                        startActivity(rateIntent);
                        Toast.makeText(Spin1Activity.this, "Please Wait", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.share_nav:
                        shareAppLink();
                        break;
                    case R.id.telegram_nav:
                        final String telegramUrl = "https://group.example/channel";
                        Uri telegramUri = Uri.parse(telegramUrl);
                        Intent telegramIntent = new Intent(Intent.ACTION_VIEW,telegramUri);
                        startActivity(telegramIntent);
                        Toast.makeText(Spin1Activity.this,"Please Wait",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.withdraw_nav:
                        Intent intent=new Intent(Spin1Activity.this, WithdrawActivity.class);
                        startActivity(intent);
                        // Finishing here removes this screen from the back stack once the withdraw
                        // screen opens.
                        finish();
                        break;
                }
                return true;
            }

        });
    }
    /**
     * Builds a plain-text ACTION_SEND carrying a Play Store link to this package and starts it
     * without a chooser.
     */
    public void shareAppLink() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String app_link = "https://play.google.com/store/apps/details?id="+getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " +app_link );
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    /**
     * Keeps point and total_pointforspin1 in step with the "point" child and shows it; parsing as
     * double and casting to int truncates, e.g. "12.9" becomes 12. Its listener is stored so
     * onDestroy can remove it.
     */
    public void getdatabasepoint() {
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        pointListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                point = snapshot.child("point").getValue() + "";
                total_pointforspin1=(int) Double.parseDouble(point);
                spin_point_txt.setText(point);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Only onUnityAdsStart acts, showing a toast; the other callbacks take no action.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {
            Toast.makeText(Spin1Activity.this, "Ads Started", Toast.LENGTH_SHORT).show();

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
     * Shows the "video" placement only when Unity reports it ready.
     */
    public void DisplayInterstitialAd() {
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(this, placementId);
        }
    }
    /**
     * Shows a StartApp ad and closes it from adHidden once the user dismisses it.
     */
    public void showRewardedVideo() {
        // displaying StartApp rewarded / video ad
        final StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // video closed - close the ad
                startAppAd.close();
            }

            @Override
            public void adDisplayed(Ad ad) {
                // ad displayed, don't need to do anything
            }

            @Override
            public void adClicked(Ad ad) {
                // ad clicked, don't need to do anything
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // ad not displayed, ignore
            }
        });
    }
    /**
     * Shows a modal dialog that can be left only through its button. Tapping it shows a StartApp
     * ad, starts a 15-second countdown and dismisses the dialog; Reward runs only when the
     * countdown finishes.
     */
    private void RequesDialoge(String pnt) {
        final Dialog dialog =new Dialog(this);
        dialog.setContentView(R.layout.dialouge_friend_reguest);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
        // Starts from the window's current attributes so only the size changes; they are applied
        // after show() at the end.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;

        LinearLayout logoutbtn = dialog.findViewById(R.id.logOutbtn);
        TextView tv= dialog.findViewById(R.id.tv_dialogue_msg);
        tv.setText("Congratulation you win "+pnt+" point");
        logoutbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppAd.showAd(Spin1Activity.this);
                // 15000 ms total with 1000 ms ticks; the spin button doubles as the countdown
                // label.
                new CountDownTimer(15000, 1000) {

                    public void onTick(long millisUntilFinished) {

                        // The label is whole seconds left minus one, e.g. 13800 ms shows 13 − 1 =
                        // 12. The guard skips ticks under 1000 ms, where 0 − 1 would show −1.
                        if (millisUntilFinished > 1000) {
                            btnspinforone.setText(String.valueOf((millisUntilFinished / 1000) - 1));
                            // Keeps the button disabled through the countdown so no new spin
                            // starts before Reward runs.
                            btnspinforone.setEnabled(false);
                        }

                    }

                    public void onFinish() {
                        // Reward starts its database read before the button is re-enabled.
                        Reward(pnt);
                        btnspinforone.setText("Play Spin");
                        btnspinforone.setEnabled(true);
                    }
                }.start();
                dialog.dismiss();

            }


        });
        dialog.show();

        // Applying the WRAP_CONTENT size after show() sets it on the visible window.
        dialog.getWindow().setAttributes(layoutParams);
    }
    /**
     * Increments the local count first, then reads the user node once and writes the new count and
     * the summed total as two separate setValue calls.
     */
    public void Reward(String pnt) {
        spin_countforspin1++;
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        final DatabaseReference databaseReference = firebaseDatabase.getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // getting data from database
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Stored total plus this spin's prize, e.g. "40" with pointcount 25 gives 65,
                // saved as the string "65".
                total_pointforspin1 = (int) Double.parseDouble(snapshot.child("point").getValue() + "") + pointcount;
                // Saved as a string; the live spin listener parses it back with parseInt.
                databaseReference.child("spiner1").setValue(String.valueOf(spin_countforspin1));

                    String total = String.valueOf(total_pointforspin1);
                    databaseReference.child("point").setValue(total);
                    Toast.makeText(Spin1Activity.this, "You got " + pnt + " Point", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    /**
     * nextInt(max − min + 1) + min yields min to max inclusive, e.g. (30, 60) gives nextInt(31) +
     * 30, so 30 to 60.
     */
    private int generateRandom(int min,int max){
        Random rand=new Random();
        return rand.nextInt((max-min)+1)+min;
    }
    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes this screen instead of returning to the previous
        // one.
        Intent intent =new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Rebuilds the same user path the listeners were added to; it needs the user still signed
        // in at destroy time.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        databaseReference.removeEventListener(spinListener);
        databaseReference.removeEventListener(pointListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id =item.getItemId();
        // The action bar up arrow goes to MainActivity, the same as the back button.
        if (id ==android.R.id.home){
            Intent intent =new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
