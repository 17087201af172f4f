/*
 * Tests of the ad task screen. task builds the intent with value n and title Taskn, open starts it
 * through Data.open, and next clicks the next button then idles so database writes and listener
 * callbacks land before the checks. The tests trace counting ads, the reward and done flag at
 * fifteen, the two task values that reach the last ad differently, and a destroyed screen that
 * stops reacting.
 */
package com.teltetix.teltetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowAdsActivityTest {

    private static ActivityController<ShowAdsActivity> task(int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAdsActivity.class)
                .putExtra("value", value).putExtra("title", "Task" + value);
        return Robolectric.buildActivity(ShowAdsActivity.class, intent);
    }

    private static ShowAdsActivity open(int value) {
        return Data.open(task(value));
    }

    private static void next(ShowAdsActivity activity) {
        activity.findViewById(R.id.next).performClick();
        Data.idle(0);
    }

    @Test
    public void rewardedVideoCountsUntilFifteenThenPaysAndMarksTheTaskDone() {
        DatabaseReference user = Data.signIn("rewarded", "100");
        // Value 5 drives the Task1 counter and task1completed, as the reads below show; value 1
        // maps the other way, to Task5.
        ShowAdsActivity task = open(5);
        TextView count = task.findViewById(R.id.adsremaining);
        // The notice view shows the root Notice that signIn wrote.
        assertEquals("Welcome", ((TextView) task.findViewById(R.id.notice)).getText().toString());
        assertEquals("Ads Count : 0", count.getText().toString());

        next(task);
        assertEquals("1", Data.read(user.child("Task1")));
        assertEquals("Ads Count : 1", count.getText().toString());

        // Setting the counter to 15 skips fourteen clicks; idling lets the screen's listener see
        // it before the next click.
        user.child("Task1").setValue("15");
        Data.idle(0);
        next(task);
        // Point starts as "100" and reads back "115.0": fifteen points added and stored as a
        // decimal string.
        assertEquals("115.0", Data.read(user.child("point")));
        assertEquals("1", Data.read(user.child("Task Complete or not/task1completed")));
        assertEquals("Well done,You successfully completed task for today .", ShadowToast.getTextOfLatestToast());
        // The next button is expected disabled once the task is done for the day.
        assertFalse(task.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void interstitialCountsWhenItFinishes() {
        DatabaseReference user = Data.signIn("interstitial", "0");
        ShowAdsActivity task = open(1);
        next(task);
        // One click and one idle are expected to give both the start toast and a count of 1 in
        // Task5.
        assertEquals("Ads Started", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Data.read(user.child("Task5")));
        assertEquals("Ads Count : 1", ((TextView) task.findViewById(R.id.adsremaining)).getText().toString());
    }

    @Test
    public void lastAdOfTasksFourAndEightCountsOnceSoTheTaskCanFinish() {
        for (int value : new int[] {8, 4}) {
            DatabaseReference user = Data.signIn("last" + value, "0");
            // Value 8 uses Task4 and value 4 uses Task8; from 14, one click makes 15, the next
            // marks the task done and adds fifteen points.
            String task = "Task" + (value == 8 ? 4 : 8);
            user.child(task).setValue("14");
            ShowAdsActivity activity = open(value);
            next(activity);
            // showedToast matches any toast shown, not only the latest.
            assertTrue(ShadowToast.showedToast("Please click the ads and wait some moment....."));
            assertEquals("15", Data.read(user.child(task)));
            next(activity);
            // "t" + "Task4".substring(1) gives "task4", so the path becomes task4completed.
            assertEquals("1", Data.read(user.child("Task Complete or not/t" + task.substring(1) + "completed")));
            assertEquals("15.0", Data.read(user.child("point")));
        }
    }

    @Test
    public void aLeftTaskScreenNeitherRewritesTheCountNorFillsItsViews() {
        DatabaseReference user = Data.signIn("leaver", "0");
        ActivityController<ShowAdsActivity> controller = task(5);
        ShowAdsActivity task = Data.open(controller);
        next(task);
        next(task);
        assertEquals("2", Data.read(user.child("Task1")));
        // Taking the controller through pause, stop and destroy ends the screen; the writes below
        // then show nothing reacts.
        controller.pause().stop().destroy();

        // The next day's reset and notice.
        user.child("Task1").setValue("0");
        FirebaseDatabase.getInstance().getReference().child("Notice").setValue("New day");
        Data.idle(0);
        // Task1 stays 0, so the destroyed screen did not write its count of 2 back.
        assertEquals("0", Data.read(user.child("Task1")));
        // Both views keep what they showed before the destroy: count 2 and the old notice.
        assertEquals("Ads Count : 2", ((TextView) task.findViewById(R.id.adsremaining)).getText().toString());
        assertEquals("Welcome", ((TextView) task.findViewById(R.id.notice)).getText().toString());
    }
}
