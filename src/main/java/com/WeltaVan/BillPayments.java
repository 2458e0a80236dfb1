/*
 * Lets a logged-in user pick a biller, optionally fetch the bill, and submit a payment on one
 * Android screen. On start, the biller list is requested from the server and loaded into parallel
 * lists whose index matches the spinner position, with a placeholder at index 0. Picking a biller
 * relabels up to three input fields. The fetch button sends those inputs and, depending on the
 * biller's isbillfetch flag, either shows the fetched bill with a locked amount or opens manual
 * amount entry. Each request builds parallel key and data lists, runs on a new Thread, and posts
 * UI changes back through runOnUiThread.
 */
package com.WeltaVan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the screen's state in fields shared between the UI thread and the request threads: the
 * biller lists, the current selection, the fetched bill values and the view references.
 */
public class BillPayments extends AppCompatActivity {
    SharedPreferences settings;
    /**
     * The activity itself, used as the Context for toasts, intents, the dialog and the request
     * helper from inside the anonymous listeners and threads.
     */
    Context ctx = this;
    /**
     * Non-cancelable progress dialog shown while a request runs; each branch of the response
     * handling and each catch in the request threads dismisses it again.
     */
    private android.app.Dialog dialog;
    /**
     * Six parallel lists: index i of each describes the biller at spinner position i. Index 0 is
     * the placeholder row added in onCreate, so server row 0 lands at spinner position 1.
     */
    ArrayList<String> BillerNameArray = new ArrayList<String>();
    ArrayList<String> BillerIdArray = new ArrayList<String>();
    ArrayList<String> Param1Array = new ArrayList<String>();
    ArrayList<String> Param2Array = new ArrayList<String>();
    ArrayList<String> Param3Array = new ArrayList<String>();
    ArrayList<String> isbillfetchArray = new ArrayList<String>();

    Spinner billerspinner;
    TextView param1tv, param2tv, param3tv;
    EditText param1et, param2et, param3et;
    Button fetchdetails;
    TextView msgtextview;

    /**
     * linearbilldetails is shown once a fetch succeeds; fetcheddetails is shown only when the
     * biller returned bill details and is hidden when the amount must be typed.
     */
    LinearLayout linearbilldetails;
    LinearLayout fetcheddetails;

    TextView consumernamevalue, BillNumberValue, BillPeriodvalue, DueDatevalue, BillAmountvalue;

    EditText amount;
    Button finalpayamountbtn;

    //selection part Variables.
    String selectedbillername = "";
    /**
     * Copies of the row chosen in the spinner, set in onItemSelected and read by the request
     * builders and by the isbillfetch check in fetchBillAPI.
     */
    String selectedbillerid = "";
    String selectedparam1 = "";
    String selectedparam2 = "";
    String selectedparam3 = "";
    String selectedisbillfetch = "";


