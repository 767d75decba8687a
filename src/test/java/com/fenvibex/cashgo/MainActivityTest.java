/*
 * Tests three things on the home screen: seeding seller codes at start-up, the buy button's check
 * of the seller code field, and the settings button, which opens Settings from a background task.
 * Each test builds MainActivity through the full lifecycle. It then inspects toasts and started
 * intents through Robolectric shadows.
 */
package com.fenvibex.cashgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartStoresSellersLaterStartStoresNothingMore() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("READY!", ShadowToast.getTextOfLatestToast());
        // A second start finds the sellers already stored, so it greets the user instead, and the
        // table still holds three rows.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("WELCOME BACK!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, new sellercodesdb(RuntimeEnvironment.getApplication()).getAllData().getCount());
    }

    @Test
    public void buyPassesTheSellerCodeOnlyWhenOneIsEntered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.butt_buy).performClick();
        assertEquals("Enter Seller Code to Send Money!", ShadowToast.getTextOfLatestToast());
        // With the field empty, the click only shows a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.editText_seller_code)).setText("002");
        activity.findViewById(R.id.butt_buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyConfirm.class.getName(), next.getComponent().getClassName());
        assertEquals("002", next.getStringExtra("seller_code"));
    }

    @Test
    public void settingsButtonOpensSettingsFromItsBackgroundTask() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.butt_settings).performClick();
        // AsyncTask.execute runs its tasks one after another: this one ends after the click's
        CountDownLatch done = new CountDownLatch(1);
        // This marker runs only after the click's task has finished and then counts the latch
        // down. The ten-second wait fails the test instead of hanging if that never happens.
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs anything the background work left queued on the main thread before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
    }
}
