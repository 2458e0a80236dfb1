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
    ArrayList<ShoppingData> arraylist = new ArrayList<>();
    ArrayList<String> ordershiipingid = new ArrayList<>();
    ArrayList<String> orderid = new ArrayList<>();
    ArrayList<String> custid = new ArrayList<>();
    ArrayList<String> contactperson = new ArrayList<>();
    ArrayList<String> email = new ArrayList<>();
    ArrayList<String> mobile = new ArrayList<>();
    ArrayList<String> address = new ArrayList<>();
    ArrayList<String> city = new ArrayList<>();
    ArrayList<String> imps = new ArrayList<>();
    ArrayList<String> surcharge = new ArrayList<>();
    ArrayList<String> impsbankref = new ArrayList<>();
    ListViewAdapter adapter;
    ListView list;
    private Dialog dialog;
    private Context ctx = this;
    RelativeLayout norecord;
    Button fromdate,todate,search;
    LinearLayout searchlayout;
    SharedPreferences settings;
    String datefrm_string="";
    String dateto_string="";
    TextView editsearch;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_transreport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = (ListView) findViewById(R.id.list_search);
        // 2 is ListView.CHOICE_MODE_MULTIPLE.
        list.setChoiceMode(2);
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        // The spinner dialog cannot be cancelled by the user. It only closes when setList or one
        // of the error branches dismisses it.
        dialog.setCancelable(false);
        norecord = (RelativeLayout) findViewById(R.id.norecord);

        fromdate=(Button)findViewById(R.id.date_from);
        todate=(Button)findViewById(R.id.date_to);
        search=(Button)findViewById(R.id.search);
        searchlayout=(LinearLayout) findViewById(R.id.lll);
        editsearch=(TextView) findViewById(R.id.serch_et);

        editsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
               // adapter stays null until the first setList runs on the UI thread. Typing before
               // that throws NullPointerException, which this catch absorbs.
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
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the date picked before.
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
                DatePickerDialog
                        dialog = new DatePickerDialog(Idmr_transreport.this, new mDatetoSetListener(), mYear, mMonth, mDay);
                dialog.show();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both dates must be picked before a search is run. The code does not check that
                // the from date comes before the to date.
                if(datefrm_string.compareTo("")!=0)
                {
                    if(dateto_string.compareTo("")!=0)
                    {
                            // Every list is cleared first because setList only appends. Without
                            // this, rows from the previous search would be duplicated. A fresh
                            // adapter over the emptied rows keeps the list view and the filter
                            // from holding on to them.
                            arraylist.clear();
                            ordershiipingid.clear();
                            orderid.clear();
                            custid.clear();
                            contactperson.clear();
                            email.clear();
                            mobile.clear();
                            address.clear();
                            city.clear();
                            imps.clear();
                            surcharge.clear();
                            impsbankref.clear();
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

        getReportAPI();
    }

    private void getReportAPI() {
        dialog.show();
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();

        // key1 and data are matched by index, so an entry added to one list must go at the same
        // position in the other.
        final ArrayList<String> key1 = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();

        final String  urll=getString(R.string.domain_name);

        data.add(urll);
        data.add("ipay_tranreport");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        // On the first call from onCreate no dates have been picked yet, so both date values go
        // out as empty strings.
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

        // The request runs on a plain thread because get() blocks until GetResponce finishes. List
        // and view changes are posted back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key1, data);
                try {
                    // The raw reply goes through showToast. It only appears as a toast if it
                    // contains "Toast" somewhere; otherwise it is only logged.
                    String res = getResponce.execute().get().toString();
                    showToast(res);
                    JSONObject r = new JSONObject(res);
                    // The reply holds one array under "ipay_tranreport". An empty array makes
                    // getJSONObject(0) throw JSONException, which lands in the catch below and
                    // shows the empty list.
                    JSONArray jsonarray = r.getJSONArray("ipay_tranreport");
                    JSONObject jObj = jsonarray.getJSONObject(0);
                    // Only the first element decides the branch. If it has "srno", every element
                    // is read as a record; otherwise that element is read as a status reply
                    // carrying "ResponseStatus".
                    if (jObj.has("srno")) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // All eleven lists get one entry per record, in this order, so that
                            // index i in each list refers to the same transaction. setList depends
                            // on this. The names do not match the contents: orderid holds trxDate,
                            // custid holds SenderName, city holds remarks, address holds amount,
                            // and so on.
                            ordershiipingid.add(jsonobject.getString("srno"));
                            orderid.add(jsonobject.getString("trxDate"));
                            custid.add(jsonobject.getString("SenderName"));
                            contactperson.add(jsonobject.getString("SenderMobile"));
                            email.add(jsonobject.getString("MemberName"));
                            mobile.add(jsonobject.getString("accountnumber"));
                            address.add(jsonobject.getString("amount"));
                            city.add(jsonobject.getString("remarks"));
                            surcharge.add(jsonobject.getString("serviceCharge"));
                            imps.add(jsonobject.getString("transactionRefID"));
                            impsbankref.add(jsonobject.getString("bankRefNo"));
                        }
                        setList();
                    } else {
                        dialog.dismiss();
                        // Any status containing this phrase opens the Login screen. This activity
                        // is left on the back stack.
                        if(jObj.getString("ResponseStatus").contains("Your account not active"))
                        {

                            // showToast drops everything up to the first space, so "Toast Other
                            // Device..." shows " Other Device..." with its leading space kept.
                            showToast("Toast " + "Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));

                        }else if(jObj.getString("ResponseStatus").equals("No Record Found"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    arraylist.clear();
                                    ordershiipingid.clear();
                                    orderid.clear();
                                    custid.clear();
                                    contactperson.clear();
                                    email.clear();
                                    mobile.clear();
                                    address.clear();
                                    city.clear();
                                    imps.clear();
                                    surcharge.clear();
                                    impsbankref.clear();
                                    dialog.dismiss();
                                    setList();
                                }
                            });

                        } else{
                                showToast("Toast " + jObj.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast " + "InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast " + "ExecutionException");
                } catch (JSONException e) {
                    // A malformed or empty reply ends up as an empty list instead of leaving the
                    // last results on screen.
                    arraylist.clear();
                    ordershiipingid.clear();
                    orderid.clear();
                    custid.clear();
                    contactperson.clear();
                    email.clear();
                    mobile.clear();
                    address.clear();
                    city.clear();
                    imps.clear();
                    surcharge.clear();
                    impsbankref.clear();
                    dialog.dismiss();
                    setList();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void setList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends to arraylist without clearing it first, so callers must clear all lists
                // before a new fetch. Otherwise old rows are shown again next to the new ones.
                for (int i = 0; i < ordershiipingid.size(); i++) {
                    ShoppingData wp = new ShoppingData(ordershiipingid.get(i), orderid.get(i),
                            custid.get(i), contactperson.get(i), email.get(i), mobile.get(i),
                            address.get(i), city.get(i),imps.get(i),surcharge.get(i),impsbankref.get(i));
                    arraylist.add(wp);
                }

                // The "no record" panel is shown exactly when the rebuilt list is empty. That
                // includes the "No Record Found" reply and parse failures.
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }

                // The adapter keeps this same list object as its datalist, so filtering later
                // clears and refills the activity's arraylist. Only the adapter's own copy keeps
                // the full result.
                adapter = new ListViewAdapter(ctx, arraylist);
                list.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }

    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Any string containing "Toast" anywhere is shown to the user. It must also
                // contain a space, because indexOf(' ') returns -1 otherwise and substring(-1)
                // throws.
                if (toast.contains("Toast")) {
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One report row. Each field holds whatever response key setList put at that position,
     * whatever the field is called.
     */
    public class ShoppingData {
        private String orderShippinhid;
        private String orderid;
        private String custid;
        private String contactperson;
        private String email;
        private String mobile;
        private String address;
        private String city;
        private String imps;
        private String sur;
        private String bankimpsref;

        public ShoppingData(String orderShippinhid, String orderid, String custid,
                            String contactperson, String email, String mobile, String address,
                            String city,String imps,String sur,String bankimpsref) {
            this.orderShippinhid = orderShippinhid;
            this.orderid = orderid;
            this.custid = custid;
            this.contactperson = contactperson;
            this.email = email;
            this.mobile = mobile;
            this.address = address;
            this.city = city;
            this.imps=imps;
            this.sur=sur;
            this.bankimpsref=bankimpsref;
        }

        public String getOrderShippinhid() {
            return orderShippinhid;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getCustid() {
            return custid;
        }

        public String getContactperson() {
            return contactperson;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getImps(){
            return imps;
        }
        public String getSur(){
            return sur;
        }
        public String getBankimpsref(){
            return bankimpsref;
        }
    }


    class ListViewAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        private List<ShoppingData> datalist = null;
        private ArrayList<ShoppingData> arraylist;

        /**
         * datalist keeps the caller's list object itself. arraylist is a separate copy taken at
         * this point, and filtering rebuilds from it.
         */
        public ListViewAdapter(Context context, List<ShoppingData> worldpopulationlist) {
            mContext = context;
            this.datalist = worldpopulationlist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<ShoppingData>();
            this.arraylist.addAll(worldpopulationlist);
        }

        public class ViewHolder {
            TextView ordershipid;
            TextView orderid;
            TextView custid;
            TextView contactperson;
            TextView email;
            TextView mobile;
            TextView address;
            TextView city;
            TextView imps;
            TextView Surcharge;
            TextView bankimpfrefno;
        }

        @Override
        public int getCount() {
            // Counts datalist, which is the filtered view, not the full copy held in arraylist.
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
            final ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_idmr_history, null);
            // Locate the TextViews in row_idmr_history.xml
            holder.ordershipid = (TextView) view.findViewById(R.id.shippingid);
            holder.orderid = (TextView) view.findViewById(R.id.orderid);
            holder.custid = (TextView) view.findViewById(R.id.custid);
            holder.contactperson = (TextView) view.findViewById(R.id.cperson);
            holder.email = (TextView) view.findViewById(R.id.email);
            holder.mobile = (TextView) view.findViewById(R.id.mobile);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.city = (TextView) view.findViewById(R.id.city);
            holder.imps=(TextView) view.findViewById(R.id.impsref);
            holder.Surcharge=(TextView) view.findViewById(R.id.surcharge);
            holder.bankimpfrefno=(TextView) view.findViewById(R.id.impsbankref);
             // Capture position and set results to the TextViews
            holder.ordershipid.setText("Sr. No. : " + datalist.get(position).getOrderShippinhid());
            holder.orderid.setText("" + datalist.get(position).getOrderid());
            holder.custid.setText(":  " + datalist.get(position).getCustid());
            holder.contactperson.setText(":  "+datalist.get(position).getContactperson());
            holder.email.setText(":  " + datalist.get(position).getEmail());
            holder.mobile.setText(":  " + datalist.get(position).getMobile());
            holder.address.setText(":  " +datalist.get(position).getAddress()+" Rs. ");
            holder.imps.setText(":  "+datalist.get(position).getImps());
            holder.Surcharge.setText(":  " +datalist.get(position).getSur());

            // The status text from remarks sets the colour. The two "Successful" texts give green,
            // the two "Failed" texts give red, and any other text gives yellow. Matching ignores
            // case but must match the whole string.
            if (datalist.get(position).getCity().compareToIgnoreCase("Transaction Successful") == 0) {
                holder.city.setTextColor(Color.parseColor("#FF049C44"));
            }else if (datalist.get(position).getCity().compareToIgnoreCase("AC VLD Transaction Successful") == 0) {
                holder.city.setTextColor(Color.parseColor("#FF049C44"));
            } else if (datalist.get(position).getCity().compareToIgnoreCase("AC VLD Failed") == 0) {
                holder.city.setTextColor(Color.parseColor("#FFD20F2C"));
            }else if (datalist.get(position).getCity().compareToIgnoreCase("Failed") == 0) {
                holder.city.setTextColor(Color.parseColor("#FFD20F2C"));
            } else {
                holder.city.setTextColor(Color.YELLOW);
            }
            holder.city.setText(":  " + datalist.get(position).getCity());

            holder.bankimpfrefno.setText(":  " + datalist.get(position).getBankimpsref());
            // Listen for ListView Item Click
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the shown fields by their content, not by their field names. The
                    // amount goes with the same " Rs. " suffix that the row shows.
                    startActivity(new Intent(Idmr_transreport.this, Idmr_historyDetails.class)
                            .putExtra("datentime",datalist.get(position).getOrderid())
                            .putExtra("serviceprovider",datalist.get(position).getEmail())
                            .putExtra("sendername",datalist.get(position).getCustid())
                            .putExtra("sendermobile",datalist.get(position).getContactperson())
                            .putExtra("accountno",datalist.get(position).getMobile())
                            .putExtra("amount",datalist.get(position).getAddress()+" Rs. ")
                            .putExtra("transactionid", datalist.get(position).getImps())
                            .putExtra("impsref",datalist.get(position).getBankimpsref())
                            .putExtra("status",datalist.get(position).getCity())
                    );
                }
            });
            return view;
        }

        // Filters the list by sender name prefix
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // datalist is the activity's arraylist, so clearing it here also empties that list
            // until it is refilled below.
            datalist.clear();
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
                for (ShoppingData wp : arraylist) {
                    if (wp.getCustid().toLowerCase(Locale.getDefault()).startsWith(charText)) {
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
            notifyDataSetChanged();
        }
    }
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int mYear = year;
            int mMonth = monthOfYear;
            int mDay = dayOfMonth;
            fromdate.setText(new StringBuilder().append(mDay)
                    .append("/").append(mMonth + 1).append("/").append(mYear)
                    .append(" "));
            // The button shows the date as day/month/year, but the request uses month/day/year
            // with a trailing space. For example, day 5 with monthOfYear 2 shows "5/3/<year> " and
            // sends "3/5/<year> ". The +1 is needed because DatePicker months start at 0.
            datefrm_string = new StringBuilder().append(mMonth + 1)
                    .append("/").append(mDay).append("/").append(mYear)
                    .append(" ")+"";
            System.out.println(""+fromdate.getText().toString());
        }
    }

    // the call back received when the user "sets" the date in the dialog
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int mYear = year;
            int mMonth = monthOfYear;
            int mDay = dayOfMonth;
            todate.setText(new StringBuilder().append(mDay)
                    .append("/").append(mMonth + 1).append("/").append(mYear)
                    .append(" "));
            // Same conversion as the from date: the button shows day/month/year, and the request
            // gets month/day/year with a trailing space.
            dateto_string = new StringBuilder().append(mMonth + 1)
                    .append("/").append(mDay).append("/").append(mYear)
                    .append(" ")+"";
            System.out.println(""+todate.getText().toString());
        }
    }
}
