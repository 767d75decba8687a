/*
 * Shows a buy form filled in from two local SQLite stores and, on click, dials a code that sends
 * money to a seller. onCreate reads the user row from mobiledatadb into the network and PIN
 * fields. It then checks that the seller table has rows, and looks up the seller code that
 * MainActivity passed in the "seller_code" extra to fill in the seller's number and name. Each of
 * these three lookups returns from onCreate when its cursor is empty, so the click listener is
 * attached only when all of them find rows. On click the fields are checked and, for airtel
 * network names, CallThisNumber starts the call.
 */
package com.fenvibex.cashgo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BuyConfirm extends AppCompatActivity {
    Button butt_buy_confirmed;
    EditText editText_network_name,editText_mobile_no_send,editText_pin,editText_amount,
    editText_name_seller_send;
    /**
     * Both helpers are created in onCreate, and each opens its own database file, so their two
     * tables, both named data_table, do not clash.
     */
    mobiledatadb mobiledatadb;
    sellercodesdb sellercodesdb;

    /**
     * Request code handed to requestPermissions when CALL_PHONE is missing.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_confirm);

        butt_buy_confirmed = findViewById(R.id.butt_buy_confirmed);

        editText_network_name = findViewById(R.id.editText_network_name);
        editText_mobile_no_send = findViewById(R.id.editText_mobile_no_send);
        editText_pin = findViewById(R.id.editText_pin);
        editText_amount = findViewById(R.id.editText_amount);
        editText_name_seller_send= findViewById(R.id.editText_name_seller_send);

        mobiledatadb = new mobiledatadb(this);
        sellercodesdb = new sellercodesdb(this);

        // user data read from mobiledatadb
        String username = "";
        String network_name = "";
        String pin = "";

        // ################Get Username Details#####################
        Cursor result_1 = mobiledatadb.getAllData();
        // An empty user table ends onCreate here, before the buy button gets a listener, so
        // pressing it does nothing until Settings has saved a row and this screen is opened again.
        if(result_1.getCount() == 0) {
            // show message
            System.out.println("No data found in DataBase on User");
            Toast.makeText(BuyConfirm.this,"Go to Settings!, Enter your UserName, Network Name && Pin",Toast.LENGTH_LONG).show();
            result_1.close();

            return;
        }

        // SELECT * returns ID at index 0, so indexes 1, 2 and 3 are user name, network and PIN;
        // with several rows the loop keeps the values of the last row the cursor returns.
        while (result_1.moveToNext()){
            username = result_1.getString(1);
            network_name = result_1.getString(2);
            pin = result_1.getString(3);
        }
        result_1.close();

        // lets check if its empty
        if(username.isEmpty() && network_name.isEmpty() && pin.isEmpty()){
            username = "";
            network_name = "";
            pin ="";
            System.out.println("username is " + username + " network name " + network_name + " and pin " + pin + " --empty values---");
            Toast.makeText(BuyConfirm.this,"Enter your UserName, Network Name && Pin in Settings",Toast.LENGTH_LONG).show();

        }
        else {
            // fields not empty show message take info from database
            System.out.println("username is " + username + " network name " + network_name + " and pin " + pin );

            // set userNetworkName and user pin on relevant fields
            editText_network_name.setText(network_name);
            editText_pin.setText(pin);

            // The toast echoes the extra before it has been checked against the seller table.
            Toast.makeText(BuyConfirm.this,"you entered seller code " + getIntent().getStringExtra("seller_code"),Toast.LENGTH_LONG).show();

        }


//################Get details of Seller NAME AND NETWORK NAME SAVED IN SELLERS DATABASE ########################
        String seller_name_1 = "";
        String seller_network_name_1 = "";
        String seller_number_1 = "";
        String sellercode_1 = "";

        // The four lists are filled in parallel, so index i of each comes from the same seller
        // row; only index 0 is read, and only for logging.
        List<String> sellers_name = new ArrayList<String>();
        List<String> sellers_net_name = new ArrayList<String>();
        List<String> sellers_numbers = new ArrayList<String>();
        List<String> sellers_codes = new ArrayList<String>();

// we need to check if theyre available
        Cursor result = sellercodesdb.getAllData();
        // MainActivity seeds three sellers when this table is empty, so this return is normally
        // reached only if those rows were removed.
        if(result.getCount() == 0) {
            // show message
            System.out.println("No data found in DataBase for Sellers");
            result.close();

            return;
        }

        // Indexes 1 to 4 are name, network, mobile number and code; the *_1 variables end up
        // holding the last row, which is what the emptiness check below tests.
        while (result.moveToNext()){
            seller_name_1 = result.getString(1);
            seller_network_name_1 = result.getString(2);
            seller_number_1 = result.getString(3);
            sellercode_1 = result.getString(4);

            sellers_name.add(result.getString(1));
            sellers_net_name.add(result.getString(2));
            sellers_numbers.add(result.getString(3));
            sellers_codes.add(result.getString(4));

        }
        result.close();

        // lets check if its empty
        if(seller_name_1.isEmpty() && seller_network_name_1.isEmpty() && seller_number_1.isEmpty() && sellercode_1.isEmpty()){
            // Reached only when every column of the last seller row is an empty string, since the
            // cursor was already known to have rows.
            System.out.println("sellername is " + seller_name_1 + " seller_network_name " + seller_network_name_1 + " and seller_code "+ sellercode_1 + " and seller_mobile_number " + seller_number_1 +" --empty values---");
            Toast.makeText(BuyConfirm.this,"Invalid Seller Name | Network Name | seller_code",Toast.LENGTH_LONG).show();

        }
        else {
            // fields not empty show message take info from database
            System.out.println(" seller_name is # " + sellers_name.get(0) + " seller_network_name " + sellers_net_name.get(0) + " and seller_number " + sellers_numbers.get(0) +" and sellercode " + sellers_codes.get(0));

            // set userNetworkName and user pin on relevant fields
            editText_network_name.setText(network_name);
            editText_pin.setText(pin);

// seller code passed in from MainActivity
            String seller_code_1 = getIntent().getStringExtra("seller_code");

// extractdata
            String seller_name_2 = "";
            String seller_number_2 = "";

            // Selects rows whose SELLER_CODE equals the typed code; a code such as "004" against
            // the seeded 001 to 003 gives an empty cursor, and onCreate returns before the
            // listener is attached.
            Cursor res_1 = sellercodesdb.getSellerData(seller_code_1);
            if(res_1.getCount() == 0) {
                // show message
                System.out.println("No data found in DataBase for Sellers Code Entered");
                res_1.close();

                return;
            }

            // Index 1 is the seller name and 3 the mobile number; if several rows share the code,
            // the last one wins.
            while (res_1.moveToNext()){
                seller_name_2 = res_1.getString(1);
                seller_number_2 = res_1.getString(3);
            }
            res_1.close();

                System.out.println("seller name is " + seller_name_2 + " for code --- " + seller_code_1);

                // lets check if its empty
                if(seller_number_2.isEmpty() || seller_name_2.isEmpty()){
                    // Shown when the matching row has an empty name or number; the send fields are
                    // then left unfilled.
                    Toast.makeText(BuyConfirm.this,"You entered an Invalid/Inactive seller code (" + seller_code_1 + ")",Toast.LENGTH_LONG).show();

                }
                else {
                    // fields not empty show message take info from database
                    // set seller_mobile_number and seller name on relevant fields
                    editText_mobile_no_send.setText(seller_number_2);
                    // These are editable fields, and the click handler reads their current text,
                    // not the database, so user edits here change where money goes.
                    editText_name_seller_send.setText(seller_name_2);

                }


        }

// Main CODE
        butt_buy_confirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test", "Clicked ON");
// lets get all text
                String tower_network = editText_network_name.getText().toString();
                // All four values come from the fields at click time; the seller name field is not
                // read.
                String mobile_no = editText_mobile_no_send.getText().toString();
                String pin = editText_pin.getText().toString();
                String amount = editText_amount.getText().toString();

// Make sure not empty
                if(tower_network.isEmpty() || mobile_no.isEmpty() || pin.isEmpty() || amount.isEmpty()){
                    Toast.makeText(BuyConfirm.this, "*Enter your Network Name, Number, Amount && Pin", Toast.LENGTH_LONG).show();

                }
                else {
// lets check network names
                    if(tower_network.contains("mtn") || tower_network.contains("airtel")){
                        // only airtel transfers are dialled; mtn does nothing here
                        if(!tower_network.contains("mtn") && tower_network.contains("airtel")){
                            // For number 0700000101, amount 500 and PIN 1234 this builds
                            // *185*1*1*0700000101*500*1234%23; the # is percent-encoded because a
                            // raw # would start the fragment of the tel: URI.
                            String codeDigits = "*185*1*1*"+mobile_no+"*"+ amount +"*" + pin +Uri.encode("#");
                            if(CallThisNumber(codeDigits)){
                                // Shown only when CallThisNumber reports that the call intent was
                                // started.
                                Toast.makeText(BuyConfirm.this, "Transaction Run Successfully!", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                    else{
                        // Network matching is a case-sensitive substring test, so "Airtel" or
                        // "MTN" end up here, while "my airtel" passes.
                        Toast.makeText(BuyConfirm.this, "Enter Valid Network Name, Number, Amount && Pin#", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });


    }

    /**
     * Returns true only when the ACTION_CALL intent reached startActivity. Without CALL_PHONE it
     * requests the permission with code 1 and returns false, so the user must press the button
     * again after granting it. A SecurityException is printed and also gives false.
     */
    public boolean CallThisNumber(String phoneNumber) {
        String uri = "tel:" + phoneNumber;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));
        // check for permission before calling
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            try {

                startActivity(intent);
                return true;
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

}
