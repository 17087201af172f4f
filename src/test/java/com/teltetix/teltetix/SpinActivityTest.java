/*
 * Tests of the two spin wheels. spinAndCollect clicks a wheel's button, lets simulated time run so
 * the spin ends and its dialog appears, reads the points from the dialog text, dismisses it and
 * waits until the button reads Play Spin again. The tests check the daily counters spiner and
 * spiner1, how each wheel writes point, the limit of fifteen spins a day, and that destroyed
 * wheels no longer update their views.
 */
package com.teltetix.teltetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityTest {

    /** Spins, collects from the dialog, and gives the points won. */
    private static int spinAndCollect(AppCompatActivity activity, int button) {
        activity.findViewById(button).performClick();
        // The test relies on the spin and its result dialog finishing within four simulated
        // seconds.
        Data.idle(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_dialogue_msg)).getText().toString();
        dialog.findViewById(R.id.logOutbtn).performClick();
        // Fifteen more seconds let the button return to Play Spin, which the next line checks.
        Data.idle(15);
        assertEquals("Play Spin", ((TextView) activity.findViewById(button)).getText().toString());
        // Keeps only the digits, e.g. "Congratulation you win 20 point" gives 20; a message of any
        // other shape stays whole and parseInt throws.
        return Integer.parseInt(message.replaceAll("Congratulation you win (\\d+) point", "$1"));
    }

    @Test
    public void luckySpinAddsTheItemWonAndOneSpin() {
        DatabaseReference user = Data.signIn("spinner", "100");
        SpinActivity spin = Data.open(SpinActivity.class);
        // Spins used today out of the daily fifteen.
        assertEquals("0/15", ((TextView) spin.findViewById(R.id.spintxt)).getText().toString());
        int won = spinAndCollect(spin, R.id.btnplayspin);
        assertEquals("You got " + won + " Point", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Data.read(user.child("spiner")));
        // SpinActivity writes a decimal: with 20 won, "100" becomes "120.0".
        assertEquals(String.valueOf(100.0 + won), Data.read(user.child("point")));
        assertEquals("1/15", ((TextView) spin.findViewById(R.id.spintxt)).getText().toString());
    }

    @Test
    public void luckySpinTwoShowsPointsAndAddsTheItemWon() {
        // Lucky Spin stores point as a decimal.
        DatabaseReference user = Data.signIn("spinner1", "100.0");
        Spin1Activity spin = Data.open(Spin1Activity.class);
        assertEquals("100.0", ((TextView) spin.findViewById(R.id.spin_point_txt)).getText().toString());
        // This wheel shows only the count, without the /15.
        assertEquals("0", ((TextView) spin.findViewById(R.id.spintxt)).getText().toString());
        int won = spinAndCollect(spin, R.id.btnspinforone);
        assertEquals("1", Data.read(user.child("spiner1")));
        // Spin1Activity writes a whole number: "100.0" plus 20 gives "120".
        assertEquals(String.valueOf(100 + won), Data.read(user.child("point")));
        assertEquals(String.valueOf(100 + won), ((TextView) spin.findViewById(R.id.spin_point_txt)).getText().toString());
    }

    @Test
    public void fifteenSpinsADay() {
        DatabaseReference user = Data.signIn("spunout", "0");
        // Both counters at 15 means no spins are left today.
        user.child("spiner").setValue("15");
        user.child("spiner1").setValue("15");
        // Clears dialogs from earlier tests, so the null check at the end means no dialog came
        // from this test.
        ShadowDialog.reset();
        Data.open(SpinActivity.class).findViewById(R.id.btnplayspin).performClick();
        assertEquals("No spiner Remain for Today", ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot pass on the first wheel's toast.
        ShadowToast.reset();
        Data.open(Spin1Activity.class).findViewById(R.id.btnspinforone).performClick();
        assertEquals("No spiner Remain for Today", ShadowToast.getTextOfLatestToast());
        // Even after three seconds no dialog shows, so a refused spin never reaches a result.
        Data.idle(3);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leftWheelsAreNoLongerFilled() {
        DatabaseReference user = Data.signIn("leftwheels", "0");
        ActivityController<SpinActivity> spin = Robolectric.buildActivity(SpinActivity.class);
        ActivityController<Spin1Activity> spin1 = Robolectric.buildActivity(Spin1Activity.class);
        Data.open(spin);
        Data.open(spin1);
        spin.pause().stop().destroy();
        spin1.pause().stop().destroy();
        user.child("spiner").setValue("3");
        user.child("spiner1").setValue("3");
        user.child("point").setValue("50");
        Data.idle(0);
        // Both wheels keep their first values, so none of the writes above reached the destroyed
        // activities.
        assertEquals("0/15", ((TextView) spin.get().findViewById(R.id.spintxt)).getText().toString());
        assertEquals("0", ((TextView) spin1.get().findViewById(R.id.spintxt)).getText().toString());
        assertEquals("0", ((TextView) spin1.get().findViewById(R.id.spin_point_txt)).getText().toString());
    }
}
