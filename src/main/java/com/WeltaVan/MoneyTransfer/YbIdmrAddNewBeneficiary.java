/*
 * Runs a screen where a sender adds a bank beneficiary. It loads a bank list into a spinner, fills
 * the read-only IFSC field from the chosen bank, can look up the account holder's name, and
 * registers the beneficiary, which it then confirms with an OTP. Each server call builds two
 * parallel lists of keys and values, hands them to GetResponce on a new thread, and waits for the
 * result. It then parses a JSON reply whose top-level array is named after the operation. The
 * progress dialog, the statuscode and status fields and the bank lists are shared state, and UI
 * updates go back through runOnUiThread helpers.
 */
package com.WeltaVan.MoneyTransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.WeltaVan.GetResponce;
import com.WeltaVan.Login;
import com.WeltaVan.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YbIdmrAddNewBeneficiary extends AppCompatActivity {

    Context ctx = this;
    @BindView(R.id.ifsccode)
    EditText ifsccode;
    @BindView(R.id.button_addbene)
    Button buttonAddbene;

    @BindView(R.id.bankspinner)
    Spinner bankspinner;
    @BindView(R.id.beneficiary_name)
    EditText beneficiaryName;
    @BindView(R.id.account_number)
    EditText accountNumber;
    @BindView(R.id.getname)
    LinearLayout getname;
    private Dialog dialog;
    /**
     * sender_id is filled from the launching intent, while the request builders read sender_mobile
     * and sender_name straight from getIntent() each time.
     */
    String sender_id="",sender_mobile="";
    /**
     * bank_name and bank_ifsc are parallel lists indexed by spinner position: entry i of bank_ifsc
     * is the IFSC for the bank shown at position i.
     */
    ArrayList<String> bank_name=new ArrayList<>();
    ArrayList<String> bank_ifsc=new ArrayList<>();
    /**
     * statuscode and status are shared by every request thread, and each response overwrites them;
     * bankname holds the text of the current spinner selection.
     */
    String bankname,benename="",statuscode="",status="";
    ArrayList<String> beneficiaryid=new ArrayList<>();
    /**
     * ifsccodestring is set only when a real bank (position above 0) is picked and stays null
     * until then; getNameAPI sends this value, not the field text.
     */
    String msg="",ifsccodestring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_add_new_beneficiary);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This single non-cancelable dialog acts as the busy indicator for every request, so the
        // user cannot dismiss it while a call is running.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        sender_id=getIntent().getStringExtra("sender_id");
        sender_mobile=getIntent().getStringExtra("sender_mobile");

        // The placeholder pair at index 0 keeps both lists aligned with spinner positions;
        // getBankListAPI appends real banks after it, so the first bank lands at position 1.
        bank_name.add("Select Bank");
        bank_ifsc.add("0");
        // The IFSC field is disabled, so its text only ever comes from the spinner listener below.
        ifsccode.setEnabled(false);
        ifsccode.setClickable(false);
        // The bank request runs on its own thread; the spinner has no adapter until setdata runs
        // after the reply, so selection events only start once the list is set.
        getBankListAPI();
        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankname = bankspinner.getSelectedItem().toString();
                // Position 0 is the placeholder and clears the IFSC. For example, position 3 reads
                // bank_ifsc.get(3), which is the branch_ifsc of the third bank in the server
                // reply.
                if (position != 0) {
                    ifsccodestring = bank_ifsc.get(position).toString();
                   ifsccode.setText(ifsccodestring);
                } else {
                    ifsccode.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        buttonAddbene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one shows a toast. For example, a
                // 9-digit account number passes the empty check but fails the length check, while
                // 10 digits passes.
                if (accountNumber.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
                }
                else if(accountNumber.getText().toString().length()<10){
                    Toast.makeText(ctx,"Please Enter Valid Account Number",Toast.LENGTH_SHORT).show();
                }else if(bankname=="Select Bank"){
                    Toast.makeText(ctx,"Please Select Bank",Toast.LENGTH_SHORT).show();
                }else if (ifsccode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Ifsc code", Toast.LENGTH_SHORT).show();
                }else if(ifsccode.getText().toString().length()<10){
                    Toast.makeText(ctx,"Please Enter Valid Ifsc code",Toast.LENGTH_SHORT).show();
                } else if (beneficiaryName.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Bneficiary Name", Toast.LENGTH_SHORT).show();
                }else{
                    // The request only goes out once every field has passed its check.
                    RegisterBeneficiaryAPI();
                }
            }
        });


        getname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are the same checks as for registration, minus the beneficiary name,
                // because this lookup is what fills that field.
                if (accountNumber.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
                }
                else if(accountNumber.getText().toString().length()<10){
                    Toast.makeText(ctx,"Please Enter Valid Account Number",Toast.LENGTH_SHORT).show();
                }else if(bankname=="Select Bank"){
                    Toast.makeText(ctx,"Please Select Bank",Toast.LENGTH_SHORT).show();
                }else if (ifsccode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Ifsc code", Toast.LENGTH_SHORT).show();
                }else if(ifsccode.getText().toString().length()<10){
                    Toast.makeText(ctx,"Please Enter Valid Ifsc code",Toast.LENGTH_SHORT).show();
                }else{
                    // A successful lookup writes the returned name into beneficiaryName through
                    // setBeneName.
                    getNameAPI();
                }

            }
        });

    }

    //ybipay_beneficiaryregistration

    //remitterid,benename,remittermobile,ifsc,account
    private void RegisterBeneficiaryAPI() {
        // Registers the beneficiary; on a 200 reply it opens the OTP dialog, passing the returned
        // RESPONSE_CODE and BENE_ID.
        dialog.show();
        // Device IP, device id and mcode come from the login preferences and default to empty
        // strings when they are absent.
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        // key and data are parallel: key i names data i, so adding or reordering an entry in one
        // list without the other pairs values with the wrong names.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        String urll = getString(R.string.domain_name);

        data.add(urll);
        data.add("ybipay_beneficiaryregistration");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        // Both remitterid here and remittermobile below are sent the sender_mobile extra.
        data.add(getIntent().getStringExtra("sender_mobile"));
        data.add(beneficiaryName.getText().toString());
        data.add(getIntent().getStringExtra("sender_mobile"));
        data.add(ifsccode.getText().toString());
        data.add(accountNumber.getText().toString());


        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("remitterid");
        key.add("benename");
        key.add("remittermobile");
        key.add("ifsc");
        key.add("account");

        System.out.print("key=" + key + "\n data=" + data);
        dialog.show();
        // The request and the wait for it run off the UI thread; every UI change from here goes
        // through showToast or runOnUiThread helpers.
        new Thread() {
            @Override
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    // get() waits for the request to finish, which is why this blocking call sits
                    // inside the new thread.
                    String res = as.execute().get().toString();
                    // The raw reply has no "Toast" marker, so showToast only logs it under the
                    // "result" tag.
                    showToast(res);

                    // The reply holds an array named after the operation, and only its first
                    // element is read.
                    JSONArray jsonarray = new JSONObject(res).getJSONArray("ybipay_beneficiaryregistration");
                    System.out.println("moh response" + res);
                    JSONObject jObj = jsonarray.getJSONObject(0);

                    // contains("1") accepts any code with the digit 1 in it, such as "1" or "10",
                    // not only an exact "1".
                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");

                        // ResponseStatus is itself a JSON string that is parsed again to reach its
                        // "root" array.
                        JSONArray jsonarrayxml = new JSONObject(response_status).getJSONArray("root");
                        String benid="";
                        String RESPONSE_CODE="";
                        // Each element overwrites the values, so only the last element counts; an
                        // empty array leaves statuscode and status as they were from an earlier
                        // call.
                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            statuscode = jsonobjectxml.getString("RESP_CODE");
                            status= jsonobjectxml.getString("RESP_MSG");
                            RESPONSE_CODE = jsonobjectxml.optString("RESPONSE_CODE");
                            benid= jsonobjectxml.optString("BENE_ID");

                        }

                        // Only an exact "200" (case ignored) moves on to OTP entry; any other code
                        // just shows RESP_MSG.
                        if (statuscode.compareToIgnoreCase("200") == 0) {
                            showOtpDialog(RESPONSE_CODE,getIntent().getStringExtra("sender_mobile"),benid);
                            showToast("Toast " +status );

                        }else{
                            showToast("Toast " +status );
                            dialog.dismiss();
                        }
                        // The progress dialog is dismissed on both paths; the OTP dialog is a
                        // separate window.
                        dialog.dismiss();

                    }else{
                        dialog.dismiss();
                        // An inactive account sends the user to Login; this activity is not
                        // finished and stays on the back stack.
                        if(jObj.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent I = new Intent(ctx, Login.class);
                            startActivity(I);
                        }else{
                            showToast("Toast " + jObj.getString("ResponseStatus"));}
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        }.start();


    }

   //ybipay_generateotp
    private void generateOTPAPI(final String mobileno) {
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        String urll = getString(R.string.domain_name);
        data.add(urll);
        data.add("ybipay_generateotp");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(mobileno);
        data.add("BENVERIFICATION");
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("mobile");
        key.add("otptype");

       // This text has no "Toast" marker, so showToast only logs the request.
       showToast("key=" + key + "data=" + data);

        dialog.show();
        new Thread() {
            @Override
            public void run() {

                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    String res = as.execute().get().toString();
                    showToast(res);
                    JSONArray jsonarray = new JSONObject(res).getJSONArray("ybipay_generateotp");
                    JSONObject jObj = jsonarray.getJSONObject(0);

                    // The same ResponseCode and root-array parsing as registration applies here;
                    // the last root element decides the outcome.
                    if(jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        JSONObject jsonObject = new JSONObject(response_status);
                        String RESPONSE_CODE="";
                        JSONArray jsonarrayxml = jsonObject.getJSONArray("root");
                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            statuscode = jsonobjectxml.getString("RESP_CODE");
                            status= jsonobjectxml.getString("RESP_MSG");
                            RESPONSE_CODE = jsonobjectxml.optString("RESPONSE_CODE");

                        }

                        if (statuscode.compareToIgnoreCase("200") == 0)  {
                            showToast("Toast " +status );
                            // RESPONSE_CODE from this reply becomes the otpcode sent with
                            // verification.
                            showOtpDialog(RESPONSE_CODE,mobileno,"");
                        }else{
                            dialog.dismiss();
                            showToast("Toast " +status );
                        }

                    }else{
                        showToast("Toast " +jObj.getString("ResponseStatus") );
                        dialog.dismiss();
                    }
                } catch (InterruptedException e) {
                    showToast("Toast InterruptedException");
                    dialog.dismiss();
                } catch (ExecutionException e) {
                    showToast("Toast ExecutionException");
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }.start();
    }



    /**
     * Validates the account with the server and, when the status is "TXN", puts the returned
     * benename into the beneficiary name field.
     */
    private void getNameAPI() {

        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        String urll = getString(R.string.domain_name);

        data.add(urll);
        data.add("ybipay_beneficiaryaccountvalidation");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(getIntent().getStringExtra("sender_mobile"));
        // This request also sends the sender_name extra and the bank name selected in the spinner.
        data.add(getIntent().getStringExtra("sender_name"));
        data.add(getIntent().getStringExtra("sender_mobile"));
        data.add(ifsccodestring);
        data.add(accountNumber.getText().toString());
        data.add(bankname);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("remitterid");
        key.add("remittername");
        key.add("remittermobile");
        key.add("ifsc");
        key.add("account");
        key.add("bankname");

        System.out.print("key=" + key + "\n data=" + data);

        // The progress dialog was already shown at the start of this method, so the thread does
        // not show it again.
        new Thread() {
            @Override
            public void run() {

                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    String res = as.execute().get().toString();
                    showToast(res);

                    JSONArray jsonarray = new JSONObject(res).getJSONArray("ybipay_beneficiaryaccountvalidation");
                    System.out.println("moh response" + res);
                    JSONObject jObj = jsonarray.getJSONObject(0);

                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        JSONObject jsonObject = new JSONObject(response_status);

                        // This reply uses an "xml" array for the status and a "data" array for the
                        // name, unlike the "root" array of the other operations.
                        JSONArray jsonarrayxml = jsonObject.getJSONArray("xml");
                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            statuscode = jsonobjectxml.getString("statuscode");
                        }
                        // statuscode is compared with "TXN" here, not "200"; any other value just
                        // closes the progress dialog without a message.
                        if (statuscode.compareToIgnoreCase("TXN") == 0) {
                            JSONArray jsonarraydata = jsonObject.getJSONArray("data");
                            // Every element of "data" writes its benename to the field, so the
                            // last one is what remains on screen.
                            for (int i = 0; i < jsonarraydata.length(); i++) {
                                JSONObject jsonobjectxmldata = jsonarraydata.getJSONObject(i);
                                benename  = jsonobjectxmldata.getString("benename");
                                setBeneName(benename);

                            }

                        }else{
                            dialog.dismiss();

                        }
                        dialog.dismiss();

                    }else{
                        dialog.dismiss();
                        if(jObj.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent I = new Intent(ctx, Login.class);
                            startActivity(I);
                        }else{
                            showToast("Toast " + jObj.getString("ResponseStatus"));}
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        }.start();


    }


    /**
     * Builds and shows the OTP dialog; Code is the server's RESPONSE_CODE, and benid is empty when
     * the OTP came from generateOTPAPI.
     */
    private void showOtpDialog(final String Code, final String mobileno, final String benid) {
        // Callers run on background threads, so the dialog is created on the UI thread.
        runOnUiThread(new Runnable() {

            public void run() {
                final Dialog otpDialog = new Dialog(ctx, R.style.Theme_Dialog2);
                otpDialog.setContentView(R.layout.idmr_otpverify);
                otpDialog.setCancelable(false);
                final EditText otp = (EditText) otpDialog.findViewById(R.id.otp);
                final Button verifyotp=(Button)otpDialog.findViewById(R.id.verify_otp);
                TextView resend=(TextView)otpDialog.findViewById(R.id.resendotp);
                // Resending is hidden, so a new code needs another registration or OTP request.
                resend.setVisibility(View.GONE);
                ImageButton closedialog=(ImageButton)otpDialog.findViewById(R.id.close_dialog);
                closedialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only dismisses the OTP dialog and leaves the user on this
                        // screen.
                        otpDialog.dismiss();
                    }
                });


                verifyotp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty OTP is rejected locally and nothing is sent.
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {

                            //ybipay_verifyotp

                            SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                            final String devip = settings.getString("devip", "").toString();
                            final String devid = settings.getString("devid", "").toString();
                            final String mcode = settings.getString("mcode", "").toString();
                            final ArrayList<String> key = new ArrayList<>();
                            final ArrayList<String> data = new ArrayList<>();
                            String urll = getString(R.string.domain_name);
                            data.add(urll);
                            data.add("ybipay_verifyotp");
                            data.add(mcode);
                            data.add(devid);
                            data.add(devip);
                            data.add(mobileno);
                            data.add(benid);
                            data.add("BENVERIFICATION");
                            // Code and the typed otp are sent together, so the server can match
                            // the entry to the code it issued.
                            data.add(Code);
                            data.add(otp.getText().toString());

                            key.add("url");
                            key.add("OPERATIONNAME");
                            key.add("mcode");
                            key.add("deviceid");
                            key.add("loginip");
                            key.add("mobile");
                            key.add("beneid");
                            key.add("otptype");
                            key.add("otpcode");
                            key.add("otp");


                            // The progress dialog shows over the OTP dialog while verification
                            // runs.
                            dialog.show();
                            new Thread() {
                                @Override
                                public void run() {

                                    GetResponce as = new GetResponce(ctx, key, data);
                                    try {

                                        String res = as.execute().get().toString();
                                        showToast(res);
                                        JSONArray jsonarray = new JSONObject(res).getJSONArray("ybipay_verifyotp");
                                        JSONObject jObj = jsonarray.getJSONObject(0);

                                        if (jObj.getString("ResponseCode").contains("1")) {
                                            String response_status = jObj.getString("ResponseStatus");
                                            JSONArray jsonarrayxml = new JSONObject(response_status).getJSONArray("root");
                                            for (int i = 0; i < jsonarrayxml.length(); i++) {
                                                JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                                                statuscode = jsonobjectxml.getString("RESP_CODE");
                                                status= jsonobjectxml.getString("RESP_MSG");
                                            }
                                            // On a 200 reply the app opens YbIdmr_main with the
                                            // sender's mobile, and finish() removes this screen so
                                            // Back does not return to it.
                                            if (statuscode.compareToIgnoreCase("200") == 0) {
                                                showToast("Toast " +status );
                                                dialog.dismiss();
                                                otpDialog.dismiss();
                                                Intent I =new Intent(YbIdmrAddNewBeneficiary.this,YbIdmr_main.class);
                                                I.putExtra("sender_mobile",mobileno);
                                                startActivity(I);
                                                finish();

                                            }else{
                                                // On failure the OTP dialog stays open so the user
                                                // can enter the code again.
                                                dialog.dismiss();
                                                showToast("Toast " +status );
                                            }

                                        }else{
                                            dialog.dismiss();
                                            showToast("Toast " +jObj.getString("ResponseStatus") );
                                        }


                                    } catch (InterruptedException e) {
                                        showToast("Toast InterruptedException");
                                        dialog.dismiss();
                                    } catch (ExecutionException e) {
                                        showToast("Toast ExecutionException");
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dialog.dismiss();
                                    }

                                }

                            }.start();
                        }
                    }
                });
                otpDialog.show();

            }
        });
    }

    /**
     * Fetches the bank list, appends each bank's name and branch IFSC to the parallel lists, then
     * binds the names to the spinner.
     */
    private void getBankListAPI() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        String urll = getString(R.string.domain_name);
        data.add(urll);
        data.add("ipay_getbanks");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.print("key=" + key + "\n data=" + data);

        new Thread() {
            @Override
            public void run() {

                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    String res = as.execute().get().toString();
                    showToast(res);
                    JSONArray jsonarray = new JSONObject(res).getJSONArray("ipay_getbanks");
                    System.out.println("moh response" + res);
                    JSONObject jObj = jsonarray.getJSONObject(0);

                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        // Here ResponseStatus is a JSON array string of bank objects rather than
                        // an object holding a "root" array.
                        JSONArray jarr = new JSONArray(response_status);
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject jpb = jarr.getJSONObject(i);
                            // Both lists are appended in the same iteration, which keeps them
                            // index-aligned. A missing branch_ifsc throws before either list grows
                            // for that bank, but banks already added stay.
                            bank_name.add(jpb.getString("bank_name"));
                            bank_ifsc.add(jpb.getString("branch_ifsc"));
                        }

                        // setdata runs only after the loop, so the adapter sees the full list.
                        setdata();
                        dialog.dismiss();
                    }else{
                        dialog.dismiss();
                        if(jObj.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent I = new Intent(ctx, Login.class);
                            startActivity(I);
                        }else{
                            showToast("Toast " + jObj.getString("ResponseStatus"));}
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        }.start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow (android.R.id.home) closes this screen; all other items go to the default
        // handling.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    /**
     * Spinner adapter over a list of strings that draws each entry as a plain black TextView; the
     * item id is simply its position.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private ArrayList<String> asr;

        public CustomSpinnerAdapter(Context context, ArrayList<String> asr) {
            this.asr = asr;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {


            // A new TextView is built on every call and convertView is not used; drop-down rows
            // are left-aligned at 18sp, while the closed view below is centred at 16sp.
            TextView txt = new TextView(YbIdmrAddNewBeneficiary.this);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.START);
            txt.setText(asr.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(YbIdmrAddNewBeneficiary.this);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(asr.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

    }

    // Messages containing "Toast" are shown from the first space on; anything else is only logged.
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {

            public void run() {
                if(toast.contains("Toast")) {
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }else{
                    Log.d("result",toast);
                }
            }
        });
    }

    /**
     * Posts the name to the UI thread because getNameAPI calls this from its request thread.
     */
    public void setBeneName(final String beneficiarynamedata) {
        runOnUiThread(new Runnable() {

            public void run() {
                beneficiaryName.setText(beneficiarynamedata);
            }
        });
    }

    /**
     * The ArrayAdapter wraps bank_name itself, so the placeholder stays at position 0 and
     * positions match bank_ifsc.
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            public void run() {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, bank_name);
                bankspinner.setAdapter(arrayAdapter);
            }
        });
    }

}
