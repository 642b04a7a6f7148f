package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a page of the web service off the main thread and hands its body to the listener on the main thread
 */
public class WebService extends AsyncTask<Void, Void, String> {
    private final String url;
    private final OnTaskDoneListener onTaskDoneListener;

    public WebService(Context context, String url, OnTaskDoneListener onTaskDoneListener) {
        this.url = url;
        this.onTaskDoneListener = onTaskDoneListener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try (InputStream stream = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int length; (length = stream.read(buffer)) > 0; ) {
                body.write(buffer, 0, length);
            }
            return body.toString("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String responseData) {
        if (responseData == null) {
            onTaskDoneListener.onError();
        } else {
            onTaskDoneListener.onTaskDone(responseData);
        }
    }
}
