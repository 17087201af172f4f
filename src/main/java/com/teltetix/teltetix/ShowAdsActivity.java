/*
 * Runs one ad-watching task for the signed-in user. The integer extra "value" picks one of eight
 * fortaskN setups, and each one keeps a live Realtime Database listener on the user's node, keyed
 * by display name, and wires the Next button. Tasks 1–4 play StartApp ads and tasks 5–8 play a
 * Unity Ads placement. Ad callbacks advance the shared showads counter and write it back to the
 * task's TaskN field, and the live listener then reads it back onto the screen. At exactly 15, a
 * click adds 15 points, sets the task's completion flag and disables the button, and onDestroy
 * detaches the listeners registered during setup.
 */
package com.teltetix.teltetix;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.valdesekamdem.library.mdtoast.MDToast;

public class ShowAdsActivity extends AppCompatActivity {

    /**
     * Shows "Ads Count : " followed by the raw TaskN text from the database.
     */
    TextView adsremaining;
    Button next;
    /**
     * Raw TaskN value as text; a missing node arrives as the string "null" because getValue() is
     * concatenated with an empty string.
     */
    String showadsnumber;
    /**
     * Ads watched so far for the current task. It is loaded from TaskN by the live listener,
     * advanced by the ad callbacks, and compared with 15 on each click (tasks 4 and 8 also check
     * 14).
     */
    int showads;
    /**
     * The user's point balance, parsed from the "point" node, which is stored as text; the
     * completion branch adds 15.0 and writes it back as a string.
     */
    double point;
    /**
     * Completion flag written under "Task Complete or not/taskNcompleted" when a task is paid out.
     */
    String taskvalue = "1";
    /**
     * Task selector from the launching intent. It is 0 when no extra arrives, which falls through
     * to fortask4, and the Unity finish handler reads it again to pick the TaskN node.
     */
    int value;
    TextView notice;
    String noticemessage;
    String title;
    /**
     * Kept so onDestroy can detach the persistent listeners; onCreate calls exactly one fortaskN,
     * so taskListener holds that task's listener.
     */
    ValueEventListener taskListener, noticeListener;

