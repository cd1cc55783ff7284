/*
 * Static helpers that the player's screens call directly. They cover debug-gated logging under one
 * tag, toasts, AlertDialog-based dialogs, a single notification channel, device queries, text
 * formatting and the music stream's volume. The class shares two pieces of state, the debug switch
 * and one Random, and needs no setup call. logDebug stays silent once disableDebug has run.
 * createStyledDialog sends its button clicks through buttonListener, and showNotification reuses
 * the log tag as its channel id.
 */
package com.syrelin.core.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Random;

/**
 * Shared helpers of the app: logging, dialogs, notifications, device facts, formatting and the
 * music stream's volume.
 */
public class AppUtils {

	/**
	 * Used both as the log tag and as the id and name of the notification channel that
	 * showNotification creates.
	 */
	private static final String TAG = "xplayer";
	private static final Random random = new Random();
	/**
	 * Starts true, so logDebug writes until disableDebug is called; nothing in this class sets it
	 * back.
	 */
	private static boolean debug = true;

	public static void disableDebug() {
		debug = false;
	}

	public static void logDebug(String message) {
		if (debug)
			Log.d(TAG, message);
	}

	/**
	 * getMessage may be null, and String.valueOf turns that into the text "null". The exception
	 * itself is passed to Log.e so its stack trace is logged too.
	 */
	public static void logException(Exception e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	/**
	 * Returns the simple class name for a caller to put in a log line; it logs nothing itself.
	 */
	public static String logClassName(Object object) {
		return object.getClass().getSimpleName();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showStyledDialog(Context context, String title, String message,
			Bitmap image, int iconRes, String mark) {
		// Both listeners are null, so the dialog gets only an OK button, which just closes it.
		createStyledDialog(context, title, message, image, iconRes, mark, null, null);
	}

	/**
	 * Shows the dialog and returns it. image and iconRes (-1 for none) decorate the title, mark
	 * stands before it; each button calls its listener, if any, and closes the dialog.
	 */
	public static Dialog createStyledDialog(Context context, String title, String message,
			Bitmap image, int iconRes, String mark, final View.OnClickListener confirm,
			final View.OnClickListener cancel) {
		// The mark goes before the title with a space: mark "!" and title "Confirm" give "!
		// Confirm".
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(mark == null ? title : mark + " " + title).setMessage(message)
				.setPositiveButton(android.R.string.ok, buttonListener(confirm));
		// The cancel button appears only with a cancel listener, while the OK button is always
		// added, even when confirm is null.
		if (cancel != null)
			builder.setNegativeButton(android.R.string.cancel, buttonListener(cancel));
		// A bitmap wins over iconRes; iconRes is used only when image is null and iconRes is not
		// -1.
		if (image != null)
			builder.setIcon(new BitmapDrawable(context.getResources(), image));
		else if (iconRes != -1)
			builder.setIcon(iconRes);
		// show builds and displays the dialog in one step and returns it, so a caller can dismiss
		// it later, as the timed shutdown task does.
		return builder.show();
	}

	private static DialogInterface.OnClickListener buttonListener(
			final View.OnClickListener listener) {
		// AlertDialog buttons close the dialog by themselves; this wrapper only hands the listener
		// the pressed Button, looked up from which, and does nothing when the listener is null.
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null)
					listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		};
	}

	/**
	 * Posts notification id with id as its icon; a tap starts intent. showControl keeps it
	 * ongoing.
	 */
	public static void showNotification(Activity activity, Intent intent, int id, String title,
			String text, boolean showControl) {
		NotificationManager manager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every call uses request code 0, so with FLAG_UPDATE_CURRENT a matching pending intent
		// keeps its identity but takes the new intent's extras. FLAG_IMMUTABLE is required for
		// pending intents by newer Android releases.
		PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder;
		// From Build.VERSION_CODES.O a channel is required. Creating it again on each call keeps
		// the same channel, and low importance posts without sound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(TAG, TAG,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(activity, TAG);
		} else
			builder = new Notification.Builder(activity);
		builder.setSmallIcon(id).setContentTitle(title).setContentText(text)
				.setContentIntent(pending).setOngoing(showControl);
		// id serves both as the notification id and as its small icon. Posting again with the same
		// id replaces the notification, and cancelNotification with that id removes it.
		manager.notify(id, builder.build());
	}

	public static void cancelNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			logException(e);
			// Callers get an empty string, not null, when the package lookup fails.
			return "";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline.
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static Bitmap decodeBitmapResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static void hideKeyboard(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void setSoftInputResize(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Recurses into nested groups, so every descendant is set, while the group passed in keeps its
	 * own enabled state.
	 */
	public static void setChildrenEnabled(boolean enabled, ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setEnabled(enabled);
			if (child instanceof ViewGroup)
				setChildrenEnabled(enabled, (ViewGroup) child);
		}
	}

	/** Both ends are included. */
	public static int randomInRange(int min, int max) {
		// max must be at least min, because nextInt throws for a bound of zero or less. For
		// example, min 3 and max 5 give nextInt(3), which returns 0 to 2, so the result is 3 to 5.
		return min + random.nextInt(max - min + 1);
	}

	/** "3:25", or "2:30:00" once there are hours (or always with forceHours). */
	public static String formatDuration(int millis, boolean forceHours) {
		// Partial seconds are dropped. 205000 ms is 205 s and 0 hours, giving "3:25". 9000000 ms
		// is 9000 s: 2 hours and 150 % 60 = 30 minutes, giving "2:30:00". Without hours, the
		// minutes are always below 60.
		int seconds = millis / 1000;
		int hours = seconds / 3600;
		if (hours > 0 || forceHours)
			return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	public static float bytesToMegabytes(long bytes) {
		// Uses binary megabytes, so 3670016 bytes give 3.5.
		return bytes / (1024f * 1024f);
	}

	/** The music stream's volume as a percent of its maximum. */
	public static int getCurrentVolume(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Multiplying before dividing keeps the integer result close: volume 7 of a maximum of 15
		// gives 700 / 15 = 46.
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
				/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setVolumePercent(Context context, int percent) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The percent is scaled by float division and then rounded: 50 percent of a maximum of 15
		// is 7.5, which is stored as 8. Flag 0 shows no volume UI.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC,
				Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent / 100f), 0);
	}
}
