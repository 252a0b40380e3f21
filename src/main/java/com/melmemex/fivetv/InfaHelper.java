/*
 * Runs a one-time credential flow. While the login flag (default true) is set, a non-cancelable
 * dialog collects a username and password and hands them to InfaLoginValidationTask. On success
 * that task calls setPlaylistVal and setEpgValue, then clears the flag. setPlaylistVal stores a
 * playlist row built from the credentials, and setEpgValue fills an i object and passes it to
 * a.b_3.a. Every method here reads MainActivity.b_3, so it must already be set when they run.
 */
package com.melmemex.fivetv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.DNL.mbg.R;
import com.melmemex.fivetv.pkg_c.i;

public class InfaHelper {
    public static String KEY_INFA_LOGIN_DLG = "infaMod.showLoginDlg";
    public static String KEY_INFA_SERVER = "infaMod.server";
    public static String KEY_INFA_PING_HOST = "infaMod.pingHost";

    public static void checkInitialLoginDialog(SharedPreferences pref, Activity activity) {
        // An absent key counts as true, so the dialog appears on first launch until the task
        // stores false.
        boolean showLoginDlg = pref.getBoolean(KEY_INFA_LOGIN_DLG, true);
        if (showLoginDlg) {
            showLoginDlg();
        }
    }

    @SuppressLint("ResourceType")
    private static void showLoginDlg() {
        Activity activity = MainActivity.b_3;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(activity.getResources().getLayout(R.layout.infa_login_dlg), null, false);

        builder.setView(layout);
        // The only button is the positive one and back-press cannot dismiss the dialog, so leaving
        // it always goes through the click handler.
        builder.setCancelable(false);

        EditText et_infa_login_username = (EditText) layout.findViewById(R.id.infa_et_login_username);
        EditText et_infa_login_pass = (EditText) layout.findViewById(R.id.infa_et_login_pass);

        builder.setPositiveButton("anonmod", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Context context = MainActivity.b_3.getApplicationContext();
                String username = et_infa_login_username.getText().toString().trim();
                String pass = et_infa_login_pass.getText().toString().trim();

                // Both fields are trimmed before the check, so input made only of spaces counts as
                // empty.
                if (!username.isEmpty() && !pass.isEmpty()) {
                    InfaLoginValidationTask bgValidation = new InfaLoginValidationTask();
                    bgValidation.execute(username, pass);
                } else {
                    Toast.makeText(context, "Username and Password cannot be empty!", Toast.LENGTH_LONG).show();
                    // Clicking the button dismisses the current dialog, so empty input builds and
                    // shows a fresh one. The loop repeats until both fields are filled.
                    showLoginDlg();
                }
            }
        });

        builder.show();
    }

    /**
     * Callers include the task's doInBackground on a worker thread, so the toast is posted to the
     * UI thread.
     */
    public static void showToast(final String message) {
        Activity activity = MainActivity.b_3;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = MainActivity.b_3.getApplicationContext();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setPlaylistVal(String username, String pass) {
        // The trimmed credentials are concatenated into the URL exactly as given.
        String urlVal = "https://playlist.example/playlist.m3u" + "&" + username + "&password=" + pass +  "&type=m3u_plus&output=mpegts";
        com.melmemex.fivetv.pkg_b.c dbHelper = new com.melmemex.fivetv.pkg_b.c(MainActivity.b_3.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("num_pref",      1);
        cv.put("url",           urlVal);
        cv.put("format",        "m3u");
        cv.put("name",          "Обновляемый плейлист от anonmod");
        cv.put("vod",           0);
        cv.put("checked",       1);
        cv.put("active",        1);
        // Each call inserts another row. Nothing checks for an existing playlist, and the return
        // value of insert is ignored.
        db.insert("playlist",                    null,        cv);
        dbHelper.close();
    }
    public static void setEpgValue(String username, String pass) {
        i epg = new i();
        String key = "pref_key_epg_1";
        // the numeric suffix of the key is the EPG id
        int id = key.lastIndexOf('_');
        if(id != -1) {
            id++;
            if(id < key.length()) {
                try {
                    id = Integer.parseInt(key.substring(id));
                    epg.b = Integer.toString(id);
                    epg.c = id;
                } catch(Exception ex) {
                    Log.e("INFADEBUG", ex.getMessage());
                    try {
                        Toast.makeText(MainActivity.b_3.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception exx) {}
                }
            }
        }
        // The credentials are appended straight after the fixed URL, with no separator.
        epg.e = "http://iptvx.one/epg/epg.xml.gz" + username.trim() + pass.trim();
        // MainActivity.b_3.f() runs only when util.i.b returns true for this URL.
        if(com.melmemex.fivetv.util.i.b(epg.e))
            MainActivity.b_3.f();
        epg.f = 1;
        epg.g = 3;
        epg.h = 0;
        epg.a = a.b_3.a(epg);
    }

}
