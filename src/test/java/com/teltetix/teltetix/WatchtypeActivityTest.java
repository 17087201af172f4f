/*
 * Tests of the watch-and-install screen and of the bottom menu it shares with Spin1Activity. The
 * first test traces a whole day: an alert dialog on opening, one watched ad raising Task1 and
 * locking the button for fifteen seconds, the jump to fifteen that sets task1completed and
 * restarts the screen, then install adding sixty points, setting task2completed and returning home
 * after twenty seconds. Others cover the single timer, a destroyed screen staying out of the
 * count, the install lock with daily gating, and the intents each menu item starts.
 */
package com.teltetix.teltetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchtypeActivityTest {

    @Test
    public void watchFifteenAdsThenInstallForSixtyPoints() {
        // A finished Show Ads task stores point as a decimal.
        DatabaseReference user = Data.signIn("watcher", "100.0");
        WatchtypeActivity watch = Data.open(WatchtypeActivity.class);
        // The screen is expected to show an alert dialog as soon as it opens.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("100.0", ((TextView) watch.findViewById(R.id.spin_point_txt)).getText().toString());

        watch.findViewById(R.id.watchad).performClick();
        Data.idle(0);
        assertEquals("1", Data.read(user.child("Task1")));
        assertEquals("1", ((TextView) watch.findViewById(R.id.adstext)).getText().toString());
        // The button is locked right after a watch and unlocked fifteen seconds later, with the
        // timer text back to Watch Ads.
        assertFalse(watch.findViewById(R.id.watchad).isEnabled());
        Data.idle(15);
        assertTrue(watch.findViewById(R.id.watchad).isEnabled());
        assertEquals("Watch Ads", ((TextView) watch.findViewById(R.id.timer)).getText().toString());

        user.child("Task1").setValue("15");
        Data.idle(0);
        watch.findViewById(R.id.watchad).performClick();
        Data.idle(0);
        assertEquals("1", Data.read(user.child("Task Complete or not/task1completed")));
        // Finishing the watch task restarts this same screen.
        assertEquals(".WatchtypeActivity", Data.started(watch));

        WatchtypeActivity install = Data.open(WatchtypeActivity.class);
        install.findViewById(R.id.installad).performClick();
        Data.idle(0);
        // "100.0" plus sixty is written as the whole number "160".
        assertEquals("160", Data.read(user.child("point")));
        assertEquals("1", Data.read(user.child("Task Complete or not/task2completed")));
        // Twenty seconds after install the screen is expected to go home.
        Data.idle(20);
        assertEquals(".MainActivity", Data.started(install));
    }

    @Test
    public void aWatchedAdStartsItsTimerOnceAndALeftScreenKeepsOutOfTheCount() {
        DatabaseReference user = Data.signIn("once", "0");
        ActivityController<WatchtypeActivity> controller = Robolectric.buildActivity(WatchtypeActivity.class);
        WatchtypeActivity watch = Data.open(controller);
        watch.findViewById(R.id.watchad).performClick();
        Data.idle(15);
        // A point change fires the screen's listener again; the button staying enabled shows the
        // timer did not restart.
        user.child("point").setValue("5");
        Data.idle(1);
        assertTrue(watch.findViewById(R.id.watchad).isEnabled());

        controller.pause().stop().destroy();
        user.child("Task1").setValue("0");
        Data.idle(0);
        assertEquals("0", Data.read(user.child("Task1")));
        // The destroyed screen neither rewrites Task1 nor updates its count view.
        assertEquals("1", ((TextView) watch.findViewById(R.id.adstext)).getText().toString());
    }

    @Test
    public void installIsLockedUntilWatchingIsDoneAndDoneTasksWaitForTomorrow() {
        DatabaseReference done = Data.signIn("locked", "0").child("Task Complete or not");
        WatchtypeActivity watch = Data.open(WatchtypeActivity.class);
        watch.findViewById(R.id.installad).performClick();
        // Install is refused while task1completed is still 0.
        assertEquals("Please Finish Watch 15 ads Then Try to install ads", ShadowToast.getTextOfLatestToast());

        // With both flags set, each button must answer wait for tomorrow; the toast resets make
        // each check see only its own click.
        done.child("task1completed").setValue("1");
        done.child("task2completed").setValue("1");
        watch = Data.open(WatchtypeActivity.class);
        ShadowToast.reset();
        watch.findViewById(R.id.watchad).performClick();
        assertEquals("Please wait for tomorrow", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        watch.findViewById(R.id.installad).performClick();
        assertEquals("Please wait for tomorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomMenuSharesOpensLinksAndWithdraw() {
        Data.signIn("menu", "0");
        for (Class<? extends AppCompatActivity> type : List.of(WatchtypeActivity.class, Spin1Activity.class)) {
            AppCompatActivity activity = Data.open(type);
            BottomNavigationView menu = activity.findViewById(R.id.bottom_menu);

            // setSelectedItemId fires the menu's selection listener, so each call starts one
            // intent.
            menu.setSelectedItemId(R.id.share_nav);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=com.teltetix.teltetix",
                    share.getStringExtra(Intent.EXTRA_TEXT));
            menu.setSelectedItemId(R.id.rate_us_nav);
            // Rate us opens the app's store page as the intent's data.
            assertEquals("https://play.google.com/store/apps/details?id=com.teltetix.teltetix",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            // The two link items are only checked for a VIEW action with an https address.
            for (int link : new int[] {R.id.telegram_nav, R.id.privacy_policy_nav}) {
                menu.setSelectedItemId(link);
                Intent view = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals("https", view.getData().getScheme());
            }
            menu.setSelectedItemId(R.id.withdraw_nav);
            assertEquals(".WithdrawActivity", Data.started(activity));
        }
    }
}
