/*
 * Shows four task buttons and checks each one before opening ShowAdsActivity for it. onCreateView
 * inflates the layout, starts one asynchronous read of the current user's record under
 * user/<display name>, and attaches click listeners that check the flags the read stores only when
 * a button is clicked. A button whose flag is 1 shows a wait toast. Otherwise tasks 2 to 4 also
 * need the previous task's flag to be 1, while task 1 needs none. A permitted click starts
 * ShowAdsActivity with number and title extras and finishes the host activity.
 */
package com.teltetix.teltetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.teltetix.teltetix.R;
import com.teltetix.teltetix.ShowAdsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class Ads1Fragment extends Fragment {

    private Button task1,task2,task3,task4;
    public ShowAdsActivity showAdsActivity;
    /**
     * Completion flags filled by the database read, where 1 means done. They stay 0 until
     * onDataChange runs, so a click before the read returns treats every task as not done.
     */
    private int Task1value,Task2value,Task3value,Task4value;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_ads1, container, false);
        // The ids must exist in fragment_ads1, or the listener calls below fail on a null button.
        task1 = rootview.findViewById(R.id.task1);
        task2 = rootview.findViewById(R.id.task2);
        task3 = rootview.findViewById(R.id.task3);
        task4 = rootview.findViewById(R.id.task4);

        /*
  // get data from firebase
      */
        FirebaseDatabase.getInstance().getReference().child("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()
        ).addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once with a snapshot of the user's record. The read keys the record by the
            // signed-in user's display name, so it needs a current user.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The four flags come from task5completed to task8completed under "Task Complete
                // or not". Each value becomes a string before parsing, so a stored 1 gives flag 1,
                // while a missing child gives "null" and parseInt throws NumberFormatException.
                Task1value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task5completed").getValue()+"");
                Task2value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task6completed").getValue()+"");
                Task3value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task7completed").getValue()+"");
                Task4value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task8completed").getValue()+"");


            }

            // A failed read sets nothing and leaves all four flags at 0.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        /*for task 1*/
        task1.setOnClickListener (new View.OnClickListener () {
            // Task 1 has no prerequisite and only checks its own flag.
            @Override
            public void onClick(View v) {

                // firstly check if task 1 completed or not
                if (Task1value ==1)
                {

                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();

                }
                else {
                    // Launch path: value 1 and title Task1 go to ShowAdsActivity as extras.
                    Intent intent = new Intent (getActivity (), ShowAdsActivity.class);
                    intent.putExtra ("value", 1);
                    intent.putExtra("title","Task1");
                    // The host activity is finished right after the next one starts, so it does
                    // not stay on the back stack.
                    startActivity (intent);
                    // close this activity
                    getActivity ().finish();
                }
            }
        });

        /*for task number 2*/

        task2.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // firstly check if task 2 completed or not
                if (Task2value==1)
                {
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();

                } else
                    {
                            // check if task 1 is completed or not
                        if (Task1value ==1) {
                            // Task 2 opens only when its own flag is not 1 and task 1's flag is 1.
                            // For example, Task1value 1 and Task2value 0 launches with value 2.
                            Intent intent = new Intent (getActivity (), ShowAdsActivity.class);
                            intent.putExtra ("value", 2);
                            intent.putExtra("title","Task2");
                            startActivity (intent);
                            // close this activity
                           getActivity ().finish();

                        } else {
                            // Reached when task 2 is not done and task 1 is not done either.
                            MDToast.makeText (getActivity (), "Please Finish Task 1 First Then Try for Task 2", MDToast.LENGTH_SHORT).show ();
                        }
                    }
            }
        });


        task3.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // firstly check if task 3 completed or not
                if (Task3value ==1)
                {
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();

                }
                else {
                    // check if task 2 is completed or not
                    if (Task2value ==1) {
                        // Same chain rule: task 3 needs Task2value to be 1 and sends value 3.
                        Intent intent = new Intent (getActivity (), ShowAdsActivity.class);
                        intent.putExtra ("value", 3);

                        intent.putExtra("title","Task3");
                        startActivity (intent);
                        // close this activity
                        getActivity ().finish();

                    } else {
                        MDToast.makeText (getActivity (), "Please Finish Task 2 First Then Try for Task 3", MDToast.LENGTH_SHORT).show ();
                    }
                }
            }
        });

        task4.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // firstly check if task 4 completed or not
                if (Task4value ==1)
                {
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();

                }
                else {
                    // check if task 3 is completed or not
                    if (Task3value ==1) {
                        // Task 4 needs Task3value to be 1. With Task3value 0, the toast below is
                        // shown instead.
                        Intent intent = new Intent (getActivity (), ShowAdsActivity.class);
                        intent.putExtra ("value", 4);

                        intent.putExtra("title","Task4");

                        startActivity (intent);
                        // close this activity
                        getActivity ().finish();
                    } else {
                        MDToast.makeText (getActivity (), "Please Finish Task 3 First Then Try for Task 4", MDToast.LENGTH_SHORT).show ();
                    }
                }
            }
        });
        // The listeners read the fragment fields, so they see whatever the read has stored by the
        // time of the click.
        return rootview;
    }
}
