/*
 * Shows one money transfer in read-only form, filled from the string extras of the Intent that
 * started it. onCreate looks up nine TextViews by id and gives each a fixed label plus the extra
 * of the same name, and the up arrow in the action bar finishes the screen. It keeps no state
 * beyond these views and makes no network call.
 */
package com.WeltaVan.Idmr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.WeltaVan.R;

/**
 * Details of one money transfer, opened from an Idmr_transreport row with that row's values as
 * extras.
 */
public class Idmr_historyDetails extends AppCompatActivity {
    /**
     * Each field is set by findViewById in onCreate, and each extra key matches the field's name.
     */
    TextView datentime, serviceprovider, sendername, sendermobile, accountno, amount, transactionid,
            impsref, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_history_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Transaction Details");

        // Each cast assumes the layout's view with that id is a TextView, or a subclass of one.
        datentime = (TextView) findViewById(R.id.datentime);
        serviceprovider = (TextView) findViewById(R.id.serviceprovider);
        sendername = (TextView) findViewById(R.id.sendername);
        sendermobile = (TextView) findViewById(R.id.sendermobile);
        accountno = (TextView) findViewById(R.id.accountno);
        amount = (TextView) findViewById(R.id.amount);
        transactionid = (TextView) findViewById(R.id.transactionid);
        impsref = (TextView) findViewById(R.id.impsref);
        status = (TextView) findViewById(R.id.status);

        Intent in = getIntent();
        // A missing extra is not filled in with anything, so the label is followed by the text
        // "null".
        datentime.setText("Date : " + in.getStringExtra("datentime"));
        // The serviceprovider extra is shown under the label "Member".
        serviceprovider.setText("Member : " + in.getStringExtra("serviceprovider"));
        sendername.setText("Sender Name : " + in.getStringExtra("sendername"));
        sendermobile.setText("Sender Mobile : " + in.getStringExtra("sendermobile"));
        accountno.setText("Account No. : " + in.getStringExtra("accountno"));
        amount.setText("Amount : " + in.getStringExtra("amount"));
        transactionid.setText("Transaction Id : " + in.getStringExtra("transactionid"));
        // The impsref extra is shown as the bank reference number.
        impsref.setText("Bank Ref. No. : " + in.getStringExtra("impsref"));
        status.setText("Status : " + in.getStringExtra("status"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow enabled in onCreate by closing the screen. Every other item, and
        // the up arrow after finish, falls through to the superclass call below.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
