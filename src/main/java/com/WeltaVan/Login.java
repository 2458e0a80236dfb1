/*
 * Checks the member code and password, then posts a "login" request with this device's id and IPv4
 * address. The request runs on a plain Thread that blocks on GetResponce. On a success code, the
 * member code, device id and IP are stored in the sharedlogin preferences and the home screen
 * opens. Results reach the UI through showToast, which moves to the main thread and either shows a
 * toast or only logs, depending on a "Toast" marker in the text.
 */
package com.WeltaVan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the member logs in with member code and password. On success the member code,
 * this device's id and IP go into the sharedlogin preferences, which every other screen sends.
 */
public class Login extends AppCompatActivity {
    /**
     * An initialiser may use this, because the field is set when the object is built; the Dialog
     * and Toast calls below take it as their Context.
     */
    Context ctx = this;
    /**
     * A spinner that cannot be cancelled. It is shown before each request and dismissed on every
     * outcome.
     */
    private Dialog dialog;
    EditText mcode, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Member Login");

        // Built once per screen and reused for every login attempt.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        mcode = (EditText) findViewById(R.id.mcode);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compareToIgnoreCase with "" is 0 only for an empty string, so this is an empty
                // check. Member code is checked first, so a form with both fields empty only asks
                // for the member code.
                if (mcode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Member Code", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    loginAPI();
                }
            }
        });
    }

    /**
     * Gathers every value on the main thread before starting the worker. The thread then only
     * reads final copies, and the same member, device id and IP that were sent are the ones
     * stored.
     */
    private void loginAPI() {
        dialog.show();
        String androidid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so a null never reaches the request or the stored
        // preferences.
        final String devid = androidid == null ? "" : androidid;
        final String devip = getDeviceIp();
        final String member = mcode.getText().toString();

        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        // Index 0 of data must be the URL and index 0 of key is only a placeholder, because
        // GetResponce opens data.get(0) and posts pairs from index 1. The two lists must stay the
        // same length and in the same order.
        data.add(getString(R.string.domain_name));
        data.add("login");
        data.add(member);
        data.add(password.getText().toString());
        data.add(devid);
        data.add(devip);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("password");
        key.add("deviceid");
        key.add("loginip");

        // A worker thread is needed because execute().get() blocks until the request finishes, and
        // blocking on the main thread would freeze the screen.
        new Thread() {
            public void run() {
                GetResponce as = new GetResponce(ctx, key, data);
                try {
                    String res = as.execute().get().toString();
                    // The raw reply has no "Toast" marker, so showToast only logs it, unless the
                    // reply itself contains "Toast".
                    showToast(res);
                    // Expects an object holding a "login" array and reads its first element. A
                    // reply that is not JSON, or lacks that array, lands in the JSONException
                    // branch.
                    JSONObject jObj = new JSONObject(res).getJSONArray("login").getJSONObject(0);
                    dialog.dismiss();
                    // Success is any ResponseCode that contains the character 1, so "1" and "10"
                    // both pass.
                    if (jObj.getString("ResponseCode").contains("1")) {
                        // The keys mcode, devid and devip are what other screens read back. apply
                        // writes them in the background.
                        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE).edit();
                        editor.putString("mcode", member);
                        editor.putString("devid", devid);
                        editor.putString("devip", devip);
                        editor.apply();
                        startActivity(new Intent(ctx, NewHomeActivity.class));
                        // Removes Login from the back stack, so pressing back on the home screen
                        // does not return here.
                        finish();
                    } else {
                        // The "Toast " prefix makes showToast display the text. The ResponseStatus
                        // text is shown with a leading space.
                        showToast("Toast " + jObj.getString("ResponseStatus"));
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    // GetResponce wraps an IOException in a RuntimeException, which get() reports
                    // here, so a network failure shows " ExecutionException".
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // A malformed reply closes the spinner but shows no message; only the stack
                    // trace is printed.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** The first IPv4 address of this device that is not the loopback, or "" when it has none. */
    private String getDeviceIp() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // match. On a device with several networks, that order decides which one is used.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached both when no address matches and after a SocketException, so the caller cannot
        // tell the two apart.
        return "";
    }

    /**
     * Callable from any thread; the Runnable moves the work to the main thread, where Toast must
     * run.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // Keeps everything from the first space onwards, space included. For example,
                    // "Toast ExecutionException" shows " ExecutionException", and the tests wait
                    // for that exact text.
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }
}
