package com.syrelin.xplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.syrelin.vplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	Dashboard dashboard;
	ListView list;
	String lovePath, yellowPath;

	@Before
	public void start() {
		Host.reset();
		yellowPath = Host.addSong("Yellow Submarine", "The Beatles", 160000, 2621440, "yellow.mp3");
		lovePath = Host.addSong("Love Me", "Elvis Presley", 205000, 3670016, "love_me.mp3");
		Host.addSong("Bohemian Rhapsody", "Queen", 354000, 5662310, "bohemian.mp3");
		dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		Host.idle();
		list = dashboard.findViewById(R.id.data_list);
	}

	private String rowText(int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private String titleAt(int position) {
		return ((MediaItem) list.getAdapter().getItem(position)).title;
	}

	private String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startListsTheLibraryByTitle() {
		SlidingMenu main = dashboard.findViewById(R.id.slmenu);
		SlidingMenu search = dashboard.findViewById(R.id.slsearchbar);
		assertNotNull(main.getMenu().findViewById(R.id.optList));
		assertNotNull(main.getSecondaryMenu().findViewById(R.id.version));
		assertNotNull(search.getMenu().findViewById(R.id.song_title));
		assertNotNull(search.getSecondaryMenu().findViewById(R.id.clock_txt));
		assertEquals(1, ((android.view.ViewGroup) dashboard.findViewById(R.id.visualizerHolder)).getChildCount());
		assertEquals(3, list.getChildCount());
		assertEquals("Bohemian Rhapsody", rowText(0, R.id.meida_title));
		assertEquals("Love Me", rowText(1, R.id.meida_title));
		assertEquals("MP3 • 3.50MB • 3:25", rowText(1, R.id.media_subtitle));
		assertEquals("Yellow Submarine", rowText(2, R.id.meida_title));
	}

	@Test
	public void searchFiltersBothWaysAndEmptySubmitShowsAll() {
		EditText box = dashboard.findViewById(R.id.searchbox);
		box.setText("love");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Love Me", titleAt(0));
		box.setText("LOVE ME TENDER");
		assertEquals(1, list.getAdapter().getCount());
		box.setText("submarine");
		dashboard.findViewById(R.id.searchmode).performClick();
		assertEquals("Yellow Submarine", titleAt(0));
		box.setText("");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(dashboard.getString(R.string.empty_search_text), latestDialogMessage());
		assertEquals(3, list.getAdapter().getCount());
		box.setText("queen of nothing");
		assertEquals(0, list.getAdapter().getCount());
		dashboard.findViewById(R.id.deletebtn).performClick();
		assertEquals("", box.getText().toString());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void tapPlaysTheRowAndTheNextRowFollows() {
		list.performItemClick(list.getChildAt(1), 1, 1);
		Host.idle();
		AudioPlayer player = dashboard.playerController;
		assertTrue(player.isPlaying());
		assertEquals(lovePath, player.getCurrentItem().path);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.signal).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.signal).getVisibility());
		assertFalse(((ToggleButton) dashboard.findViewById(R.id.streamCtr)).isChecked());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(206000));
		assertEquals(yellowPath, player.getCurrentItem().path);
		assertTrue(player.isPlaying());
	}

	@Test
	public void controlsFollowAndDrivePlayback() throws Exception {
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.idle();
		AudioPlayer player = dashboard.playerController;
		ToggleButton toggle = dashboard.findViewById(R.id.streamCtr);
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertFalse(player.isPlaying());
		toggle.performClick();
		assertTrue(player.isPlaying());
		dashboard.findViewById(R.id.repeatBtn).performClick();
		assertTrue(player.isLooping());
		com.syrelin.core.widget.elements.ProgressWheel wheel = dashboard.findViewById(R.id.streambar);
		for (int i = 0; i < 40 && wheel.getProgress() == 0; i++) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		}
		assertTrue(wheel.getProgress() > 0);
	}

	@Test
	public void songInfoOpensThePlayerOnlyWithACurrentSong() {
		((SlidingMenu) dashboard.findViewById(R.id.slsearchbar)).getMenu().findViewById(R.id.rootview)
				.performClick();
		assertEquals(dashboard.getString(R.string.no_song), latestDialogMessage());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		list.performItemClick(list.getChildAt(2), 2, 2);
		dashboard.findViewById(R.id.open_more).performClick();
		assertEquals(AudioPlayerActivity.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}
}
