/*
 * Checks internet reachability off the main thread and reports the result to a callback supplied
 * by the caller. The static entry point creates and starts a one-shot AsyncTask. Its background
 * step first asks ConnectivityManager whether an active network is connected, and only then opens
 * an HTTP connection to a fixed URL, treating any 2xx response code as connected. The boolean
 * returns through onPostExecute, so the listener runs on the UI thread; no active network or any
 * IOException yields false.
 */
package com.app.tracker.service.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetConnectivityChecker {
    private static final String TAG = "InternetConnectivity";


    /**
     * AsyncTask.execute must be called from the main thread. Each call builds a new task, so
     * overlapping calls each deliver their own result.
     */
    public static void checkInternetConnectivity(Context context, InternetConnectivityListener listener) {
        InternetConnectivityAsyncTask asyncTask = new InternetConnectivityAsyncTask(context, listener);
        asyncTask.execute();
    }

    private static class InternetConnectivityAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private final Context context;
        private final InternetConnectivityListener listener;

        public InternetConnectivityAsyncTask(Context context, InternetConnectivityListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isConnected = false;
            // When no network is active the HTTP request is skipped entirely and isConnected stays
            // false.
            if (isNetworkAvailable()) {
                try {
                    URL url = new URL("http://www.google.com");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    urlc.setRequestProperty("User-Agent", "Test");
                    urlc.setRequestProperty("Connection", "close");
                    // Only the connect phase is bounded to 3 seconds; reading the response code
                    // uses the connection's default read timeout.
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    // For example, 200 or 204 count as connected, while a 301 redirect or a 500
                    // gives false.
                    isConnected = (urlc.getResponseCode() >= 200 && urlc.getResponseCode() <= 299);
                } catch (IOException e) {
                    Log.e(TAG, "Error al verificar la conectividad de Internet: " + e.getMessage());
                }
            }
            return isConnected;
        }

        @Override
        protected void onPostExecute(Boolean isConnected) {
            // With a null listener the check still runs, but no result is delivered.
            if (listener != null) {
                listener.onInternetConnectivityCheck(isConnected);
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
            return false;
        }
    }

    public interface InternetConnectivityListener {
        void onInternetConnectivityCheck(boolean isConnected);
    }
}
