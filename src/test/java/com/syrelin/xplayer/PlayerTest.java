/*
 * Drives the player through its screens: the player screen's controls, view intents that open
 * files directly, the sleep timer's countdown and stop dialog, and the visualizer's drawing and
 * style cycling. Before each test, start seeds two songs and loads the dashboard. The player under
 * test is the dashboard's playerController, and the screens these tests open act on it, so a step
 * on one activity shows up in state asserted through another. The touch helpers build raw
 * MotionEvents, and most steps idle the main looper so that posted work has run before the
 * asserts.
 */
package com.syrelin.xplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syrelin.core.widget.elements.HoloCircleSeekBar;
import com.syrelin.core.widget.visualizer.VisualizerView;
import com.syrelin.vplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Rebuilt by start before each test; the controller is kept so that tests can pause, resume
	 * and destroy the dashboard.
	 */
	ActivityController<Dashboard> dashboardController;
	Dashboard dashboard;
	AudioPlayer player;

	@Before
	public void start() {
		Host.reset();
		Host.addSong("Love Me", "Elvis Presley", 200000, 3670016, "love_me.mp3");
		Host.addSong("Yellow Submarine", "The Beatles", 160000, 2621440, "yellow.mp3");
		dashboardController = Host.startDashboard();
		dashboard = dashboardController.get();
		player = dashboard.playerController;
	}

	/**
	 * Clicks the first laid-out row, which the screen test shows is Love Me (200000 ms), and idles
	 * so the song has prepared and started.
	 */
	private void playFirstRow() {
		ListView list = dashboard.findViewById(R.id.data_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.idle();
	}

	/**
	 * A down and an up 10 ms apart at the same point, sent straight to the view, so the widget
	 * sees one tap at (x, y).
	 */
	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Two down/up pairs at (50, 50), the second starting 100 ms after the first, fed to the
	 * activity's own onTouchEvent rather than to a view; the idle then runs whatever the taps
	 * posted.
	 */
	private static void doubleTap(android.app.Activity activity) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		activity.onTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
		activity.onTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 50, 50, 0));
		Host.idle();
	}

	/**
	 * Dialog checks go through the most recently shown AlertDialog, so each check must come after
	 * the step that raised it.
	 */
	private String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void playerScreenControlsTheSong() {
		playFirstRow();
		// A screen opened while the song plays shows it at once, with the MediaStore title and
		// artist upper-cased.
		AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class).setup().get();
		Host.idle();
		assertEquals("LOVE ME", ((TextView) screen.findViewById(R.id.songName)).getText().toString());
		assertEquals("ELVIS PRESLEY", ((TextView) screen.findViewById(R.id.singer)).getText().toString());
		ToggleButton play = screen.findViewById(R.id.mediaBtn);
		// The button toggles: the first click pauses and the second resumes.
		play.performClick();
		assertFalse(player.isPlaying());
		play.performClick();
		assertTrue(player.isPlaying());
		screen.findViewById(R.id.repeat).performClick();
		assertTrue(player.isLooping());
		HoloCircleSeekBar seek = screen.findViewById(R.id.seekbar);
		// Touching the seek ring at its right edge, half-way down, is expected to give progress
		// 250 and a position of 50000 ms, a quarter of the 200000 ms song.
		touch(seek, seek.getWidth(), seek.getHeight() / 2f);
		assertEquals(250, seek.getProgress());
		// Play stays disabled while the seek is pending; the idle below lets the seek finish and
		// enables it again.
		assertFalse(play.isEnabled());
		Host.idle();
		// Allows 100 ms of drift either way.
		assertEquals(50000, player.getCurrentPosition(), 100);
		assertTrue(play.isEnabled());
		HoloCircleSeekBar volume = screen.findViewById(R.id.volumbar);
		// A touch at the bottom middle of the volume ring should set half the stream maximum,
		// rounded: a maximum of 15, for example, gives Math.round(7.5) = 8.
		touch(volume, volume.getWidth() / 2f, volume.getHeight());
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(Math.round(max / 2f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		// With the stream already at its maximum, a volume-up key must leave the ring reading 100.
		screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(100, volume.getProgress());
		// The clock button starts the sleep timer screen; the shadow only records the intent it
		// was started with.
		screen.findViewById(R.id.clock).performClick();
		assertEquals(SettingTimer.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private AudioPlayerActivity open(String uri) {
		return Robolectric.buildActivity(AudioPlayerActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
	}

	@Test
	public void viewIntentPlaysTheFile() {
		// Clears the app statics that start set, so the screens below begin from a fresh
		// application state.
		Host.reset();
		Host.playable("/sdcard/Download/My Song.mp3", 90000);
		ShadowMediaMetadataRetriever.addMetadata("/sdcard/Download/My Song.mp3",
				MediaMetadataRetriever.METADATA_KEY_ARTIST, "Queen");
		// The %20 is decoded, so the title is the file name My Song without its extension,
		// upper-cased; the artist comes from the metadata registered above.
		AudioPlayerActivity screen = open("file:///sdcard/Download/My%20Song.mp3");
		assertEquals("MY SONG", ((TextView) screen.findViewById(R.id.songName)).getText().toString());
		assertEquals("QUEEN", ((TextView) screen.findViewById(R.id.singer)).getText().toString());
		assertTrue(LLApplication.getInstance(null).audioPlayer.isPlaying());
		Host.playable("/sdcard/Download/Untagged.ogg", 90000);
		screen = open("file:///sdcard/Download/Untagged.ogg");
		// A file with no artist tag shows UNKNOWN.
		assertEquals("UNKNOWN", ((TextView) screen.findViewById(R.id.singer)).getText().toString());
		Host.playable("/sdcard/Download/C+C Music.mp3", 90000);
		screen = open("file:///sdcard/Download/C+C%20Music.mp3");
		// Only %20 is decoded: the + stays literal, giving C+C MUSIC.
		assertEquals("C+C MUSIC", ((TextView) screen.findViewById(R.id.songName)).getText().toString());
		// The retriever throws for this file, and the screen answers with the invalid_file dialog.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/Download/broken.mp3"),
				new IllegalArgumentException("unreadable"));
		open("file:///sdcard/Download/broken.mp3");
		assertEquals(screen.getString(R.string.invalid_file), latestDialogMessage());
		// A file URI with no path leaves nothing to play, so the screen finishes.
		assertTrue(open("file://").isFinishing());
	}

	@Test
	public void sleepTimerCountsDownAndAsksToStop() throws Exception {
		playFirstRow();
		ActivityController<SettingTimer> timer = Robolectric.buildActivity(SettingTimer.class).setup();
		// Choosing the first option and pausing the timer screen applies it: 15 × 60 × 1000 =
		// 900000 ms, announced by a toast in minutes.
		timer.get().findViewById(R.id.radio1).performClick();
		dashboardController.pause();
		timer.pause();
		assertEquals(15 * 60 * 1000, player.getSleepMillis());
		assertEquals("The music will stop in 15min", ShadowToast.getTextOfLatestToast());
		dashboardController.resume();
		TextView clock = dashboard.findViewById(R.id.clock_txt);
		// On resume the dashboard's clock shows the remaining time as minutes and seconds: 900000
		// ms is 15:00.
		assertEquals("Turn off in 15:00", clock.getText().toString());
		// One tick takes 1000 ms off, so 900000 becomes 899000, shown as 14:59.
		new CountdownTask(player).run();
		assertEquals("Turn off in 14:59", clock.getText().toString());
		ActivityController<AudioPlayerActivity> screenController = Robolectric
				.buildActivity(AudioPlayerActivity.class).setup();
		AudioPlayerActivity screen = screenController.get();
		// A player screen opened now shows the same remaining time without the prefix.
		assertEquals("14:59", ((TextView) screen.findViewById(R.id.clock)).getText().toString());
		// the last tick: cancel keeps playing, confirm resets the player
		player.sleepMillis = 500;
		// 500 − 1000 = −500, below zero, so this tick raises the shutdown question.
		new CountdownTask(player).run();
		Host.idle();
		assertEquals(dashboard.getString(R.string.shutdown_audio), latestDialogMessage());
		// Answering no keeps the song playing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertTrue(player.isPlaying());
		// A negative setting clears the timer; dispatching −1000 directly raises the question
		// again.
		player.setSleepTimer(-1000);
		player.dispatchProgress(-1000);
		Host.idle();
		// Answering yes resets the player, so nothing plays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertFalse(player.isPlaying());
		// with no answer for 5 s the player is reset too
		player.resume();
		player.dispatchProgress(-1000);
		Host.idle();
		// Waits 5.5 s of real time, past the 5 s limit, then idles so that the timed-out reset and
		// the dialog's dismissal have run.
		Thread.sleep(5500);
		Host.idle();
		assertFalse(player.isPlaying());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// closed screens are let go; with none left, the countdown's end still resets the player
		playFirstRow();
		// Destroying the player screen must clear the time listener it held.
		screenController.pause().stop().destroy();
		assertNull(player.timeListener);
		// A pause and resume come first, then destroy; after that, neither a time listener nor any
		// named listener may remain.
		dashboardController.pause().resume();
		dashboardController.pause().stop().destroy();
		assertNull(player.timeListener);
		assertTrue(player.listeners.isEmpty());
		// With no screen left to ask, the negative value resets the player at once, without
		// idling.
		player.dispatchProgress(-1000);
		assertFalse(player.isPlaying());
	}

	/**
	 * Reads VisualizerView's private visualizer field, so the test can reach its shadow and feed
	 * it data.
	 */
	private static Visualizer capture(VisualizerView view) throws Exception {
		java.lang.reflect.Field field = VisualizerView.class.getDeclaredField("visualizer");
		field.setAccessible(true);
		return (Visualizer) field.get(view);
	}

	/** Draws the whole screen; the first colour in the visualizer holder unlike its corner, else 0. */
	private static int shownColour(android.app.Activity screen) {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		android.graphics.Rect holder = new android.graphics.Rect();
		screen.findViewById(R.id.visualizerHolder).getGlobalVisibleRect(holder);
		// The holder's top-left pixel stands for its background; scanning row by row, the first
		// pixel that differs is taken as the drawn colour.
		for (int y = holder.top; y < holder.bottom; y++)
			for (int x = holder.left; x < holder.right; x++)
				if (bitmap.getPixel(x, y) != bitmap.getPixel(holder.left, holder.top))
					return bitmap.getPixel(x, y);
		return 0;
	}

	private static void singleTap(android.app.Activity activity) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		// A second of looper time lets any delayed handling of the tap run before the asserts.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void visualizerDrawsAudioAndDoubleTapCyclesStyles() throws Exception {
		playFirstRow();
		ShadowVisualizer visualizer = shadowOf(capture(player.getVisualizer()));
		visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] bytes) {
				// The waveform follows a sine around 128 with amplitude 100, so every value lies
				// between 28 and 228; the FFT is a flat 60.
				for (int i = 0; i < bytes.length; i++)
					bytes[i] = (byte) (128 + 100 * Math.sin(i / 8.0));
				return Visualizer.SUCCESS;
			}

			@Override
			public int getFft(byte[] bytes) {
				java.util.Arrays.fill(bytes, (byte) 60);
				return Visualizer.SUCCESS;
			}
		});
		// Delivers one capture to the view; the idle lets it redraw.
		visualizer.triggerDataCapture();
		Host.idle();
		VisualizerView view = player.getVisualizer();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Counts non-transparent pixels; any count above zero shows that the capture was drawn.
		int drawn = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
		assertTrue(drawn > 0);
		// On the dashboard, each double tap steps the style: LINE, FUSE, NONE, ending on BAR.
		VisualizerMode[] dashboardCycle = { VisualizerMode.LINE, VisualizerMode.FUSE, VisualizerMode.NONE,
				VisualizerMode.BAR };
		for (VisualizerMode mode : dashboardCycle) {
			doubleTap(dashboard);
			assertEquals(mode, player.visualizerStyle);
		}
		java.lang.reflect.Field renderers = VisualizerView.class.getDeclaredField("renderers");
		renderers.setAccessible(true);
		// The first renderer before a single tap; the tap must replace it with another object
		// while the style stays BAR.
		Object before = ((java.util.List<?>) renderers.get(view)).get(0);
		singleTap(dashboard);
		assertNotSame(before, ((java.util.List<?>) renderers.get(view)).get(0));
		assertEquals(VisualizerMode.BAR, player.visualizerStyle);
		AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class).setup().get();
		// Opening the player screen moves the same visualizer view into that screen's holder.
		assertSame(screen.findViewById(R.id.visualizerHolder), view.getParent());
		// On the player screen the double taps step through CIRCLE, FUSE, NONE and CIRCLE_BAR
		// instead.
		VisualizerMode[] playerCycle = { VisualizerMode.CIRCLE, VisualizerMode.FUSE, VisualizerMode.NONE,
				VisualizerMode.CIRCLE_BAR };
		for (VisualizerMode mode : playerCycle) {
			doubleTap(screen);
			assertEquals(mode, player.visualizerStyle);
		}
		// the player's default style (drawn with LIGHTEN) shows on its holder; a single tap recolours it
		int shown = shownColour(screen);
		assertNotEquals(0, shown);
		// A single tap must change the colour that shownColour finds.
		singleTap(screen);
		assertNotEquals(shown, shownColour(screen));
	}
}
