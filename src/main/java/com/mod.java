/*
 * Shows a one-time, non-cancelable dialog with the text of the asset mod.cfg, controlled by a
 * boolean in the prefs file named after the package. Accepting stores false so the dialog never
 * shows again. Declining ends the process. prefs is static because the listeners read it, and it
 * is always assigned before the dialog, and so the listeners, exist.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class mod {

	public static SharedPreferences prefs;
	public static void modmenu(Context context) {

		prefs = context.getSharedPreferences(context.getPackageName(), 0);
		// Missing key means true, so the dialog shows until the user accepts.
		if (prefs.getBoolean("grbmkrieepnhgh", true)) {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = null;
			try {
				InputStream inputStream = context.getAssets().open("mod.cfg");
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String sAP;
				while ((sAP = reader.readLine()) != null) {
					// readLine strips line endings, so each one is added back to keep the file's
					// lines.
					builder.append(sAP); builder.append('\n');
				}
			}catch (IOException e) {e.printStackTrace();}
			finally {
				if (reader != null) {
					try {reader.close();}
					catch (IOException e) {e.printStackTrace();}
				}
				// This sits in finally, so the dialog still shows if reading the asset failed,
				// with whatever text was read by then.
				RelativeLayout baseLayout = new RelativeLayout(context);

				TextView textView = new TextView(
						context
				);
				textView.setText(builder);
				ScrollView scrollView = new ScrollView(context);
				scrollView.addView(textView);
				baseLayout.addView(scrollView);
				baseLayout.setPadding(20, 20,
						20, 20
				);

				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("Список модификаций");
				dialog.setView(baseLayout);
				// Not cancelable, so the user must press one of the two buttons.
				dialog.setCancelable(false);
				dialog.setNegativeButton("Отказываюсь", new ExitListener());
				dialog.setPositiveButton("Принимаю", new AcceptListener());

				dialog.create().show();
			}
		}
	}
	static class AcceptListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			prefs.edit().putBoolean("grbmkrieepnhgh", false).commit();
		}
	}
	static class ExitListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Declining ends the whole process, and the flag stays true, so the dialog shows again
			// on the next start.
			System.exit(0);
		}
	}
}
