/*
 * Shows a money-transfer report for a chosen date range and lets the user narrow it by sender
 * name. Each request sends the saved login values and the two picked dates, then waits for the
 * reply on a worker thread. The reply's records go into eleven parallel string lists, one value
 * per list for each record. setList zips those lists into TransferData rows on the UI thread and
 * puts a fresh ListViewAdapter on the list. The adapter filters by sender name in place, and
 * tapping a row opens a detail screen with that row's values.
 */
package com.WeltaVan.Idmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WeltaVan.GetResponce;
import com.WeltaVan.Login;
import com.WeltaVan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Idmr_transreport extends AppCompatActivity {
    /**
     * Rows currently shown. setList appends to this list, and the adapter stores this same list as
     * its datalist, so filtering removes and re-adds entries here too.
     */
    ArrayList<TransferData> arraylist = new ArrayList<>();
    /**
     * First of eleven parallel lists filled from the reply. Index i in each list belongs to the
     * same record, so the lists must be cleared and filled together.
     */
    ArrayList<String> srno = new ArrayList<>();
    ArrayList<String> trxdate = new ArrayList<>();
    ArrayList<String> sendername = new ArrayList<>();
    ArrayList<String> sendermobile = new ArrayList<>();
    ArrayList<String> membername = new ArrayList<>();
    ArrayList<String> accountnumber = new ArrayList<>();
    ArrayList<String> amount = new ArrayList<>();
    ArrayList<String> remarks = new ArrayList<>();
    ArrayList<String> transactionrefid = new ArrayList<>();
    ArrayList<String> servicecharge = new ArrayList<>();
    ArrayList<String> bankrefno = new ArrayList<>();
    ListViewAdapter adapter;
    ListView list;
    /**
     * Blocking progress dialog that cannot be cancelled. It is shown when a request starts, and
     * each reply-handling path below dismisses it.
     */
    private Dialog dialog;
    private Context ctx = this;
    RelativeLayout norecord;
    Button fromdate,todate,search;
    LinearLayout searchlayout;
    SharedPreferences settings;
    /**
     * Request dates in month/day/year form with a trailing space, set by the date listeners. An
     * empty string means no date has been picked, and the search button checks for that.
     */
    String datefrm_string="";
    String dateto_string="";
    TextView editsearch;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_transreport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = (ListView) findViewById(R.id.list_search);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Builds the progress dialog once and reuses it for every request.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        norecord = (RelativeLayout) findViewById(R.id.norecord);

        fromdate=(Button)findViewById(R.id.date_from);
        todate=(Button)findViewById(R.id.date_to);
        search=(Button)findViewById(R.id.search);
        searchlayout=(LinearLayout) findViewById(R.id.lll);
        editsearch=(TextView) findViewById(R.id.serch_et);

        // Each text change lowercases the query and hands it to the current adapter's filter. Any
        // exception from filtering is printed and ignored.
        editsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
               try {
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
        // Both date pickers open on today's date. The chosen value only reaches the request
        // through the listener's field.
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog dialog = new DatePickerDialog(Idmr_transreport.this,
                        new mDateSetListener(), mYear, mMonth, mDay);
                dialog.show();
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog dialog = new DatePickerDialog(Idmr_transreport.this, new mDatetoSetListener(), mYear, mMonth, mDay);
                dialog.show();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both dates must be non-empty. The from date is checked first, so its message
                // wins when both are missing.
                if(datefrm_string.compareTo("")!=0)
                {
                    if(dateto_string.compareTo("")!=0)
                    {
                            // Every list is cleared first because setList only appends. Without
                            // this, rows from the previous search would be duplicated. A fresh
                            // adapter over the emptied rows keeps the list view and the filter
                            // from holding on to them.
                            arraylist.clear();
                            srno.clear();
                            trxdate.clear();
                            sendername.clear();
                            sendermobile.clear();
                            membername.clear();
                            accountnumber.clear();
                            amount.clear();
                            remarks.clear();
                            transactionrefid.clear();
                            servicecharge.clear();
                            bankrefno.clear();
                            adapter = new ListViewAdapter(ctx, arraylist);
                            list.setAdapter(adapter);
                            getReportAPI();
                    }else
                    {
                        Toast.makeText(Idmr_transreport.this, "Please Select Date to", Toast.LENGTH_SHORT).show();
                    }
                }else
                {
                    Toast.makeText(Idmr_transreport.this, "Please Select date from", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first load runs at once with both date strings still empty, because no date has been
        // picked yet.
        getReportAPI();
    }

    /**
     * Sends the report request and fills the parallel lists from the reply. It returns at once,
     * and the rows appear later through setList on the UI thread.
     */
    private void getReportAPI() {
        dialog.show();
        // The login values are read from the private preferences file on each call, so a fresh
        // login is picked up by the next request. A missing key is sent as an empty string.
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();

        // GetResponce gets names and values as two lists matched by index. The first pair carries
        // the service URL and the second the operation name, and both lists must keep the same
        // order.
        final ArrayList<String> key1 = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();

        final String  urll=getString(R.string.domain_name);

        data.add(urll);
        data.add("ipay_tranreport");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(datefrm_string);
        data.add(dateto_string);

        key1.add("url");
        key1.add("OPERATIONNAME");
        key1.add("mcode");
        key1.add("deviceid");
        key1.add("loginip");
        key1.add("dtfrom");
        key1.add("dtto");

        System.out.println("Key="+key1+"Data="+data);

        // The request runs off the UI thread because get() waits until the result arrives. All
        // view updates from here go through runOnUiThread, either directly or inside setList and
        // showToast.
        new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key1, data);
                try {
                    String res = getResponce.execute().get().toString();
                    // A reply without the word Toast is only logged under the tag result. It is
                    // not shown to the user.
                    showToast(res);
                    JSONObject r = new JSONObject(res);
                    // Element 0 decides the reply's kind. If it has srno, every element is read as
                    // a record; otherwise element 0 carries a ResponseStatus message.
                    JSONArray jsonarray = r.getJSONArray("ipay_tranreport");
                    JSONObject jObj = jsonarray.getJSONObject(0);
                    if (jObj.has("srno")) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // All eleven lists get one entry per record, in this order, so that
                            // index i in each list refers to the same transaction. setList depends
                            // on this.
                            srno.add(jsonobject.getString("srno"));
                            trxdate.add(jsonobject.getString("trxDate"));
                            sendername.add(jsonobject.getString("SenderName"));
                            sendermobile.add(jsonobject.getString("SenderMobile"));
                            membername.add(jsonobject.getString("MemberName"));
                            accountnumber.add(jsonobject.getString("accountnumber"));
                            amount.add(jsonobject.getString("amount"));
                            remarks.add(jsonobject.getString("remarks"));
                            servicecharge.add(jsonobject.getString("serviceCharge"));
                            transactionrefid.add(jsonobject.getString("transactionRefID"));
                            bankrefno.add(jsonobject.getString("bankRefNo"));
                        }
                        setList();
                    } else {
                        dialog.dismiss();
                        // A status containing this text shows a message and opens the Login
                        // screen. The message starts with Toast so that showToast displays it
                        // instead of logging it.
                        if(jObj.getString("ResponseStatus").contains("Your account not active"))
                        {

                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));

                        }else if(jObj.getString("ResponseStatus").equals("No Record Found"))
                        {
                            // No Record Found empties every list on the UI thread. setList then
                            // finds nothing and shows the no-record view.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    arraylist.clear();
                                    srno.clear();
                                    trxdate.clear();
                                    sendername.clear();
                                    sendermobile.clear();
                                    membername.clear();
                                    accountnumber.clear();
                                    amount.clear();
                                    remarks.clear();
                                    transactionrefid.clear();
                                    servicecharge.clear();
                                    bankrefno.clear();
                                    dialog.dismiss();
                                    setList();
                                }
                            });

                        } else{
                                // Any other status is shown to the user with the Toast prefix
                                // removed.
                                showToast("Toast " + jObj.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    // Wait or execution failures only dismiss the dialog and show a message. Rows
                    // from an earlier search stay in the lists.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // Reached for malformed replies and for a missing field in any record. It is
                    // also reached for an empty array, since getJSONObject(0) throws when there is
                    // no element. The lists are cleared so that setList shows an empty list with
                    // the no-record view.
                    arraylist.clear();
                    srno.clear();
                    trxdate.clear();
                    sendername.clear();
                    sendermobile.clear();
                    membername.clear();
                    accountnumber.clear();
                    amount.clear();
                    remarks.clear();
                    transactionrefid.clear();
                    servicecharge.clear();
                    bankrefno.clear();
                    dialog.dismiss();
                    setList();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Zips the eleven parallel lists by index into TransferData rows appended to arraylist.
     * Callers must clear arraylist first. For example, two records in the lists add two rows.
     */
    public void setList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < srno.size(); i++) {
                    TransferData wp = new TransferData(srno.get(i), trxdate.get(i),
                            sendername.get(i), sendermobile.get(i), membername.get(i), accountnumber.get(i),
                            amount.get(i), remarks.get(i),transactionrefid.get(i),servicecharge.get(i),bankrefno.get(i));
                    arraylist.add(wp);
                }

                // The no-record view is visible exactly when no rows were built.
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }

                // A new adapter is made because ListViewAdapter copies its rows when constructed.
                // Reusing the old one would keep a filter copy without the new rows.
                adapter = new ListViewAdapter(ctx, arraylist);
                list.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the UI thread, so worker threads can call it. A message containing Toast is shown
     * from its first space onward, so "Toast No data" shows " No data" with the leading space. Any
     * other message is only logged.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * The home arrow enabled in onCreate closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One transfer of the report, a field for each value of its reply element.
     */
    public class TransferData {
        private String srno;
        private String trxdate;
        private String sendername;
        private String sendermobile;
        private String membername;
        private String accountnumber;
        private String amount;
        private String remarks;
        private String transactionrefid;
        private String servicecharge;
        private String bankrefno;

        public TransferData(String srno, String trxdate, String sendername,
                            String sendermobile, String membername, String accountnumber, String amount,
                            String remarks,String transactionrefid,String servicecharge,String bankrefno) {
            this.srno = srno;
            this.trxdate = trxdate;
            this.sendername = sendername;
            this.sendermobile = sendermobile;
            this.membername = membername;
            this.accountnumber = accountnumber;
            this.amount = amount;
            this.remarks = remarks;
            this.transactionrefid=transactionrefid;
            this.servicecharge=servicecharge;
            this.bankrefno=bankrefno;
        }

        public String getSrno() {
            return srno;
        }

        public String getTrxdate() {
            return trxdate;
        }

        public String getSendername() {
            return sendername;
        }

        public String getSendermobile() {
            return sendermobile;
        }

        public String getMembername() {
            return membername;
        }

        public String getAccountnumber() {
            return accountnumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTransactionrefid(){
            return transactionrefid;
        }
        public String getServicecharge(){
            return servicecharge;
        }
        public String getBankrefno(){
            return bankrefno;
        }
    }


    /**
     * Shows TransferData rows and filters them by sender-name prefix. It needs the full row list
     * at construction, because filtering rebuilds from a copy taken then.
     */
    class ListViewAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        /**
         * This is the list passed in, not a copy. getCount and getView read it, and filter clears
         * and refills it.
         */
        private List<TransferData> datalist = null;
        /**
         * Snapshot of every row given to the constructor. filter rebuilds datalist from it, so
         * rows added to the source list later are never part of the filter.
         */
        private ArrayList<TransferData> arraylist;

        public ListViewAdapter(Context context, List<TransferData> rows) {
            mContext = context;
            this.datalist = rows;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<TransferData>();
            this.arraylist.addAll(rows);
        }

        public class ViewHolder {
            TextView srno;
            TextView trxdate;
            TextView sendername;
            TextView sendermobile;
            TextView membername;
            TextView accountnumber;
            TextView amount;
            TextView remarks;
            TextView transactionrefid;
            TextView servicecharge;
            TextView bankrefno;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Each call inflates a new row and ignores any recycled view. The holder is therefore
            // only local grouping for this call.
            final ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_idmr_history, null);
            // Locate the TextViews in row_idmr_history.xml
            holder.srno = (TextView) view.findViewById(R.id.shippingid);
            // Which value lands in which view is fixed only by these ID pairings. The ID names do
            // not describe the values shown.
            holder.trxdate = (TextView) view.findViewById(R.id.orderid);
            holder.sendername = (TextView) view.findViewById(R.id.custid);
            holder.sendermobile = (TextView) view.findViewById(R.id.cperson);
            holder.membername = (TextView) view.findViewById(R.id.email);
            holder.accountnumber = (TextView) view.findViewById(R.id.mobile);
            holder.amount = (TextView) view.findViewById(R.id.address);
            holder.remarks = (TextView) view.findViewById(R.id.city);
            holder.transactionrefid=(TextView) view.findViewById(R.id.impsref);
            holder.servicecharge=(TextView) view.findViewById(R.id.surcharge);
            holder.bankrefno=(TextView) view.findViewById(R.id.impsbankref);
             // Capture position and set results to the TextViews
            holder.srno.setText("Sr. No. : " + datalist.get(position).getSrno());
            // The date is shown as received, without the colon prefix the other fields get.
            holder.trxdate.setText(datalist.get(position).getTrxdate());
            holder.sendername.setText(":  " + datalist.get(position).getSendername());
            holder.sendermobile.setText(":  "+datalist.get(position).getSendermobile());
            holder.membername.setText(":  " + datalist.get(position).getMembername());
            holder.accountnumber.setText(":  " + datalist.get(position).getAccountnumber());
            // The amount gets a Rs. suffix; the string itself is not parsed or formatted.
            holder.amount.setText(":  " +datalist.get(position).getAmount()+" Rs. ");
            holder.transactionrefid.setText(":  "+datalist.get(position).getTransactionrefid());
            holder.servicecharge.setText(":  " +datalist.get(position).getServicecharge());

            // Remarks are compared ignoring case. The two success texts turn green and the two
            // failure texts red, and they must match exactly apart from case.
            if (datalist.get(position).getRemarks().compareToIgnoreCase("Transaction Successful") == 0) {
                holder.remarks.setTextColor(Color.parseColor("#FF049C44"));
            }else if (datalist.get(position).getRemarks().compareToIgnoreCase("AC VLD Transaction Successful") == 0) {
                holder.remarks.setTextColor(Color.parseColor("#FF049C44"));
            } else if (datalist.get(position).getRemarks().compareToIgnoreCase("AC VLD Failed") == 0) {
                holder.remarks.setTextColor(Color.parseColor("#FFD20F2C"));
            }else if (datalist.get(position).getRemarks().compareToIgnoreCase("Failed") == 0) {
                holder.remarks.setTextColor(Color.parseColor("#FFD20F2C"));
            } else {
                // Any other remark, including pending or unknown states, is shown in yellow.
                holder.remarks.setTextColor(Color.YELLOW);
            }
            holder.remarks.setText(":  " + datalist.get(position).getRemarks());

            holder.bankrefno.setText(":  " + datalist.get(position).getBankrefno());
            // Listen for ListView Item Click
            view.setOnClickListener(new View.OnClickListener() {
                // The detail screen gets nine values. Member name goes under serviceprovider and
                // bank reference under impsref, while serial number and service charge are not
                // sent.
                @Override
                public void onClick(View view) {
                    // The amount goes with the same " Rs. " suffix that the row shows.
                    startActivity(new Intent(Idmr_transreport.this, Idmr_historyDetails.class)
                            .putExtra("datentime",datalist.get(position).getTrxdate())
                            .putExtra("serviceprovider",datalist.get(position).getMembername())
                            .putExtra("sendername",datalist.get(position).getSendername())
                            .putExtra("sendermobile",datalist.get(position).getSendermobile())
                            .putExtra("accountno",datalist.get(position).getAccountnumber())
                            .putExtra("amount",datalist.get(position).getAmount()+" Rs. ")
                            .putExtra("transactionid", datalist.get(position).getTransactionrefid())
                            .putExtra("impsref",datalist.get(position).getBankrefno())
                            .putExtra("status",datalist.get(position).getRemarks())
                    );
                }
            });
            return view;
        }

        // Filters the list by sender name prefix
        public void filter(String charText) {
            // The query is lowercased again here, so callers may pass any case.
            charText = charText.toLowerCase(Locale.getDefault());
            datalist.clear();
            // An empty query restores every row from the snapshot. The no-record view then follows
            // the snapshot's size, not the search.
            if (charText.length() == 0) {
                if(arraylist.size()==0)
                {
                    norecord.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.GONE);
                }
                datalist.addAll(arraylist);
            } else {
                // Matching is a case-insensitive prefix test on sender name. For senders Alpha,
                // Alps and Beta, the query al keeps Alpha and Alps, and l keeps none.
                for (TransferData wp : arraylist) {
                    if (wp.getSendername().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        datalist.add(wp);
                    }
                }

                if(datalist.size()==0)
                {
                    norecord.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.GONE);
                }
            }
            // Needed so the list view redraws after datalist changed in place.
            notifyDataSetChanged();
        }
    }
    /**
     * Stores the picked from date in two forms. The button shows day/month/year, while the request
     * field gets month/day/year, each with a trailing space.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            fromdate.setText(new StringBuilder().append(dayOfMonth)
                    .append("/").append(monthOfYear + 1).append("/").append(year)
                    .append(" "));
            // DatePicker months start at zero, hence the plus one. Day 5 with month index 2
            // becomes 3/5/ and then the year.
            datefrm_string = new StringBuilder().append(monthOfYear + 1)
                    .append("/").append(dayOfMonth).append("/").append(year)
                    .append(" ").toString();
            System.out.println(fromdate.getText().toString());
        }
    }

    // the call back received when the user "sets" the date in the dialog
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            todate.setText(new StringBuilder().append(dayOfMonth)
                    .append("/").append(monthOfYear + 1).append("/").append(year)
                    .append(" "));
            // Same conversion as the from date, feeding the dtto value of the next request.
            dateto_string = new StringBuilder().append(monthOfYear + 1)
                    .append("/").append(dayOfMonth).append("/").append(year)
                    .append(" ").toString();
            System.out.println(todate.getText().toString());
        }
    }
}
