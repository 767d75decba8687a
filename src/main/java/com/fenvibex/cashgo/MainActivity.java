/*
 * Start screen: seeds the seller table on first run, forwards a typed seller code to BuyConfirm,
 * and opens Settings. When sellercodesdb has no rows, three airtel sellers with codes 001, 002 and
 * 003 are inserted, so the seller checks in BuyConfirm find data; later launches only show a
 * greeting. The buy button requires a non-empty code and passes it as the "seller_code" extra,
 * which BuyConfirm reads in onCreate.
 */
package com.fenvibex.cashgo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    Button butt_settings,butt_buy;
    EditText editText_seller_code;
    sellercodesdb sellercodesdb;

    /**
     * Request code 1, matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        butt_settings = findViewById(R.id.butt_settings);
        butt_buy = findViewById(R.id.butt_buy);
        editText_seller_code = findViewById(R.id.editText_seller_code);

        sellercodesdb = new sellercodesdb(this);

// Welcome message
        Log.i("test","starting app");

        // lets create seller code table and common sellers
        Cursor get_sellers_data = sellercodesdb.getAllData();
        // The count is 0 only before any insert, so seeding runs once per install unless the rows
        // are deleted or onUpgrade recreates the table.
        if(get_sellers_data.getCount() == 0){
            // show message
            System.out.println("No Seller data found in DataBase");

            // send data to the sellers table in db
            sellercodesdb.insertData("amara","airtel","0700000101","001");
            sellercodesdb.insertData("brian","airtel","0700000102","002");
            sellercodesdb.insertData("carol","airtel","0700000103","003");
            Toast.makeText(MainActivity.this,"READY!",Toast.LENGTH_LONG).show();


        }
        else {
            Toast.makeText(MainActivity.this,"WELCOME BACK!",Toast.LENGTH_LONG).show();

        }
        // Closed after both branches, since the cursor is opened before the check either way.
        get_sellers_data.close();

// pass the seller code on if one was entered
        butt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grab the seller code now and pass on if its not empty
                String seller_code_1 = editText_seller_code.getText().toString();

                // Only emptiness is checked here; whether the code exists is decided in BuyConfirm
                // through getSellerData.
                if(seller_code_1.isEmpty()){
                    Toast.makeText(MainActivity.this,"Enter Seller Code to Send Money!",Toast.LENGTH_LONG).show();

                }
                else{
                    // creeate the intent
                    Intent ActivityMoveIntent = new Intent(MainActivity.this,BuyConfirm.class);
                    // The key "seller_code" must match the key BuyConfirm passes to
                    // getStringExtra.
                    ActivityMoveIntent.putExtra("seller_code",seller_code_1);
                    startActivity(ActivityMoveIntent);
                }

            }
        });


        //set onclick listener to butt_settings
        butt_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test","Clicked ON");
// lets do async
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Intent ActivityMoveIntent = new Intent(MainActivity.this,Settings.class);
                        startActivity(ActivityMoveIntent);
                    }
                });
            }
        });

    }

    /**
     * Same permission check and ACTION_CALL flow as in BuyConfirm, but it reports nothing back to
     * the caller.
     */
    public void CallThisNumber(String phoneNumber) {
        String uri = "tel:" + phoneNumber;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));
        // check for permission before calling
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            try {

                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissons[], int[] grantResults) {
        // Only request code 1 has a case; any other code falls through the switch without effect.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // the result is not acted on
                return;
            }

        }
    }
}
