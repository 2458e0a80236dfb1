/*
 * Shows a money-transfer sender's profile and beneficiary list, and lets the user add
 * beneficiaries, verify or delete them by OTP, and send IMPS transfers to them. Every request
 * builds a key list and a matching data list, hands both to GetResponce on a new worker thread,
 * waits for the reply, parses the nested JSON in it and posts screen changes back through
 * runOnUiThread. The sender fields, the six parallel beneficiary lists, the row list behind the
 * adapter, one shared progress dialog and the statuscode/status pair are activity fields that the
 * UI thread and these worker threads both use. Because beneficiaryListApi only appends, every path
 * that calls getFullDetailsAPI clears the lists first: onCreate, setNotify and updateUI all do. A
 * successful OTP check reloads the whole screen instead of patching a single row.
 */
package com.WeltaVan.MoneyTransfer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.WeltaVan.GetResponce;
import com.WeltaVan.Idmr.Idmr_transreport;
import com.WeltaVan.Login;
import com.WeltaVan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YbIdmr_main extends AppCompatActivity {
    /**
     * Activity reference that the anonymous listeners and threads use as a Context, for
     * GetResponce and for building dialogs.
     */
    Context ctx = this;
    @BindView(R.id.profile_name)
    TextView profileName;
    @BindView(R.id.profile_mobno)
    TextView profileMobno;
    @BindView(R.id.total_limit)
    TextView totalLimit;
    @BindView(R.id.remain_limit)
    TextView remainLimit;
    @BindView(R.id.add_beneficiary)
    Button addBeneficiary;
    @BindView(R.id.logout_idmr)
    Button logoutIdmr;
    @BindView(R.id.list_beneficiary)
    ListView listBeneficiary;
    @BindView(R.id.fund_transfer)
    Button fundTransfer;
    @BindView(R.id.idmr_transhistory)
    Button idmrTranshistory;
    /**
     * Sender details from the login reply. They start empty, so a button pressed before the reply
     * arrives sends empty strings.
     */
    String senderid = "";
    String sendermobile = "";
    String sendername = "";
    String remainlimit = "", totallimit = "";
    /**
     * Parsed ResponseStatus of the last successful login reply. getFullDetailsAPI sets it before
     * calling beneficiaryListApi, which reads BENEFICIARY_DATA from it.
     */
    JSONObject jsonObject;
    /**
     * Six parallel lists. Index i in each one describes the same beneficiary, because
     * beneficiaryListApi adds to all six in one loop pass.
     */
    ArrayList<String> Accountno = new ArrayList<>();
    ArrayList<String> BeneName = new ArrayList<>();
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> Ifsccode = new ArrayList<>();
    ArrayList<String> Isverified = new ArrayList<>();
    ArrayList<String> BenId = new ArrayList<>();
    /**
     * Rows built from the parallel lists. The adapter keeps this same list object as its datalist,
     * so clearing it also empties what the ListView shows.
     */
    ArrayList<BeneficiaryData> arraylist = new ArrayList<>();
    /**
     * One progress dialog shared by every request on this screen. It is not cancelable, so each
     * request path has to dismiss it on every outcome, or the screen stays blocked.
     */
    private Dialog dialog;
    ListViewAdapter adapter;
    /**
     * Transfer mode sent as "mode"; the transfer dialog's spinner selection callback sets it.
     */
    String impsyaneft;
    String Beneficiarydeletestatus = "";
    String Benedeletestatusmsg = "";
    /**
     * Layout shown in place of the list when setList builds zero rows.
     */
    RelativeLayout norecord;
    String msg = "";

    /**
     * RESP_CODE and RESP_MSG from the latest OTP reply. They are fields, so the generate and
     * verify threads all write to the same pair.
     */
    String statuscode = "";
    String status = "";


    /**
     * Binds the views, prepares the progress dialog, empties the lists and starts the login
     * request. After that it only wires the buttons, because the profile and list fill in
     * asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_main);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The progress dialog is built once here and reused by every request below.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        norecord = (RelativeLayout) findViewById(R.id.norecord);
        // Clears the lists before the first load so the appending parse starts from empty.
        Accountno.clear();
        BeneName.clear();
        BankName.clear();
        Ifsccode.clear();
        Isverified.clear();
        BenId.clear();
        arraylist.clear();
        // Runs in the background and returns at once; the profile and list views are filled later
        // on the UI thread.
        getFullDetailsAPI();
        logoutIdmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout only opens the login/signup screen and finishes this one. No request is
                // sent.
                startActivity(new Intent(YbIdmr_main.this, YBLoginSignup.class));
                finish();

            }
        });

        addBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the sender identity from the login reply; all three extras are empty
                // strings if the reply has not arrived yet.
                startActivity(new Intent(YbIdmr_main.this, YbIdmrAddNewBeneficiary.class).putExtra("sender_mobile", sendermobile)
                        .putExtra("sender_id", senderid).putExtra("sender_name", sendername));
            }
        });

        fundTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a hint. Transfers start from each row's Transfer action, and this
                // check just decides which hint text applies.
                if (arraylist.size() != 0) {
                    Toast.makeText(YbIdmr_main.this, "Select from Below List To Transfer", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(YbIdmr_main.this, "Please Add Beneficiary First To Transfer", Toast.LENGTH_SHORT).show();

                }
            }
        });
        idmrTranshistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(YbIdmr_main.this, Idmr_transreport.class));

            }
        });
        // The total limit is a fixed figure, not read from any reply; the transfer dialog shows
        // the same 25000.
        totalLimit.setText(getString(R.string.rs) + " 25000");


    }

    /**
     * Sends the remitter-login request for the mobile number passed in the intent. On success it
     * fills the sender fields and profile views, then builds the beneficiary list if the reply
     * contains one. It shows the progress dialog at the start, and each branch dismisses it,
     * either directly or through setList.
     */
    private void getFullDetailsAPI() {
        dialog.show();
        // Device IP, device id and mcode come from the login preferences; a missing key gives an
        // empty string.
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        // GetResponce pairs the two lists by position, so key i names data i. Adding an item to
        // one list without the matching item in the other shifts every later pair.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();

        String urll = getString(R.string.domain_name);
        // The sender mobile is read from the extra "sender_mobile"; if the extra is absent the
        // value is null.
        String mob_nmbr = getIntent().getStringExtra("sender_mobile");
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
        System.out.print("key=" + key + "\n" + " data=" + data);

        // The network call runs off the UI thread, and each UI change inside it goes through
        // runOnUiThread helpers.
        Thread t = new Thread() {
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {
                    // get() blocks this worker thread until the request finishes, which is why
                    // InterruptedException and ExecutionException are caught below.
                    String result = as.execute().get().toString();
                    // The raw reply has no "Toast" marker in most cases, so showToast only logs
                    // it.
                    showToast(result);
                    JSONObject mainJsonObject = new JSONObject(result);
                    JSONArray jsonarray = mainJsonObject.getJSONArray("ybipay_remitterlogin");
                    System.out.println("moh response" + result);
                    JSONObject jObj = jsonarray.getJSONObject(0);
                    // Success is any ResponseCode that contains the digit 1: "1" passes and "0"
                    // does not.
                    if (jObj.getString("ResponseCode").contains("1")) {
                        String response_status = jObj.getString("ResponseStatus");
                        // ResponseStatus holds a JSON document as text, so it is parsed a second
                        // time to reach DATA and BENEFICIARY_DATA.
                        jsonObject = new JSONObject(response_status);
                        JSONArray jsonarrayxml = jsonObject.getJSONArray("DATA");
                        // Each entry overwrites the sender fields, so with two DATA entries the
                        // second one's values are kept.
                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                            senderid = jsonobjectxml.optString("DATA_Id");
                            sendermobile = jsonobjectxml.optString("SENDER_MOBILENO");
                            // getString throws if SEDNER_FNAME is missing, which sends the whole
                            // reply to the JSONException branch; the optString fields fall back to
                            // empty.
                            sendername = jsonobjectxml.getString("SEDNER_FNAME");
                            remainlimit = jsonobjectxml.optString("SENDER_AVAILBAL");

                        }
                        // Called from the worker thread; the method posts the view updates itself.
                        setSenderProfileData();

                        // Without BENEFICIARY_DATA, setList never runs, so the list and the
                        // no-record view keep whatever state they had.
                        if (jsonObject.has("BENEFICIARY_DATA")) {
                            beneficiaryListApi();
                        } else {
                            dialog.dismiss();
                        }


                    } else {

                        dialog.dismiss();
                        // This status text sends the user to the login screen instead of only
                        // showing the message.
                        if (jObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + jObj.getString("ResponseStatus"));

                        }

                    }
                } catch (InterruptedException e) {
                    // On each failure the progress dialog is closed and a short message is shown,
                    // and the screen stays as it was before the request.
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
        t.start();
    }

    // Messages containing "Toast" are shown from the first space on; anything else is only logged
    public void showToast(final String toast) {
        // Posting to the UI thread lets the worker threads call this directly.
        runOnUiThread(new Runnable() {
            public void run() {

                if (toast.contains("Toast")) {
                    // Example: "Toast Please Enter Amount" shows " Please Enter Amount", with the
                    // leading space kept. A text containing "Toast" but no space would make
                    // indexOf return -1, and substring would throw.
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(YbIdmr_main.this, msg, Toast.LENGTH_SHORT).show();

                } else {
                    Log.d("result", toast);
                }
            }
        });


    }

    /**
     * Copies the sender fields into the profile views on the UI thread; the number is shown with a
     * +91 prefix.
     */
    public void setSenderProfileData() {
        runOnUiThread(new Runnable() {
            public void run() {

                profileName.setText(sendername);
                profileMobno.setText("+91" + sendermobile);
                remainLimit.setText(getString(R.string.rs) + " " + remainlimit);

            }
        });


    }

    /**
     * The up arrow is consumed here and does nothing; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the login worker thread. It appends one entry per BENEFICIARY_DATA element to each
     * parallel list, then hands off to setList, which builds the rows and dismisses the progress
     * dialog.
     */
    private void beneficiaryListApi() {
        try {
            // Reads the field set by getFullDetailsAPI just before this call.
            JSONArray jsonlistdata = jsonObject.getJSONArray("BENEFICIARY_DATA");
            for (int i = 0; i < jsonlistdata.length(); i++) {
                JSONObject jsonobjectdataxml = jsonlistdata.getJSONObject(i);
                Accountno.add(jsonobjectdataxml.optString("BANK_ACCOUNTNO"));
                BeneName.add(jsonobjectdataxml.optString("BENE_NAME"));
                BankName.add(jsonobjectdataxml.optString("BENE_BANKNAME"));
                Ifsccode.add(jsonobjectdataxml.optString("BANKIFSC_CODE"));
                // Isverified holds the ISPAYTM_BENE value. The row's Transfer click treats
                // "false" as "verify by OTP first" and anything else as ready to pay.
                Isverified.add(jsonobjectdataxml.optString("ISPAYTM_BENE"));
                BenId.add(jsonobjectdataxml.optString("BENE_ID"));

            }
            // Only reached when the whole array parsed; a bad element skips setList, and the catch
            // closes the dialog.
            setList();

        } catch (JSONException e) {
            // The progress dialog is closed here because setList, which normally closes it, will
            // not run.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Opens an OTP entry dialog for a code already sent by a generate-OTP request. On submit it
     * sends ybipay_verifyotp with the mobile, beneficiary id, OTP type, the generate reply's
     * RESPONSE_CODE (passed in as Code) and the typed OTP. On RESP_CODE 200, a BENDELETE type
     * removes row pos and reloads; any other type reloads through updateUI.
     */
    private void showOtpDialog(String Code, String mobileno, String benid, int pos, String typecode) {
        runOnUiThread(new Runnable() {
            public void run() {
                final Dialog otpDialog = new Dialog(ctx, R.style.Theme_Dialog2);
                otpDialog.setContentView(R.layout.idmr_otpverify);
                otpDialog.setCancelable(false);
                EditText otp = (EditText) otpDialog.findViewById(R.id.otp);
                Button verifyotp = (Button) otpDialog.findViewById(R.id.verify_otp);
                TextView resendotp = (TextView) otpDialog.findViewById(R.id.resendotp);
                // The resend link is hidden, so a new OTP can only be had by closing this dialog
                // and starting the action again.
                resendotp.setVisibility(View.GONE);
                ImageButton closedialog = (ImageButton) otpDialog.findViewById(R.id.close_dialog);
                closedialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Also closes the progress dialog, which the generate-OTP step left open.
                        otpDialog.dismiss();
                        dialog.dismiss();
                    }
                });
                verifyotp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an empty field is rejected; a value made only of spaces is sent as
                        // it is.
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {
                            SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                            String devip = settings.getString("devip", "").toString();
                            String devid = settings.getString("devid", "").toString();
                            String mcode = settings.getString("mcode", "").toString();

                            ArrayList<String> key = new ArrayList<>();
                            ArrayList<String> data = new ArrayList<>();

                            String urll = getString(R.string.domain_name);
                            data.add(urll);
                            data.add("ybipay_verifyotp");
                            data.add(mcode);
                            data.add(devid);
                            data.add(devip);
                            data.add(mobileno);
                            data.add(benid);
                            data.add(typecode);
                            // The otpcode value is the RESPONSE_CODE from the generate-OTP reply,
                            // tying this check to that request.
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

                            // This text has no "Toast" marker, so it is logged, not shown.
                            showToast("key=" + key);
                            // The progress dialog is shown again (it may still be open from the
                            // generate step) and stays up until the reply is handled.
                            dialog.show();
                            Thread t = new Thread() {
                                public void run() {
                                    GetResponce as = new GetResponce(ctx, key, data);
                                    try {
                                        String result = as.execute().get().toString();
                                        showToast(result);
                                        JSONObject mainJsonObject = new JSONObject(result);
                                        JSONArray jsonarray = mainJsonObject.getJSONArray("ybipay_verifyotp");
                                        JSONObject jObj = jsonarray.getJSONObject(0);
                                        // Same success rule as the login reply: any ResponseCode
                                        // containing 1.
                                        if (jObj.getString("ResponseCode").contains("1")) {
                                            String response_status = jObj.getString("ResponseStatus");
                                            JSONObject jsonObject = new JSONObject(response_status);
                                            JSONArray jsonarrayxml = jsonObject.getJSONArray("root");
                                            for (int i = 0; i < jsonarrayxml.length(); i++) {
                                                JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                                                // With several root entries, the last one's code and
                                                // message are kept.
                                                statuscode = jsonobjectxml.getString("RESP_CODE");
                                                status = jsonobjectxml.getString("RESP_MSG");

                                            }
                                            // Only RESP_CODE 200 counts as a verified OTP; any
                                            // other code closes both dialogs and shows RESP_MSG.
                                            if (statuscode.compareToIgnoreCase("200") == 0) {
                                                showToast("Toast " + status);
                                                dialog.dismiss();
                                                otpDialog.dismiss();
                                                // The type chosen when the OTP was generated decides
                                                // the follow-up: a delete drops the row, and
                                                // verification reloads the list so the row's new
                                                // state appears.
                                                if (typecode.compareToIgnoreCase("BENDELETE") == 0) {
                                                    setNotify(pos);
                                                } else
                                                    updateUI();

                                            } else {
                                                // Both dialogs close on a rejected OTP, so the user
                                                // has to start the action again for a new code.
                                                otpDialog.dismiss();
                                                dialog.dismiss();
                                                showToast("Toast "+status);
                                            }

                                        } else {

                                            // Here the OTP dialog stays open and only the progress
                                            // dialog closes.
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
                            t.start();
                        }
                    }
                });
                otpDialog.show();
            }
        });


    }

    /**
     * Runs after a confirmed delete. It removes the row, then empties all lists and reloads from
     * the server, so the server's list replaces the local removal.
     */
    public void setNotify(final int pos) {
        runOnUiThread(new Runnable() {
            public void run() {
                // datalist is the same object as the activity's arraylist, so this removal also
                // shrinks that list.
                adapter.datalist.remove(pos);
                adapter.notifyDataSetChanged();
                // The lists must be empty before getFullDetailsAPI, because beneficiaryListApi
                // appends and would otherwise duplicate every beneficiary.
                Accountno.clear();
                BeneName.clear();
                BankName.clear();
                Ifsccode.clear();
                Isverified.clear();
                BenId.clear();
                arraylist.clear();
                adapter.notifyDataSetChanged();
                // The reload shows the progress dialog again and rebuilds the adapter through
                // setList.
                getFullDetailsAPI();

            }
        });


    }

    /**
     * Turns the parallel lists into BeneficiaryData rows on the UI thread, switches the no-record
     * view, installs a new adapter and closes the progress dialog. It ends the login flow when
     * beneficiaries are present.
     */
    public void setList() {
        runOnUiThread(new Runnable() {
            public void run() {
                // All six lists are filled in the same loop of beneficiaryListApi, so index i
                // refers to the same beneficiary in each. Example: two entries give
                // Accountno.size() == 2 and two BeneficiaryData rows.
                for (int i = 0; i < Accountno.size(); i++) {

                    BeneficiaryData wp = new BeneficiaryData(Accountno.get(i), BeneName.get(i),
                            BankName.get(i), Ifsccode.get(i), Isverified.get(i), BenId.get(i));
                    // Binds all objects into the ArrayList
                    arraylist.add(wp);
                }
                // With zero rows the no-record layout is shown and the empty adapter is still
                // installed.
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);

                } else {
                    norecord.setVisibility(View.GONE);

                }
                // A new adapter is built on each load, wrapping the activity's arraylist directly.
                adapter = new ListViewAdapter(YbIdmr_main.this, arraylist);
                listBeneficiary.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }


    /**
     * List adapter for beneficiary rows. Each row has a Transfer action, which either starts OTP
     * verification or opens a transfer dialog, and a delete action that starts an OTP-confirmed
     * delete.
     */
    class ListViewAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        /**
         * Backing list for count, items and row clicks; it is the list passed to the constructor,
         * not a copy.
         */
        private List<BeneficiaryData> datalist = null;
        /**
         * Separate copy of the rows taken when the adapter is built. Later changes to datalist do
         * not reach it.
         */
        private ArrayList<BeneficiaryData> arraylist;

        public ListViewAdapter(Context context,
                               List<BeneficiaryData> rows) {
            mContext = context;
            this.datalist = rows;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(rows);
        }

        /**
         * Holds the views of a single row; getView makes a new holder for every call.
         */
        public class ViewHolder {
            CardView cardView;
            TextView row_accno, row_name, row_bankname, row_ifsc, last_success, row_Transfer;
            ImageView row_delete;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public BeneficiaryData getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A new row is inflated on every call and the recycled view passed in is ignored, so
            // each row's listeners capture the current position.
            final ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.idmr_beneficiaryitem, null);
            holder.cardView = (CardView) view.findViewById(R.id.cardview);
            holder.row_accno = (TextView) view.findViewById(R.id.row_acc);
            holder.row_name = (TextView) view.findViewById(R.id.row_name);
            holder.row_ifsc = (TextView) view.findViewById(R.id.row_ifsc);
            holder.last_success = (TextView) view.findViewById(R.id.success_on);
            holder.row_Transfer = (TextView) view.findViewById(R.id.row_transfer);
            holder.row_delete = (ImageView) view.findViewById(R.id.row_delete);

            // An account number with the literal text null (compared without case) hides the whole
            // card; its texts and listeners are still set below.
            if (datalist.get(position).getAccountno().compareToIgnoreCase("null") == 0) {
                holder.cardView.setVisibility(View.GONE);
                holder.row_accno.setVisibility(View.GONE);
                holder.row_name.setVisibility(View.GONE);
                holder.last_success.setVisibility(View.GONE);
                holder.row_delete.setVisibility(View.GONE);
                holder.row_ifsc.setVisibility(View.GONE);
                holder.row_Transfer.setVisibility(View.GONE);

            }
            holder.row_accno.setText("A/C : " + datalist.get(position).getAccountno());
            holder.row_name.setText(datalist.get(position).getName());
            // Shows the stored ISPAYTM_BENE value after the "Success on :" label.
            holder.last_success.setText("Success on :" + datalist.get(position).getIsverified());
            holder.row_ifsc.setText("IFSC : " + datalist.get(position).getIfsccode());
            // The Transfer action branches on the row's verification value; see the Isverified
            // field comment for its meaning.
            holder.row_Transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unverified rows request an OTP of type BENVERIFICATION before any transfer
                    // is allowed.
                    if (datalist.get(position).getIsverified().compareToIgnoreCase("false") == 0) {
                        dialog.show();
                        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                        String devip = settings.getString("devip", "").toString();
                        String devid = settings.getString("devid", "").toString();
                        String mcode = settings.getString("mcode", "").toString();

                        ArrayList<String> key = new ArrayList<>();
                        ArrayList<String> data = new ArrayList<>();

                        String urll = getString(R.string.domain_name);
                        data.add(urll);
                        data.add("ybipay_generateotp");
                        data.add(mcode);
                        data.add(devid);
                        data.add(devip);
                        data.add(sendermobile);
                        // Sets the OTP type; showOtpDialog must later get the same type for the
                        // check to match.
                        data.add("BENVERIFICATION");

                        key.add("url");
                        key.add("OPERATIONNAME");
                        key.add("mcode");
                        key.add("deviceid");
                        key.add("loginip");
                        key.add("mobile");
                        key.add("otptype");
                        showToast("key=" + key + "data=" + data);
                        dialog.show();
                        Thread t = new Thread() {
                            public void run() {
                                GetResponce as = new GetResponce(ctx, key, data);
                                try {
                                    String result = as.execute().get().toString();
                                    showToast(result);
                                    JSONObject mainJsonObject = new JSONObject(result);
                                    JSONArray jsonarray = mainJsonObject.getJSONArray("ybipay_generateotp");
                                    JSONObject jObj = jsonarray.getJSONObject(0);
                                    // Success needs both a ResponseCode containing 1 and a root
                                    // RESP_CODE of 200.
                                    if (jObj.getString("ResponseCode").contains("1")) {
                                        String response_status = jObj.getString("ResponseStatus");
                                        JSONObject jsonObject = new JSONObject(response_status);
                                        String RESPONSE_CODE = "";
                                        JSONArray jsonarrayxml = jsonObject.getJSONArray("root");
                                        // RESPONSE_CODE is read with optString, so a missing value
                                        // becomes empty and is still passed on as otpcode.
                                        for (int i = 0; i < jsonarrayxml.length(); i++) {
                                            JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                                            statuscode = jsonobjectxml.getString("RESP_CODE");
                                            status = jsonobjectxml.getString("RESP_MSG");
                                            RESPONSE_CODE = jsonobjectxml.optString("RESPONSE_CODE");
                                        }
                                        if (statuscode.compareToIgnoreCase("200") == 0) {
                                            showToast("Toast " + status);
                                            // The progress dialog stays open here; it is dismissed
                                            // when the verify request finishes or the OTP dialog is
                                            // closed.
                                            showOtpDialog(RESPONSE_CODE, sendermobile, datalist.get(position).getBenid(), position, "BENVERIFICATION");
                                        } else {
                                            dialog.dismiss();
                                            showToast("Toast "+status);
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
                        t.start();

                    } else {

                       // Row values are copied into final locals for the dialog texts; the request
                       // itself reads datalist again by position.
                       final String Bankname = datalist.get(position).getBankname();
                        final String Accountno = datalist.get(position).getAccountno();
                        final String ifsccode = datalist.get(position).getIfsccode();
                        final String benename = datalist.get(position).getName();

                        final Dialog transferDialog = new Dialog(ctx, R.style.Theme_Dialog2);
                        transferDialog.setContentView(R.layout.idmr_transferdialog);
                        ArrayList<String> ImpsOrNeft = new ArrayList<String>();
                        TextView Benename = (TextView) transferDialog.findViewById(R.id.title);
                        TextView AccNo = (TextView) transferDialog.findViewById(R.id.accdialog);
                        TextView banknameandifsc = (TextView) transferDialog.findViewById(R.id.banknameandifsc);
                        TextView totallimit = (TextView) transferDialog.findViewById(R.id.total_amount);
                        TextView remainamount = (TextView) transferDialog.findViewById(R.id.remain_amount);
                        Spinner impsneft = (Spinner) transferDialog.findViewById(R.id.impsorneft);
                        EditText amount = (EditText) transferDialog.findViewById(R.id.amount);
                        Button sendmoney = (Button) transferDialog.findViewById(R.id.transfer);

                        ImageButton closedialog = (ImageButton) transferDialog.findViewById(R.id.close_dialog);
                        // IMPS is the only mode offered, so the spinner can only produce "IMPS".
                        ImpsOrNeft.add("IMPS");
                        ArrayAdapter<String> arrayAdapterimps = new ArrayAdapter<String>(YbIdmr_main.this,
                                android.R.layout.simple_spinner_dropdown_item, ImpsOrNeft);
                        impsneft.setAdapter(arrayAdapterimps);
                        Benename.setText("Transfer to " + benename);
                        AccNo.setText("A/C : " + Accountno);
                        banknameandifsc.setText("Bank : " + Bankname + " (" + ifsccode + ")");
                        // The total is the same fixed 25000 as the main screen; the remaining
                        // amount comes from the login reply's SENDER_AVAILBAL.
                        totallimit.setText("Total Amount : " + getString(R.string.rs) + "25000");
                        remainamount.setText("Remain Amount : " + getString(R.string.rs) + remainlimit);
                        impsneft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Stores the chosen mode in the activity field read when the
                                // request is built.
                                impsyaneft = impsneft.getSelectedItem().toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        closedialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                transferDialog.dismiss();
                            }
                        });
                        sendmoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Checks run in order: empty, exactly "0", then below 100.
                                // Example: "00" passes the second check but parses to 0 and fails
                                // the minimum; "150" reaches the confirmation.
                                if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                    showToast("Toast Please Enter Amount");
                                } else if (amount.getText().toString().compareToIgnoreCase("0") == 0) {
                                    showToast("Toast Please Enter Valid Amount");
                                } else if (Integer.parseInt(amount.getText().toString()) < 100) {
                                    showToast("Toast Minimum Amount Should be 100 Rs.");
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(YbIdmr_main.this);
                                    // The transfer is only sent after this Yes; No just cancels
                                    // the confirmation and leaves the transfer dialog open.
                                    builder.setMessage("Are you sure to Transfer Rs. " + amount.getText().toString() + " \nto A/C No. : " + datalist.get(position).getAccountno() + "  ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialognew, int id) {
                                            dialog.show();
                                            SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                                            String devip = settings.getString("devip", "").toString();
                                            String devid = settings.getString("devid", "").toString();
                                            String mcode = settings.getString("mcode", "").toString();

                                            ArrayList<String> key = new ArrayList<>();
                                            ArrayList<String> data = new ArrayList<>();
                                            String urll = getString(R.string.domain_name);
                                            data.add(urll);
                                            data.add("ybipay_createtransaction");
                                            data.add(mcode);
                                            data.add(devid);
                                            data.add(devip);
                                            // The remitterid and remittermobile positions both
                                            // carry the sender mobile; remittername gets the
                                            // sender name.
                                            data.add(sendermobile);
                                            data.add(sendername);
                                            data.add(sendermobile);
                                            data.add(datalist.get(position).getBenid());
                                            data.add(datalist.get(position).getName());
                                            data.add(datalist.get(position).getIfsccode());
                                            data.add(amount.getText().toString());
                                            // Whatever impsyaneft holds at send time goes out as
                                            // the mode.
                                            data.add(impsyaneft);
                                            data.add(datalist.get(position).getAccountno());
                                            data.add(datalist.get(position).getBankname());


                                            key.add("url");
                                            key.add("OPERATIONNAME");
                                            key.add("mcode");
                                            key.add("deviceid");
                                            key.add("loginip");
                                            key.add("remitterid");
                                            key.add("remittername");
                                            key.add("remittermobile");
                                            key.add("beneid");
                                            key.add("benename");
                                            key.add("beneifsc");
                                            key.add("amount");
                                            key.add("mode");
                                            key.add("account");
                                            key.add("bankname");
                                            System.out.print("key=" + key + "data=" + data);
                                            Log.d("key=", key.toString() + data.toString());

                                            Thread t = new Thread() {
                                                public void run() {
                                                    GetResponce as = new GetResponce(ctx, key, data);
                                                    try {
                                                        String result = as.execute().get().toString();
                                                        showToast(result);
                                                        JSONObject mainJsonObject = new JSONObject(result);
                                                        JSONArray jsonarray = mainJsonObject.getJSONArray("ybipay_createtransaction");
                                                        JSONObject jObj = jsonarray.getJSONObject(0);
                                                        // On success every dialog closes and the status
                                                        // screen opens with the raw ResponseStatus text as
                                                        // its message.
                                                        if (jObj.getString("ResponseCode").contains("1")) {
                                                            String response_status = jObj.getString("ResponseStatus");
                                                            dialognew.dismiss();
                                                            dialog.dismiss();
                                                            transferDialog.dismiss();
                                                            startActivity(new Intent(YbIdmr_main.this, YBTransferStatus.class).putExtra("mobileno", sendermobile).putExtra("amount", amount.getText().toString()).putExtra("message", response_status));
                                                        } else {
                                                            // A rejected transfer closes all three dialogs and
                                                            // shows the server's status text.
                                                            showToast("Toast " + jObj.getString("ResponseStatus"));
                                                            dialognew.dismiss();
                                                            dialog.dismiss();
                                                            transferDialog.dismiss();
                                                        }

                                                    } catch (InterruptedException e) {
                                                        // When the request fails only the progress
                                                        // dialog is closed, so the transfer dialog and
                                                        // the confirmation stay open. An unreadable
                                                        // reply closes them all, since the money may
                                                        // have moved.
                                                        showToast("Toast InterruptedException");
                                                        dialog.dismiss();

                                                    } catch (ExecutionException e) {
                                                        showToast("Toast ExecutionException");
                                                        dialog.dismiss();

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        showToast("Toast Transfer status unknown, please check Transaction History");
                                                        dialognew.dismiss();
                                                        dialog.dismiss();
                                                        transferDialog.dismiss();

                                                    }
                                                }
                                            };
                                            t.start();
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialognew, int id) {
                                            dialognew.cancel();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.setTitle("Transfer Confirmation");
                                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                                    alert.show();

                                }
                            }
                        });


                        transferDialog.show();


                    }

                }
            });
            // Deleting starts by requesting an OTP of type BENDELETE; the row is only removed
            // after showOtpDialog verifies it.
            holder.row_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.show();
                    SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                    String devip = settings.getString("devip", "").toString();
                    String devid = settings.getString("devid", "").toString();
                    String mcode = settings.getString("mcode", "").toString();

                    ArrayList<String> key = new ArrayList<>();
                    ArrayList<String> data = new ArrayList<>();

                    String urll = getString(R.string.domain_name);
                    data.add(urll);
                    data.add("ybipay_generateotp");
                    data.add(mcode);
                    data.add(devid);
                    data.add(devip);
                    data.add(sendermobile);
                    // The type is sent again in the verify step, where it decides between removing
                    // the row and a plain reload.
                    data.add("BENDELETE");

                    key.add("url");
                    key.add("OPERATIONNAME");
                    key.add("mcode");
                    key.add("deviceid");
                    key.add("loginip");
                    key.add("mobile");
                    key.add("otptype");
                    showToast("key=" + key + "data=" + data);
                    dialog.show();
                    Thread t = new Thread() {
                        public void run() {
                            GetResponce as = new GetResponce(ctx, key, data);
                            try {
                                String result = as.execute().get().toString();
                                showToast(result);
                                JSONObject mainJsonObject = new JSONObject(result);
                                JSONArray jsonarray = mainJsonObject.getJSONArray("ybipay_generateotp");
                                JSONObject jObj = jsonarray.getJSONObject(0);
                                if (jObj.getString("ResponseCode").contains("1")) {
                                    String response_status = jObj.getString("ResponseStatus");
                                    JSONObject jsonObject = new JSONObject(response_status);
                                    String RESPONSE_CODE = "";
                                    JSONArray jsonarrayxml = jsonObject.getJSONArray("root");
                                    for (int i = 0; i < jsonarrayxml.length(); i++) {
                                        JSONObject jsonobjectxml = jsonarrayxml.getJSONObject(i);
                                        statuscode = jsonobjectxml.getString("RESP_CODE");
                                        status = jsonobjectxml.getString("RESP_MSG");
                                        RESPONSE_CODE = jsonobjectxml.optString("RESPONSE_CODE");
                                    }
                                    if (statuscode.compareToIgnoreCase("200") == 0) {
                                        showToast("Toast " + status);
                                        // The row position is passed on so setNotify can remove
                                        // that row once the OTP is accepted.
                                        showOtpDialog(RESPONSE_CODE, sendermobile, datalist.get(position).getBenid(), position, "BENDELETE");
                                    } else {
                                        dialog.dismiss();
                                        showToast("Toast "+status);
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
                    t.start();

                }
            });

            return view;
        }

    }

    /**
     * Immutable holder for one beneficiary row. getIsverified returns the raw ISPAYTM_BENE text,
     * and only "false" (any case) is treated as unverified.
     */
    public class BeneficiaryData {
        private String accountno, benename, bankname, ifsccode, isverified, benid;

        public BeneficiaryData(String accountno, String benename, String bankname, String ifsccode, String isverified, String benid) {
            this.accountno = accountno;
            this.benename = benename;
            this.bankname = bankname;
            this.ifsccode = ifsccode;
            this.isverified = isverified;
            this.benid = benid;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getName() {
            return benename;
        }

        public String getBankname() {
            return bankname;
        }

        public String getIfsccode() {
            return ifsccode;
        }

        public String getIsverified() {
            return isverified;
        }

        public String getBenid() {
            return benid;
        }
    }

    /**
     * Back asks for confirmation and, on Yes, does the same as the logout button: it opens the
     * login/signup screen and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you really want to Logout??")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(YbIdmr_main.this, YBLoginSignup.class));
                        finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This dialog is the listener's parameter, which hides the progress-dialog
                        // field, so only the confirmation is cancelled.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirm Logout ?");
        alert.show();

    }

    /**
     * Runs after a successful BENVERIFICATION check. It empties all lists and reloads from the
     * server, so changed row states show only after the new reply is parsed.
     */
    public void updateUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                Accountno.clear();
                BeneName.clear();
                BankName.clear();
                Ifsccode.clear();
                Isverified.clear();
                BenId.clear();
                arraylist.clear();
                // The adapter is refreshed while its list is empty, so the list shows no rows
                // until setList installs a new adapter.
                adapter.notifyDataSetChanged();
                getFullDetailsAPI();
            }
        });


    }

}