    /**
     * Wires the views, seeds the placeholder row, starts the biller list request and installs the
     * spinner and button handlers. The buttons refuse to send anything while the placeholder is
     * still selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payments);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Payments");

        // Missing login values are read as "".
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        dialog = new android.app.Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        billerspinner = (Spinner) findViewById(R.id.billerspinner);
        param1tv = (TextView) findViewById(R.id.param1tv);
        param2tv = (TextView) findViewById(R.id.param2tv);
        param3tv = (TextView) findViewById(R.id.param3tv);
        param1et = (EditText) findViewById(R.id.param1et);
        param2et = (EditText) findViewById(R.id.param2et);
        param3et = (EditText) findViewById(R.id.param3et);

        fetchdetails = (Button) findViewById(R.id.fetchdetails);
        linearbilldetails = (LinearLayout) findViewById(R.id.linearbilldetails);
        msgtextview = (TextView) findViewById(R.id.msgtextview);
        fetcheddetails = (LinearLayout) findViewById(R.id.fetcheddetails);

        consumernamevalue = (TextView) findViewById(R.id.consumernamevalue);
        BillNumberValue = (TextView) findViewById(R.id.BillNumberValue);
        BillPeriodvalue = (TextView) findViewById(R.id.BillPeriodvalue);
        DueDatevalue = (TextView) findViewById(R.id.DueDatevalue);
        BillAmountvalue = (TextView) findViewById(R.id.BillAmountvalue);

        amount = (EditText) findViewById(R.id.amount);
        finalpayamountbtn = (Button) findViewById(R.id.finalpayamountbtn);

        // Placeholder row: each list gets an entry at index 0 so the rows appended from the server
        // stay aligned across all six lists.
        BillerNameArray.add("Select Biller");
        BillerIdArray.add("0");
        Param1Array.add("0");
        Param2Array.add("0");
        Param3Array.add("0");
        isbillfetchArray.add("0");

        // Runs asynchronously; the spinner has no adapter until setdata posts one after the
        // response arrives.
        getBillerSpinnerAPI();

        billerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // Position 0 is the placeholder, so it resets the form through refreshView instead
                // of reading the lists. With two billers loaded, positions 1 and 2 read list
                // indexes 1 and 2, which hold server rows 0 and 1.
                if (position != 0) {
                    selectedbillername = BillerNameArray.get(position).toString();
                    selectedbillerid = BillerIdArray.get(position).toString();
                    selectedparam1 = Param1Array.get(position).toString();
                    selectedparam2 = Param2Array.get(position).toString();
                    selectedparam3 = Param3Array.get(position).toString();
                    selectedisbillfetch = isbillfetchArray.get(position).toString();

                    ShowSelectionUIView(selectedbillername, selectedbillerid, selectedparam1, selectedparam2, selectedparam3, selectedisbillfetch);

                } else {
                    refreshView();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        fetchdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so only one toast is shown
                // per tap.
                if (billerspinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(ctx, "Please Select Biller", Toast.LENGTH_SHORT).show();
                } else if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                } else if (param2et.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    // The third field is required only while visible, which ShowSelectionUIView
                    // allows only for billers with a non-empty param3.
                    if (param3et.getVisibility() == View.VISIBLE) {
                        if (param3et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param3tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            fetchBillAPI();
                        }
                    } else {
                        fetchBillAPI();
                    }
                }
            }
        });

        finalpayamountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the fetch button plus a non-empty amount. The amount is either
                // typed by the user or, after a bill fetch, filled from BillAmount and locked.
                if (billerspinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(ctx, "Please Select Biller", Toast.LENGTH_SHORT).show();
                } else if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                } else if (param2et.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    if (param3et.getVisibility() == View.VISIBLE) {
                        if (param3et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param3tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                        } else {
                            submitBillPayAPI();
                        }
                    } else {
                        if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                        } else {
                            submitBillPayAPI();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the operator list and appends every returned row to the six parallel lists, then
     * posts a new adapter to the spinner. It is called once from onCreate; another call would
     * append the same rows again after the existing ones.
     */
    private void getBillerSpinnerAPI() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        // key and data are parallel: the value at data index i is sent under the name at key index
        // i, so both lists must be extended in the same order.
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        String urll = getString(R.string.domain_name);
        data.add(urll);
        data.add("Billpay_getoperator");
        data.add(mcode);
        data.add(devid);
        data.add(devip);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");

