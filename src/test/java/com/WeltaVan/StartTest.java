/*
 * Tests member login, the home screen and a session lost to another device. Login stores the
 * member code, device id and IP in the sharedlogin preferences and then opens home. BillPayments'
 * first request then loads the biller spinner. If another device has logged in since, that request
 * instead shows a message and returns to Login.
 */
package com.WeltaVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;

import com.WeltaVan.MoneyTransfer.YBLoginSignup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Member login, home, a session taken over by another device; no backend. */
public class StartTest extends AppTest {

    @Test
    public void loginStoresTheMemberAndOpensHome() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.mcode, "WV1001");
        type(login, R.id.password, "pass123");
        tap(login, R.id.login);
        open(NewHomeActivity.class);

        SharedPreferences prefs = app().getSharedPreferences(app().getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        assertEquals("WV1001", prefs.getString("mcode", null));
        assertEquals("", prefs.getString("devid", null));
        // The device IP is filled in by Login, so the test checks only that it is not empty.
        assertFalse(prefs.getString("devip", "").isEmpty());
        // the stored device is the member's active one: the next screen's request goes through
        BillPayments bills = Robolectric.buildActivity(BillPayments.class).setup().get();
        // Four billers loading shows that the stored device was accepted.
        waitFor(() -> ((Spinner) bills.findViewById(R.id.billerspinner)).getCount() == 4);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Empty fields are checked locally and in order: member code, then password.
        tap(login, R.id.login);
        assertEquals("Please Enter Member Code", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mcode, "WV1001");
        tap(login, R.id.login);
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong");
        tap(login, R.id.login);
        waitForToast(" Invalid Member Code or Password");
        // A refused login starts no screen and stores no member code.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(app().getSharedPreferences(app().getString(R.string.sharedlogin), Context.MODE_PRIVATE).getString("mcode", null));
    }

    @Test
    public void homeOpensBillPaymentsAndMoneyTransfer() throws Exception {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        tap(home, R.id.bill_payments);
        waitForStart(BillPayments.class);
        tap(home, R.id.money_transfer);
        waitForStart(YBLoginSignup.class);
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToLogin() throws Exception {
        loginMember();
        // A login from another device id makes that device the active one, so this device's next
        // request is refused.
        post("login", "mcode", "WV1001", "password", "pass123", "deviceid", "other-phone");
        Robolectric.buildActivity(BillPayments.class).setup();
        waitForToast(" Other Device Is Logged Please Login Again !!");
        waitForStart(Login.class);
    }

    @Test
    public void noBackendShowsExecutionException() throws Exception {
        loginMember();
        // With no backend, GetResponce's get() throws ExecutionException, and the screen toasts
        // it.
        backend.stop();
        Robolectric.buildActivity(BillPayments.class).setup();
        waitForToast(" ExecutionException");
    }
}
