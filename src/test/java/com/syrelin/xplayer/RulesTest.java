/*
 * Checks the rules that the player's jobs rest on: how MediaStore rows become list items,
 * filtering and selection, the end of a media list, named listeners, album playback and quiet
 * resets, the sleep countdown, visualizer renderers, timer choices, storage states and key
 * submission. Each test starts from two seeded songs, a long Intro and a one-second Café del Mar
 * 2.0, and a loaded dashboard whose playerController is the player under test. Several tests call
 * player callbacks such as onCompletion directly instead of waiting for playback to reach them.
 */
package com.syrelin.xplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.syrelin.core.widget.visualizer.VisualizerView;
import com.syrelin.vplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.MediaItem;
import unnamed.MediaList;

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	Dashboard dashboard;
	AudioPlayer player;
	String introPath, cafePath;

	@Before
	public void start() {
		Host.reset();
		// 3725000 ms is 1:02:05, and 3441950720 bytes is exactly 3282.5 × 1048576, so sizes are
		// shown in units of 1048576 bytes.
		introPath = Host.addSong("Intro.mp3", "DJ", 3725000, 3441950720L, "intro.mp3");
		// Lasts 1000 ms and takes 524288 bytes, half of 1048576, so its size reads .50 with no
		// leading zero.
		cafePath = Host.addSong("Café del Mar 2.0", "Energy 52", 1000, 524288, "cafe.mp3");
		dashboard = Host.startDashboard().get();
		player = dashboard.playerController;
	}

	private MediaItem item(int position) {
		return (MediaItem) dashboard.mediaAdapter.getItem(position);
	}

	@Test
	public void libraryRowsBecomeItems() {
		// Café, added second, comes first in the adapter.
		MediaItem cafe = item(0), intro = item(1);
		assertEquals("Café del Mar 2.0", cafe.title);
		assertEquals(".50", cafe.sizeText);
		// 1000 ms shows as 0:01; the Intro's 3725000 ms runs past an hour and gains an hour field.
		assertEquals("0:01", cafe.durationText);
		// The Intro.mp3 title loses its extension, which is kept apart as mp3.
		assertEquals("Intro", intro.title);
		assertEquals("3,282.50", intro.sizeText);
		assertEquals("1:02:05", intro.durationText);
		assertEquals("mp3", intro.extension);
		assertTrue(intro.isLoaded());
	}

	@Test
	public void filterMatchesEitherWayIgnoringCaseAndAccents() {
		// CAFE matches Café, so both case and accents are ignored.
		dashboard.filterSongs("CAFE");
		assertEquals(1, dashboard.mediaAdapter.getCount());
		assertEquals(cafePath, item(0).path);
		// Matching also works the other way: this query contains the title Intro.
		dashboard.filterSongs("the intro of the night");
		assertEquals(introPath, item(0).path);
		// A null query leaves one row, while an empty one shows both songs.
		dashboard.filterSongs(null);
		assertEquals(1, dashboard.mediaAdapter.getCount());
		dashboard.filterSongs("");
		assertEquals(2, dashboard.mediaAdapter.getCount());
	}

	@Test
	public void selectionFollowsThePathOnly() {
		// Selection matches the path with case ignored; an unknown path leaves no item selected.
		dashboard.mediaAdapter.selectByName(cafePath.toUpperCase());
		assertTrue(item(0).selected);
		dashboard.mediaAdapter.selectByName("/nowhere.mp3");
		assertFalse(item(0).selected || item(1).selected);
	}

	@Test
	public void listEndsWithAnInvalidItem() {
		MediaList list = new MediaList();
		list.add(item(0));
		list.add(item(1));
		// Starting at the last item, next steps past the end and returns an item that is not
		// valid.
		list.setStartIndex(1);
		assertSame(item(1), list.current());
		assertFalse(list.next().isValid());
	}

	/**
	 * Logs the callbacks it receives in order; onError and onInfo return false.
	 */
	static class Recorder implements MediaPlayerListener {
		final List<String> events = new ArrayList<>();

		public void onCompletion(MediaPlayer mp) { events.add("completion"); }
		public boolean onError(MediaPlayer mp, int i, int j) { return false; }
		public boolean onInfo(MediaPlayer mp, int i, int j) { return false; }
		public void onPrepared(MediaPlayer mp) { events.add("prepared"); }
		public void onProgress(MediaPlayer mp, int i) { events.add("progress"); }
		public void onStopped(MediaPlayer mp) { }
		public void onStateChanged(MediaPlayer mp, PlaybackState state) { events.add(state.name()); }
	}

	@Test
	public void listenersAreKeyedByNonEmptyName() {
		AudioPlayer fresh = new AudioPlayer(dashboard);
		Recorder first = new Recorder(), second = new Recorder(), ignored = new Recorder();
		// A second add under the same name replaces the first, and empty or null names register
		// nothing.
		fresh.addListener("probe", first);
		fresh.addListener("probe", second);
		fresh.addListener("", ignored);
		fresh.addListener(null, ignored);
		// notifyBuffering reaches listeners through onProgress, so only the replacing recorder
		// logs progress.
		fresh.notifyBuffering(fresh, 100);
		assertTrue(first.events.isEmpty());
		assertEquals(List.of("progress"), second.events);
		assertTrue(ignored.events.isEmpty());
		// Removal is by name; after it, no further events arrive.
		fresh.removeListener("probe");
		fresh.notifyBuffering(fresh, 100);
		assertEquals(1, second.events.size());
	}

	@Test
	public void playIgnoresInvalidItemsAndAlbumsMoveOn() {
		MediaList album = new MediaList();
		album.add(item(0));
		album.add(item(1));
		// Plays Café, then Intro; the idle lets the first song prepare and start.
		player.playAlbum(album, "rules", new Recorder());
		Host.idle();
		// An item built with no data is not played, so the current song stays Café.
		player.play(new MediaItem());
		assertEquals(cafePath, player.getCurrentItem().path);
		// Each completion moves to the next song; at the album's end the current song stays Intro.
		player.onCompletion(player);
		assertEquals(introPath, player.getCurrentItem().path);
		player.onCompletion(player);
		assertEquals(introPath, player.getCurrentItem().path);
	}

	@Test
	public void quietResetSwallowsExactlyOneCompletion() {
		MediaList album = new MediaList();
		album.add(item(0));
		album.add(item(1));
		Recorder recorder = new Recorder();
		player.playAlbum(album, "rules", recorder);
		Host.idle();
		// resetQuietly makes the next completion be swallowed: the listener still hears it, but
		// the album does not advance.
		player.resetQuietly();
		player.onCompletion(player);
		assertEquals(cafePath, player.getCurrentItem().path);
		assertTrue(recorder.events.contains("completion"));
		// Only one completion is swallowed; the following one advances to Intro.
		player.onCompletion(player);
		assertEquals(introPath, player.getCurrentItem().path);
		// a quiet reset raises no completion: the next album's first end still moves on
		player.resetQuietly();
		MediaList next = new MediaList();
		next.add(item(0));
		next.add(item(1));
		player.playAlbum(next, "rules", recorder);
		// Café lasts 1000 ms, so 1100 ms of looper time lets it finish on its own.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		assertEquals(introPath, player.getCurrentItem().path);
	}

	@Test
	public void countdownStopsAfterDispatchingTheNegativeValueOnce() {
		List<Integer> seen = new ArrayList<>();
		player.setTimeListener(seen::add);
		player.setSleepTimer(1500);
		CountdownTask task = new CountdownTask(player);
		// Setting 1500 dispatches it, and each run takes off 1000: 500, then −500; the negative
		// value is dispatched once and the timer returns to 0.
		task.run();
		task.run();
		assertEquals(List.of(1500, 500, -500), seen);
		assertEquals(0, player.getSleepMillis());
		player.setSleepTimer(60000);
		// A zero or negative setting clears the timer without dispatching, so only the two 60000
		// settings join the log.
		player.setSleepTimer(0);
		assertEquals(0, player.getSleepMillis());
		player.setSleepTimer(60000);
		player.setSleepTimer(-5);
		assertEquals(0, player.getSleepMillis());
		assertEquals(List.of(1500, 500, -500, 60000, 60000), seen);
	}

	@SuppressWarnings("unchecked")
	private int renderers() throws Exception {
		java.lang.reflect.Field field = VisualizerView.class.getDeclaredField("renderers");
		field.setAccessible(true);
		return ((List<Object>) field.get(player.getVisualizer())).size();
	}

	@Test
	public void visualizerStylesClearOrKeepRenderers() throws Exception {
		// With the flag set, the count matches the new style alone: one renderer for LINE, two for
		// FUSE and none for NONE, whatever BAR added before.
		player.setVisualizerStyle(VisualizerMode.LINE, true);
		assertEquals(1, renderers());
		player.setVisualizerStyle(VisualizerMode.BAR, false);
		player.setVisualizerStyle(VisualizerMode.FUSE, true);
		assertEquals(2, renderers());
		player.setVisualizerStyle(VisualizerMode.NONE, true);
		assertEquals(0, renderers());
	}

	@Test
	public void timerChoicesSetTheirDurations() {
		// Each pair is a radio id and the milliseconds it should set: off, 90 minutes = 5400000,
		// and 3 hours = 10800000.
		int[][] choices = { { R.id.radio0, 0 }, { R.id.radio4, 90 * 60 * 1000 },
				{ R.id.radio7, 3 * 60 * 60 * 1000 } };
		for (int[] choice : choices) {
			// A running timer first, so choosing each option is a real change.
			player.setSleepTimer(1000);
			ActivityController<SettingTimer> timer = Robolectric.buildActivity(SettingTimer.class).setup();
			timer.get().findViewById(choice[0]).performClick();
			timer.pause();
			assertEquals(choice[1], player.getSleepMillis());
		}
		// Choosing off when no timer is set shows the turn_off_timer toast.
		player.setSleepTimer(0);
		ActivityController<SettingTimer> timer = Robolectric.buildActivity(SettingTimer.class).setup();
		timer.get().findViewById(R.id.radio0).performClick();
		timer.pause();
		assertEquals(dashboard.getString(R.string.turn_off_timer), ShadowToast.getTextOfLatestToast());
		// Pausing the timer screen with nothing clicked keeps the 1000 ms already set.
		player.setSleepTimer(1000);
		Robolectric.buildActivity(SettingTimer.class).setup().pause();
		assertEquals(1000, player.getSleepMillis());
		player.setSleepTimer(0);
	}

	@Test
	public void storageIsWritableReadOnlyOrUnmounted() throws Exception {
		File writable = File.createTempFile("song", ".mp3");
		// Same path as the temporary file, but canWrite reports false.
		File readOnly = new File(writable.getPath()) {
			@Override
			public boolean canWrite() {
				return false;
			}
		};
		// checkStorage gives 0 when writable, 1 when read-only and 2 once external storage is
		// unmounted, whatever the file.
		assertEquals(0, dashboard.checkStorage(writable));
		assertEquals(1, dashboard.checkStorage(readOnly));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(2, dashboard.checkStorage(writable));
	}

	@Test
	public void enterAndCentreSubmitOnKeyDownOnly() {
		KeyEnterListener listener = new KeyEnterListener(dashboard, dashboard);
		// On submit the listener filters with this search box text.
		Dashboard.searchBox.setText("intro");
		dashboard.filterSongs("");
		// An Enter key up is not consumed and filters nothing, so both rows remain.
		assertFalse(listener.onKey(null, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
		assertEquals(2, dashboard.mediaAdapter.getCount());
		// Other keys are not consumed.
		assertFalse(listener.onKey(null, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// A centre key down submits, so the filter applies intro and one row is left.
		assertTrue(listener.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertEquals(1, dashboard.mediaAdapter.getCount());
	}
}
