/*
 * Tests the transfer report screen. Setup logs the member in and sends two transfers through
 * GetResponce straight to the backend. It then opens the report from the remitter dashboard and
 * waits until both rows have loaded. The tests check row styling, the name filter, the date-range
 * search, a failed search and the details screen that a row opens.
 */
package com.WeltaVan.Idmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.WeltaVan.AppTest;
import com.WeltaVan.MoneyTransfer.YbIdmr_main;
import com.WeltaVan.R;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The transfer report and a transfer's details. */
public class TransferReportTest extends AppTest {
    Idmr_transreport report;

    @Before
    public void sendTwoTransfersAndOpenTheReport() throws Exception {
        loginMember();
        // The two transfers come from different remitters, so the name filter matches each one
        // separately. The first transfer, of 1500, is the one the details test expects at row 0.
        transfer("9876543210", "1500");
        transfer("9988776655", "700");
        YbIdmr_main main = launch(YbIdmr_main.class, new Intent().putExtra("sender_mobile", "9876543210"));
        tap(main, R.id.idmr_transhistory);
        report = open(Idmr_transreport.class);
        // The report loads on a worker thread, so rows() is polled. It returns -1 until the list
        // has an adapter, so the loop cannot end before the first load.
        waitFor(() -> rows() == 2);
    }

    /** Sends amount from the remitter to its first beneficiary. */
    void transfer(String mobile, String amount) throws Exception {
        // The login reply nests a JSON string: ResponseStatus of the first ybipay_remitterlogin
        // entry is parsed again to reach BENEFICIARY_DATA.
        String login = new JSONObject(post("ybipay_remitterlogin", "mobile", mobile))
                .getJSONArray("ybipay_remitterlogin").getJSONObject(0).getString("ResponseStatus");
        String beneId = new JSONObject(login).getJSONArray("BENEFICIARY_DATA").getJSONObject(0).getString("BENE_ID");
        post("ybipay_createtransaction", "remittermobile", mobile, "beneid", beneId, "amount", amount, "mode", "IMPS");
    }

    int rows() {
        return rows(report, R.id.list_search);
    }

    @Test
    public void reportListsTransfersAndFiltersBySenderName() throws Exception {
        TextView status = (TextView) row(report, R.id.list_search, 0).findViewById(R.id.city);
        assertEquals(":  Transaction Successful", status.getText().toString());
        // The status text is coloured, and the expected colour is parsed from the same hex form.
        assertEquals(Color.parseColor("#FF049C44"), status.getCurrentTextColor());
        assertEquals(":  Ravi Sharma", text(row(report, R.id.list_search, 0), R.id.custid));

        // Typing filters the loaded rows by sender name at once, with no request. Because "far"
        // matches a capitalised name, the match ignores case.
        type(report, R.id.serch_et, "far");
        assertEquals(1, rows());
        assertEquals(":  Farida Khan", text(row(report, R.id.list_search, 0), R.id.custid));
        type(report, R.id.serch_et, "x");
        // Text that matches no row empties the adapter and shows the no-record view.
        assertEquals(0, rows());
        assertTrue(shown(report, R.id.norecord));
    }

    @Test
    public void searchNeedsBothDatesAndLoadsThatRange() throws Exception {
        // Search checks the dates in order, From and then To, each with its own toast, before any
        // request is sent.
        tap(report, R.id.search);
        assertEquals("Please Select date from", ShadowToast.getTextOfLatestToast());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(report, R.id.date_from, yesterday);
        tap(report, R.id.search);
        assertEquals("Please Select Date to", ShadowToast.getTextOfLatestToast());
        pickDate(report, R.id.date_to, yesterday);
        tap(report, R.id.search);
        // A range that ends yesterday leaves out today's two transfers. Moving To to today brings
        // both back, which shows that each search replaces the list.
        waitFor(() -> rows() == 0 && shown(report, R.id.norecord));
        pickDate(report, R.id.date_to, Calendar.getInstance());
        tap(report, R.id.search);
        waitFor(() -> rows() == 2 && !shown(report, R.id.norecord));
    }

    @Test
    public void aFailedSearchClosesTheSpinnerAndLeavesNoRowsOfTheEarlierLoad() throws Exception {
        pickDate(report, R.id.date_from, Calendar.getInstance());
        pickDate(report, R.id.date_to, Calendar.getInstance());
        // With the backend stopped, GetResponce's get() throws ExecutionException and the screen
        // toasts it. shownRows counts the visible children, so rows left over from the setup load
        // would fail the assert.
        backend.stop();
        tap(report, R.id.search);
        waitForToast(" ExecutionException");
        waitFor(() -> !dialogShowing());
        assertEquals(0, shownRows(report, R.id.list_search));
    }

    @Test
    public void aRowOpensTheTransferDetails() throws Exception {
        // Clicking the adapter's row 0 opens the details screen for the first transfer.
        row(report, R.id.list_search, 0).performClick();
        Idmr_historyDetails details = open(Idmr_historyDetails.class);
        assertEquals("Sender Name : Ravi Sharma", text(details, R.id.sendername));
        assertEquals("Sender Mobile : 9876543210", text(details, R.id.sendermobile));
        assertEquals("Member : Welta Retail Point", text(details, R.id.serviceprovider));
        assertEquals("Account No. : 30001234567", text(details, R.id.accountno));
        assertEquals("Amount : 1500 Rs. ", text(details, R.id.amount));
        assertEquals("Status : Transaction Successful", text(details, R.id.status));
        // Transaction and bank reference numbers are generated, so only their form is checked.
        assertTrue(text(details, R.id.transactionid).matches("Transaction Id : IMPS\\d{6}"));
        assertTrue(text(details, R.id.impsref).matches("Bank Ref. No. : \\d{12}"));
        assertFalse(text(details, R.id.datentime).equals("Date : "));
    }
}
