/*
 * Shows the result of a money transfer using the "amount" and "message" intent extras. Pressing OK
 * or Back opens YbIdmr_main with the carried "mobileno" passed as "sender_mobile", then finishes
 * this screen.
 */
package com.WeltaVan.MoneyTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.WeltaVan.R;

public class YBTransferStatus extends AppCompatActivity {

    TextView amount,status;
    Button ok_btn;
    String mobileno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ybtransfer_status);

        amount=(TextView)findViewById(R.id.amount);
        status=(TextView)findViewById(R.id.status);
        ok_btn=(Button)findViewById(R.id.ok_btn);

        // The amount is followed by a space and the currency string. For example, "500" shows as
        // "500 " plus R.string.rs.
        amount.setText(getIntent().getStringExtra("amount")+" "+getString(R.string.rs));
        status.setText(getIntent().getStringExtra("message"));
        mobileno=getIntent().getStringExtra("mobileno");

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(YBTransferStatus.this, YbIdmr_main.class);
                intent.putExtra("sender_mobile", mobileno);
                startActivity(intent);
                finish();


            }
        });

    }

    /**
     * Back does the same as OK, so it returns to the main screen for the same sender instead of
     * the previous activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, YbIdmr_main.class);
        intent.putExtra("sender_mobile", mobileno);
        startActivity(intent);
        finish();
    }
}
