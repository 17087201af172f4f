/*
 * Checks four more task buttons, numbered 5 to 8, and opens ShowAdsActivity for one that is
 * permitted. One asynchronous read of user/<display name> fills four completion flags, and the
 * click listeners check them when a button is clicked. A flag of 1 blocks its own button with a
 * wait toast. Tasks 6 to 8 also need the previous task's flag to be 1, and task 5 needs none. A
 * permitted click sends value and title extras and finishes the host activity.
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

public class Ads2Fragment extends Fragment {

    private Button task5, task6, task7, task8;
    /**
     * Completion flags, where 1 means done. They stay 0 until the read below delivers data or if
     * it fails.
     */
    private int Task5value, Task6value, Task7value, Task8value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_ads2, container, false);

        task5 = rootview.findViewById(R.id.task5);
        task6 = rootview.findViewById(R.id.task6);
        task7 = rootview.findViewById(R.id.task7);
        task8 = rootview.findViewById(R.id.task8);

        /*
  // get data from firebase
      */
        FirebaseDatabase.getInstance().getReference().child("user").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()
        ).addListenerForSingleValueEvent(new ValueEventListener() {
            // Called once with the user's record snapshot. A click that comes earlier sees all
            // flags at 0.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Task5value to Task8value come from task1completed to task4completed under "Task
                // Complete or not". Values are parsed from their string form, so a missing child
                // gives "null" and parseInt throws NumberFormatException.
                Task5value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task1completed").getValue()+"");
                Task6value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task2completed").getValue()+"");
                Task7value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task3completed").getValue()+"");
                Task8value = Integer.parseInt(dataSnapshot.child("Task Complete or not").child("task4completed").getValue()+"");


            }

            // A failed read sets nothing and leaves every flag at 0.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Task 5 is the first of this group and checks only its own flag.
        task5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Task5value==1)
                {
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();
                }
                else {
                    // Sends value 5 and title Task5, then finishes the host so it does not stay on
                    // the back stack.
                    Intent intent = new Intent(getActivity(), ShowAdsActivity.class);
                    intent.putExtra("value", 5);
                    intent.putExtra("title","Task5");

                    startActivity(intent);
                    // close this activity
                    getActivity ().finish();

                }
            }
        });
        task6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Task6value == 1){
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();

                } else {
                    // Task 6 needs Task5value to be 1. For example, Task5value 1 and Task6value 0
                    // launches with value 6, while Task5value 0 shows the toast below.
                    if (Task5value == 1){
                        Intent intent = new Intent(getActivity(), ShowAdsActivity.class);

                        intent.putExtra("value", 6);
                        intent.putExtra("title","Task6");

                        startActivity(intent);
                        // close this activity
                        getActivity ().finish();

                    } else {
                        MDToast.makeText (getActivity (), "Please Finish Task 5 First Then Try for Task 6", MDToast.LENGTH_SHORT).show ();

                    }
                }
            }
        });

        task7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Task7value ==1)
                {
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();
                }
                else {
                    // Task 7 opens only when task 6's flag is 1.
                    if (Task6value == 1){
                        Intent intent = new Intent(getActivity(), ShowAdsActivity.class);
                        intent.putExtra("value", 7);
                        intent.putExtra("title","Task7");

                        startActivity(intent);
                        // close this activity
                        getActivity ().finish();

                    } else {
                        MDToast.makeText (getActivity (), "Please Finish Task 6 First Then Try for Task 7", MDToast.LENGTH_SHORT).show ();

                    }
                }
            }
        });

        task8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Task8value==1)
                {
                    MDToast.makeText (getActivity (), "Please wait for tomorrow", MDToast.LENGTH_SHORT).show ();
                }
                else {
                    // Task 8 needs Task7value to be 1 and sends value 8 with title Task8.
                    if (Task7value ==1){
                        Intent intent = new Intent(getActivity(), ShowAdsActivity.class);
                        intent.putExtra("value", 8);
                        intent.putExtra("title","Task8");
                        startActivity(intent);
                        // close this activity
                        getActivity ().finish();

                    } else {
                        MDToast.makeText (getActivity (), "Please Finish Task 7 First Then Try for Task 8", MDToast.LENGTH_SHORT).show ();

                    }
                }
            }
        });
        // The listeners keep reading the fields, so a read that finishes after this return still
        // affects later clicks.
        return rootview;
    }
}