        System.out.print("key=" + key + "\n data=" + data);
        // get() below waits for the request's result, so the work runs on a new Thread to keep
        // that wait off the UI thread.
        new Thread() {
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {
                    String res = as.execute().get().toString();
                    // The raw response reaches showToast but is only logged there unless it
                    // contains the word Toast.
                    showToast(res);
                    JSONObject jObj = new JSONObject(res);
                    JSONArray jsonarray = jObj.getJSONArray("Billpay_getoperator");
                    System.out.println("moh response" + res);
                    jObj = jsonarray.getJSONObject(0);
                    // Success is any ResponseCode containing the character 1: "1" passes and "0"
                    // fails. Only element 0 is checked for the whole array.
                    boolean exist = jObj.getString("ResponseCode").contains("1");
                    if (exist) {
                        String response_status = jObj.getString("ResponseStatus");

                        // Every element, including element 0, is treated as a biller row. A row
                        // missing any of these keys throws JSONException, which ends the loop and
                        // skips setdata.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jpb = jsonarray.getJSONObject(i);

                            BillerNameArray.add(jpb.getString("operatorname"));
                            BillerIdArray.add(jpb.getString("operatorid"));
                            Param1Array.add(jpb.getString("param1"));
                            Param2Array.add(jpb.getString("param2"));
                            Param3Array.add(jpb.getString("param3"));
                            isbillfetchArray.add(jpb.getString("isbillfetch"));
                        }
                        // The lists are filled on this thread and only then handed to a new
                        // adapter on the UI thread.
                        setdata();

                        dialog.dismiss();

                    } else {
                        dialog.dismiss();

                        // This status is answered by opening Login on top; this screen is not
                        // finished, so it stays on the back stack.
                        if (jObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent ino = new Intent(ctx, Login.class);
                            startActivity(ino);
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
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Sends the payment with the selected biller id, the amount, all three input texts and the
     * fetched consumer name and bill number. On success it shows a blocking status dialog, and on
     * failure a toast.
     */
    private void submitBillPayAPI() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        String urll = getString(R.string.domain_name);
        data.add(urll);
        data.add("Billpay_submitbill");
        data.add(mcode);
        data.add(devid);
        data.add(devip);

        // Order must match the key list below: bbpsoperatorid, amount, consumerno, mobileno and
        // bbpsparam3, then consumername and billnumber. The param3 text is sent even when its
        // field is hidden.
        data.add(selectedbillerid);
        data.add(amount.getText().toString());
        data.add(param1et.getText().toString());
        data.add(param2et.getText().toString());
        data.add(param3et.getText().toString());
        // consuname and Billno hold values only after a fetch for a biller whose isbillfetch is
        // "1". Choosing a biller resets them to "", so for other billers they are sent empty.
        data.add(consuname);
        data.add(Billno);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");

        key.add("bbpsoperatorid");
        key.add("amount");
        key.add("consumerno");
        key.add("mobileno");
        key.add("bbpsparam3");

        key.add("consumername");
        key.add("billnumber");

        System.out.print("key=" + key + "\n data=" + data);
        dialog.show();
        new Thread() {
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {
                    String res = as.execute().get().toString();
                    showToast(res);
                    JSONObject jObj = new JSONObject(res);
                    JSONArray jsonarray = jObj.getJSONArray("Billpay_submitbill");
                    System.out.println("moh response" + res);
                    jObj = jsonarray.getJSONObject(0);
                    boolean exist = jObj.getString("ResponseCode").contains("1");
                    if (exist) {
                        String response_status = jObj.getString("ResponseStatus");

                        // The server's status text becomes the dialog message; the dialog is
                        // posted to the UI thread because this runs on the request thread.
                        showAlertDialogUI(response_status);

                        dialog.dismiss();

                    } else {
                        dialog.dismiss();

                        if (jObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent ino = new Intent(ctx, Login.class);
                            startActivity(ino);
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
                    // An unparseable reply gives no outcome for a payment request that was already
                    // sent, so the user is pointed to history rather than told it failed.
                    dialog.dismiss();
                    showToast("Toast Payment status unknown, please check History");
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Shows the payment result in a non-cancelable dialog on the UI thread. Its only button opens
     * NewHomeActivity and finishes this screen, so the filled form leaves the back stack.
     */
    private void showAlertDialogUI(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(BillPayments.this)
                        .setTitle("Bill Payment Status")
                        .setMessage(response + "")
                        .setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(BillPayments.this, NewHomeActivity.class);
                                startActivity(i);
                                BillPayments.this.finish();
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.right)
                        .show();
            }
        });
    }


    /**
     * Sends the consumer number, mobile, biller id and param3 to the fetch operation. Bill details
     * are read from the reply only when the selected biller's isbillfetch is "1"; for other
     * billers, a successful reply just opens manual amount entry.
     */
    private void fetchBillAPI() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        String urll = getString(R.string.domain_name);
        data.add(urll);
        data.add("Billpay_fetchbill");
        data.add(mcode);
        data.add(devid);
        data.add(devip);

        // Data order here is consumerno, consumermobile, bbpsoperatorid, bbpsparam3, matching the
        // keys below. This differs from the order in submitBillPayAPI, so each list pair must be
        // kept in step on its own.
        data.add(param1et.getText().toString());
        data.add(param2et.getText().toString());
        data.add(selectedbillerid);
        data.add(param3et.getText().toString());

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");

        key.add("consumerno");
        key.add("consumermobile");
        key.add("bbpsoperatorid");
        key.add("bbpsparam3");

        System.out.print("key=" + key + "\n data=" + data);
        dialog.show();
        new Thread() {
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {
                    String res = as.execute().get().toString();
                    showToast(res);
                    JSONObject jObj = new JSONObject(res);
                    JSONArray jsonarray = jObj.getJSONArray("Billpay_fetchbill");
                    System.out.println("moh response" + res);
                    jObj = jsonarray.getJSONObject(0);
                    boolean exist = jObj.getString("ResponseCode").contains("1");
                    if (exist) {
                        String response_status = jObj.getString("ResponseStatus");
                        // Unlike the ResponseCode test, this is an exact match ignoring case: only
                        // "1" selects the detail view, and "10" does not.
                        if (selectedisbillfetch.compareToIgnoreCase("1") == 0) {
                            // Written here on the request thread, then read by
                            // getUpdateAfterfetchUI on the UI thread and later by submitBillPayAPI
                            // for consumername and billnumber.
                            consuname = jObj.getString("ConsumerName");
                            Billno = jObj.getString("BillNumber");
                            BillPeriod = jObj.getString("BillPeriod");
                            DueDate = jObj.getString("DueDate");
                            BillAmount = jObj.getString("BillAmount");

                            getUpdateAfterfetchUI();
                        } else {
                            BillFetchNotAvailableUI();
                        }

                        dialog.dismiss();

                    } else {
                        dialog.dismiss();

                        if (jObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent ino = new Intent(ctx, Login.class);
                            startActivity(ino);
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
                    e.printStackTrace();
                }

            }
        }.start();
    }


    /**
     * Strings containing Toast are shown from their first space onward, so "Toast Payment failed"
     * shows " Payment failed" with its leading space. Anything else, such as a raw server
     * response, goes to the log under the tag result. Callable from the request threads because it
     * posts to the UI thread.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);

                }

            }
        });
    }


    /**
     * Builds a fresh adapter over BillerNameArray, so the spinner lists the placeholder followed
     * by every loaded biller in list order.
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            public void run() {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, BillerNameArray);

                billerspinner.setAdapter(arrayAdapter);

            }
        });
    }

    /**
     * Bill values from the last successful fetch. They start empty so a payment for a non-fetch
     * biller sends empty consumer name and bill number.
     */
    String consuname = "", Billno = "", BillPeriod = "", DueDate = "", BillAmount = "";


    /**
     * For billers without bill fetch: opens the payment area without the fetched-details block and
     * makes the amount editable. It also locks the consumer number so the number sent on payment
     * is the one the server accepted; the mobile field stays editable.
     */
    public void BillFetchNotAvailableUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                linearbilldetails.setVisibility(View.VISIBLE);
                fetcheddetails.setVisibility(View.GONE);
                param1et.setClickable(false);
                param1et.setFocusable(false);
                param1et.setEnabled(false);
                fetchdetails.setVisibility(View.GONE);
                amount.setVisibility(View.VISIBLE);
                amount.setClickable(true);
                amount.setFocusable(true);
                amount.setEnabled(true);
                finalpayamountbtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Restores the placeholder state: default labels and hints, empty first two fields, third
     * field hidden, and payment area hidden with only the fetch button left. The amount text is
     * left as it was.
     */
    public void refreshView() {
        runOnUiThread(new Runnable() {
            public void run() {
                param1tv.setText("Consumer No.");
                param2tv.setText("Mobile Number.");
                param3tv.setVisibility(View.GONE);

                param1et.setText("");
                param1et.setHint("Enter Consumer No.");
                param2et.setText("");
                param2et.setHint("Enter Mobile Number");
                param3et.setVisibility(View.GONE);
                linearbilldetails.setVisibility(View.GONE);
                finalpayamountbtn.setVisibility(View.GONE);
                fetchdetails.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Relabels the inputs for the chosen biller and returns the form to its pre-fetch state: the
     * payment area is hidden, the inputs are cleared, and the fetch button is shown.
     */
    public void ShowSelectionUIView(final String billername, String Billerid, final String param1, final String param2, final String param3, String selectedisbillfetch) {
        runOnUiThread(new Runnable() {
            public void run() {

                if (linearbilldetails.getVisibility() == View.VISIBLE) {
                    linearbilldetails.setVisibility(View.GONE);
                }
                if (finalpayamountbtn.getVisibility() == View.VISIBLE) {
                    finalpayamountbtn.setVisibility(View.GONE);
                }

                // An empty param3 means the biller has no third input, so its label and field are
                // hidden. That also exempts it from the third-field checks in the button handlers.
                if (param3.compareToIgnoreCase("") == 0) {
                    param3et.setVisibility(View.GONE);
                    param3tv.setVisibility(View.GONE);
                } else {
                    param3et.setVisibility(View.VISIBLE);
                    param3tv.setVisibility(View.VISIBLE);
                    param3tv.setText(param3);
                    param3et.setText("");
                    param3et.setHint(param3);
                }
                param1et.setText("");
                param2et.setText("");
                consuname = "";
                Billno = "";
                param1tv.setText(param1);
                param2tv.setText(param2);
                param1et.setHint("Enter " + param1);
                param2et.setHint("Enter " + param2);

                // A previous fetch may have disabled the consumer number field, so it is
                // re-enabled for the new biller.
                param1et.setEnabled(true);
                param1et.setClickable(true);
                param1et.setFocusable(true);

                fetchdetails.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the fetched consumer name, bill number, period, due date and amount, and hides the
     * fetch button so payment is the only next step.
     */
    public void getUpdateAfterfetchUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                linearbilldetails.setVisibility(View.VISIBLE);
                fetcheddetails.setVisibility(View.VISIBLE);
                fetchdetails.setVisibility(View.GONE);
                consumernamevalue.setText(consuname);
                BillNumberValue.setText(Billno);
                BillPeriodvalue.setText(BillPeriod);
                DueDatevalue.setText(DueDate);
                BillAmountvalue.setText(BillAmount);

                // The amount is filled from BillAmount and disabled, so the payment is sent for
                // exactly the fetched amount.
                amount.setText(BillAmount);
                amount.setClickable(false);
                amount.setFocusable(false);
                amount.setEnabled(false);

                finalpayamountbtn.setVisibility(View.VISIBLE);
                param1et.setEnabled(false);
                param1et.setClickable(false);
                param1et.setEnabled(false);
            }
        });
    }

    /**
     * billhist comes from the menu inflated in onCreateOptionsMenu and opens the history screen;
     * home is the up arrow and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.billhist:
                Intent i = new Intent(getApplicationContext(),BillPayHistory.class);
                startActivity(i);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the billhist item handled in onOptionsItemSelected; returning true makes the
        // menu display.
        getMenuInflater().inflate(R.menu.menu_billpay, menu);
        return true;
    }

}
