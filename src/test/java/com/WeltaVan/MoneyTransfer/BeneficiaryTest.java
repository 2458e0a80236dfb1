/*
 * Tests the beneficiary flows on the remitter dashboard. Setup logs the member in and launches the
 * dashboard for a remitter with two beneficiaries, the second of them unverified. Adding goes
 * through a separate screen with a bank spinner, an account name lookup and an OTP. Verifying and
 * deleting open an OTP dialog from the row's buttons, and each success reloads the list.
 */
package com.WeltaVan.MoneyTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.WeltaVan.AppTest;
import com.WeltaVan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Adding, verifying and deleting a beneficiary. */
public class BeneficiaryTest extends AppTest {
    YbIdmr_main main;

    @Before
    public void openTheDashboard() throws Exception {
        loginMember();
        main = launch(YbIdmr_main.class, new Intent().putExtra("sender_mobile", "9876543210"));
        waitFor(() -> rows() == 2);
    }

    int rows() {
        return rows(main, R.id.list_beneficiary);
    }

    View row(int position) {
        return row(main, R.id.list_beneficiary, position);
    }

    YbIdmrAddNewBeneficiary openAddScreen() throws Exception {
        tap(main, R.id.add_beneficiary);
        YbIdmrAddNewBeneficiary add = open(YbIdmrAddNewBeneficiary.class);
        // The bank list arrives from a request, so the spinner count is polled. Idling the looper
        // afterwards runs any main-thread work still queued before the test selects a bank.
        waitFor(() -> add.bankspinner.getCount() == 4);
        ShadowLooper.idleMainLooper();
        return add;
    }

    @Test
    public void addABeneficiaryWithTheHoldersNameAndOtp() throws Exception {
        YbIdmrAddNewBeneficiary add = openAddScreen();
        assertEquals("ICICI Bank", add.bankspinner.getItemAtPosition(3));
        add.bankspinner.setSelection(3);
        // Choosing a bank fills the IFSC field from a reply that arrives later, hence the wait.
        waitFor(() -> "ICIC0000890".equals(text(add, R.id.ifsccode)));
        type(add, R.id.account_number, "11223344556");
        tap(add, R.id.getname);
        // getname looks the account up and fills in the holder's name.
        waitFor(() -> "Farhan Ali".equals(text(add, R.id.beneficiary_name)));

        tap(add, R.id.button_addbene);
        // lastOtp reads the OTP of the latest SMS the backend printed, so the right code is
        // entered.
        enterOtp(otpDialog(), lastOtp());
        // On success the screen starts the dashboard with the remitter's mobile and finishes
        // itself. The test launches that intent on its own.
        Intent back = waitForStart(YbIdmr_main.class);
        assertEquals("9876543210", back.getStringExtra("sender_mobile"));
        assertTrue(add.isFinishing());
        main = launch(YbIdmr_main.class, back);
        // The new beneficiary is added as the third row and is already verified.
        waitFor(() -> rows() == 3);
        assertEquals("A/C : 11223344556", text(row(2), R.id.row_acc));
        assertEquals("Success on :true", text(row(2), R.id.success_on));
    }

    @Test
    public void addChecksEachFieldInTurn() throws Exception {
        YbIdmrAddNewBeneficiary add = openAddScreen();
        // Each tap stops at the first missing or invalid field, in this order: account number,
        // account length (six digits are refused), bank, then name.
        tap(add, R.id.button_addbene);
        assertEquals("Please Enter Account Number", ShadowToast.getTextOfLatestToast());
        type(add, R.id.account_number, "112233");
        tap(add, R.id.getname);
        assertEquals("Please Enter Valid Account Number", ShadowToast.getTextOfLatestToast());
        type(add, R.id.account_number, "11223344556");
        tap(add, R.id.button_addbene);
        assertEquals("Please Select Bank", ShadowToast.getTextOfLatestToast());
        add.bankspinner.setSelection(1);
        waitFor(() -> "SBIN0001234".equals(text(add, R.id.ifsccode)));
        tap(add, R.id.button_addbene);
        assertEquals("Please Enter Bneficiary Name", ShadowToast.getTextOfLatestToast());
        // that account is not at this bank: no name comes back
        tap(add, R.id.getname);
        // Wait until the lookup's dialog closes; the name field stays empty.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(add, R.id.beneficiary_name));
    }

    @Test
    public void verifyAnUnverifiedBeneficiaryByOtp() throws Exception {
        // Row 1 is unverified, so its transfer button opens an OTP dialog.
        assertEquals("Success on :false", text(row(1), R.id.success_on));
        row(1).findViewById(R.id.row_transfer).performClick();
        Dialog first = otpDialog();
        enterOtp(first, wrongOtp());
        // A wrong OTP toasts the backend's message. A second tap must open a new dialog, hence the
        // wait for a latest dialog other than the first.
        waitForToast(" Invalid OTP");

        row(1).findViewById(R.id.row_transfer).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        enterOtp(otpDialog(), lastOtp());
        waitForToast(" Beneficiary verified");
        // After verification the list reloads with the same two rows, and row 1 is now verified.
        waitFor(() -> rows() == 2 && text(row(1), R.id.success_on).equals("Success on :true"));
    }

    @Test
    public void closingTheOtpDialogFreesTheScreen() throws Exception {
        row(1).findViewById(R.id.row_delete).performClick();
        // Closing the OTP dialog must leave no dialog up, the progress spinner included.
        otpDialog().findViewById(R.id.close_dialog).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialogShowing());
    }

    @Test
    public void aReloadThatFailsAfterTheOtpLeavesNoRowsOfTheEarlierLoad() throws Exception {
        row(1).findViewById(R.id.row_transfer).performClick();
        Dialog otp = otpDialog();
        // a backend that takes any OTP, but whose reply the list's reload can't read
        replyWith("{\"ybipay_verifyotp\":[{\"ResponseCode\":\"1\",\"ResponseStatus\":"
                + "\"{\\\"root\\\":[{\\\"RESP_CODE\\\":\\\"200\\\",\\\"RESP_MSG\\\":\\\"Beneficiary verified\\\"}]}\"}]}");
        // The reload's JSONException is toasted, and the list must show no rows from the setup
        // load.
        enterOtp(otp, "123456");
        waitForToast(" JSONException");
        assertEquals(0, shownRows(main, R.id.list_beneficiary));
    }

    @Test
    public void deleteABeneficiaryByOtp() throws Exception {
        // Deleting goes through the same OTP dialog, and afterwards the list reloads with only the
        // first beneficiary.
        row(1).findViewById(R.id.row_delete).performClick();
        enterOtp(otpDialog(), lastOtp());
        waitForToast(" Beneficiary deleted");
        waitFor(() -> rows() == 1);
        assertEquals("A/C : 30001234567", text(row(0), R.id.row_acc));
    }
}
