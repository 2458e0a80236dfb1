/*
 * Shows the receipt of one bill payment from the string extras of its starting Intent, then lets
 * the member share it as plain text or close it. onCreate binds the views, fills each TextView
 * with a label plus the matching extra, and picks a status icon. The share handler reads the
 * TextViews back rather than the extras, so the shared text is exactly what the screen shows,
 * labels included.
 */
package com.WeltaVan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Receipt of one bill payment, opened from a BillPayHistory row with that row's values as extras.
 * The fields are bound by BillPayTxnReport_ViewBinding.
 */
public class BillPayTxnReport extends AppCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so they are null until that call and must not be
     * touched before it.
     */
    ImageView share, imageresponse;
    /**
     * Most of these get a fixed English label in front of their extra, so reading them back later
     * yields "label : value" text.
     */
    TextView resstatus, datetime, transstatus, billername, transid, accoradharno, kno, amount,
            consumername, consumernumber, franchise;
    Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay_txn_report);
        // Must come after setContentView, because binding looks the views up in the layout just
        // set; any use of the fields before this line fails.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Payment Receipt");

        Intent in = getIntent();
        // Kept apart from the other extras because it both fills transstatus and chooses the icon
        // below; it is compared without any null check.
        String status = in.getStringExtra("Status");
        franchise.setText("Franchise : " + in.getStringExtra("MemberName"));
        billername.setText("Biller : " + in.getStringExtra("OperatorName"));
        kno.setText("K Number : " + in.getStringExtra("K_Number"));
        // Reads the same K_Number extra as the line above, so K Number and Account No. always show
        // the same value under two labels.
        accoradharno.setText("Account No. : " + in.getStringExtra("K_Number"));
        // The currency string goes after the amount, so an extra of 1450 shows as "1450 " followed
        // by R.string.rs.
        amount.setText(in.getStringExtra("TransactionAmount") + " " + getString(R.string.rs));
        transid.setText("Transaction Id : " + in.getStringExtra("TransactionId"));
        transstatus.setText(status);
        consumernumber.setText("Mobile Number : " + in.getStringExtra("MobileNumber"));
        resstatus.setText(in.getStringExtra("OperatorResponse"));
        datetime.setText(in.getStringExtra("TransactionDate"));
        consumername.setText("Consumer Name : " + in.getStringExtra("ConsumerName"));
        // Same icons as the history row: Failed, Success, anything else pending.
        if (status.compareToIgnoreCase("Failed") == 0) {
            // compareToIgnoreCase returning 0 means equal apart from case, so "FAILED" and
            // "failed" also get this icon.
            imageresponse.setImageResource(R.drawable.wrong);
        } else if (status.compareToIgnoreCase("Success") == 0) {
            imageresponse.setImageResource(R.drawable.right);
        } else {
            imageresponse.setImageResource(R.drawable.pending);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built when tapped, from the current text of the views. Amount gets its label
                // only here, because its view holds no label. transstatus and resstatus are sent
                // bare, and accoradharno is left out.
                String receipt = "Bill Payment Receipt\n" + transstatus.getText() + "\n" + datetime.getText()
                        + "\n" + franchise.getText() + "\n" + billername.getText() + "\n" + kno.getText()
                        + "\n" + consumername.getText() + "\n" + consumernumber.getText()
                        + "\n" + transid.getText() + "\nAmount : " + amount.getText() + "\n" + resstatus.getText();
                // A chooser around ACTION_SEND lets the member pick any app that takes text/plain,
                // rather than a default app taking it silently.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, receipt);
                startActivity(Intent.createChooser(send, "Share Receipt"));
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only finishes this screen; the screen that opened it is still underneath.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the receipt
        // like Done. Any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
