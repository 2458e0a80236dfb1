/*
 * Tests a money transfer from the dashboard. Setup opens the dashboard, taps transfer on the
 * first, verified beneficiary and keeps the dialog that opens. send() types an amount and taps
 * transfer; confirm() waits for the confirmation alert and accepts it. A successful transfer opens
 * a status screen whose OK or back returns to the dashboard.
 */
package com.WeltaVan.MoneyTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.WeltaVan.AppTest;
import com.WeltaVan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sending money to a verified beneficiary within the remaining limit. */
public class TransferTest extends AppTest {
    YbIdmr_main main;
    Dialog transfer;

    @Before
    public void openTheTransferDialog() throws Exception {
        loginMember();
        main = launch(YbIdmr_main.class, new Intent().putExtra("sender_mobile", "9876543210"));
        waitFor(() -> rows(main, R.id.list_beneficiary) == 2);
        row(main, R.id.list_beneficiary, 0).findViewById(R.id.row_transfer).performClick();
        transfer = ShadowDialog.getLatestDialog();
        // The dialog title names the beneficiary, which confirms that row 0 was tapped.
        assertEquals("Transfer to Asha Verma", ((TextView) transfer.findViewById(R.id.title)).getText().toString());
    }

    void send(String amount) {
        ((EditText) transfer.findViewById(R.id.amount)).setText(amount);
        transfer.findViewById(R.id.transfer).performClick();
    }

    void confirm() throws Exception {
        // The alert appears only after the local amount checks pass, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void transferShowsItsStatusAndLowersTheLimit() throws Exception {
        send("1000");
        confirm();
        YBTransferStatus status = open(YBTransferStatus.class);
        assertEquals("1000 " + main.getString(R.string.rs), text(status, R.id.amount));
        assertTrue(text(status, R.id.status).startsWith("Transaction Successful, Ref No. IMPS"));

        tap(status, R.id.ok_btn);
        YbIdmr_main after = open(YbIdmr_main.class);
        // The dashboard reloads the limit: 25000 less the 1000 sent gives 24000.
        waitFor(() -> (main.getString(R.string.rs) + " 24000").equals(text(after, R.id.remain_limit)));
        assertTrue(status.isFinishing());
    }

    @Test
    public void amountIsCheckedBeforeAndByTheBackend() throws Exception {
        // Empty, zero and below-100 amounts are refused locally with a toast and no confirmation
        // alert.
        String[][] refused = {
                {"", " Please Enter Amount"}, {"0", " Please Enter Valid Amount"},
                {"99", " Minimum Amount Should be 100 Rs."}};
        for (String[] amount : refused) {
            send(amount[0]);
            waitForToast(amount[1]);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // 25001 passes the local checks, and the backend refuses it as over the 25000 remaining
        // limit.
        send("25001");
        confirm();
        waitForToast(" Amount exceeds the remaining limit of Rs. 25000");
    }

    @Test
    public void anUnreadableTransferReplyClosesTheDialogsWithTheStatusUnknown() throws Exception {
        send("1000");
        // The reply is swapped after the dialog is set up and before confirming, so only the
        // transfer request gets the unreadable reply. Both dialogs must then close, with the
        // status reported as unknown.
        replyWith("Service Unavailable");
        confirm();
        waitForToast(" Transfer status unknown, please check Transaction History");
        waitFor(() -> !dialogShowing());
    }

    @Test
    public void backOnTheStatusReturnsToTheDashboard() throws Exception {
        send("100");
        confirm();
        YBTransferStatus status = open(YBTransferStatus.class);
        // Back on the status screen starts the dashboard again with the sender's mobile.
        status.onBackPressed();
        assertEquals("9876543210", waitForStart(YbIdmr_main.class).getStringExtra("sender_mobile"));
    }
}
