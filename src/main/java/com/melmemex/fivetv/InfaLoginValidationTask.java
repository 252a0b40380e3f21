/*
 * Checks login credentials off the UI thread. doInBackground first pings a configurable host, then
 * sends a GET to xmltv.php on the configured server, and returns true only for HTTP 200.
 * onPostExecute runs on the UI thread. On success it saves the playlist and EPG entries and clears
 * the login flag, and on either result it recreates MainActivity.b_3. Toasts from the worker
 * thread go through InfaHelper.showToast.
 */
package com.melmemex.fivetv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InfaLoginValidationTask extends AsyncTask<String, Void, Boolean> {

    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Kept in fields so that onPostExecute can reuse the same trimmed values.
     */
    private String uname;
    private String pass;

    @Override
    protected Boolean doInBackground(String... strings) {
        context = MainActivity.b_3.getApplicationContext();

        uname = strings[0].trim();
        pass = strings[1].trim();

        // The host and port come from MainActivity.c under KEY_INFA_SERVER, with a built-in
        // default.
        String urlStr = "http://" + MainActivity.c.getString(InfaHelper.KEY_INFA_SERVER, "203.0.113.10:2095") + "/xmltv.php?username=" + uname + "&password=" + pass;
        URL url;

        if (!isOnline()) {
            InfaHelper.showToast("Not connected to internet!");
            return false;
        } else {
            InfaHelper.showToast(" anonmod");
        }

        int responseCode;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            InfaHelper.showToast("Unknown error when verify login!");
            return false;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Only a 200 response counts as valid. Any other status, or an IOException, is
            // reported as a failure.
            responseCode = conn.getResponseCode();
            conn.disconnect();
        }
        catch (IOException e) {
            e.printStackTrace();

            InfaHelper.showToast("Unknown error when verify login! Please check your connection.");
            return false;
        }

        if (responseCode == 200) {
            return true;
        } else {
            InfaHelper.showToast("Invalid username or password!");
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean isLoginSuccess) {
        if (isLoginSuccess) {
            InfaHelper.showToast("Conteúdo P2P Carregado");
            InfaHelper.setPlaylistVal(uname, pass);
            InfaHelper.setEpgValue(uname, pass);
            SharedPreferences pref = MainActivity.c;
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(InfaHelper.KEY_INFA_LOGIN_DLG, false);
            // commit writes synchronously, so the cleared flag is stored before recreate runs.
            editor.commit();
            MainActivity.b_3.recreate();
        } else {
            // Failure also recreates, but the login flag stays set.
            MainActivity.b_3.recreate();
        }
    }

    /**
     * Runs a single ping and blocks this worker thread until it ends. Exit code 0 means the host
     * replied. A non-zero exit or any exception, such as a missing ping binary, gives false.
     */
    public Boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try
        {
            Process ipProcess = runtime.exec("ping -c 1 " + MainActivity.c.getString(InfaHelper.KEY_INFA_PING_HOST, "www.google.com"));
            int     exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        }
        catch (Exception e) { e.printStackTrace(); }

        return false;

    }
}
