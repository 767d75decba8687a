/*
 * SQLiteOpenHelper for seller rows (name, network, mobile number, code) in a database file
 * separate from mobiledatadb, though both tables are named data_table. MainActivity seeds it, and
 * BuyConfirm lists its rows and looks up one seller by code.
 */
package com.fenvibex.cashgo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class sellercodesdb extends SQLiteOpenHelper {

    // initialize db
    public static final String DATABASE_NAME = "sellercodesdb";

    // initialize table namw
    public static final String TABLE_NAME = "data_table";

    // create col names

    public static final String COL_1 = "ID";
    public static final String COL_2 = "SELLER_NAME";
public static final String COL_3 = "SELLER_NETWORK_NAME";
    public static final String COL_4 = "SELLER_MOBILE_NUMBER";
    public static final String COL_5 = "SELLER_CODE";

    public sellercodesdb(Context context) {
        // Version 1; onUpgrade drops the table, after which MainActivity's empty-table check seeds
        // it again.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
// oncreate query
    public void onCreate(SQLiteDatabase db) {
        // Column order sets the indexes 1 to 4 that BuyConfirm reads; SELLER_CODE has no unique
        // constraint, so one code can appear in several rows.
        db.execSQL("Create table "+ TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT, SELLER_NAME TEXT, SELLER_NETWORK_NAME TEXT, SELLER_MOBILE_NUMBER TEXT, SELLER_CODE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    // set methods for the class
// add data to seller codes

    public boolean insertData(String seller_name, String seller_network_name, String seller_number, String seller_code){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,seller_name);
        contentValues.put(COL_3,seller_network_name);
        contentValues.put(COL_4,seller_number);
        contentValues.put(COL_5,seller_code);
        // -1 means the insert failed; MainActivity ignores the returned flag.
        long result = db.insert(TABLE_NAME,null,contentValues);
        if(result == -1){
            return false;
        }
        else{
            return true;
        }

    }

// update seller code data
    public boolean updateData(String id, String seller_name, String seller_network_name, String seller_number, String seller_code){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // ID is rewritten with its own value, so the updated row keeps its key.
        contentValues.put(COL_1,id);
        contentValues.put(COL_2,seller_name);
        contentValues.put(COL_3,seller_network_name);
        contentValues.put(COL_4,seller_number);
        contentValues.put(COL_5,seller_code);
        // True when at least one row with that ID changed.
        return db.update(TABLE_NAME,contentValues,"id=?",new String[] {id}) > 0;
    }

// fetch data
    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Every seller row in creation column order; the caller must close the cursor.
        Cursor res = db.rawQuery("SELECT * FROM "+ TABLE_NAME, null);
        return res;
    }
public Cursor getSellerData(String seller_code){
    SQLiteDatabase db = this.getWritableDatabase();
    // seller_code resolves to SELLER_CODE because SQLite identifiers are case-insensitive; the
    // code is bound as a text argument, so "1" does not match a stored "001".
    Cursor res = db.rawQuery("SELECT * FROM "+ TABLE_NAME + " WHERE seller_code = ?",  new String[]{seller_code});

    return res;
}

}
