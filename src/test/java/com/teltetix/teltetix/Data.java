package com.teltetix.teltetix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the tests share: a signed-in user with a fresh record, and reads through the database. */
final class Data {

    /** Signs name in and stores its record with nothing done yet, and the root Notice. */
    static DatabaseReference signIn(String name, String point) {
        // Each test signs in under its own name, so it works on its own record under user.
        FirebaseAuth.getInstance().signIn(name);
        // ShowAdsActivityTest expects this text in the notice view.
        FirebaseDatabase.getInstance().getReference().child("Notice").setValue("Welcome");
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("user").child(name);
        user.child("name").setValue(name);
        user.child("point").setValue(point);
        // Counters are stored as strings, and the tests compare them with strings such as "1".
        user.child("spiner").setValue("0");
        user.child("spiner1").setValue("0");
        // There are eight tasks. Task counters are "Task1" to "Task8", and their flags sit under
        // the key with spaces as "task1completed" and so on.
        for (int task = 1; task <= 8; task++) {
            user.child("Task" + task).setValue("0");
            user.child("Task Complete or not").child("task" + task + "completed").setValue("0");
        }
        // Lets anything the writes queued on the main looper run before the caller opens a screen.
        idle(0);
        return user;
    }

    /** Starts the activity as the user would reach it, and delivers what it asked the database for. */
    static <T extends Activity> T open(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    /** The same, for a test that later destroys it through its controller. */
    static <T extends Activity> T open(ActivityController<T> controller) {
        // setup() runs the activity through create, start and resume. idle(0) then answers the
        // reads it made in those steps.
        T activity = controller.setup().get();
        idle(0);
        return activity;
    }

    /**
     * Gives the node's value, or null when the node is empty or the read is cancelled.
     */
    static Object read(DatabaseReference node) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        Object[] value = new Object[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer comes on the main looper, so without this the value would still be null.
        idle(0);
        return value[0];
    }

    /** Delivers what is due on the main thread, after letting the given seconds pass. */
    static void idle(long seconds) {
        // Moves the Robolectric clock forward and runs the delayed tasks that fall due, such as
        // timers. With 0, only what is already due runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The class name, short, of the activity that the given one started last. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // When nothing was started it gives null, and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }
}
