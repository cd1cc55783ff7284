/*
 * Holds process-wide player state in a hand-built singleton: the attached activity, one
 * AudioPlayer per instance, and static now-playing, queued and playlist items. getInstance builds
 * a new instance, with a new AudioPlayer and fresh items, whenever none exists or no activity is
 * stored. A non-null caller or attach must therefore come before audioPlayer is read.
 */
package com.syrelin.xplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import unnamed.MediaItem;
import unnamed.MediaList;

public class LLApplication extends Application {
	// private/public functions
	private LLApplication() {
		// self-initialization
		nowPlaying = new MediaItem();
		queuedSong = new MediaItem();
		playlist = new MediaList();
		// getInstance stores the activity just before construction, so the player is created on
		// that path.
		if (activity != null)
			audioPlayer = new AudioPlayer(activity);
	}

	/**
	 * Stores the caller only while no context or activity is recorded, so the first attached
	 * activity stays and later callers are ignored.
	 */
	public static void attach(Activity callerActivity) {
		if (appContext == null || activity == null) {
			appContext = callerActivity;
			activity = callerActivity;
			getInstance(callerActivity);
		}
	}

	public static synchronized void setPlaylist(MediaList songList) {
		playlist = songList;
	}

	public static synchronized void setNowPlaying(MediaItem item) {
		nowPlaying = item;
	}

	/**
	 * Returns the singleton instance of this class
	 * 
	 * @return the singleton
	 */
	public static LLApplication getInstance(Activity callerActivity) {
		if ((instance == null || activity == null)
				&& callerActivity != null) {
			activity = callerActivity;
			instance = new LLApplication();
		}
		return instance;
	}

	public static synchronized MediaList getPlaylist() {
		return playlist;
	}

	public void shutdownPlayer() {
		if (audioPlayer != null)
			audioPlayer.resetQuietly(); // just quietly reset
	}

	// inherited functions
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onLowMemory() {

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static Context appContext; // should be an activity

	public static Activity activity;
	public AudioPlayer audioPlayer;
	public static LLApplication instance;

	public static MediaItem nowPlaying, queuedSong;
	public static MediaList playlist;

}
