package com.teltetix.teltetix;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private static void request(WithdrawActivity activity, int method, String account) {
        if (method != 0) {
            activity.findViewById(method).performClick();
        }
        ((EditText) activity.findViewById(R.id.paymentnumber)).setText(account);
        activity.findViewById(R.id.paymentrequest).performClick();
        Data.idle(0);
    }

    @Test
    public void requestDeductsPointsWritesItPendingAndGoesHome() {
        // A finished Show Ads task stores point as a decimal.
        DatabaseReference user = Data.signIn("withdrawer", "6000.0");
        WithdrawActivity withdraw = Data.open(WithdrawActivity.class);
        request(withdraw, R.id.radio_btn_bkash, "01700000000");
        DatabaseReference request = FirebaseDatabase.getInstance().getReference("withdraw").child("withdrawer");
        assertEquals("1000", Data.read(user.child("point")));
        assertEquals("01700000000", Data.read(request.child("account")));
        assertEquals("5000", Data.read(request.child("amount")));
        assertEquals("Bikash", Data.read(request.child("method")));
        assertEquals("pending", Data.read(request.child("status")));
        assertEquals("Success! Please Wait some moment", ShadowToast.getTextOfLatestToast());
        assertEquals(".MainActivity", Data.started(withdraw));
    }

    @Test
    public void eachMethodAsksItsAmount() {
        Data.signIn("methods", "100000");
        DatabaseReference request = FirebaseDatabase.getInstance().getReference("withdraw").child("methods");
        Object[][] methods = {{R.id.radio_btn_recharge, "Recharge", "1000"}, {R.id.radio_btn_bkash, "Bikash", "5000"},
                {R.id.radio_btn_coinbase, "CoinBase", "8000"}, {R.id.radio_btn_paytm, "Paytm", "5000"},
                {R.id.radio_btn_paytm2, "Paytm", "8000"}};
        for (Object[] method : methods) {
            request(Data.open(WithdrawActivity.class), (Integer) method[0], "me@example.com");
            assertEquals(method[1], Data.read(request.child("method")));
            assertEquals(method[2], Data.read(request.child("amount")));
        }
    }

    @Test
    public void requestNeedsAccountMethodAndMorePointsThanTheAmount() {
        DatabaseReference user = Data.signIn("poor", "1000");
        request(Data.open(WithdrawActivity.class), 0, "");
        assertEquals("Please Enter your account Number and Payment Method", ShadowToast.getTextOfLatestToast());
        request(Data.open(WithdrawActivity.class), 0, "01700000000");
        assertEquals("Please Select a Payment Method..", ShadowToast.getTextOfLatestToast());
        request(Data.open(WithdrawActivity.class), R.id.radio_btn_recharge, "");
        assertEquals("Please Enter your account Number or Email Where you want to receve money..",
                ShadowToast.getTextOfLatestToast());
        request(Data.open(WithdrawActivity.class), R.id.radio_btn_recharge, "01700000000");
        assertEquals("  Not enough Point fund", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", Data.read(user.child("point")));
        assertEquals(null, Data.read(FirebaseDatabase.getInstance().getReference("withdraw").child("poor")));
    }
}
