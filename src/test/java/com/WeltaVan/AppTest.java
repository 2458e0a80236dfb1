package com.WeltaVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStub;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, started fresh for each test on
 * the port that R.string.domain_name names. The stand-in's console is the remitter's SMS inbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStub backend;
    private final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    private HttpServer brokenBackend;
    private volatile String brokenReply;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(new PrintStream(sms, true));
        backend.start(BackendStub.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (brokenBackend != null) {
            brokenBackend.stop(0);
        }
    }

    /** From now on a backend that answers every request with reply takes the stand-in's place. */
    protected void replyWith(String reply) throws Exception {
        brokenReply = reply;
        if (brokenBackend == null) {
            backend.stop();
            brokenBackend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), BackendStub.PORT), 0);
            brokenBackend.createContext("/service", exchange -> {
                byte[] out = brokenReply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            brokenBackend.start();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The member logged in on this device, as Login leaves it. */
    protected void loginMember() throws Exception {
        post("login", "mcode", "WV1001", "password", "pass123", "deviceid", "", "loginip", "");
        app().getSharedPreferences(app().getString(R.string.sharedlogin), Context.MODE_PRIVATE).edit()
                .putString("mcode", "WV1001").putString("devid", "").putString("devip", "").commit();
    }

    /** One request through the app's own GetResponce, as this member on this device. */
    protected String post(String op, String... pairs) throws Exception {
        ArrayList<String> key = new ArrayList<>(Arrays.asList("url", "OPERATIONNAME", "mcode", "deviceid", "loginip"));
        ArrayList<String> data = new ArrayList<>(Arrays.asList(app().getString(R.string.domain_name), op, "WV1001", "", ""));
        for (int i = 0; i < pairs.length; i += 2) {
            int at = key.indexOf(pairs[i]);
            if (at < 0) {
                key.add(pairs[i]);
                data.add(pairs[i + 1]);
            } else {
                data.set(at, pairs[i + 1]);
            }
        }
        return new GetResponce(app(), key, data).execute().get();
    }

    /** The OTP of the latest SMS the stand-in sent. */
    protected String lastOtp() {
        Matcher m = Pattern.compile("your OTP is (\\d{6})").matcher(sms.toString());
        String otp = null;
        while (m.find()) {
            otp = m.group(1);
        }
        assertNotNull("no OTP sent", otp);
        return otp;
    }

    /** An OTP that is not the latest one sent. */
    protected String wrongOtp() {
        return "000000".equals(lastOtp()) ? "111111" : "000000";
    }

    /** The OTP dialog that the screen opened, once it is up. */
    protected static Dialog otpDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether any dialog, the screens' progress spinner among them, is still up. */
    protected static boolean dialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static void enterOtp(Dialog dialog, String otp) {
        ((TextView) dialog.findViewById(R.id.otp)).setText(otp);
        dialog.findViewById(R.id.verify_otp).performClick();
    }

    /** Runs the main looper until the condition holds: the screens answer from worker threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStart(Class<? extends Activity> screen) throws Exception {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen that the app started last, as Android would. */
    protected static <T extends Activity> T open(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Rows in the list, -1 before its first load. */
    protected static int rows(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    /** Rows that the list shows on screen, whatever its adapter holds now. */
    protected static int shownRows(Activity screen, int list) {
        return ((ListView) screen.findViewById(list)).getChildCount();
    }

    /** The list's row at position, as its adapter makes it. */
    protected static View row(Activity screen, int list, int position) {
        ListView view = (ListView) screen.findViewById(list);
        return view.getAdapter().getView(position, null, view);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks day in the date picker that the button opens. */
    protected static void pickDate(Activity screen, int button, Calendar day) {
        tap(screen, button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
