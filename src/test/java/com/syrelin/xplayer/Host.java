package com.syrelin.xplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for the start and the tests: mounted storage, songs in Robolectric's own
 * MediaStore that ShadowMediaPlayer can play, and fresh app statics.
 */
final class Host {

	/** Fresh statics and mounted storage; the library loads on the calling thread. */
	static void reset() {
		LLApplication.activity = null;
		LLApplication.appContext = null;
		LLApplication.instance = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Inserts a music row and gives the player its duration; returns the path MediaStore made. */
	static String addSong(String title, String artist, int durationMs, long sizeBytes, String fileName) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.DURATION, durationMs);
		values.put(MediaStore.Audio.Media.SIZE, sizeBytes);
		values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
		android.net.Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
				new String[] { MediaStore.Audio.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			String path = c.getString(0);
			playable(path, durationMs);
			return path;
		}
	}

	static void playable(String path, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Starts the dashboard and lets its library load. */
	static ActivityController<Dashboard> startDashboard() {
		ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
