/*
 * Runs the remitter login and sign-up screen. The login button validates the mobile number and
 * sends it to the server. The reply then leads one of three ways: open the remitter's main screen,
 * start OTP verification, or reveal the sign-up fields. Sign-up goes through registration, then
 * OTP generation, then OTP verification, and finally hides the sign-up fields again. Each request
 * reads device details from shared preferences and builds matching key and value lists. It blocks
 * on GetResponce in a worker thread and parses the reply into the shared status fields. Any UI
 * work from that thread goes through runOnUiThread.
 */
package com.WeltaVan.MoneyTransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class YBLoginSignup extends AppCompatActivity {

    @BindView(R.id.mobile_no)
    EditText mobileNo;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.backlogin)
    Button backlogin;
    @BindView(R.id.sender_name)
    EditText senderName;
    @BindView(R.id.pin_code)
    EditText pinCode;
    @BindView(R.id.register)
    Button register;

    String id;

    /**
     * Non-cancelable progress dialog shared by every request. It is shown before a request starts
     * and dismissed on each result or exception path.
     */
    private Dialog dialog;
    /**
     * Set at construction, so it points at this activity. It is used as the Context for dialogs,
     * toasts, intents and GetResponce, including inside anonymous classes.
     */
    Context ctx = this;
    /**
     * Last-name field, bound by findViewById in onCreate rather than by ButterKnife. It stays null
     * until onCreate runs.
     */
    EditText sirname;
    String isverified = "";
    /**
     * Shared result of the most recent response parse. Login, registration, OTP generation and OTP
     * verification all overwrite these, and each then branches on statuscode.
     */
    String status, statuscode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        ButterKnife.bind(this);
        // Enables the Up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sirname = (EditText) findViewById(R.id.sender_lastname);

        // Built once here and reused by every request method, so it must exist before any button
        // can trigger a call.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);


        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field or one under 10 characters is rejected. For example, "98765"
                // shows the second toast, while any text of 10 or more characters goes on to the
                // login request.
                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (mobileNo.getText().toString().length() < 10) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    Idmr_loginApi();
                }

            }
        });

        // Returns to the plain login layout by clearing and hiding the three sign-up fields and
        // the back and register buttons. It leaves the entered mobile number in place.
        backlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senderName.setText("");
                senderName.setVisibility(View.GONE);

                sirname.setText("");
                sirname.setVisibility(View.GONE);

                pinCode.setText("");
                pinCode.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
                backlogin.setVisibility(View.GONE);
                register.setVisibility(View.GONE);

            }
        });

        // Checks run in order and stop at the first failure: mobile empty, mobile under 10
        // characters, name, surname, pin empty, pin under 6 characters. Only when all pass is the
        // registration request sent.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (mobileNo.getText().toString().length() < 10) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (senderName.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Sender Name", Toast.LENGTH_SHORT).show();
                } else if (sirname.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Sender SurName/LastName", Toast.LENGTH_SHORT).show();
                } else if (pinCode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Pin Code", Toast.LENGTH_SHORT).show();
                } else if (pinCode.getText().toString().length() < 6) {
                    Toast.makeText(YBLoginSignup.this, "Please Enter Valid Pin code", Toast.LENGTH_SHORT).show();
                } else {
                    Idmr_RegisterApi();
                }

            }
        });

    }


    /**
     * Sends the login request for the entered mobile number. On success, statuscode decides
     * between opening YbIdmr_main, starting OTP generation, or showing the sign-up fields.
     * Otherwise the server message is shown.
     */
    private void Idmr_loginApi() {

        dialog.show();
        // Device IP, device id and mcode come from the login preferences. A missing key yields an
        // empty string, which is then sent as is.
        SharedPreferences settings = this.getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();
        // Keys and values are built in matching order, so each key sits at the same index as its
        // value. Adding to one list without the other would misalign every later pair.
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();

        String urll = this.getString(R.string.domain_name);
        String mob_nmbr = mobileNo.getText().toString();
        data.add(urll);
        data.add("ybipay_remitterlogin");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(mob_nmbr);


        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("mobile");


        System.out.print("key=" + key + "\n data=" + data);
        // GetResponce's get() blocks until the reply arrives, so the call is made on this separate
        // thread. The handlers then reach the UI only through showToast, showSignupBox and the
        // other runOnUiThread wrappers.
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    String res = as.execute().get().toString();

                    // The raw response does not start with the toast marker, so showToast normally
                    // just logs it.
                    showToast(res);
                    JSONObject jobj = new JSONObject(res);
                    // The reply wraps its result in an array named after the operation, and only
                    // its first element is read.
                    JSONArray jsonarray = jobj.getJSONArray("ybipay_remitterlogin");


                    System.out.println("moh response" + res);
                    JSONObject jObj = jsonarray.getJSONObject(0);
                    // This is a substring test, not an equality test. A code of "1" passes, and a
                    // code of "0" goes to the else branch that shows ResponseStatus.
                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        // On success ResponseStatus holds a JSON string of its own. It is parsed
                        // again to reach the "root" array.
                        JSONObject jobj1 = new JSONObject(response_status);
                        JSONArray jsonarrayxml = jobj1.getJSONArray("root");

                        // Every entry overwrites statuscode and status, so only the last entry in
                        // "root" decides the branch below.
                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            statuscode = jsonobjectxml.getString("RESP_CODE");
                            status = jsonobjectxml.getString("RESP_MSG");
                        }

                        // 200: logged in, 700: needs OTP verification, 500: not registered
                        if (statuscode.compareToIgnoreCase("200") == 0) {
                            showToast("Toast " + status);

                            // The mobile number is passed as "sender_mobile", which is the same
                            // extra key YBTransferStatus uses when it returns to YbIdmr_main.
                            startActivity(new Intent(YBLoginSignup.this, YbIdmr_main.class)
                                    .putExtra("sender_mobile", mob_nmbr));

                        } else if (statuscode.compareToIgnoreCase("700") == 0) {
                            // Called from this worker thread. generateOTPAPI starts its own
                            // request thread and returns at once, so the dismiss below runs right
                            // after.
                            generateOTPAPI(mob_nmbr);
                        } else if (statuscode.compareToIgnoreCase("500") == 0) {
                            showToast("Toast You are not Registered !! Please Register first.");
                            // Reveals the name, surname and pin fields and the register button,
                            // and hides the login button, so the user can register the same
                            // number.
                            showSignupBox();
                        } else {
                            showToast("Toast " + status);
                        }
                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        // An account-inactive message sends the user back to the Login activity.
                        // Any other failure message is shown as a toast.
                        if (jObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + jObj.getString("ResponseStatus"));
                        }
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                }
            }
        };
        thread.start();


    }

    /**
     * Sends the registration request with the mobile number, name, pin code and surname. A 200
     * reply moves straight on to OTP generation for the same number.
     */
    private void Idmr_RegisterApi() {
        dialog.show();
        SharedPreferences settings = this.getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();

        String urll = this.getString(R.string.domain_name);
        String mob_nmbr = mobileNo.getText().toString();
        data.add(urll);
        data.add("ybipay_remitterregistration");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(mob_nmbr);
        // Values are appended as name, zip, surname, matching the key order added below rather
        // than the on-screen validation order.
        data.add(senderName.getText().toString());
        data.add(pinCode.getText().toString());
        data.add(sirname.getText().toString());

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("mobile");
        key.add("name");
        key.add("zip");
        key.add("surname");

        System.out.print("key=" + key + "\n data=" + data);
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    String res = as.execute().get().toString();

                    showToast(res);
                    JSONObject jobj = new JSONObject(res);
                    JSONArray jsonarray = jobj.getJSONArray("ybipay_remitterregistration");

                    System.out.println("moh response" + res);
                    JSONObject jObj = jsonarray.getJSONObject(0);
                    // Uses the same two-level parse as login: the first element of the operation
                    // array, then the nested "root" array. The last entry sets statuscode.
                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        JSONObject jobj1 = new JSONObject(response_status);
                        JSONArray jsonarrayxml = jobj1.getJSONArray("root");

                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            statuscode = jsonobjectxml.getString("RESP_CODE");
                            status = jsonobjectxml.getString("RESP_MSG");
                        }

                        if (statuscode.compareToIgnoreCase("200") == 0) {

                            // Registration only leads to OTP verification. The sign-up fields stay
                            // visible until verification succeeds and showLoginButtonUI hides
                            // them.
                            generateOTPAPI(mob_nmbr);

                            showToast("Toast " + status);
                        } else {
                            showToast("Toast " + status);
                        }
                        dialog.dismiss();


                    } else {
                        dialog.dismiss();
                        if (jObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + jObj.getString("ResponseStatus"));
                        }
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }


    /**
     * Builds and shows a new OTP dialog on the UI thread for each call. Code is the RESPONSE_CODE
     * returned by generateOTPAPI and is sent back with the entered OTP for verification.
     */
    private void showOtpDialog(final String Code, final String mobileno) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog otpDialog = new Dialog(ctx, R.style.Theme_Dialog2);
                otpDialog.setContentView(R.layout.idmr_otpverify);
                // Not cancelable, so only the close button or a successful verification removes
                // it.
                otpDialog.setCancelable(false);

                final EditText otp = (EditText) otpDialog.findViewById(R.id.otp);
                Button verifyotp = (Button) otpDialog.findViewById(R.id.verify_otp);
                TextView resendotp = (TextView) otpDialog.findViewById(R.id.resendotp);
                // Resend is hidden, so getting a new OTP means going through login or registration
                // again.
                resendotp.setVisibility(View.GONE);

                ImageButton closedialog = (ImageButton) otpDialog.findViewById(R.id.close_dialog);

                closedialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otpDialog.dismiss();
                    }
                });

                verifyotp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only an empty OTP is rejected here. Any other text is sent as is.
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {

                            SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

                            String devip = settings.getString("devip", "").toString();
                            String devid = settings.getString("devid", "").toString();
                            String mcode = settings.getString("mcode", "").toString();
                            ArrayList<String> key = new ArrayList<String>();
                            ArrayList<String> data = new ArrayList<String>();

                            String urll = getString(R.string.domain_name);
                            data.add(urll);
                            data.add("ybipay_verifyotp");
                            data.add(mcode);
                            data.add(devid);
                            data.add(devip);
                            data.add(mobileno);

                            // beneid is sent empty because this check verifies the customer
                            // ("CUSTVERIFICATION"), not a beneficiary.
                            data.add("");
                            data.add("CUSTVERIFICATION");
                            // otpcode echoes the RESPONSE_CODE from generation, tying this
                            // verification to that earlier request.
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


                            // This click runs on the UI thread, so the spinner is shown here
                            // before the worker thread starts.
                            dialog.show();
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    GetResponce as = new GetResponce(ctx, key, data);
                                    try {

                                        String res = as.execute().get().toString();

                                        showToast(res);

                                        JSONObject jobj = new JSONObject(res);
                                        JSONArray jsonarray = jobj.getJSONArray("ybipay_verifyotp");

                                        JSONObject jObj = jsonarray.getJSONObject(0);
                                        if (jObj.getString("ResponseCode").contains("1")) {
                                            String response_status = jObj.getString("ResponseStatus");
                                            JSONObject jobj1 = new JSONObject(response_status);
                                            JSONArray jsonarrayxml = jobj1.getJSONArray("root");

                                            for (int i = 0; i < jsonarrayxml.length(); i++) {
                                                JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                                                statuscode = jsonobjectxml.getString("RESP_CODE");
                                                status = jsonobjectxml.getString("RESP_MSG");
                                            }

                                            // On 200 both dialogs close and the form returns to
                                            // its login layout. On any other code the OTP dialog
                                            // stays open for another attempt.
                                            if (statuscode.compareToIgnoreCase("200") == 0) {
                                                showToast("Toast " + status);

                                                dialog.dismiss();
                                                otpDialog.dismiss();
                                                showLoginButtonUI();
                                            } else {
                                                dialog.dismiss();
                                                showToast("Toast " + status);
                                            }


                                        } else {
                                            dialog.dismiss();
                                            showToast("Toast " + jObj.getString("ResponseStatus"));
                                        }

                                    } catch (InterruptedException e) {

                                        showToast("Toast InterruptedException");
                                        dialog.dismiss();
                                    } catch (ExecutionException e) {

                                        showToast("Toast ExecutionException");
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        // This handler prints the stack trace and dismisses the
                                        // spinner but shows no toast.
                                        e.printStackTrace();
                                        dialog.dismiss();
                                    }
                                }
                            };
                            thread.start();
                        }

                    }
                });

                otpDialog.show();
            }
        });
    }

    /**
     * Asks the server to send a customer-verification OTP to mobileno. On a 200 reply it opens the
     * OTP dialog with the returned RESPONSE_CODE. It is called from worker threads, so everything
     * after building the request runs in a thread of its own.
     */
    private void generateOTPAPI(final String mobileno) {

        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();

        String urll = getString(R.string.domain_name);
        data.add(urll);
        data.add("ybipay_generateotp");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(mobileno);

        // Fixed OTP type, also sent by showOtpDialog's verification, so both requests refer to the
        // same OTP kind.
        data.add("CUSTVERIFICATION");

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("mobile");
        key.add("otptype");
        // Without the toast marker this only logs the request keys and values.
        showToast("key=" + key + "data=" + data);


        dialog.show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {

                    String res = as.execute().get().toString();

                    showToast(res);

                    JSONObject jobj = new JSONObject(res);
                    JSONArray jsonarray = jobj.getJSONArray("ybipay_generateotp");
                    JSONObject jObj = jsonarray.getJSONObject(0);
                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        JSONObject jobj1 = new JSONObject(response_status);
                        JSONArray jsonarrayxml = jobj1.getJSONArray("root");
                        // optString gives an empty string when an entry lacks RESPONSE_CODE. If
                        // several entries exist, the last one's value is passed on.
                        String RESPONSE_CODE = "";

                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            statuscode = jsonobjectxml.getString("RESP_CODE");
                            status = jsonobjectxml.getString("RESP_MSG");
                            RESPONSE_CODE = jsonobjectxml.optString("RESPONSE_CODE");
                        }

                        if (statuscode.compareToIgnoreCase("200") == 0) {
                            showToast("Toast " + status);
                            // The spinner is not dismissed on this path. The OTP dialog opens over
                            // it, and verification later dismisses both.
                            showOtpDialog(RESPONSE_CODE, mobileno);
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + status);
                        }
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + jObj.getString("ResponseStatus"));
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
        };
        thread.start();


    }

    /**
     * Same reset as the backlogin button, wrapped in runOnUiThread because it is called from the
     * verification worker thread.
     */
    private void showLoginButtonUI() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                senderName.setText("");
                senderName.setVisibility(View.GONE);

                sirname.setText("");
                sirname.setVisibility(View.GONE);

                pinCode.setText("");
                pinCode.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
                backlogin.setVisibility(View.GONE);
                register.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Handles only the Up/Home item by closing this screen. Other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }


    // Messages starting with "Toast" are shown to the user without that prefix; all others are only logged
    public void showToast(final String toast) {
        // Posts to the UI thread so it can be called from the request threads.
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // Removes the marker by cutting at the first space, so "Toast You are not
                    // Registered" shows " You are not Registered" with the leading space kept.
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }

            }
        });
    }

    /**
     * Called from the login worker thread on a 500 code. It switches the layout to sign-up mode,
     * the reverse of showLoginButtonUI.
     */
    public void showSignupBox() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backlogin.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.GONE);
                senderName.setVisibility(View.VISIBLE);
                pinCode.setVisibility(View.VISIBLE);
                sirname.setVisibility(View.VISIBLE);
                register.setVisibility(View.VISIBLE);

            }
        });
    }
}
