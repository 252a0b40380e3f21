// Starts the host's MainActivity with the mod under Robolectric and prints what it shows.
package com.melmemex.fivetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Runs this class through JUnitCore so that it can be started as a plain Java program outside
     * a test runner.
     */
    public static void main(String[] args) {
        // Set before Robolectric loads, so that it instruments the Android classes itself instead
        // of using pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with 0 when every test passed and 1 otherwise, so a script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reads the notification with id 228 that sendHello posted during setup.
        Notification n = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(228);
        System.out.println("Notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / "
                + n.extras.get(Notification.EXTRA_TEXT) + " [" + n.actions[0].title + "]");
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            AlertDialog dialog = (AlertDialog) shown;
            System.out.println("\nDialog: " + shadowOf(dialog).getTitle());
            print(shadowOf(dialog).getView());
            // AlertDialog's button constants are -1 (positive), -2 (negative) and -3 (neutral);
            // only buttons given text are visible, so only those print.
            for (int which = -1; which >= -3; which--) {
                Button button = dialog.getButton(which);
                if (button.getVisibility() == View.VISIBLE) System.out.println("[" + button.getText() + "]");
            }
        }
    }

    /**
     * Walks the view tree depth-first. An EditText is a TextView, so an empty field prints its
     * hint in angle brackets instead.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "<" + text.getHint() + ">");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
