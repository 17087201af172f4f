/*
 * Robolectric tests of navigation between screens. Each test seeds a fresh user with Data.signIn,
 * opens an activity through Data.open so its pending database callbacks are delivered, then clicks
 * views and checks the intent started next, the latest toast or whether the activity is finishing.
 * They cover the home screen's texts and buttons, the daily, in-order gating of the task buttons,
 * the spin chooser, and where back and up lead from each screen.
 */
package com.teltetix.teltetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Also the app's start (README): prints what the home screen shows. */
    @Test
    public void startShowsHomeAndLeadsToWatchAdsAndLuckySpin() {
        Data.signIn("home", "0");
        MainActivity home = Data.open(MainActivity.class);
        List<String> shown = new ArrayList<>();
        // The walk is depth first over the whole window, so the expected list below is in layout
        // order of the visible TextViews.
        collectTexts(home.getWindow().getDecorView(), shown);
        System.out.println("Home screen: " + shown);
        // Eleven entries in order: the two buttons, the eight task labels, then the Teltetix text.
        assertEquals(List.of("Watch Ads", "Lucky Spin", "Task1", "Task2", "Task3", "Task4",
                "Task5", "Task6", "Task7", "Task8", "Teltetix"), shown);

        home.findViewById(R.id.watch_ads).performClick();
        // Data.started pops the next queued intent, so each check consumes just the intent that
        // the click before it queued.
        assertEquals(".WatchtypeActivity", Data.started(home));
        home.findViewById(R.id.lucky_spin).performClick();
        assertEquals(".SpinTypeActivity", Data.started(home));
    }

    /**
     * A shown TextView, Button included, adds its text and is not descended into; hidden TextViews
     * and other leaf views are skipped, and only ViewGroups are recursed.
     */
    private static void collectTexts(View view, List<String> shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void openTaskStartsShowAdsWithItsValueAndTitleAndClosesTheList() {
        Data.signIn("tasklist", "0");
        MainActivity home = Data.open(MainActivity.class);
        home.findViewById(R.id.task1).performClick();
        // The task button is expected to start ShowAdsActivity with value 1 and title Task1 and to
        // finish the home activity.
        Intent task = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowAdsActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(1, task.getIntExtra("value", 0));
        assertEquals("Task1", task.getStringExtra("title"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void tasksOpenInOrderAndOnlyOnceADay() {
        DatabaseReference done = Data.signIn("gating", "0").child("Task Complete or not");
        // Ads1Fragment's tasks 1 to 4 read flags 5 to 8; Ads2Fragment's tasks 5 to 8 read flags 1 to 4.
        for (int first : new int[] {1, 5}) {
            // For first 1 the flag is 5: task2 is refused until task5completed is 1; then task1
            // answers wait for tomorrow and task2 opens with value 2.
            int flag = first == 1 ? 5 : 1;
            MainActivity home = Data.open(MainActivity.class);
            click(home, "task" + (first + 1));
            assertEquals("Please Finish Task " + first + " First Then Try for Task " + (first + 1),
                    ShadowToast.getTextOfLatestToast());
            // A refused click must queue no intent at all.
            assertEquals(null, shadowOf(home).getNextStartedActivity());

            done.child("task" + flag + "completed").setValue("1");
            // A fresh activity is opened after the write, and Data.open idles so its reads see the
            // flag just set.
            home = Data.open(MainActivity.class);
            click(home, "task" + first);
            assertEquals("Please wait for tomorrow", ShadowToast.getTextOfLatestToast());
            click(home, "task" + (first + 1));
            assertEquals(first + 1, shadowOf(home).getNextStartedActivity().getIntExtra("value", 0));
            // first + 3 shows that only the task right before is checked: task 4 (or 8) is refused
            // naming task 3 (or 7), whose flag is still 0.
            click(home, "task" + (first + 3));
            assertEquals("Please Finish Task " + (first + 2) + " First Then Try for Task " + (first + 3),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    private static void click(Activity activity, String id) {
        // The id is looked up by name at run time so the loop can build task ids from numbers.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    @Test
    public void spinChoiceLeadsToBothWheels() {
        Data.signIn("spinchoice", "0");
        SpinTypeActivity choice = Data.open(SpinTypeActivity.class);
        choice.findViewById(R.id.spin).performClick();
        assertEquals(".SpinActivity", Data.started(choice));
        choice.findViewById(R.id.spin1).performClick();
        assertEquals(".Spin1Activity", Data.started(choice));
    }

    @Test
    public void backAndUpGoWhereEachActivitySays() {
        Data.signIn("back", "0");
        // Each row pairs an activity with the short class name its back and up handling must
        // start; both paths must agree.
        Object[][] targets = {
                {ShowAdsActivity.class, ".WatchtypeActivity"}, {WatchtypeActivity.class, ".MainActivity"},
                {SpinActivity.class, ".SpinTypeActivity"}, {Spin1Activity.class, ".MainActivity"},
                {WithdrawActivity.class, ".MainActivity"}};
        for (Object[] target : targets) {
            @SuppressWarnings("unchecked")
            Class<? extends AppCompatActivity> type = (Class<? extends AppCompatActivity>) target[0];
            AppCompatActivity back = Data.open(type);
            back.onBackPressed();
            // The activity name is the assertion message, so a failure names its row.
            assertEquals(type.getSimpleName(), target[1], Data.started(back));
            assertTrue(back.isFinishing());

            // Up is checked on a second instance because the first is already finishing.
            AppCompatActivity up = Data.open(type);
            // A RoboMenuItem with android.R.id.home acts as the toolbar's up arrow.
            up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertEquals(type.getSimpleName(), target[1], Data.started(up));
            assertTrue(up.isFinishing());
        }
    }
}