    //unity ads initialize integration
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    /**
     * Unity Ads placement checked and shown by DisplayInterstitialAd.
     */
    private String placementId = "video";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ads);

        //title implement
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Show Ads");
        if (actionBar != null) {

            //for back button at navigation bar in toolbar
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Views must be bound before any fortaskN runs, because each one attaches a click listener
        // to next and updates adsremaining from its callbacks.
        adsremaining = findViewById(R.id.adsremaining);
        notice = findViewById(R.id.notice);
        next = findViewById(R.id.next);


        //unity ads integration
        UnityAdsListener listener =  new UnityAdsListener();
        // Unity Ads is initialised before a task is chosen, so the placement can load before tasks
        // 5–8 call DisplayInterstitialAd; this listener's finish callback is where those tasks
        // record progress.
        UnityAds.initialize(this, unityGameID,listener);


        //Title found from previous activity
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // If extras are null or lack "value", value stays 0 and the else branch below picks
            // fortask4.
            value = extra.getInt("value");
            title = extra.getString("title");
            // The intent's title replaces the fixed "Show Ads" heading set above.
            actionBar.setTitle(title);
        }

        //choose the task for the passed value
        if (value == 1) {
            // Values 1–4 map to tasks 5–8, which use Unity ads, and values 5–7 map to tasks 1–3,
            // which use StartApp videos; for example, value 2 runs fortask6, which reads and
            // writes Task6.
            fortask5();
        } else if (value == 2) {
            fortask6();
        } else if (value == 3) {
            fortask7();
        } else if (value == 4) {
            fortask8();
        } else if (value == 5) {
            fortask1();
        } else if (value == 6) {
            fortask2();
        } else if (value == 7) {
            fortask3();
        } else {
            // Any other value, including 0 and 8, runs task 4.
            fortask4();
        }


        //for notice show in announcement section
        noticeListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            // Attached to the database root, so it fires for a change anywhere in the tree and
            // re-reads the top-level "Notice" child each time.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A missing Notice node shows the text "null", because the value is concatenated
                // with an empty string.
                noticemessage = dataSnapshot.child("Notice").getValue()+"";
                notice.setText(noticemessage);
            }

            // Read errors are ignored, and the notice keeps its last text.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });



    }

    /**
     * Sets up task 1: a live read of Task1 and point, plus a Next button that plays StartApp
     * rewarded videos until Task1 reaches 15 and then pays the reward.
     */
    public void fortask1() {
        // addValueEventListener keeps firing after each change to the user node, including the
        // Task1 and point writes made here, so showads and point are refreshed from the stored
        // values after every write.
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task1").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                // Task1 must hold integer text; a missing node gives "null", and parseInt throws
                // NumberFormatException inside the callback.
                showads = Integer.parseInt(showadsnumber);

                // point must hold numeric text such as "12.5"; the balance is stored as a string,
                // not as a number.
                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a count of exactly 15 completes the task, and any other count plays another
                // video. A click before the first snapshot arrives sees showads as 0.
                if (showads == 15) {
                    // The button is disabled before the write, so further taps on this screen
                    // cannot add the 15 points again.
                    next.setClickable(false);
                    next.setEnabled(false);
                    // Worked example: a stored point of "12.5" parses to 12.5, becomes 27.5 here
                    // and is written back as "27.5".
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    // The user node is found by display name, so a signed-in user with a display
                    // name is required, and the name must match the key the live listener uses.
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    // The one-time read only delays the two writes until a round trip completes;
                    // its snapshot is not used, and finalpoint was fixed before the read started.
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            // Writes "1" as the task's flag, then overwrites point with the new
                            // balance.
                            databaseReference.child("Task Complete or not").child("task1completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    // The toast appears as soon as the read is requested, not after the database
                    // confirms the writes.
                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else {

                    // Below or above 15, each click loads and shows a fresh rewarded video;
                    // progress is counted only in that video's completion callback.
                    showRewardedVideo1();
                }

            }
        });

    }

    /**
     * Same flow as fortask1 for task 2: it reads Task2, plays videos through showRewardedVideo2
     * and sets task2completed at 15.
     */
    public void fortask2() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task2").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            // Each task has its own completion flag, but all of them add to the
                            // single point balance on the user node.
                            databaseReference.child("Task Complete or not").child("task2completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else {

                    showRewardedVideo2();
                }

            }
        });

    }

    /**
     * Same flow as fortask1 for task 3, using Task3, showRewardedVideo3 and task3completed.
     */
    public void fortask3() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task3").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            databaseReference.child("Task Complete or not").child("task3completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else {

                    showRewardedVideo3();
                }

            }
        });

    }

    /**
     * Task 4 is also the fallback for unknown values. It follows fortask1 but handles the 14th
     * count differently: a plain StartApp ad with a prompt, counted at once.
     */
    public void fortask4() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task4").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            databaseReference.child("Task Complete or not").child("task4completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else if (showads == 14) {
                    // At 14, the 15th ad is an ordinary StartApp ad rather than a rewarded video,
                    // and the prompt toast is shown first.
                    showInfoToast();

                    StartAppAd.showAd(getApplicationContext());
                    // The count advances as soon as showAd is called, without waiting for the ad
                    // to end. For example, 14 becomes 15 here, Task4 is written as "15", and the
                    // very next click pays out.
                    showads = showads + 1;
                    final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            // The count is stored as text, matching how TaskN is parsed back with
                            // Integer.parseInt.
                            String count = String.valueOf(showads);
                            taskReference.child("Task4").setValue(count);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                } else {

                    showRewardedVideo4();
                }

            }
        });

    }


    /**
     * Task 5 uses Unity Ads. Each click not at 15 shows the placement if it is ready, and
     * UnityAdsListener.onUnityAdsFinish writes progress to Task5 because value is 1 for this task.
     */
    public void fortask5() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task5").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            databaseReference.child("Task Complete or not").child("task5completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else {

                    // If the placement is not ready, the click does nothing visible; the count
                    // changes only in the Unity finish callback.
                    DisplayInterstitialAd();
                }

            }
        });

    }

    /**
     * Mirrors task 5 with Task6 and task6completed; its progress is written by the finish
     * handler's value == 2 branch.
     */
    public void fortask6() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task6").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            databaseReference.child("Task Complete or not").child("task6completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else {

                    DisplayInterstitialAd();
                }

            }
        });

    }

    /**
     * Mirrors task 5 with Task7 and task7completed; its progress is written by the finish
     * handler's value == 3 branch.
     */
    public void fortask7() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task7").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            databaseReference.child("Task Complete or not").child("task7completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else {

                    DisplayInterstitialAd();
                }

            }
        });

    }

    /**
     * Mirrors task 5 with Task8 and task8completed, and shows the click prompt before the 15th ad;
     * progress comes from the finish handler's value == 4 branch.
     */
    public void fortask8() {
        taskListener = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                showadsnumber = dataSnapshot.child("Task8").getValue() + "";
                adsremaining.setText("Ads Count : " + showadsnumber);
                showads = Integer.parseInt(showadsnumber);

                point = Double.parseDouble(dataSnapshot.child("point").getValue() + "");

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showads == 15) {
                    next.setClickable(false);
                    next.setEnabled(false);
                    point = point + 15.00;
                    final String finalpoint = String.valueOf(point);
                    final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            databaseReference.child("Task Complete or not").child("task8completed").setValue(taskvalue);
                            databaseReference.child("point").setValue(finalpoint);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    MDToast.makeText(ShowAdsActivity.this, "Well done,You successfully completed task for today .", MDToast.LENGTH_SHORT).show();
                } else if (showads == 14) {
                    // Unlike task 4, the 15th ad here is counted only when Unity reports a finish
                    // that was not skipped.
                    showInfoToast();
                    DisplayInterstitialAd();
                } else {

                    DisplayInterstitialAd();
                }

            }
        });

    }

    /**
     * The toolbar Up arrow opens WatchtypeActivity and closes this screen; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //it is for back button in the navigation bar
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(getApplicationContext(), WatchtypeActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens WatchtypeActivity explicitly, then finishes this screen before the default
        // back handling runs.
        Intent intent = new Intent(getApplicationContext(), WatchtypeActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Detaches both persistent listeners so their callbacks stop updating this activity's views.
     * The user path must resolve to the same node fortaskN listened on, which needs the same
     * signed-in user and display name.
     */
    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(noticeListener);
        FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).removeEventListener(taskListener);
        super.onDestroy();
    }

    /**
     * Loads a StartApp rewarded video and shows it once loaded; only onVideoCompleted advances
     * Task1, so a failed load leaves the count unchanged.
     */
    public void showRewardedVideo1() {
        // A new StartAppAd is built for each click, each with its own video listener.
        StartAppAd rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // Example: showads 9 becomes 10, Task1 is written as "10", and the live listener
                // from fortask1 reads it back to update the count on screen.
                showads = showads + 1;

                final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String count = String.valueOf(showads);
                        taskReference.child("Task1").setValue(count);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }
        });
        // The video listener is attached before loading, so it is in place when showAd plays the
        // video.
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // A failed load only shows a toast; the count is untouched and the user must click
                // again.
                MDToast.makeText(getApplicationContext(),"Wait few minutes and try again", MDToast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same as showRewardedVideo1, recording progress in Task2 for fortask2.
     */
    public void showRewardedVideo2() {
        StartAppAd rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                showads = showads + 1;

                final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String count = String.valueOf(showads);
                        taskReference.child("Task2").setValue(count);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                MDToast.makeText(getApplicationContext(),"Wait few minutes and try again", MDToast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same as showRewardedVideo1, recording progress in Task3 for fortask3.
     */
    public void showRewardedVideo3() {
        StartAppAd rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                showads = showads + 1;

                final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String count = String.valueOf(showads);
                        taskReference.child("Task3").setValue(count);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                MDToast.makeText(getApplicationContext(),"Wait few minutes and try again", MDToast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same as showRewardedVideo1, recording progress in Task4; fortask4 uses it for every count
     * except 14 and 15.
     */
    public void showRewardedVideo4() {
        StartAppAd rewardedVideo = new StartAppAd(this);
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                showads = showads + 1;

                final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        String count = String.valueOf(showads);
                        taskReference.child("Task4").setValue(count);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }
        });
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                MDToast.makeText(getApplicationContext(),"Wait few minutes and try again", MDToast.LENGTH_SHORT).show();

            }
        });
    }

    //unity ads code
    public void DisplayInterstitialAd() {
        // Shows the Unity placement only if it is already loaded; the result comes back through
        // the UnityAdsListener registered in onCreate.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(this, placementId);
        }
    }

    /**
     * Receives Unity Ads callbacks for the whole activity; of these, only finish events change the
     * count.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {
            // A short toast appears each time a Unity ad starts.
            Toast.makeText(ShowAdsActivity.this, "Ads Started", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Any finish state other than SKIPPED counts as a watched ad.
            if (finishState != UnityAds.FinishState.SKIPPED){
                // value picks the node: 1 goes to Task5, 2 to Task6, 3 to Task7 and 4 to Task8,
                // and other values write nothing. Example: with value 3 and showads 4, Task7
                // becomes "5".
                if (value == 1) {
                    showads = showads + 1;

                    final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            String count = String.valueOf(showads);
                            taskReference.child("Task5").setValue(count);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });

                } else if (value == 2) {

                    showads = showads + 1;

                    final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            String count = String.valueOf(showads);
                            taskReference.child("Task6").setValue(count);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } else if (value == 3) {

                    showads = showads + 1;

                    final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            String count = String.valueOf(showads);
                            taskReference.child("Task7").setValue(count);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                } else if (value == 4) {

                    showads = showads + 1;

                    final DatabaseReference taskReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                    taskReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            String count = String.valueOf(showads);
                            taskReference.child("Task8").setValue(count);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }
            }
        }

        /**
         * Unity errors are ignored, so the count stays as it was and the user can click again.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    /**
     * Prompt shown before the 15th ad in tasks 4 and 8.
     */
    public void showInfoToast() {
        MDToast.makeText(this, "Please click the ads and wait some moment.....", MDToast.LENGTH_LONG).show();
    }
}
