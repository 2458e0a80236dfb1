/*
 * Tests the remitter screen YBLoginSignup and the dashboard it leads to. Setup logs the member in
 * and builds the screen. login() types a mobile and taps login, and the backend's answer decides
 * what follows: the dashboard starts, the registration fields appear, or an OTP dialog opens.
 * Registration fields are checked in order before any request, and the OTP dialog accepts only the
 * latest OTP sent.
 */
package com.WeltaVan.MoneyTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.WeltaVan.AppTest;
import com.WeltaVan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Remitter login, registration and the remitter's dashboard. */
public class RemitterTest extends AppTest {
    YBLoginSignup screen;

    @Before
    public void openRemitterLogin() throws Exception {
        loginMember();
        screen = Robolectric.buildActivity(YBLoginSignup.class).setup().get();
    }

    void login(String mobile) {
        type(screen, R.id.mobile_no, mobile);
        tap(screen, R.id.login_btn);
    }

    /** An unregistered mobile's login brings up the registration fields, which are filled in. */
    void fillRegistration() throws Exception {
        // The backend answers this mobile as not registered, so the screen switches to
        // registration.
        login("9000000001");
        waitFor(() -> shown(screen, R.id.register));
        type(screen, R.id.sender_name, "Neha");
        type(screen, R.id.sender_lastname, "Gupta");
        type(screen, R.id.pin_code, "411001");
    }

    @Test
    public void loginAnswersEachRemitterState() throws Exception {
        // Five digits fail the length check locally, before any request, so the toast can be read
        // at once.
        login("98765");
        assertEquals("Please Enter Correct Mobile Number", ShadowToast.getTextOfLatestToast());

        login("9876543210");
        Intent dashboard = waitForStart(YbIdmr_main.class);
        assertEquals("9876543210", dashboard.getStringExtra("sender_mobile"));

        // An unregistered mobile toasts the backend's message, hides login and shows the
        // registration fields; backlogin swaps them back.
        login("9000000001");
        waitForToast(" You are not Registered !! Please Register first.");
        waitFor(() -> shown(screen, R.id.register));
        assertTrue(shown(screen, R.id.sender_name));
        assertFalse(shown(screen, R.id.login_btn));
        tap(screen, R.id.backlogin);
        assertTrue(shown(screen, R.id.login_btn));
        assertFalse(shown(screen, R.id.sender_name));

        // This mobile's login opens an OTP dialog and sends a fresh six-digit OTP.
        login("9123456780");
        otpDialog();
        assertTrue(lastOtp().matches("\\d{6}"));
    }

    @Test
    public void registrationChecksEachFieldInTurn() throws Exception {
        login("9000000001");
        waitFor(() -> shown(screen, R.id.register));
        // Each step sets the mobile field and expects the next check's toast: empty, too short,
        // and then a valid mobile that moves the check on to the empty name.
        String[][] steps = {
                {"", "Please Enter Mobile Number"}, {"900000", "Please Enter Correct Mobile Number"},
                {"9000000001", "Please Enter Sender Name"}};
        for (String[] step : steps) {
            type(screen, R.id.mobile_no, step[0]);
            tap(screen, R.id.register);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        type(screen, R.id.sender_name, "Neha");
        tap(screen, R.id.register);
        assertEquals("Please Enter Sender SurName/LastName", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.sender_lastname, "Gupta");
        tap(screen, R.id.register);
        assertEquals("Please Enter Pin Code", ShadowToast.getTextOfLatestToast());
        // A four-digit pin fails the length check.
        type(screen, R.id.pin_code, "4110");
        tap(screen, R.id.register);
        assertEquals("Please Enter Valid Pin code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerVerifyByOtpThenLogInToAnEmptyDashboard() throws Exception {
        fillRegistration();
        tap(screen, R.id.register);
        Dialog otp = otpDialog();

        // A wrong OTP leaves the dialog open for another try. The right one closes it and returns
        // the screen to login mode.
        enterOtp(otp, wrongOtp());
        waitForToast(" Invalid OTP");
        assertTrue(otp.isShowing());
        enterOtp(otp, lastOtp());
        waitForToast(" Mobile number verified");
        waitFor(() -> !otp.isShowing() && shown(screen, R.id.login_btn));
        assertFalse(shown(screen, R.id.register));

        // The new remitter has no beneficiaries, so the dashboard shows the no-record view.
        tap(screen, R.id.login_btn);
        YbIdmr_main main = open(YbIdmr_main.class);
        waitFor(() -> shown(main, R.id.norecord));
        assertEquals("Neha", text(main, R.id.profile_name));

        // Back on the dashboard asks to log out, and confirming starts the remitter login screen.
        main.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Logout??", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(YBLoginSignup.class);
    }

    @Test
    public void anUnreadableReplyClosesTheSpinnerWithAMessage() throws Exception {
        fillRegistration();
        // With every request answered by plain text, both register and login must toast
        // JSONException and close their spinner.
        replyWith("Service Unavailable");
        tap(screen, R.id.register);
        waitForToast(" JSONException");
        waitFor(() -> !dialogShowing());

        // The reset keeps waitForToast from passing on the earlier, identical toast.
        ShadowToast.reset();
        tap(screen, R.id.backlogin);
        login("9876543210");
        waitForToast(" JSONException");
        waitFor(() -> !dialogShowing());
    }

    @Test
    public void anUnreadableDashboardReplyClosesTheSpinner() throws Exception {
        // The dashboard's first load fails to parse, and the spinner must still close.
        replyWith("Service Unavailable");
        launch(YbIdmr_main.class, new Intent().putExtra("sender_mobile", "9876543210"));
        waitForToast(" JSONException");
        waitFor(() -> !dialogShowing());

        // beneficiaries that are not a list
        replyWith("{\"ybipay_remitterlogin\":[{\"ResponseCode\":\"1\",\"ResponseStatus\":"
                + "\"{\\\"DATA\\\":[],\\\"BENEFICIARY_DATA\\\":\\\"none\\\"}\"}]}");
        // Only the closed spinner is checked here; no toast is asserted for this reply.
        launch(YbIdmr_main.class, new Intent().putExtra("sender_mobile", "9876543210"));
        waitFor(() -> !dialogShowing());
    }

    @Test
    public void dashboardShowsTheRemitterAndItsBeneficiaries() throws Exception {
        YbIdmr_main main = launch(YbIdmr_main.class, new Intent().putExtra("sender_mobile", "9876543210"));
        waitFor(() -> rows(main, R.id.list_beneficiary) == 2);
        assertEquals("Ravi", text(main, R.id.profile_name));
        // The mobile is shown with a prefix, and both limits read 25000 after the currency string
        // from R.string.rs.
        assertEquals("+919876543210", text(main, R.id.profile_mobno));
        String rs = main.getString(R.string.rs);
        assertEquals(rs + " 25000", text(main, R.id.remain_limit));
        assertEquals(rs + " 25000", text(main, R.id.total_limit));
        assertFalse(shown(main, R.id.norecord));

        // logout_idmr starts the login screen and finishes the dashboard with no confirmation.
        tap(main, R.id.logout_idmr);
        waitForStart(YBLoginSignup.class);
        assertTrue(main.isFinishing());
    }
}
