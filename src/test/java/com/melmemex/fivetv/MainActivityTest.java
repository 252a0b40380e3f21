/*
 * Checks what MainActivity's first start shows. The first dialog is the mod list, titled "Список
 * модификаций", and its text equals src/main/assets/mod.cfg. The second dialog is the login dialog
 * with username and password fields. Notification 228 is posted with the title "Привет!". The
 * dialogs are read by index, so this order of shown dialogs is required.
 */
package com.melmemex.fivetv;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.DNL.mbg.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsModListLoginDialogAndGreeting() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog modList = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Список модификаций", shadowOf(modList).getTitle());
        // Expects the dialog's view to hold a scrolling container whose first child is the
        // TextView with the list.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) shadowOf(modList).getView()).getChildAt(0);
        // The path is relative, so the test must run with the module folder as its working
        // directory; the file is decoded as UTF-8 before the texts are compared.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/mod.cfg")), UTF_8),
                ((TextView) scroll.getChildAt(0)).getText().toString());
        AlertDialog login = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
        assertTrue(login.findViewById(R.id.infa_et_login_username) instanceof EditText);
        assertTrue(login.findViewById(R.id.infa_et_login_pass) instanceof EditText);
        Notification n = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(228);
        assertEquals("Привет!", n.extras.get(Notification.EXTRA_TITLE));
    }
}
