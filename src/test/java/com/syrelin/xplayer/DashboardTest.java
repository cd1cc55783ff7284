/*
 * Robolectric tests that drive the Dashboard screen end to end. start() runs before each test: it
 * resets Host, adds three songs with durations in milliseconds and sizes in bytes, and launches
 * the Dashboard. The tests then click views, run the main looper through Host.idle or
 * shadowOf(...).idleFor, and check list rows, the player, dialogs, started intents and
 * notifications. Small helpers read row text, adapter titles and the latest dialog message to keep
 * assertions short.
 */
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	Dashboard dashboard;
	ListView list;
	/**
	 * Paths returned by Host.addSong, later compared with the player's current item.
	 */
	String lovePath, yellowPath;

	@Before
	public void start() {
		Host.reset();
		// Songs are added out of title order, while the rows show them sorted by title, as the row
		// assertions below check.
		yellowPath = Host.addSong("Yellow Submarine", "The Beatles", 160000, 2621440, "yellow.mp3");
		lovePath = Host.addSong("Love Me", "Elvis Presley", 205000, 3670016, "love_me.mp3");
		Host.addSong("Bohemian Rhapsody", "Queen", 354000, 5662310, "bohemian.mp3");
		dashboard = Host.startDashboard().get();
		list = dashboard.findViewById(R.id.data_list);
	}

	/**
	 * position is a child index of the ListView; it equals the adapter position only while the
	 * first row is at the top.
	 */
	private String rowText(int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private String titleAt(int position) {
		return ((MediaItem) list.getAdapter().getItem(position)).title;
	}

	/**
	 * Reads the newest AlertDialog, which is the kind that AppUtils.showAlert and
	 * createStyledDialog both build.
	 */
	private String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startListsTheLibraryByTitle() {
		SlidingMenu main = dashboard.findViewById(R.id.slmenu);
		SlidingMenu search = dashboard.findViewById(R.id.slsearchbar);
		assertNotNull(main.getMenu().findViewById(R.id.optList));
		assertNotNull(main.getSecondaryMenu().findViewById(R.id.version));
		assertNotNull(search.getMenu().findViewById(R.id.song_title));
		assertNotNull(search.getSecondaryMenu().findViewById(R.id.clock_txt));
		assertEquals(1, ((android.view.ViewGroup) dashboard.findViewById(R.id.visualizerHolder)).getChildCount());
		assertEquals(dashboard.dpToPx(30), dashboard.playerController.getVisualizer().getLayoutParams().height);
		assertEquals(3, list.getChildCount());
		// the search box keeps at least a third of the bar
		assertTrue(dashboard.findViewById(R.id.searchbox).getWidth() * 3 >= search.getWidth());
		assertEquals("Bohemian Rhapsody", rowText(0, R.id.meida_title));
		assertEquals("Love Me", rowText(1, R.id.meida_title));
		// 3670016 bytes / 1048576 = 3.50 MB, and 205000 ms = 205 s = 3:25, in line with
		// bytesToMegabytes and formatDuration; the extension is shown in capitals.
		assertEquals("MP3 • 3.50MB • 3:25", rowText(1, R.id.media_subtitle));
		assertEquals("Yellow Submarine", rowText(2, R.id.meida_title));
		// the library's cursor is closed once it is read
		for (Throwable open : org.robolectric.shadows.ShadowCloseGuard.getErrors())
			assertFalse(java.util.Arrays.toString(open.getStackTrace()).contains("MediaLoadTask"));
	}

	@Test
	public void searchFiltersBothWaysAndEmptySubmitShowsAll() {
		EditText box = dashboard.findViewById(R.id.searchbox);
		// Each setText filters the list at once, without a submit.
		box.setText("love");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Love Me", titleAt(0));
		// A query longer than the title still matches because it contains the title; case is
		// ignored both ways.
		box.setText("LOVE ME TENDER");
		assertEquals(1, list.getAdapter().getCount());
		box.setText("submarine");
		dashboard.findViewById(R.id.searchmode).performClick();
		assertEquals("Yellow Submarine", titleAt(0));
		box.setText("");
		// Enter on an empty box counts as a submit: the empty-search dialog appears and all three
		// songs are listed again.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(dashboard.getString(R.string.empty_search_text), latestDialogMessage());
		assertEquals(3, list.getAdapter().getCount());
		box.setText("queen of nothing");
		assertEquals(0, list.getAdapter().getCount());
		// The delete button empties the box and brings back the full list.
		dashboard.findViewById(R.id.deletebtn).performClick();
		assertEquals("", box.getText().toString());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void tapPlaysTheRowAndTheNextRowFollows() {
		// Row 1 is Love Me, since rows are sorted by title.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Host.idle();
		AudioPlayer player = dashboard.playerController;
		assertTrue(player.isPlaying());
		assertEquals(lovePath, player.getCurrentItem().path);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.signal).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.signal).getVisibility());
		// The toggle is unchecked while playing; it is checked when paused, as
		// controlsFollowAndDrivePlayback shows.
		assertFalse(((ToggleButton) dashboard.findViewById(R.id.streamCtr)).isChecked());
		// 206000 ms is one second past Love Me's 205000 ms, so by then the player has moved on to
		// the next row, Yellow Submarine.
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
		// ProgressWheel has no getter, so its progress field is read by reflection.
		java.lang.reflect.Field progress = com.syrelin.core.widget.elements.ProgressWheel.class
				.getDeclaredField("progress");
		progress.setAccessible(true);
		Object wheel = dashboard.findViewById(R.id.streambar);
		// Makes up to 40 tries until the wheel shows progress, each sleeping 50 ms of real time
		// and running 1 s of looper time: at most 2 s real time and 40 s of looper time.
		for (int i = 0; i < 40 && progress.getInt(wheel) == 0; i++) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		}
		assertTrue(progress.getInt(wheel) > 0);
	}

	@Test
	public void songInfoOpensThePlayerOnlyWithACurrentSong() {
		((SlidingMenu) dashboard.findViewById(R.id.slsearchbar)).getMenu().findViewById(R.id.rootview)
				.performClick();
		// With no song chosen, the song info panel only shows the no-song dialog and starts
		// nothing.
		assertEquals(dashboard.getString(R.string.no_song), latestDialogMessage());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		// Row 2 is Yellow Submarine.
		list.performItemClick(list.getChildAt(2), 2, 2);
		dashboard.findViewById(R.id.open_more).performClick();
		assertEquals(AudioPlayerActivity.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	private void option(int position) {
		ListView options = dashboard.findViewById(R.id.optList);
		options.performItemClick(options.getChildAt(position), position, position);
		Host.idle();
	}

	private android.content.Intent nextStarted() {
		return shadowOf(dashboard).getNextStartedActivity();
	}

	@Test
	public void optionsMenuRunsEachAction() throws Exception {
		// This song is added after the Dashboard started, so it appears only once option 0 reloads
		// the library, and it sorts first.
		Host.addSong("Africa", "Toto", 295000, 4000000, "africa.mp3");
		option(0);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Africa", titleAt(0));
		option(1);
		// Option 1 opens the file chooser; its result is fed back as a list holding one file.
		android.content.Intent chooser = nextStarted();
		assertEquals(group.pals.android.lib.ui.filechooser.FileChooserActivity.class.getName(),
				chooser.getComponent().getClassName());
		java.util.ArrayList<java.io.File> files = new java.util.ArrayList<>();
		files.add(new java.io.File(yellowPath));
		android.content.Intent result = new android.content.Intent()
				.putExtra(group.pals.android.lib.ui.filechooser.FileChooserActivity._Results, files);
		shadowOf(dashboard).receiveResult(chooser, android.app.Activity.RESULT_OK, result);
		assertEquals(yellowPath, dashboard.playerController.getCurrentItem().path);
		assertTrue(dashboard.playerController.isPlaying());
		// With external storage unmounted, the same chooser result is refused with the
		// file-invalid dialog.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		option(1);
		shadowOf(dashboard).receiveResult(nextStarted(), android.app.Activity.RESULT_OK, result);
		assertEquals(dashboard.getString(R.string.file_invalid), latestDialogMessage());
		option(2);
		// Option 2 opens the app's store page by its package id.
		assertEquals("market://details?id=com.syrelin.vplayer", nextStarted().getData().toString());
		option(3);
		assertTrue(nextStarted().getData().toString().startsWith("https://play.google.com/store/apps/developer"));
		// With checkActivities on, starting an intent that no activity resolves throws. Option 2
		// then falls back to a dialog whose message is the app name.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		option(2);
		assertEquals(dashboard.getString(R.string.app_name), latestDialogMessage());
	}

	@Test
	public void feedbackAndShareOpenChoosers() {
		dashboard.findViewById(R.id.emailBtn).performClick();
		// Both buttons start a chooser, and the real intent sits in its EXTRA_INTENT extra.
		android.content.Intent mail = nextStarted().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals(android.content.Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
		assertEquals("xPlayer", mail.getStringExtra(android.content.Intent.EXTRA_SUBJECT));
		// The mail body carries the app version, 1.0.
		assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("1.0"));
		dashboard.findViewById(R.id.shareAppBtn).performClick();
		android.content.Intent share = nextStarted().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.syrelin.vplayer"));
	}

	@Test
	public void aboutPanelShowsVersionAndIntroOrNetworkError() {
		// The about panel shows the same version text.
		assertEquals("1.0", ((TextView) dashboard.findViewById(R.id.version)).getText().toString());
		android.webkit.WebView web = dashboard.findViewById(R.id.lazinew);
		assertEquals("http://apps.example/mapis/get_introduct_app", shadowOf(web).getLastLoadedUrl());
		// A load error replaces the page with local content that holds the check-network text.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://apps.example/");
		assertTrue(shadowOf(web).getLastLoadData().data.contains(dashboard.getString(R.string.check_network)));
	}

	@Test
	public void notificationShowsAndReopensThePlayer() {
		list.performItemClick(list.getChildAt(1), 1, 1);
		Host.idle();
		android.app.NotificationManager manager = (android.app.NotificationManager) dashboard
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The notification is looked up by R.drawable.ic_launcher, because showNotification posts
		// under the same number it uses as the icon.
		assertNotNull(shadowOf(manager).getNotification(R.drawable.ic_launcher));
		// Clearing the notifications first shows that the back key posts the notification again.
		manager.cancelAll();
		dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.Notification note = shadowOf(manager).getNotification(R.drawable.ic_launcher);
		assertEquals("Love Me", note.extras.getString(android.app.Notification.EXTRA_TITLE));
		android.content.Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		// The notification's saved intent starts a fresh Dashboard, which marks row 1 as selected
		// and goes straight on to the player screen.
		Dashboard reopened = Robolectric.buildActivity(Dashboard.class, tap).setup().get();
		assertTrue(((MediaItem) reopened.mediaAdapter.getItem(1)).selected);
		assertEquals(AudioPlayerActivity.class.getName(),
				shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rotationReappliesOffsetsAndSizesTheVisualizer() {
		SlidingMenu main = dashboard.findViewById(R.id.slmenu);
		// Switches to landscape and calls onConfigurationChanged by hand; measuring at 800 by 400
		// then checks that the landscape menu offset is used.
		org.robolectric.RuntimeEnvironment.setQualifiers("+land");
		dashboard.onConfigurationChanged(dashboard.getResources().getConfiguration());
		main.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		int offset = dashboard.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset_land);
		assertEquals(800 - offset, main.getMenu().getMeasuredWidth());
		android.view.ViewGroup.LayoutParams params = dashboard.playerController.getVisualizer().getLayoutParams();
		// After rotation the visualizer spans the full display width and stays 30 dp high.
		assertEquals(dashboard.getResources().getDisplayMetrics().widthPixels, params.width);
		assertEquals(dashboard.dpToPx(30), params.height);
	}

	/**
	 * A horizontal drag at one y: DOWN, a MOVE to the midpoint, a MOVE to the end, then UP, each
	 * 20 ms apart.
	 */
	private static void swipe(View view, float fromX, float toX, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void swipesOpenTheMenusAndATapClosesThem() {
		SlidingMenu main = dashboard.findViewById(R.id.slmenu);
		SlidingMenu search = dashboard.findViewById(R.id.slsearchbar);
		int width = main.getWidth();
		// A drag that starts mid-screen leaves the left menu closed, while one from the left edge
		// opens it.
		swipe(main, width / 2f, width - 10, 300);
		assertEquals(View.INVISIBLE, main.getMenu().getVisibility());
		swipe(main, 5, width - 10, 300);
		assertEquals(View.VISIBLE, main.getMenu().getVisibility());
		assertTrue(main.getContent().getTranslationX() > 0);
		// A touch without movement near the right edge, over the shifted content, closes the menu.
		swipe(main, width - 5, width - 5, 300);
		assertEquals(0f, main.getContent().getTranslationX(), 0);
		// A leftward drag from the right edge opens the secondary menu.
		swipe(main, width - 5, 10, 300);
		assertEquals(View.VISIBLE, main.getSecondaryMenu().getVisibility());
		main.showContent(true);
		assertEquals(View.INVISIBLE, main.getSecondaryMenu().getVisibility());
		// At the search bar's height, the same drags act on the search bar's menus instead of the
		// main ones.
		float y = search.getTop() + search.getHeight() / 2f;
		swipe(main, width / 2f, width - 10, y);
		assertEquals(View.VISIBLE, search.getMenu().getVisibility());
		assertEquals(View.INVISIBLE, main.getMenu().getVisibility());
		// These two leftward drags at the search bar's height end with its secondary menu shown.
		swipe(main, width - 70, width / 2f, y);
		swipe(main, width / 2f, 10, y);
		assertEquals(View.VISIBLE, search.getSecondaryMenu().getVisibility());
	}
}
