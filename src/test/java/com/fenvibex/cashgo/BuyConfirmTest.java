/*
 * Drives the buy confirmation screen the way a user reaches it: each test starts MainActivity,
 * types a seller code, clicks buy and builds BuyConfirm from the intent that click started. Tests
 * that need a stored user insert one row through mobiledatadb first. The screen then takes network
 * and pin from that row, and the seller's name and number from code 002. Confirming dials only
 * once CALL_PHONE is granted, and a toast reports each outcome.
 */
package com.fenvibex.cashgo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyConfirmTest {

    /** Starts the app, enters a seller code on its home screen and opens the BuyConfirm it asks for. */
    private static BuyConfirm openFor(String sellerCode) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editText_seller_code)).setText(sellerCode);
        main.findViewById(R.id.butt_buy).performClick();
        // getNextStartedActivity pops the intent the buy click started, which carries the seller
        // code extra; building BuyConfirm from it is what lets the screen look that seller up.
        return Robolectric.buildActivity(BuyConfirm.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(BuyConfirm activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static BuyConfirm openWithUser() {
        // The row has to exist before the screen opens, because BuyConfirm reads the stored user
        // while it is being set up.
        new mobiledatadb(RuntimeEnvironment.getApplication()).insertData("joe", "airtel", "1234");
        return openFor("002");
    }

    private static void confirm(BuyConfirm activity, String amount) {
        ((EditText) activity.findViewById(R.id.editText_amount)).setText(amount);
        activity.findViewById(R.id.butt_buy_confirmed).performClick();
    }

    @Test
    public void opensWithTheStoredUserAndTheSellerOfTheCode() {
        BuyConfirm activity = openWithUser();
        assertEquals("airtel", text(activity, R.id.editText_network_name));
        assertEquals("1234", text(activity, R.id.editText_pin));
        assertEquals("brian", text(activity, R.id.editText_name_seller_send));
        assertEquals("0700000102", text(activity, R.id.editText_mobile_no_send));
    }

    @Test
    public void opensEmptyAndSendsToSettingsWithNoStoredUser() {
        // No user row is inserted here, so this relies on the database starting empty in each
        // test.
        BuyConfirm activity = openFor("002");
        assertEquals("Go to Settings!, Enter your UserName, Network Name && Pin", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.editText_network_name));
        assertEquals("", text(activity, R.id.editText_mobile_no_send));
    }

    @Test
    public void confirmDialsTheAirtelCodeOnceCallingIsAllowed() {
        BuyConfirm activity = openWithUser();
        confirm(activity, "500");
        // On the first attempt the permission is missing, so the screen asks for CALL_PHONE and
        // neither dials nor reports success.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // the only activity started is the permission request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowToast.showedToast("Transaction Run Successfully!"));

        // Granting the permission to the application lets the same confirm go through to the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirm(activity, "500");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Built from the seller's number, the amount and the stored pin: *185*1*1* + 0700000102 +
        // *500* + 1234 + #, with the # encoded as %23 in the URI string.
        assertEquals("tel:*185*1*1*0700000102*500*1234%23", call.getDataString());
        assertEquals("Transaction Run Successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmRefusesAMissingAmountAndAnUnknownNetwork() {
        // Granted up front so both refusals below come from the input checks, not from a missing
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BuyConfirm activity = openWithUser();
        confirm(activity, "");
        assertEquals("*Enter your Network Name, Number, Amount && Pin", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editText_network_name)).setText("orange");
        confirm(activity, "500");
        assertEquals("Enter Valid Network Name, Number, Amount && Pin#", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
