/*
 * Lets the user enter a name, network and PIN and stores them in mobiledatadb, which BuyConfirm
 * reads to fill in its form. Save inserts a new row on each accepted press, while Update rewrites
 * only the row whose ID is 1.
 */
package com.fenvibex.cashgo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Settings extends AppCompatActivity {
    EditText user_name,user_network_name, user_pin;
    Button butt_save, butt_update;
    mobiledatadb mobiledatadb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        user_network_name = findViewById(R.id.user_network_name);
        user_pin = findViewById(R.id.user_pin);
        user_name = findViewById(R.id.user_name);
        butt_save = findViewById(R.id.butt_save);
        butt_update = findViewById(R.id.butt_update);
        mobiledatadb = new mobiledatadb(this);

// when user hits update
        butt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three fields must be non-empty before any database call.
                if(user_name.getText().toString().isEmpty() || user_network_name.getText().toString().isEmpty() || user_pin.getText().toString().isEmpty()){
                    Toast.makeText(Settings.this,"Enter Valid User Name, Network Name && Pin to Update!",Toast.LENGTH_LONG).show();

                }
                else{
                    // update with data entered by user
                    if(mobiledatadb.updateData("1",user_name.getText().toString(),user_network_name.getText().toString(),user_pin.getText().toString())){
                        // updateData returns true only when a row with ID 1 existed and was
                        // changed; with an empty table nothing is written and no toast appears.
                        Toast.makeText(Settings.this,"YOUR DATA UPDATED!",Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

// on clicklistener
        butt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// fetch formdata
                try{
                    String user_network_name_1 = user_network_name.getText().toString();
                    String user_pin_1 = user_pin.getText().toString();
                    String user_name_1 = user_name.getText().toString();
                    // Every field is required; a blank one stops both inserts below.
                    if(user_network_name_1.isEmpty() || user_pin_1.isEmpty() || user_name_1.isEmpty()){
                        Toast.makeText(Settings.this,"Enter Valid User Name, Network Name && Pin",Toast.LENGTH_LONG).show();

                    }
                    else {
                        // Case-sensitive substring test: a name that contains both mtn and airtel
                        // passes both blocks and is inserted twice, and a name with neither is
                        // neither saved nor answered with a message.
                        if(user_network_name_1.contains("mtn")){
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            // Adds a new row rather than replacing the old one; BuyConfirm takes
                            // the values of the last row its cursor returns.
                            mobiledatadb.insertData(user_name_1,user_network_name_1,user_pin_1);
                            Toast.makeText(Settings.this,"Settings Saved!",Toast.LENGTH_LONG).show();

                        }
                        // Name and PIN are already known to be non-empty here, so only the airtel
                        // test decides.
                        if(user_network_name_1.contains("airtel") && !user_name_1.isEmpty() && !user_pin_1.isEmpty()){
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            // insert in db
                            mobiledatadb.insertData(user_name_1,user_network_name_1,user_pin_1);
                            Toast.makeText(Settings.this,"User Settings Saved!",Toast.LENGTH_LONG).show();

                        }

                    }

                }
                catch (Exception e){

                }

            }

            // ends CLICK
        });


    }
}
