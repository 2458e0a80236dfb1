/*
 * Shows bill-payment transactions for a chosen date range, fetched from a server, and lets the
 * user narrow them by typing. onCreate sets both dates to today and calls getrefreshAPI.
 * getrefreshAPI empties all row storage and installs an empty adapter, then getReportAPI sends the
 * request on a background thread. The JSON reply is split into eleven parallel string lists, one
 * per field, which setList zips on the UI thread into BillPayTxnData rows in arraylist.
 * ListViewAdapter shows those rows, filters them by prefix and opens BillPayTxnReport for a tapped
 * row, while the search button reruns the same refresh with the dates the pickers stored.
 */
package com.WeltaVan;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPayHistory extends AppCompatActivity {
    /**
     * This activity itself, used as the Context for the dialog, adapters, toasts and intents,
     * including from inner classes and the request thread.
     */
    private Context ctx = this;
    /**
     * Progress dialog that getReportAPI shows while the request runs. It is not cancelable, so it
     * stays up until a dismiss in getReportAPI's branches, its catch blocks or setList.
     */
    private Dialog dialog;
    SharedPreferences settings;
    RelativeLayout norecord;
    Button fromdate,todate,search;
    /**
     * Dates sent to the server, in month/day/year order, while the buttons show the same date as
     * day/month/year. Dates chosen in a picker end in a trailing space; the onCreate default does
     * not.
     */
    String datefrm_string="",dateto_string="";
    String currentdate;
    LinearLayout searchlayout;
    ListViewAdapter adapter;
    ListView list;
    TextView editsearch;
    /**
     * Eleven parallel lists, one per JSON field. Index i of each list holds the same transaction,
     * because getReportAPI adds to all of them in one loop pass and every reset clears all of them
     * together.
     */
    ArrayList<String> SrnoArray = new ArrayList<>();
    ArrayList<String> MemberNameArray = new ArrayList<>();
    ArrayList<String> OperatorNameArray = new ArrayList<>();
    ArrayList<String> K_NumberArray = new ArrayList<>();
    ArrayList<String> TransactionAmountArray = new ArrayList<>();
    ArrayList<String> TransactionIdArray = new ArrayList<>();
    ArrayList<String> StatusArray = new ArrayList<>();
    ArrayList<String> MobileNumberArray = new ArrayList<>();
    ArrayList<String> OperatorResponseArray = new ArrayList<>();
    ArrayList<String> TransactionDateArray = new ArrayList<>();
    ArrayList<String> ConsumerNameArray = new ArrayList<>();
    /**
     * Rows built by setList from the parallel lists. The current adapter uses this same list
     * object as its displayed data, so filtering rewrites its contents in place.
     */
    ArrayList<BillPayTxnData> arraylist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Payment History");
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; a zero-based 2 becomes 3.
        int month = now.get(Calendar.MONTH)+1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        // The request strings put the month first, while currentdate below puts the day first for
        // display on the buttons.
        datefrm_string=""+month+"/"+day+"/"+year+"";
        dateto_string=""+month+"/"+day+"/"+year+"";
        currentdate=""+day+"/"+month+"/"+year+"";
        list=(ListView) findViewById(R.id.list_search);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        norecord=(RelativeLayout)findViewById(R.id.norecord);
        fromdate=(Button)findViewById(R.id.date_from);
        todate=(Button)findViewById(R.id.date_to);
        search=(Button)findViewById(R.id.search);
        searchlayout=(LinearLayout)findViewById(R.id.lll);
        editsearch = (TextView) findViewById(R.id.serch_et);
        fromdate.setText(currentdate);
        todate.setText(currentdate);
        // Refilters on every edit; only afterTextChanged does any work.
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception from filtering is printed and ignored, so typing cannot crash the
                // screen.
                try {
                    // The adapter is set by getrefreshAPI before the first load, so typing
                    // filters the rows of the latest search.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Date
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected "+mDay);
                DatePickerDialog dialog = new DatePickerDialog(BillPayHistory.this, new mDateSetListener(),mYear,mMonth,mDay);
                dialog.show();

            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Process to get Current Date
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected "+mDay);
                DatePickerDialog dialog = new DatePickerDialog(BillPayHistory.this, new mDatetoSetListener(),mYear,mMonth,mDay);
                dialog.show();

            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // compareTo("") != 0 just tests for a non-empty string. Both strings hold today's
                // date from onCreate, so a search can run without opening a picker.
                if(datefrm_string.compareTo("")!=0) {
                    if (dateto_string.compareTo("")!=0) {
                        // Reruns the full refresh, so results replace the earlier search rather
                        // than adding to it.
                        getrefreshAPI();
                    } else {
                        Toast.makeText(BillPayHistory.this, "Please Select Date to", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BillPayHistory.this, "Please Select date from", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Initial load, for today's date in both fields.
        getrefreshAPI();
    }
    /**
     * Sends the date-range query and fills the parallel lists from the reply. key1 and data are
     * paired by position: the i-th key names the i-th value, so both add sequences must keep the
     * same order. Login values come from the preferences file named by R.string.sharedlogin and
     * default to empty strings when absent.
     */
    private void getReportAPI() {
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();
        ArrayList<String> key1 = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        String urll=getString(R.string.domain_name);
        data.add(urll);
        data.add("Billpay_tranlist");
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
        key1.add("datefrom");
        key1.add("dateto");
        System.out.println("Key="+key1+"Data="+data);
        dialog.show();
        // The request runs on its own thread because get() blocks until the result arrives. UI
        // changes are sent back through runOnUiThread in setList, showToast and the branches
        // below.
        Thread mythread = new Thread() {
            @Override
            public void run() {
                GetResponce task = new GetResponce(ctx, key1, data);
                try {
                    String res = task.execute().get().toString();
                    // The raw reply goes through showToast, which only logs it unless it contains
                    // the word Toast.
                    showToast(res);
                    JSONObject json_data;
                    // The reply is an object whose Billpay_tranlist array holds the rows; an error
                    // status arrives as the array's first element.
                    JSONArray jsonarray = new JSONObject(res).getJSONArray("Billpay_tranlist");

                    json_data=jsonarray.getJSONObject(0);
                    // Only the first element's ResponseCode is checked, and "1" means every
                    // element is a transaction row. An empty array makes getJSONObject(0) throw
                    // JSONException, which is handled below.
                    if (json_data.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        JSONObject jsonobject;
                        // A missing field makes getString throw JSONException partway through.
                        // Rows added before that stay in the lists, but setList is not called, so
                        // they are not shown until the next refresh clears them.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            jsonobject = jsonarray.getJSONObject(i);
                            String Sno = jsonobject.getString("Sno");
                            String MemberName = jsonobject.getString("MemberName");
                            String OperatorName = jsonobject.getString("OperatorName");
                            String K_Number = jsonobject.getString("K_Number");
                            String TransactionAmount = jsonobject.getString("TransactionAmount");
                            String TransactionId = jsonobject.getString("TransactionId");
                            String Status = jsonobject.getString("Status");
                            String MobileNumber = jsonobject.getString("MobileNumber");
                            String OperatorResponse = jsonobject.getString("OperatorResponse");
                            String TransactionDate = jsonobject.getString("TransactionDate");
                            String ConsumerName = jsonobject.getString("ConsumerName");
                            SrnoArray.add(Sno);
                            MemberNameArray.add(MemberName);
                            OperatorNameArray.add(OperatorName);
                            K_NumberArray.add(K_Number);
                            TransactionAmountArray.add(TransactionAmount);
                            TransactionIdArray.add(TransactionId);
                            StatusArray.add(Status);
                            MobileNumberArray.add(MobileNumber);
                            OperatorResponseArray.add(OperatorResponse);
                            TransactionDateArray.add(TransactionDate);
                            ConsumerNameArray.add(ConsumerName);
                        }
                        dialog.dismiss();
                        // Builds the rows and adapter on the UI thread.
                        setList();
                    }
                    else{
                        dialog.dismiss();
                        // An inactive-account status sends the user to Login after a message; the
                        // "Toast " prefix makes showToast display the text after it.
                        if(json_data.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else if(json_data.getString("ResponseStatus").equals("No Record Found")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    SrnoArray.clear();
                                    MemberNameArray.clear();
                                    OperatorNameArray.clear();
                                    K_NumberArray.clear();
                                    TransactionAmountArray.clear();
                                    TransactionIdArray.clear();
                                    StatusArray.clear();
                                    MobileNumberArray.clear();
                                    OperatorResponseArray.clear();
                                    TransactionDateArray.clear();
                                    ConsumerNameArray.clear();
                                    arraylist.clear();
                                    // getrefreshAPI already emptied the list on screen; only the
                                    // no-record panel changes.
                                    norecord.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            // Any other non-success status clears the rows and hides the no-record
                            // panel, leaving an empty list with no message.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    SrnoArray.clear();
                                    MemberNameArray.clear();
                                    OperatorNameArray.clear();
                                    K_NumberArray.clear();
                                    TransactionAmountArray.clear();
                                    TransactionIdArray.clear();
                                    StatusArray.clear();
                                    MobileNumberArray.clear();
                                    OperatorResponseArray.clear();
                                    TransactionDateArray.clear();
                                    ConsumerNameArray.clear();
                                    arraylist.clear();
                                    norecord.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }catch (InterruptedException e) {
                    // Each failure dismisses the progress dialog and reports the exception name
                    // through showToast's prefix rule.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                }catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                }catch (JSONException e)  {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                }
            }
        };
        mythread.start();
    }
    /**
     * Zips the parallel lists into BillPayTxnData rows by index and installs a new adapter over
     * them. It posts to the UI thread because the request thread calls it. arraylist is expected
     * to be empty, as getrefreshAPI leaves it; otherwise the new rows are appended to the old
     * ones.
     */
    public void setList(){
        runOnUiThread(new Runnable() {
            public void run() {
                for ( int i = 0; i<SrnoArray.size(); i++){
                    BillPayTxnData wp = new BillPayTxnData(SrnoArray.get(i), MemberNameArray.get(i),OperatorNameArray.get(i), K_NumberArray.get(i),TransactionAmountArray.get(i),TransactionIdArray.get(i),StatusArray.get(i), MobileNumberArray.get(i),OperatorResponseArray.get(i),TransactionDateArray.get(i),ConsumerNameArray.get(i));
                    arraylist.add(wp);
                }
                if(arraylist.size()==0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                // A fresh adapter is required because the adapter snapshots its rows at
                // construction for filtering. The one from getrefreshAPI holds an empty snapshot
                // and would filter everything away.
                adapter = new ListViewAdapter(ctx,arraylist);
                list.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears every list before fetching so a new search replaces the old rows instead of appending
     * to them, and gives the list a fresh adapter over the emptied rows so that neither the list
     * view nor the filter keeps the earlier search's rows.
     */
    private void getrefreshAPI() {
        SrnoArray.clear();
        MemberNameArray.clear();
        OperatorNameArray.clear();
        K_NumberArray.clear();
        TransactionAmountArray.clear();
        TransactionIdArray.clear();
        StatusArray.clear();
        MobileNumberArray.clear();
        OperatorResponseArray.clear();
        TransactionDateArray.clear();
        ConsumerNameArray.clear();
        arraylist.clear();
        adapter = new ListViewAdapter(ctx,arraylist);
        list.setAdapter(adapter);
        getReportAPI();
    }
    /**
     * Messages containing "Toast" are shown to the user from the first space onward, so "Toast
     * JSONException" becomes " JSONException" with the leading space kept. Anything else, such as
     * the raw server reply, only goes to the debug log under the tag result. Posting to the UI
     * thread lets the request thread call this.
     */
    public void showToast(final String toast){
        runOnUiThread(new Runnable() {
            public void run() {
                if ( toast.contains("Toast")){
                    String msg=toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                }else {
                    Log.d("result", toast);
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Stores the picked end date twice: the button gets day/month/year and dateto_string gets
     * month/day/year, both with a trailing space. monthOfYear is zero-based, so monthOfYear 2 with
     * dayOfMonth 5 gives button text "5/3/<year> " and request value "3/5/<year> ".
     */
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            todate.setText(new StringBuilder().append(dayOfMonth).append("/")
                    .append(monthOfYear + 1).append("/").append(year).append(" "));
            dateto_string=new StringBuilder().append(monthOfYear+1).append("/")
                    .append(dayOfMonth).append("/").append(year).append(" ").toString();
            System.out.println(todate.getText().toString());
        }
    }

    /**
     * Same as mDatetoSetListener, but for the start date, writing fromdate and datefrm_string.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            fromdate.setText(new StringBuilder().append(dayOfMonth).append("/")
                    .append(monthOfYear + 1).append("/").append(year).append(" "));
            datefrm_string=new StringBuilder().append(monthOfYear+1).append("/")
                    .append(dayOfMonth).append("/").append(year).append(" ").toString();
            System.out.println(fromdate.getText().toString());
        }
    }
    /**
     * Displays datalist and filters it against arraylist, the copy taken at construction. Because
     * datalist is the list passed in, which is the activity's arraylist here, filter() changes the
     * activity's rows in place.
     */
    class ListViewAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        /**
         * The rows currently displayed, possibly narrowed by filter().
         */
        private List<BillPayTxnData> datalist = null;
        private ArrayList<BillPayTxnData> arraylist;

        public ListViewAdapter(Context context,List<BillPayTxnData> rows) {
            mContext = context;
            this.datalist = rows;
            inflater = LayoutInflater.from(mContext);
            // keep an unfiltered copy for filter()
            this.arraylist = new ArrayList<BillPayTxnData>();
            this.arraylist.addAll(rows);
        }

        /**
         * Holds one row's text views. getView builds a new holder and a new inflated view on every
         * call, so row views are not reused.
         */
        public class ViewHolder {
            TextView srno;
            TextView transtype;
            TextView txnid;
            TextView txndate;
            TextView txnamount;
            TextView knumber,operatorname;
        }
        @Override
        public int getCount() {
            // Counts only the rows left after the last filter.
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position within the current, possibly filtered, list.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();
            // convertView is overwritten and the layout is inflated without a parent, so every
            // call creates a new row view.
            view = inflater.inflate(R.layout.row_billpayment, null);
            holder.srno = (TextView) view.findViewById(R.id.srno);
            holder.transtype = (TextView) view.findViewById(R.id.transtype);
            holder.txnid= (TextView) view.findViewById(R.id.txnid);
            holder.txndate = (TextView) view.findViewById(R.id.txndate);
            holder.txnamount = (TextView) view.findViewById(R.id.txnamount);
            holder.knumber = (TextView) view.findViewById(R.id.knumber);
            holder.operatorname=(TextView) view.findViewById(R.id.operatorname);
            holder.srno.setText("#"+datalist.get(position).getSrno());
            // Status picks the icon, case-insensitively: Failed gives wrong, Success gives right,
            // and any other value, including an empty one, gives pending.
            if(datalist.get(position).getStatus().compareToIgnoreCase("Failed")==0) {
                holder.transtype.setBackgroundResource(R.drawable.wrong);
            } else if (datalist.get(position).getStatus().compareToIgnoreCase("Success")==0) {
                holder.transtype.setBackgroundResource(R.drawable.right);
            } else {
                holder.transtype.setBackgroundResource(R.drawable.pending);
            }
            holder.txnid.setText("Transaction Id : "+datalist.get(position).getTransactionId());
            holder.txndate.setText(datalist.get(position).getTransactionDate());
            // The amount is followed by the label from R.string.rs.
            holder.txnamount.setText(datalist.get(position).getTransactionAmount()+" "+getString(R.string.rs));
            holder.knumber.setText("K number : "+datalist.get(position).getK_Number());
            holder.operatorname.setText(datalist.get(position).getOperatorName());
            // Passes every field except the serial number to BillPayTxnReport as string extras
            // named after the JSON fields. position is read from datalist at click time, so it
            // refers to the filtered list that built this row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in=new Intent(BillPayHistory.this,BillPayTxnReport.class);
                    in.putExtra("MemberName",datalist.get(position).getMemberName());
                    in.putExtra("OperatorName",datalist.get(position).getOperatorName());
                    in.putExtra("K_Number",datalist.get(position).getK_Number());
                    in.putExtra("TransactionAmount",datalist.get(position).getTransactionAmount());
                    in.putExtra("TransactionId",datalist.get(position).getTransactionId());
                    in.putExtra("Status",datalist.get(position).getStatus());
                    in.putExtra("MobileNumber",datalist.get(position).getMobileNumber());
                    in.putExtra("OperatorResponse",datalist.get(position).getOperatorResponse());
                    in.putExtra("TransactionDate",datalist.get(position).getTransactionDate());
                    in.putExtra("ConsumerName",datalist.get(position).getConsumerName());
                    startActivity(in);
                }
            });
            return view;
        }

        // Filters by transaction id or K number prefix
        public void filter(String charText) {
            // Lowercases again, so callers may pass text in any case. Empty text restores every
            // row. Otherwise a row is kept when its transaction id or K number starts with the
            // text, both compared in lowercase; "ab" keeps id "AB12" but not "XAB1".
            charText = charText.toLowerCase(Locale.getDefault());
            datalist.clear();
            if (charText.length() == 0) {
                // The no-record panel follows whether any rows remain after the filter.
                if(arraylist.size()==0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                datalist.addAll(arraylist);
            } else {
                for (BillPayTxnData wp : arraylist)
                {
                    if (wp.getTransactionId().toLowerCase(Locale.getDefault()).startsWith(charText) ||
                            wp.getK_Number().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        datalist.add(wp);
                    }
                }
                if(datalist.size()==0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
            }
            // Makes the ListView redraw from the changed datalist.
            notifyDataSetChanged();
        }

    }
    /**    BillPayTxnData data class declared here    **/
    public class BillPayTxnData {
        /**
         * Holds one transaction. Every value, including the amount and date, is kept as the string
         * from the JSON reply.
         */
        private String srno, MemberName, OperatorName,K_Number,TransactionAmount,TransactionId,MobileNumber,Status,OperatorResponse,TransactionDate,ConsumerName;
        /**
         * The parameter order matches setList's call, with Status before MobileNumber, although
         * the fields are declared the other way round.
         */
        public BillPayTxnData(String srno,String MemberName, String OperatorName,String K_Number,String TransactionAmount,String TransactionId,String Status,String MobileNumber,String OperatorResponse,String TransactionDate,String ConsumerName) {
            this.srno = srno;
            this.MemberName = MemberName;
            this.OperatorName = OperatorName;
            this.K_Number = K_Number;
            this.TransactionAmount = TransactionAmount;
            this.TransactionId = TransactionId;
            this.MobileNumber = MobileNumber;
            this.Status = Status;
            this.OperatorResponse = OperatorResponse;
            this.TransactionDate = TransactionDate;
            this.ConsumerName = ConsumerName;
        }
        public String getSrno() { return srno; }
        public String getMemberName() { return MemberName; }
        public String getOperatorName() { return OperatorName; }
        public String getK_Number() { return K_Number; }
        public String getTransactionAmount() { return TransactionAmount; }
        public String getTransactionId() { return TransactionId; }
        public String getStatus() { return Status; }
        public String getMobileNumber() { return MobileNumber; }
        public String getTransactionDate() { return TransactionDate; }
        public String getOperatorResponse() { return OperatorResponse; }
        public String getConsumerName() { return ConsumerName; }
    }
}
