/*
 * Is the screen that opens after a successful member login, with two buttons that each start one
 * feature screen. Nothing here is checked or stored. This screen stays on the back stack under the
 * screen it opens.
 */
package com.WeltaVan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.WeltaVan.MoneyTransfer.YBLoginSignup;

/**
 * Home after the member login: opens Bill Payments and Money Transfer.
 */
public class NewHomeActivity extends AppCompatActivity {
    /**
     * Looked up by id in onCreate, after setContentView has set the layout that holds them.
     */
    Button billpayments, moneytransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        getSupportActionBar().setTitle("Home");

        billpayments = (Button) findViewById(R.id.bill_payments);
        moneytransfer = (Button) findViewById(R.id.money_transfer);

        billpayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the biller list and bill payment screen.
                startActivity(new Intent(NewHomeActivity.this, BillPayments.class));
            }
        });
        moneytransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Money Transfer starts at its own login and signup screen, not straight at a
                // transfer form.
                startActivity(new Intent(NewHomeActivity.this, YBLoginSignup.class));
            }
        });
    }
}
