/*
 * Keeps one application Context in a static field and offers helpers over it: toasts, default
 * SharedPreferences reads and writes, and a one-time greeting notification. Every other method
 * reads that field, so one of the init overloads must run first. sendHello relies on getBoolFalse
 * and edit to remember that the greeting was already posted.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

public class F0x1d {

	/**
	 * Both init overloads store the application context rather than the Activity, so the field
	 * does not hold on to a screen after it closes.
	 */
	private static Context context;

	public static void init(Application application) {
		context = application.getApplicationContext();
	}
	public static void init(Activity activity) {
		context = activity.getApplicationContext();
	}
	public static void sendToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	public static SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	public static SharedPreferences.Editor edit() {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}
	/**
	 * Missing keys read as false here and as true in getBoolTrue.
	 */
	public static boolean getBoolFalse(String key) {
		return getPrefs().getBoolean(key, false);
	}
	public static boolean getBoolTrue(String key) {
		return getPrefs().getBoolean(key, true);
	}
	public static boolean getOn() {
		return getBoolFalse("on");
	}
	@SuppressLint("ResourceType")
	public static void sendHello(int icon, String buttonText, String link) {
		Log.e("f0x1d", "sending notify");
		// Notification channels exist only from API 26 on, so the channel is created before the
		// builder refers to its ID further down.
		if (Build.VERSION.SDK_INT >= 26) {
			// The same ID string is built again at the setChannelId call. Both must stay equal or
			// the notification targets a channel that was never created.
			String channelID = context.getPackageName() + ".hi";
			NotificationChannel channel = new NotificationChannel(
					channelID, "Приветствие",
					NotificationManager.IMPORTANCE_DEFAULT
			);
			channel.enableVibration(true);
			channel.enableLights(true);
			NotificationManager manager = context.getSystemService(NotificationManager.class);
			manager.createNotificationChannel(channel);
		}
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle("Привет!");
		builder.setContentText("Спасибо за скачивание!");
		builder.setSmallIcon(icon);
		builder.setAutoCancel(true);
		// The action button opens link with ACTION_VIEW. Request code 228 matches the notification
		// ID used in notify.
		builder.addAction(new Notification.Action(0, buttonText, PendingIntent.getActivity(
				context, 228,
				new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link)),
				16
		)));
		if (Build.VERSION.SDK_INT >= 26)
			builder.setChannelId(context.getPackageName() + ".hi");
		// The greeting is shown only once
		if (!getBoolFalse("hi")) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(228, builder.build());
			edit().putBoolean("hi", true).apply();
		}
	}

}
