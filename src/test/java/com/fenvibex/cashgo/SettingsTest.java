/*
 * Exercises the settings screen, which stores the single user row (name, network, pin) that the
 * buy screen later reads. Tests type into the three fields and click save or update. They then
 * read the table back through the activity's own mobiledatadb field, checking both the toast and
 * the stored row.
 */
package com.fenvibex.cashgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void enter(Settings activity, String name, String network, String pin) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_network_name)).setText(network);
        ((EditText) activity.findViewById(R.id.user_pin)).setText(pin);
    }

    private static String storedUser(Settings activity) {
        // Insists on exactly one row, so a save that added a second row would fail here.
        Cursor row = activity.mobiledatadb.getAllData();
        assertEquals(1, row.getCount());
        assertTrue(row.moveToFirst());
        // Joins id, name, network and pin with spaces; the first saved row has id 1, which gives
        // strings such as "1 joe airtel 1234".
        return row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getString(3);
    }

    @Test
    public void saveStoresTheUserOnlyWhenEveryFieldIsFilled() {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        // The empty pin must block the save: the error toast shows and the table stays empty.
        enter(activity, "joe", "airtel", "");
        activity.findViewById(R.id.butt_save).performClick();
        assertEquals("Enter Valid User Name, Network Name && Pin", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mobiledatadb.getAllData().getCount());

        enter(activity, "joe", "airtel", "1234");
        activity.findViewById(R.id.butt_save).performClick();
        assertEquals("User Settings Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals("1 joe airtel 1234", storedUser(activity));
    }

    @Test
    public void saveStoresAnMtnUserToo() {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        enter(activity, "ann", "mtn", "4321");
        activity.findViewById(R.id.butt_save).performClick();
        // An mtn save shows a different toast from the airtel one but stores the row the same way.
        assertEquals("Settings Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals("1 ann mtn 4321", storedUser(activity));
    }

    @Test
    public void updateChangesTheSavedUserOnlyWhenEveryFieldIsFilled() {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        enter(activity, "joe", "airtel", "1234");
        activity.findViewById(R.id.butt_save).performClick();

        enter(activity, "joe2", "airtel", "9999");
        // The update replaces the row saved above in place, keeping id 1.
        activity.findViewById(R.id.butt_update).performClick();
        assertEquals("YOUR DATA UPDATED!", ShadowToast.getTextOfLatestToast());
        assertEquals("1 joe2 airtel 9999", storedUser(activity));

        // A blank name must leave the stored row unchanged.
        enter(activity, "", "airtel", "5555");
        activity.findViewById(R.id.butt_update).performClick();
        assertEquals("Enter Valid User Name, Network Name && Pin to Update!", ShadowToast.getTextOfLatestToast());
        assertEquals("1 joe2 airtel 9999", storedUser(activity));
    }
}
