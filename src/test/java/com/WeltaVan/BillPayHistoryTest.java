/*
 * Tests the bill payment history list and the receipt that a row opens. Each test starts the same
 * way: it logs in, pays two bills straight through the backend, opens history from the
 * BillPayments menu, and waits for both rows. The tests then check the search box, the date range
 * pickers, a failed reload, and the receipt's fields, icon, share and close.
 */
package com.WeltaVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Bill payment history and its receipt. */
public class BillPayHistoryTest extends AppTest {
    /**
     * Set by the setup method, which opens it from the Intent that the BillPayments menu started,
     * not from an Intent built by the test.
     */
    BillPayHistory history;

    @Before
    public void payTwoBillsAndOpenTheHistory() throws Exception {
        loginMember();
        // Paid first, so it is row 0, which aRowOpensItsReceipt expects to be City Power,
        // 1000200030, 1450.
        post("Billpay_submitbill", "bbpsoperatorid", "11", "amount", "1450", "consumerno", "1000200030", "mobileno", "9876500001");
        // Its consumer number FB-2040 is the only one that "fb-" matches in the search test.
        post("Billpay_submitbill", "bbpsoperatorid", "13", "amount", "799", "consumerno", "FB-2040", "mobileno", "9876500002");
        BillPayments bills = Robolectric.buildActivity(BillPayments.class).setup().get();
        // Opening history through the menu item checks that the item starts BillPayHistory, which
        // open then asserts.
        shadowOf(bills).clickMenuItem(R.id.billhist);
        history = open(BillPayHistory.class);
        // The list loads on a worker thread, so the setup waits until the adapter holds both rows.
        waitFor(() -> rows() == 2);
    }

    int rows() {
        return rows(history, R.id.list_search);
    }

    @Test
    public void searchBoxNarrowsByTransactionIdOrKNumber() throws Exception {
        assertFalse(shown(history, R.id.norecord));
        // "fb-" finds the FB-2040 row although the stored text is upper case, so the match ignores
        // case. "BP" then finds both rows through their transaction ids.
        type(history, R.id.serch_et, "fb-");
        assertEquals(1, rows());
        type(history, R.id.serch_et, "BP");
        assertEquals(2, rows());
        type(history, R.id.serch_et, "zz");
        assertEquals(0, rows());
        // The no-record view follows the filter result: shown at 0 rows and hidden again once the
        // box is cleared.
        assertTrue(shown(history, R.id.norecord));
        type(history, R.id.serch_et, "");
        assertEquals(2, rows());
        assertFalse(shown(history, R.id.norecord));
    }

    @Test
    public void pickersSetTheRangeThatSearchLoads() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(history, R.id.date_from, yesterday);
        pickDate(history, R.id.date_to, yesterday);
        // The button text is day/month/year with a trailing space, and the month is shifted from
        // 0-based to 1-based; for example, 5 March 2026 shows as "5/3/2026 ".
        assertEquals(yesterday.get(Calendar.DAY_OF_MONTH) + "/" + (yesterday.get(Calendar.MONTH) + 1) + "/"
                + yesterday.get(Calendar.YEAR) + " ", text(history, R.id.date_to));
        tap(history, R.id.search);
        // A range of only yesterday excludes both payments made today, so the reload comes back
        // empty.
        waitFor(() -> shown(history, R.id.norecord));
        // the box narrows the empty range, not the rows of the earlier one
        type(history, R.id.serch_et, "BP");
        assertEquals(0, rows());
        type(history, R.id.serch_et, "");

        // Widening the end date to today brings both payments back, which shows that search
        // reloads with both picked dates.
        pickDate(history, R.id.date_to, Calendar.getInstance());
        tap(history, R.id.search);
        waitFor(() -> rows() == 2 && !shown(history, R.id.norecord));
    }

    @Test
    public void aFailedSearchLeavesNoRowsOfTheEarlierLoad() throws Exception {
        // With the backend down, the request fails inside GetResponce, and the screen shows the "
        // ExecutionException" toast.
        backend.stop();
        tap(history, R.id.search);
        waitForToast(" ExecutionException");
        // Counts visible child rows rather than adapter rows: the list must not keep showing the
        // two rows loaded before the failure.
        assertEquals(0, shownRows(history, R.id.list_search));
    }

    @Test
    public void aRowOpensItsReceipt() throws Exception {
        row(history, R.id.list_search, 0).performClick();
        // open takes the Intent the row click started, so the extras the row put in are exactly
        // what the receipt reads.
        BillPayTxnReport receipt = open(BillPayTxnReport.class);

        String txnId = text(receipt, R.id.transid);
        assertTrue(txnId, txnId.matches("Transaction Id : BP\\d{6}"));
        assertEquals("Franchise : Welta Retail Point", text(receipt, R.id.franchise));
        assertEquals("Biller : City Power", text(receipt, R.id.billername));
        assertEquals("K Number : 1000200030", text(receipt, R.id.kno));
        assertEquals("Account No. : 1000200030", text(receipt, R.id.accoradharno));
        assertEquals("1450 " + app().getString(R.string.rs), text(receipt, R.id.amount));
        assertEquals("Success", text(receipt, R.id.transstatus));
        assertEquals("Mobile Number : 9876500001", text(receipt, R.id.consumernumber));
        assertEquals("Bill Payment Successful", text(receipt, R.id.resstatus));
        assertEquals("Consumer Name : Ravi Kumar", text(receipt, R.id.consumername));
        assertFalse(text(receipt, R.id.datetime).isEmpty());
        ImageView icon = (ImageView) receipt.findViewById(R.id.imageresponse);
        // "Success" must select the right drawable; the check compares the resource id the
        // drawable was made from.
        assertEquals(R.drawable.right, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(receipt, R.id.share);
        // The share tap starts a chooser, so the ACTION_SEND Intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(txnId));
        tap(receipt, R.id.done);
        assertTrue(receipt.isFinishing());
    }
}
