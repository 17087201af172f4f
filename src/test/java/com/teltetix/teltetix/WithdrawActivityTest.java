/*
 * Tests of withdraw requests. request optionally picks a payment radio button, types the account,
 * clicks paymentrequest and idles so the writes land; requests reads every record stored under
 * withdraw for a name, as maps of fields. The tests check the points deducted, the pending record
 * written, the amount tied to each method, a second request kept beside the first, and each
 * refusal that leaves points and records untouched.
 */
package com.teltetix.teltetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private static void request(WithdrawActivity activity, int method, String account) {
        // Zero means no payment method is picked.
        if (method != 0) {
            activity.findViewById(method).performClick();
        }
        ((EditText) activity.findViewById(R.id.paymentnumber)).setText(account);
        activity.findViewById(R.id.paymentrequest).performClick();
        Data.idle(0);
    }

    /** The requests stored for name, each a map of its fields. */
    private static Collection<?> requests(String name) {
        // The stored map's keys are dropped, so tests compare only the records' fields.
        return ((Map<?, ?>) Data.read(FirebaseDatabase.getInstance().getReference("withdraw").child(name))).values();
    }

    @Test
    public void requestDeductsPointsWritesItPendingAndGoesHome() {
        // A finished Show Ads task stores point as a decimal.
        DatabaseReference user = Data.signIn("withdrawer", "7000.0");
        WithdrawActivity withdraw = Data.open(WithdrawActivity.class);
        request(withdraw, R.id.radio_btn_bkash, "01700000000");
        // "7000.0" minus 5000 is written back as "2000".
        assertEquals("2000", Data.read(user.child("point")));
        Map<String, String> first = Map.of("account", "01700000000", "amount", "5000", "method", "Bikash", "status", "pending");
        assertEquals(List.of(first), List.copyOf(requests("withdrawer")));
        assertEquals("Success! Please Wait some moment", ShadowToast.getTextOfLatestToast());
        assertEquals(".MainActivity", Data.started(withdraw));

        // A second request before the first is paid keeps both.
        request(Data.open(WithdrawActivity.class), R.id.radio_btn_recharge, "01800000000");
        // "2000" minus 1000 leaves "1000".
        assertEquals("1000", Data.read(user.child("point")));
        // Compared as sets because the order of the two records is not fixed.
        assertEquals(Set.of(first, Map.of("account", "01800000000", "amount", "1000", "method", "Recharge", "status", "pending")),
                Set.copyOf(requests("withdrawer")));
    }

    @Test
    public void eachMethodAsksItsAmount() {
        // Enough for all five requests: 1000 + 5000 + 8000 + 5000 + 8000 = 27000.
        Data.signIn("methods", "100000");
        Object[][] methods = {{R.id.radio_btn_recharge, "Recharge", "1000"}, {R.id.radio_btn_bkash, "Bikash", "5000"},
                {R.id.radio_btn_coinbase, "CoinBase", "8000"}, {R.id.radio_btn_paytm, "Paytm", "5000"},
                {R.id.radio_btn_paytm2, "Paytm", "8000"}};
        for (Object[] method : methods) {
            request(Data.open(WithdrawActivity.class), (Integer) method[0], "me@example.com");
            // contains, since records build up across the loop's requests.
            assertTrue(requests("methods").contains(
                    Map.of("account", "me@example.com", "amount", method[2], "method", method[1], "status", "pending")));
        }
    }

    @Test
    public void requestNeedsAccountMethodAndPointsForTheAmount() {
        DatabaseReference user = Data.signIn("poor", "999");
        // Each case uses a fresh screen: nothing entered, an account without method, a method
        // without account, then 999 points against the 1000 recharge.
        request(Data.open(WithdrawActivity.class), 0, "");
        assertEquals("Please Enter your account Number and Payment Method", ShadowToast.getTextOfLatestToast());
        request(Data.open(WithdrawActivity.class), 0, "01700000000");
        assertEquals("Please Select a Payment Method..", ShadowToast.getTextOfLatestToast());
        request(Data.open(WithdrawActivity.class), R.id.radio_btn_recharge, "");
        assertEquals("Please Enter your account Number or Email Where you want to receve money..",
                ShadowToast.getTextOfLatestToast());
        request(Data.open(WithdrawActivity.class), R.id.radio_btn_recharge, "01700000000");
        assertEquals("  Not enough Point fund", ShadowToast.getTextOfLatestToast());
        // The refused request leaves point at "999" and writes no record.
        assertEquals("999", Data.read(user.child("point")));
        assertEquals(null, Data.read(FirebaseDatabase.getInstance().getReference("withdraw").child("poor")));
    }
}
