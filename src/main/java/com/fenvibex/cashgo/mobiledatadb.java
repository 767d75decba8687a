/*
 * SQLiteOpenHelper for one table of user rows (ID, name, network, PIN) kept in its own database
 * file. Settings inserts and updates rows, and BuyConfirm reads them through getAllData.
 */
package com.fenvibex.cashgo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class mobiledatadb extends SQLiteOpenHelper {

    // initialize db name
    public static final String DATABASE_NAME = "mobiledatadb";

    // initialize table namw
    public static final String TABLE_NAME = "data_table";

    // create col names

    public static final String COL_1 = "ID";
    public static final String COL_2 = "USER_NAME";
    public static final String COL_3 = "USER_NETWORK_NAME";
    public static final String COL_4 = "USER_PIN";

    public mobiledatadb(Context context) {
        // Schema version 1; raising it runs onUpgrade, which drops and recreates the table, losing
        // every saved row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT IDs start at 1, so the first row ever inserted has the ID 1 that Settings
        // passes to updateData.
        db.execSQL("Create table "+ TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT, USER_NAME TEXT, USER_NETWORK_NAME TEXT, USER_PIN TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // adding methods to display, update, delete and insert
    public boolean insertData(String user_name, String user_network_name, String user_pin){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,user_name);
        contentValues.put(COL_3,user_network_name);
        contentValues.put(COL_4,user_pin);
        // SQLiteDatabase.insert returns -1 on failure, which is mapped to false.
        long result = db.insert(TABLE_NAME,null,contentValues);
        if(result == -1){
            return false;
        }
        else{
            return true;
        }
    }

    public boolean updateData(String id, String user_name, String user_network_name, String user_pin){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // ID is written back with its own value, so the row keeps its key.
        contentValues.put(COL_1,id);
        contentValues.put(COL_2,user_name);
        contentValues.put(COL_3,user_network_name);
        contentValues.put(COL_4,user_pin);
        // "id=?" matches the ID column because SQLite column names are case-insensitive; the
        // result is true when at least one row changed.
        return db.update(TABLE_NAME,contentValues,"id=?",new String[] {id}) > 0;
    }

    // lets create the cursor that allows us to get all data

    public Cursor getAllData(){
        // Columns come in creation order, which fixes the getString indexes used by callers; the
        // caller must close the cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+ TABLE_NAME, null);
        return res;
    }

    public Integer deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows deleted, 0 when no row has that ID.
        return db.delete(TABLE_NAME, "ID = ?",new String[] {id});
    }


}
