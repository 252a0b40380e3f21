/*
 * Robolectric tests for what F0x1d does when MainActivity starts. On first start the mod list
 * appears as a dialog that cannot be cancelled. Its positive button stores false under
 * "grbmkrieepnhgh" in the "com.DNL.mbg" preferences, and later starts skip the list. A greeting
 * notification is posted once, and its action opens a link. Two switches are read from the default
 * shared preferences, and toasts are shown long. F0x1d.init(app) comes before the other F0x1d
 * calls, as MainActivity also does.
 */
package com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.melmemex.fivetv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class F0x1dModTest {
    /**
     * The test application that F0x1d.init receives and that the preference reads use, so both see
     * the same stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void acceptedModListIsNotShownAgain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The mod list is the first dialog shown; MainActivityTest shows the login dialog comes
        // second.
        AlertDialog modList = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertFalse(shadowOf(modList).isCancelable());
        modList.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main thread before the stored flag is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(app.getSharedPreferences("com.DNL.mbg", 0).getBoolean("grbmkrieepnhgh", true));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The first start showed the mod list and the login dialog (2), and this second start adds
        // only the login dialog (1): 2 + 1 = 3. If the mod list were shown again, the count would
        // be 4.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void greetingIsPostedOnceAndOpensLink() {
        F0x1d.init(app);
        F0x1d.sendHello(android.R.drawable.ic_dialog_info, "Open", "https://example.com/hi");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("com.DNL.mbg.hi"));
        // The notification has id 228, and its first action's PendingIntent holds an intent whose
        // data is the link passed to sendHello.
        assertEquals(Uri.parse("https://example.com/hi"),
                shadowOf(shadowOf(manager).getNotification(228).actions[0].actionIntent).getSavedIntent().getData());

        // Removing the posted notification shows that the once-only check rests on F0x1d's own
        // state, not on whether a notification is still posted.
        manager.cancelAll();
        F0x1d.sendHello(android.R.drawable.ic_dialog_info, "Open", "https://example.com/hi");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void switchesReadDefaultPrefsAndToastIsLong() {
        F0x1d.init(app);
        // With nothing stored yet, getOn falls back to false and getBoolTrue falls back to true.
        assertFalse(F0x1d.getOn());
        assertTrue(F0x1d.getBoolTrue("x"));
        // commit writes synchronously, so the next reads already see "on" set to true and "x" set
        // to false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on", true).putBoolean("x", false).commit();
        assertTrue(F0x1d.getOn());
        assertFalse(F0x1d.getBoolTrue("x"));

        F0x1d.sendToast("Hi");
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
