package com.WeltaVan;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends one request to the backend and gives its reply body. values.get(0) is the URL; every
 * other key/value pair is posted as a form field. Callers wait with execute().get() on a worker
 * thread; a failed request throws out of doInBackground, so get() raises ExecutionException.
 */
public class GetResponce extends AsyncTask<Void, Void, String> {
    Context ctx;
    List<String> key;
    List<String> data;

    public GetResponce(Context ctx, List<String> key, List<String> data) {
        this.ctx = ctx;
        this.key = key;
        this.data = data;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 1; i < key.size(); i++) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(key.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(data.get(i), "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(data.get(0)).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = con.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            StringBuilder res = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                res.append(line);
            }
            in.close();
            return res.toString();
        } catch (IOException e) {
            throw new RuntimeException("Request failed: " + data.get(0), e);
        }
    }
}
