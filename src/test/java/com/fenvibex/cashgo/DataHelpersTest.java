/*
 * Checks the two SQLite helpers directly against the test application context, without any
 * activity. Both tests rely on the first inserted row getting id 1, which is the id they pass to
 * update and delete.
 */
package com.fenvibex.cashgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sellerUpdateIsFoundByItsNewCode() {
        sellercodesdb sellers = new sellercodesdb(context);
        sellers.insertData("amara", "airtel", "0700000101", "001");
        // The update goes by row id, so the seller code itself can change: afterwards the old code
        // 001 matches no row, and 011 finds the new number in column 3.
        sellers.updateData("1", "amara", "airtel", "0700000199", "011");
        assertEquals(0, sellers.getSellerData("001").getCount());
        Cursor seller = sellers.getSellerData("011");
        assertTrue(seller.moveToFirst());
        assertEquals("0700000199", seller.getString(3));
    }

    @Test
    public void userDeleteRemovesTheRow() {
        mobiledatadb users = new mobiledatadb(context);
        users.insertData("joe", "airtel", "1234");
        assertEquals(Integer.valueOf(1), users.deleteData("1"));
        assertEquals(0, users.getAllData().getCount());
    }
}
