/*
 * Runs a daily two-step ad task for the signed-in user, whose data sits under "user/<display
 * name>" in the Firebase Realtime Database. The first step counts watched Unity interstitials up
 * to 15 in the "Task1" child. The second step, unlocked once "task1completed" is 1, adds 60 points
 * and sets "task2completed". onCreate reads the completion flags and attaches a live listener that
 * keeps the fields showads and point in step with the database. The watch and install click
 * handlers and UnityAdsListener.onUnityAdsFinish all read and change those same fields, and
 * onDestroy removes the live listener.
 */
package com.teltetix.teltetix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.valdesekamdem.library.mdtoast.MDToast;

public class WatchtypeActivity extends AppCompatActivity  {
    LinearLayout watchad,watch_torefer,installad;
    String noticemessage, title;
    String showadsnumber;
    /**
     * showads mirrors the stored Task1 counter and point mirrors the stored balance; the ad
     * callbacks increment these fields and write them back, so they must already hold the live
     * values.
     */
    int showads,point,value;
    /**
     * Written as the string "1" into both completion flags; the reads parse it back with
     * Integer.parseInt, giving 1.
     */
    String taskvalue = "1";
    private int Task4value;
    private int Task3value;
    TextView textView,texTimer,spin_point_txt;
    /**
     * Kept so onDestroy can detach the same listener from the user node.
     */
    ValueEventListener taskListener;
    //task value
    private int Task1value;
    private int Task2value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchtype);
        watchad = findViewById(R.id.watchad);
        installad = findViewById(R.id.installad);
        textView = findViewById(R.id.adstext);
        spin_point_txt = findViewById(R.id.spin_point_txt);
        // The dialog cannot be cancelled, so the user must tap Ok before using the buttons behind
        // it.
        alertdialogue();

        StartAppAd.showAd(this);




        UnityAdsListener myUnityAdsListener = new UnityAdsListener();
        // The listener receives the start and finish events of every Unity ad; onUnityAdsFinish is
        // where watched ads are counted and rewarded.
        UnityAds.initialize(WatchtypeActivity.this, unityGameID, myUnityAdsListener);


        //action bar style
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Watch Ads");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }


        // FirebaseAuth returns a null current user when nobody is signed in, so this screen needs
        // a signed-in user with a display name; the name is the key of the user's node.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each value has "" appended before parsing, so a stored 1 or "1" both become 1,
                // while a missing child becomes "null" and makes parseInt throw.
                Task1value = Integer.parseInt(snapshot.child("Task Complete or not").child("task1completed").getValue() + "");
                Task2value = Integer.parseInt(snapshot.child("Task Complete or not").child("task2completed").getValue() + "");
                String showpoint = "" + snapshot.child("point").getValue();
                spin_point_txt.setText(showpoint);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



        if (Task1value != 1) {
            // A continuous listener, unlike the single reads, fires again after every write under
            // the user node, so the counter label and the fields stay current after each ad.
            taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    showadsnumber = "" + snapshot.child("Task1").getValue();
                    textView.setText(showadsnumber);
                    // Task1 must hold a whole number such as "7"; a missing or decimal value makes
                    // parseInt throw.
                    showads = Integer.parseInt(showadsnumber);

                    String point_value = snapshot.child("point").getValue() + "";
                    // The balance may be stored as "120" or "120.0"; parsing as a double and
                    // casting drops the fraction, so both give 120.
                    point = (int) Double.parseDouble(point_value);


                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }





        //on watch ad activity
        watchad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (Task1value == 1) {


                    MDToast mdToast = MDToast.makeText(WatchtypeActivity.this, "Please wait for tomorrow",
                            Toast.LENGTH_SHORT);
                    mdToast.show();


                } else {
                    // When exactly 15 ads are counted, the handler sets task1completed and
                    // restarts this activity so that onCreate reads the new flag, which locks
                    // watching and unlocks installing.
                    if (showads == 15) {
                        Toast.makeText(WatchtypeActivity.this,"Click Install",Toast.LENGTH_SHORT).show();
                        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                databaseReference.child("Task Complete or not").child("task1completed").setValue(taskvalue);
                                startActivity(new Intent(WatchtypeActivity.this, WatchtypeActivity.class));
                                finish();

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });
                    } else {


                        // Below 15 the handler only shows an ad; the counter is incremented later
                        // in onUnityAdsFinish, and only if the ad was not skipped.
                        DisplayInterstitialAd();


                    }


                }
            }


        });

        //on install activity
        installad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Task2value == 1) {


                    MDToast mdToast = MDToast.makeText(WatchtypeActivity.this, "Please wait for tomorrow",
                            Toast.LENGTH_SHORT);
                    mdToast.show();


                } else {
                    // The install step reuses the same Unity ad; after a restart the live listener
                    // has set showads to 15, so onUnityAdsFinish takes its reward branch instead
                    // of counting.
                    if (Task1value == 1) {


                        DisplayInterstitialAd();

                        Toast.makeText(WatchtypeActivity.this,"Please watch and install apps",Toast.LENGTH_SHORT).show();



                    } else {
                        MDToast mdToast = MDToast.makeText(WatchtypeActivity.this, "Please Finish Watch 15 ads Then Try to install ads",
                                Toast.LENGTH_SHORT);
                        mdToast.show();
                    }
                }
            }


        });

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_menu);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // The share, link and rate items keep this screen open, while withdraw replaces
                // it.
                switch (menuItem.getItemId()) {
                    case R.id.share_nav:
                        shareAppLink();
                        break;
                    case R.id.telegram_nav:
                        String telegramUrl = "https://channel.example/c/app-channel";
                        Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
                        startActivity(telegramIntent);
                        Toast.makeText(WatchtypeActivity.this,"Please Wait",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rate_us_nav:
                        String rateUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl));
                        startActivity(rateIntent);
                        Toast.makeText(WatchtypeActivity.this,"Please Wait",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.privacy_policy_nav:
                        String privacyPolicyUrl = "https://privacy.example/p/privacy-policy.html?m=1";
                        Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                        startActivity(privacyIntent);
                        Toast.makeText(WatchtypeActivity.this,"Please Wait",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.withdraw_nav:
                        startActivity(new Intent(WatchtypeActivity.this, WithdrawActivity.class));
                        finish();
                        break;
                }
                // Returning true for every item lets the bottom bar mark it as selected.
                return true;
            }
        });


    }

    //share button link

    public void shareAppLink() {
        // Sends a plain-text share whose store link is built from this app's own package name.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
    }

    //Rewarded Video Ads
    public void showRewardedVideo1() {

        // Loads a StartApp rewarded video, shows it as soon as it loads, and on completion adds
        // one to the ad counter and stores it, in the same way as the Unity path.
        final StartAppAd rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // The field is incremented first; the write inside the later callback sends
                // whatever value the field holds when that callback runs.
                showads = showads + 1;
                DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                // The single read only delays the write until the node has answered; the snapshot
                // itself is not used.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        databaseReference.child("Task1").setValue(String.valueOf(showads));


                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // showAd is called only after the load succeeds; a failed load shows a retry toast
                // instead.
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                MDToast mdToast = MDToast.makeText(getApplicationContext()
                        , "Wait few minutes and try again"
                        , Toast.LENGTH_SHORT);
                mdToast.show();
            }
        });
    }

    //Unity

    public void DisplayInterstitialAd() {
        // If the placement is not ready yet, the call does nothing and the user gets no feedback.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(this, placementId);
        }
    }

    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    /**
     * The same placement name is used both for the readiness check and for showing the ad.
     */
    private String placementId = "video";

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Toast.makeText(WatchtypeActivity.this,"Ads Started",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            // Only skipped ads are ignored, so both COMPLETED and ERROR finish states go on to
            // count or reward.
            if (finishState != UnityAds.FinishState.SKIPPED) {
                // Counting branch: for example, showads 14 becomes 15, and the next watch click
                // then takes the completion path in the watch handler.
                if (showads < 15) {
                    showads = showads + 1;
                    StartAppAd.showAd(WatchtypeActivity.this);


                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            databaseReference.child("Task1").setValue(String.valueOf(showads));
                            // Starts a 15 s cooldown that ticks every 1 s and shows the seconds
                            // remaining minus one; for example, a tick at 14990 ms gives 14990 /
                            // 1000 - 1 = 13.
                            new CountDownTimer(15000, 1000){
                                public void onTick(long millis){
                                    // This guard skips the final tick below 1000 ms, which would
                                    // otherwise show -1.
                                    if (millis > 1000)
                                    {
                                        // texTimer is first assigned here, and onFinish depends on
                                        // it; the first tick arrives at once with about 15000 ms
                                        // left, so the field is set before onFinish runs.
                                        texTimer = findViewById(R.id.timer);
                                        texTimer.setText(String.valueOf(millis / 1000 - 1));
                                        watchad.setEnabled(false);
                                    }
                                }
                                public void onFinish(){
                                    watchad.setEnabled(true);
                                    texTimer.setText("Watch Ads");
                                }
                            }.start();


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });


                } else {
                    // Reward branch, reached when showads is 15 or more: for example, a balance of
                    // 240 becomes 300 and is stored as the string "300".
                    point = point + 60;
                    String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // Setting task2completed makes later install clicks show the wait
                            // toast instead.
                            databaseReference.child("Task Complete or not").child("task2completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                            // Keeps the install button disabled for 20 s, then returns to
                            // MainActivity and closes this screen.
                            new CountDownTimer(20000, 1000){
                                public void onTick(long millis){
                                    if (millis > 1000)
                                    {
                                        installad.setEnabled(false);
                                    }
                                }
                                public void onFinish(){
                                    startActivity(new Intent(WatchtypeActivity.this, MainActivity.class));
                                    finish();
                                }
                            }.start();




                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });


                }
            }
        }
    }


    //Back Button
    @Override
    public void onBackPressed() {
        // Back always leads explicitly to MainActivity instead of to whatever screen was below
        // this one.
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(myIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops it from writing into the fields of a destroyed activity; the
        // reference is rebuilt from the same user path.
        if (taskListener != null) {
            FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).removeEventListener(taskListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow goes to MainActivity in the same way as Back.
        if (item.getItemId() == android.R.id.home) {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void alertdialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WatchtypeActivity.this);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.dialog_message));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
