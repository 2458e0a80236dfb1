/*
 * Tests the bill payment screen against the backend: the biller spinner, field labels that change
 * with the biller, checks before a fetch, fetching a bill, and paying it. Each test logs in, opens
 * the screen, and waits for the spinner to hold a placeholder plus three billers. The helpers
 * pick, type and fetch drive the UI in the order a member would.
 */
package com.WeltaVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The biller list, fetching a bill and paying it. */
public class BillPaymentsTest extends AppTest {
    /**
     * A fresh screen per test, built in setup after login so that the member preferences already
     * exist when it loads the billers.
     */
    BillPayments screen;

    @Before
    public void openBillPayments() throws Exception {
        loginMember();
        screen = Robolectric.buildActivity(BillPayments.class).setup().get();
        // The billers load on a worker thread. A count of 4 is the "Select Biller" placeholder at
        // 0 plus three billers, at 1 City Power, 2 Metro Water and 3 Fast Broadband.
        waitFor(() -> spinner().getCount() == 4);
    }

    Spinner spinner() {
        return (Spinner) screen.findViewById(R.id.billerspinner);
    }

    void pick(int position) {
        spinner().setSelection(position);
        // Idling the main looper delivers the selection callback, which relabels and shows or
        // hides the fields before the next step reads them.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the biller, fills its two fields and fetches, until the pay button is up. */
    void fetch(int biller, String consumerNo, String mobile) throws Exception {
        pick(biller);
        type(screen, R.id.param1et, consumerNo);
        type(screen, R.id.param2et, mobile);
        tap(screen, R.id.fetchdetails);
        // Waits for the pay button, because it appears only after the fetch reply is handled.
        waitFor(() -> shown(screen, R.id.finalpayamountbtn));
    }

    @Test
    public void billerListRelabelsTheFields() throws Exception {
        assertEquals("Select Biller", spinner().getItemAtPosition(0));
        assertEquals("Metro Water", spinner().getItemAtPosition(2));
        pick(2);
        assertEquals("K Number", text(screen, R.id.param1tv));
        // Metro Water at position 2 has a third field, Ward No., which the other billers hide.
        assertEquals("Ward No.", text(screen, R.id.param3tv));
        assertTrue(shown(screen, R.id.param3et));
        pick(1);
        assertEquals("Consumer No.", text(screen, R.id.param1tv));
        assertFalse(shown(screen, R.id.param3et));
        pick(2);
        // Going back to the placeholder restores the default labels and hides the third field,
        // rather than keeping the last biller's layout.
        pick(0);
        assertEquals("Consumer No.", text(screen, R.id.param1tv));
        assertEquals("Mobile Number.", text(screen, R.id.param2tv));
        assertFalse(shown(screen, R.id.param3et));
    }

    @Test
    public void fetchAndPayABill() throws Exception {
        fetch(1, "1000200030", "9876500001");
        assertEquals("Ravi Kumar", text(screen, R.id.consumernamevalue));
        assertEquals("CP-7781", text(screen, R.id.BillNumberValue));
        assertEquals("Nov 2026", text(screen, R.id.BillPeriodvalue));
        assertEquals("31-12-2026", text(screen, R.id.DueDatevalue));
        assertEquals("1450", text(screen, R.id.BillAmountvalue));
        assertEquals("1450", text(screen, R.id.amount));
        // A fetched bill fixes the amount, so the amount field is filled with the bill amount and
        // locked.
        assertFalse(screen.findViewById(R.id.amount).isEnabled());

        tap(screen, R.id.finalpayamountbtn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bill Payment Status", shadowOf(alert).getTitle().toString());
        // The status dialog names the amount and the biller; its positive button leads back to the
        // home screen and finishes this one.
        assertTrue(shadowOf(alert).getMessage().toString().contains("Payment of Rs. 1450 to City Power"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(NewHomeActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void billerWithoutBillFetchTakesATypedAmount() throws Exception {
        fetch(3, "FB-2040", "9876500002");
        // Fast Broadband has no bill fetch, so the fetched-details block stays hidden, the amount
        // stays editable, and an empty amount is refused before any request.
        assertFalse(shown(screen, R.id.fetcheddetails));
        assertTrue(screen.findViewById(R.id.amount).isEnabled());
        tap(screen, R.id.finalpayamountbtn);
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.amount, "799");
        tap(screen, R.id.finalpayamountbtn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Payment of Rs. 799 to Fast Broadband for FB-2040"));
    }

    @Test
    public void aBillerWithoutBillFetchIsPaidWithoutTheBillFetchedBefore() throws Exception {
        fetch(1, "1000200030", "9876500001");
        // Fetching City Power first leaves its consumer name on the screen; the payment to Fast
        // Broadband must not carry it along.
        fetch(3, "FB-2040", "9876500002");
        type(screen, R.id.amount, "799");
        tap(screen, R.id.finalpayamountbtn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        Calendar now = Calendar.getInstance();
        // Billpay_tranlist takes month/day/year. This differs from the day/month/year that the
        // history date buttons show.
        String today = (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR);
        JSONObject paid = new JSONObject(post("Billpay_tranlist", "datefrom", today, "dateto", today))
                .getJSONArray("Billpay_tranlist").getJSONObject(0);
        assertEquals("FB-2040", paid.getString("K_Number"));
        // An empty ConsumerName shows that nothing from the earlier City Power fetch went out with
        // this payment.
        assertEquals("", paid.getString("ConsumerName"));
    }

    @Test
    public void anUnreadableReplyClosesTheSpinner() throws Exception {
        fetch(1, "1000200030", "9876500001");
        // From here on, every request gets a body that is not JSON.
        replyWith("Service Unavailable");
        tap(screen, R.id.finalpayamountbtn);
        // A non-JSON reply to a payment gives this toast, with the leading space that showToast
        // keeps.
        waitForToast(" Payment status unknown, please check History");
        waitFor(() -> !dialogShowing());

        pick(2);
        type(screen, R.id.param1et, "K55001");
        type(screen, R.id.param2et, "9876500003");
        type(screen, R.id.param3et, "12");
        tap(screen, R.id.fetchdetails);
        // A fetch that gets a non-JSON reply must also close the progress spinner.
        waitFor(() -> !dialogShowing());

        // A fresh screen loading its billers from the same non-JSON reply must not leave its
        // spinner up either.
        Robolectric.buildActivity(BillPayments.class).setup();
        waitFor(() -> !dialogShowing());
    }

    @Test
    public void fetchChecksEachFieldInTurnThenTheBackend() throws Exception {
        // Each check stops at the first missing input, in this order: biller, first field, mobile
        // number, then the third field only for Metro Water. The field messages use the biller's
        // own labels, for example "Please Enter K Number".
        tap(screen, R.id.fetchdetails);
        assertEquals("Please Select Biller", ShadowToast.getTextOfLatestToast());
        pick(2);
        tap(screen, R.id.fetchdetails);
        assertEquals("Please Enter K Number", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.param1et, "K99999");
        tap(screen, R.id.fetchdetails);
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.param2et, "9876500003");
        tap(screen, R.id.fetchdetails);
        assertEquals("Please Enter Ward No.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.param3et, "12");
        tap(screen, R.id.fetchdetails);
        // Only after every field passes does a request go out. The backend's "no bill" reply is
        // shown as a toast, and the bill details stay hidden.
        waitForToast(" No unpaid bill found for K99999");
        assertFalse(shown(screen, R.id.linearbilldetails));
    }
}
