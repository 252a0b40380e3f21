/*
 * Tests the login dialog shown at MainActivity's start against a local XmltvPanel server that
 * accepts only bob:secret. setUp points the server and ping-host preferences at that server. It
 * also stores the same false "grbmkrieepnhgh" flag that accepting the mod list stores, so the
 * login dialog is the latest one shown, and only then starts the activity. The login check runs as
 * an AsyncTask on a paused executor. login() therefore flushes the main looper, the executor and
 * the main looper again in turn, so the toast or the next dialog exists before the asserts run.
 */
package com.melmemex.fivetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.DNL.mbg.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import panel.XmltvPanel;

@RunWith(RobolectricTestRunner.class)
public class InfaLoginTest {
    /**
     * Queued tasks run only on runAll, so background work happens only inside login().
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private SharedPreferences prefs;
    private HttpServer panel;

    @Before
    public void setUp() throws Exception {
        // This must come before buildActivity so that tasks started from the dialog go to this
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Port 0 lets the system choose a free port; the next line reads it back through
        // getAddress().getPort().
        panel = XmltvPanel.start(0, "bob:secret");
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString(InfaHelper.KEY_INFA_SERVER, "127.0.0.1:" + panel.getAddress().getPort())
                .putString(InfaHelper.KEY_INFA_PING_HOST, "127.0.0.1").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.DNL.mbg", 0).edit()
                .putBoolean("grbmkrieepnhgh", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        panel.stop(0);
    }

    // fills in the login dialog shown last and runs what its button starts; returns that dialog
    private AlertDialog login(String username, String pass) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.infa_et_login_username)).setText(username);
        ((EditText) dialog.findViewById(R.id.infa_et_login_pass)).setText(pass);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first idle runs what the click posted, runAll runs the background part, and the
        // second idle delivers its result to the main thread.
        shadowOf(getMainLooper()).idle();
        executor.runAll();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void wrongAccountAsksAgainRightAccountStoresPlaylistAndEpg() {
        AlertDialog dialog = login("bob", "wrong");
        assertTrue(ShadowToast.showedToast("Invalid username or password!"));
        // A different latest dialog means a failed login opens a fresh login dialog.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog = login("bob", "secret");
        // a.b_3 is the database helper that MainActivity.onCreate created; after a good login,
        // both the playlist and the epg url contain the username and the password.
        SQLiteDatabase db = a.b_3.getReadableDatabase();
        assertTrue(DatabaseUtils.stringForQuery(db, "SELECT url FROM playlist", null).matches(".*bob.*secret.*"));
        assertTrue(DatabaseUtils.stringForQuery(db, "SELECT url FROM epg", null).matches(".*bob.*secret.*"));
        // A successful login stores false under KEY_INFA_LOGIN_DLG, which otherwise defaults to
        // true here.
        assertFalse(prefs.getBoolean(InfaHelper.KEY_INFA_LOGIN_DLG, true));
        assertNotSame(dialog.getOwnerActivity(), MainActivity.b_3);
        // No new dialog follows a successful login.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void errorsToastAndAskAgain() {
        // An empty username is rejected with its own toast, and the dialog is shown again.
        AlertDialog dialog = login("", "secret");
        assertTrue(ShadowToast.showedToast("Username and Password cannot be empty!"));
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // With the server gone, the ping host still answers, so the request itself fails and the
        // unknown-error toast appears.
        panel.stop(0);
        login("bob", "secret");
        assertTrue(ShadowToast.showedToast("Unknown error when verify login! Please check your connection."));

        // A host name that cannot resolve makes the connection check fail first, giving the
        // no-internet toast and a new dialog.
        prefs.edit().putString(InfaHelper.KEY_INFA_PING_HOST, "nohost.invalid").commit();
        dialog = login("bob", "secret");
        assertTrue(ShadowToast.showedToast("Not connected to internet!"));
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
