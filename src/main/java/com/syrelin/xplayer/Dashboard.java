/*
 * Builds the main screen from two nested sliding menus and runs playback through the shared
 * AudioPlayer held by LLApplication. The outer menu has an options list on the left and an about
 * panel on the right. The inner search bar's side panels show the current track and a sleep clock.
 * songList keeps every loaded track, while mediaAdapter shows the subset matching the typed
 * keyword. refreshPlayer keeps titles, list highlight and repeat state in step with the player.
 * setupViews runs its steps in a fixed order because later steps look up views and adapters that
 * earlier ones create, and onResume re-registers the listeners that releaseResources or other
 * screens remove.
 */
package com.syrelin.xplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.analytics.studio.BroadcastProcess;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.syrelin.core.common.AppUtils;
import com.syrelin.core.common.StringNormalizer;
import com.syrelin.core.widget.elements.LButton;
import com.syrelin.core.widget.elements.ProgressWheel;
import com.syrelin.vplayer.R;

import group.pals.android.lib.ui.filechooser.FileChooserActivity;
import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;
import group.pals.android.lib.ui.filechooser.services.IFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MediaItem;

public class Dashboard extends RootActivity implements View.OnClickListener,
		ProgressListener {

	public static ProgressBar progressBar;
	public static EditText searchBox;
	public TextView singerTitle, songTitle, clockText;

	private AdView adView;
	LinearLayout searchArea;

	ToggleButton repeatToggle;
	public ToggleButton streamToggle;
	public LButton deleteButton, searchModeButton;
	public ProgressWheel streamProgress;

	/**
	 * Style passed to the player's visualizer on every onResume.
	 */
	VisualizerMode visualizerMode = VisualizerMode.BAR;

	GestureDetector gestureDetector;
	AudioPlayer playerController;

	/**
	 * Unfiltered source list that filterSongs scans; mediaAdapter holds only the visible subset,
	 * so clearing the filter rebuilds it from here.
	 */
	ArrayList songList = new ArrayList();
	/**
	 * One object per activity instance, so releaseResources can remove exactly this listener from
	 * the player's listener map.
	 */
	MediaPlayerListener playbackListener = new DashboardPlayerListener(this);
	MenuItemAdapter optionAdapter;
	PlaylistAdapter mediaAdapter;
	/**
	 * Last option passed to handleAction.
	 */
	MenuEntry action;

	boolean active = true;

	/**
	 * Opens the developer's store listing through an ACTION_VIEW intent; any failure, such as no
	 * app handling the link, is logged and shown as an alert.
	 */
	private void openDeveloperPage() {
		try {
			final String query = "https://play.google.com/store/apps/developer?id=DEVELOPER_ID";
			final Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(query));
			startActivity(i);
		} catch (final Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(this, getString(R.string.app_name),
					getString(R.string.app_name));
		}
	}

	/**
	 * The ad container is found inside the outer menu's content, so this must run after
	 * setupMainMenu.
	 */
	private void setupAds() {
		BroadcastProcess.showAds(getContentLayout().findViewById(R.id.linear_ads),
				getApplicationContext());
	}

	/**
	 * Only MediaItem messages are handled. Titles are uppercased and the search bar's left panel
	 * is enabled only for a valid song. The list highlight and repeat state follow the player's
	 * current item rather than the message, so a stale message still highlights what the player
	 * holds.
	 */
	void refreshPlayer(Object message) {
		if (message instanceof MediaItem) {
			final MediaItem song = (MediaItem) message;
			if (song.isValid()) {
				singerTitle.setText(song.artist.toUpperCase());
				songTitle.setText(song.title.toUpperCase());
				// enable disabled views
				AppUtils.setChildrenEnabled(
						true,
						(ViewGroup) ((SlidingMenu) getContentLayout()
								.findViewById(R.id.slsearchbar)).getMenu());
			}
			mediaAdapter.selectByName(playerController.getCurrentItem().path);
			repeatToggle.setChecked(playerController.isLooping());
		}
	}

	/**
	 * A null keyword leaves the list untouched. Both strings are normalized and lowercased, and a
	 * song matches if either contains the other: keyword "love" matches title "Love Song", and
	 * "love song remix" also matches it because the keyword contains the title. An empty keyword
	 * is contained in every title, so all songs are shown.
	 */
	void filterSongs(String keyword) {
		if (keyword != null) {
			mediaAdapter.clear();
			for (final Object item : songList) {
				final MediaItem song = (MediaItem) item;
				String songTitle = StringNormalizer
						.normalize(song.title.trim());
				String key = StringNormalizer.normalize(keyword
						.trim());
				// ignore case
				if (songTitle.toLowerCase().contains(key.toLowerCase())
						|| key.toLowerCase().contains(songTitle.toLowerCase()))
					mediaAdapter.add(song);
			}
			mediaAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both updates go through runOnUiThread, so views are touched on the UI thread whichever
	 * thread reports the time. Only a negative value also posts the shutdown dialog.
	 */
	private void refreshClock(int val) {
		runOnUiThread(new TimerTextUpdater(this, val));
		if (val < 0)
			runOnUiThread(new ShutdownDialogTask(this, this));
	}

	/**
	 * The behind offset depends on orientation here, and onConfigurationChanged repeats the same
	 * choice when the screen rotates without the activity being recreated.
	 */
	private void setupMainMenu() {
		SlidingMenu mainMenu = (SlidingMenu) findViewById(R.id.slmenu);
		mainMenu.setMode(SlidingMenu.LEFT_RIGHT);
		mainMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			mainMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		else
			mainMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_land);
		mainMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		mainMenu.setShadowWidthRes(R.dimen.shadow_width);
		mainMenu.setFadeDegree(0.25f);
		mainMenu.setBehindScrollScale(0.25f);
		// The content set here is what getContentLayout returns, so every later lookup through it
		// depends on this call.
		mainMenu.setContent(R.layout.dashboard_main);
		mainMenu.setMenu(R.layout.dashboard_left);
		mainMenu.setShadowDrawable(R.drawable.slidingmenu_left_shadow);
		mainMenu.setSecondaryMenu(R.layout.dashboard_right);
		mainMenu.setSecondaryShadowDrawable(R.drawable.slidingmenu_right_shadow);
		mainMenu.setOnOpenedListener(new MenuOpenListener(this));
	}

	/**
	 * These accessors find the menu by id on every call instead of caching it, and the casts
	 * assume each panel's root is a LinearLayout.
	 */
	private SlidingMenu getMainMenu() {
		return (SlidingMenu) findViewById(R.id.slmenu);
	}

	private LinearLayout getContentLayout() {
		return (LinearLayout) getMainMenu().getContent();
	}

	private LinearLayout getLeftMenuLayout() {
		return (LinearLayout) getMainMenu().getMenu();
	}

	private LinearLayout getRightMenuLayout() {
		return (LinearLayout) getMainMenu().getSecondaryMenu();
	}

	private void setupMainView() {
		progressBar = (ProgressBar) getContentLayout().findViewById(
				R.id.progressBar);
		// The media list must exist before the search bar because setupSearchBar may call
		// refreshPlayer, which selects in mediaAdapter.
		setupMediaList();
		setupSearchBar();
	}

	/**
	 * The visualizer and gesture detector are created only on GINGERBREAD_MR1 and later.
	 */
	private void setupVisualizer() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			LinearLayout visualizerHolder = (LinearLayout) findViewById(R.id.visualizerHolder);
			playerController.attachTo(visualizerHolder);
			gestureDetector = new GestureDetector(this, new GestureListener(
					this));
		}
	}

	/**
	 * Builds the inner search bar: its content holds the search box and buttons, its left panel
	 * the current track and repeat toggle, and its right panel the sleep clock.
	 */
	private void setupSearchBar() {
		SlidingMenu bar = (SlidingMenu) getContentLayout().findViewById(
				R.id.slsearchbar);
		bar.setMode(SlidingMenu.LEFT_RIGHT);
		bar.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// change offset when screen orientation changed
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			bar.setBehindOffsetRes(R.dimen.search_slidingmenu_offset);
		else
			bar.setBehindOffsetRes(R.dimen.search_slidingmenu_offset_land);
		bar.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		bar.setShadowWidthRes(R.dimen.shadow_width);
		bar.setFadeDegree(0.25f);
		bar.setBehindScrollScale(0.25f);
		bar.setContent(R.layout.searchbar_main);
		bar.setMenu(R.layout.searchbar_left);
		bar.setSecondaryMenu(R.layout.searchbar_right);
		bar.setOnOpenListener(new MenuFocusListener(this));

		// setupSearchBox reads getSearchMenu().getContent(), so it must run after setContent
		// above.
		final LinearLayout mainLayout = (LinearLayout) bar.getContent();
		searchArea = (LinearLayout) mainLayout.findViewById(R.id.search_area);

		setupSearchBox();
		// setup buttons
		deleteButton = (LButton) mainLayout.findViewById(R.id.deletebtn);
		deleteButton.setOnClickListener(this);
		searchModeButton = (LButton) mainLayout.findViewById(R.id.searchmode);
		searchModeButton.setOnClickListener(this);
		// setup streaming control buttons
		streamProgress = (ProgressWheel) mainLayout
				.findViewById(R.id.streambar);
		streamToggle = (ToggleButton) mainLayout.findViewById(R.id.streamCtr);
		// check state
		if (playerController.getCurrentItem().isValid())
			streamToggle.setEnabled(true);
		else
			streamToggle.setEnabled(false);
		// The toggle is inverted against playback: checked means paused, so it starts checked when
		// nothing is playing.
		if (playerController.isPlaying())
			streamToggle.setChecked(false);
		else
			streamToggle.setChecked(true);
		streamToggle.setOnCheckedChangeListener(new PlayPauseCheckListener(
				this));

		LinearLayout leftMenu = (LinearLayout) bar.getMenu();
		singerTitle = (TextView) leftMenu.findViewById(R.id.singer_title);
		songTitle = (TextView) leftMenu.findViewById(R.id.song_title);
		repeatToggle = (ToggleButton) leftMenu.findViewById(R.id.repeatBtn);
		if (!playerController.getCurrentItem().isLoaded())
			refreshPlayer(playerController.getCurrentItem());
		((LinearLayout) leftMenu.findViewById(R.id.rootview))
				.setOnClickListener(this);
		repeatToggle.setOnCheckedChangeListener(new LoopCheckListener(this));

		leftMenu = (LinearLayout) bar.getMenu();
		singerTitle = (TextView) leftMenu.findViewById(R.id.singer_title);
		songTitle = (TextView) leftMenu.findViewById(R.id.song_title);
		LButton openButton = (LButton) leftMenu
				.findViewById(R.id.open_more);
		openButton.setOnClickListener(this);

		LinearLayout rightMenu = (LinearLayout) bar.getSecondaryMenu();
		clockText = (TextView) rightMenu.findViewById(R.id.clock_txt);
		rightMenu.setOnClickListener(new ClockClickListener(this));
		// Zero draws the clock without the shutdown dialog, which only negative values trigger.
		refreshClock(0);

	}

	final void openTimerSettings() {
		Intent i = new Intent(this, SettingTimer.class);
		startActivity(i);
	}

	/**
	 * Enter in the box is handled by KeyEnterListener and typed text by SearchTextWatcher, and
	 * both hold this activity.
	 */
	private void setupSearchBox() {
		LinearLayout contentView = (LinearLayout) getSearchMenu().getContent();
		searchBox = (EditText) contentView.findViewById(R.id.searchbox);
		searchBox.setOnKeyListener(new KeyEnterListener(this, this));
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Fills the left panel's list with four fixed entries and immediately runs the local-music
	 * entry as if it had been tapped.
	 */
	private void setupOptionsMenu() {
		LinearLayout leftMenu = getLeftMenuLayout();
		// setup options menu
		ListView optionsList = (ListView) leftMenu.findViewById(R.id.optList);
		// create all list item
		ArrayList optionList = new ArrayList();
		optionList.add(MenuEntry.createLocalMusic(this));
		optionList.add(MenuEntry.createExplorer(this));
		optionList.add(MenuEntry.createRateUs(this));
		optionList.add(MenuEntry.createMoreApps(this));

		optionAdapter = new MenuItemAdapter(this, R.layout.cell_optinal,
				optionList);
		optionsList.setAdapter(optionAdapter);
		optionsList.setOnItemClickListener(new OptionItemClickListener(this));
		// set default action
		optionAdapter.setSelectedPosition(0);
		handleAction(MenuEntry.createLocalMusic(this));
		// button handler
		((LButton) leftMenu.findViewById(R.id.emailBtn))
				.setOnClickListener(this);
		((LButton) leftMenu.findViewById(R.id.shareAppBtn))
				.setOnClickListener(this);
	}

	/**
	 * Shows the app version and loads the introduction page into the WebView only when a network
	 * is available.
	 */
	private void setupAboutPanel() {
		LinearLayout rightMenu = getRightMenuLayout();
		// get version
		TextView appVersion = (TextView) rightMenu.findViewById(R.id.version);
		appVersion.setText(AppUtils.getAppVersion(this));
		// load introduction webpage
		WebView webview = (WebView) rightMenu.findViewById(R.id.lazinew);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		WebViewClient client = new WebErrorClient(this);
		webview.setWebViewClient(client);
		if (AppUtils.isNetworkAvailable(this))
			webview.loadUrl("http://apps.example/mapis/get_introduct_app");
	}

	/**
	 * The message/rfc822 type narrows the chooser to mail apps, and the body is the feedback
	 * label, app name and version. Any exception, including no app able to handle the intent, is
	 * logged and shown as a toast.
	 */
	private void sendFeedbackEmail() {
		try {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.app_name));
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							getString(R.string.feedback) + " "
									+ getString(R.string.app_name) + " "
									+ AppUtils.getAppVersion(this) + "\n");
			emailIntent.setType("message/rfc822");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(emailIntent,
					getString(R.string.feedback)));

		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showToast(this, getString(R.string.not_support_email));
		}
	}

	/**
	 * Shares the app name and a store link built from the package name as plain text; only
	 * ActivityNotFoundException is caught, and it is only logged.
	 */
	private void shareApp() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			String shareBody = getString(R.string.app_name)
					+ "\nhttps://play.google.com/store/apps/details?id="
					+ getPackageName();
			intent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent
					.createChooser(intent, getString(R.string.share_app)));
		} catch (ActivityNotFoundException e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * Collapses the search bar first, then opens AudioPlayerActivity only when the player holds a
	 * valid item; otherwise it shows a no-song dialog.
	 */
	final void openPlayer() {
		getSearchMenu().showContent(true);
		if (playerController.getCurrentItem().isValid()) {
			Intent i = new Intent(this, AudioPlayerActivity.class);
			startActivity(i);
		} else
			AppUtils.showStyledDialog(this,
					getString(R.string.good_to_know),
					getString(R.string.no_song), null, -1, "!");
	}

	/**
	 * An empty filter matches every title, so this restores the full list before reopening the
	 * keyboard.
	 */
	private void clearSearch() {
		searchBox.setText("");
		searchBox.requestFocus();
		filterSongs("");
		AppUtils.showKeyboard(this, searchBox);
	}

	/**
	 * An empty box shows all songs and then an error dialog; any other text filters the list and
	 * hides the keyboard.
	 */
	final void submitSearch() {
		String keyword = searchBox.getText().toString();
		if (keyword == null || keyword.length() == 0) {
			// user didn't enter any keyword, so we should show all songs
			filterSongs("");
			AppUtils.showStyledDialog(this, getString(R.string.error),
					getString(R.string.empty_search_text), null,
					-1, "!");
		} else {
			filterSongs(keyword);
			AppUtils.hideKeyboard(this, searchBox);
		}
	}

	final SlidingMenu getSearchMenu() {
		return (SlidingMenu) getContentLayout().findViewById(R.id.slsearchbar);
	}

	private void setupMediaList() {
		LinearLayout mainLayout = getContentLayout();
		mediaAdapter = new PlaylistAdapter(this, R.layout.cell_media,
				new ArrayList());
		ListView listView = (ListView) mainLayout.findViewById(R.id.data_list);
		listView.setAdapter(mediaAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Roots the chooser at external storage and shows files only. Request code 0 is the one
	 * onActivityResult treats as "play the chosen file".
	 */
	private void openFileChooser() {
		Intent intent = new Intent(this, FileChooserActivity.class);
		LocalFile root = new LocalFile(
				Environment.getExternalStorageDirectory());
		intent.putExtra(FileChooserActivity._Rootpath, (Parcelable) root);
		intent.putExtra(FileChooserActivity._FilterMode,
				IFileProvider.FilterMode.FilesOnly);
		startActivityForResult(intent, 0);
	}

	/**
	 * Empties both the source list and the visible list before reloading, so the new scan starts
	 * from nothing. Loaded audio is handed to a DashboardLoadListener bound to this screen.
	 */
	private void rescanLibrary() {
		songList.clear();
		mediaAdapter.clear();
		mediaAdapter.notifyDataSetChanged();
		MediaLoader.loadAudio(this, new DashboardLoadListener(this));
	}

	/**
	 * Opens this app's own market page by package name; failures are logged and shown as an alert.
	 */
	private void openMarketPage() {
		try {
			String query = "market://details?id=" + this.getPackageName();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(query));
			startActivity(i);
		} catch (final Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(this, getString(R.string.app_name),
					getString(R.string.app_name));
		}
	}

	@Override
	int getLayoutId() {
		return R.layout.activity_dashboard;
	}

	/**
	 * 
	 * @param path
	 * @return 0 if path is writable, 1 if path is not writable, 2 if path is
	 *         not mounted.
	 */
	public int checkStorage(File path) {
		// The mount check uses the external storage state as a whole rather than the given path,
		// so unmounted storage yields 2 before the path is inspected.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (path.canWrite())
				return 0;
			else {
				AppUtils.logDebug("Path not writable");
				return 1;
			}
		} else {
			AppUtils.logDebug("Path not mounted");
			return 2;
		}
	}

	/**
	 * Sleep-timer progress from the player goes to refreshClock.
	 */
	@Override
	public void onProgressChanged(int progress) {
		refreshClock(progress);
	}

	/**
	 * Stores the option and dispatches on its id: 14 opens the market page, 15 the developer page,
	 * 16 the file chooser, and 17 rescans the library. Other ids only close the menu, which
	 * happens for every id.
	 */
	public void handleAction(MenuEntry option) {
		action = option;
		switch (action.id) {
		case 14:
			openMarketPage();
			break;
		case 15:
			openDeveloperPage();
			break;
		case 16:
			openFileChooser();
			break;
		case 17:
			rescanLibrary();
			break;
		}
		getMainMenu().showContent(true);
	}

	/**
	 * Registers playbackListener under this class's name and refreshes titles and highlight at
	 * once rather than waiting for a callback.
	 */
	public void playTrack(MediaItem mediaItem) {
		playerController.playSingle(mediaItem, AppUtils.logClassName(this),
				playbackListener);
		refreshPlayer(mediaItem);
	}

	/**
	 * Converts dp to px with densityDpi / 160. At 320 dpi, 30 dp gives 2.0 × 30 = 60 px; the cast
	 * truncates, so 1 dp at 240 dpi gives 1 px.
	 */
	public int dpToPx(int dps) {
		return (int) (getResources().getDisplayMetrics().densityDpi / 160f * dps);
	}

	/**
	 * RootActivity calls this before setupViews, so debug logging is off before any view setup
	 * runs.
	 */
	@Override
	void setupCore() {
		AppUtils.disableDebug();
	}

	public void loadFile(File file) {
		MediaItem media = MediaLoader.createMediaItem(this, file);
		playTrack(media);
	}

	/**
	 * attach must run before audioPlayer is read, because LLApplication's constructor creates an
	 * AudioPlayer only when an activity is stored. setupMainMenu comes next because every later
	 * step finds its views through the outer menu's content and panels.
	 */
	@Override
	void setupViews() {
		// save current activity
		LLApplication.attach(this);
		// global audio player
		playerController = LLApplication.getInstance(this).audioPlayer;
		setupMainMenu();
		setupMainView();
		setupOptionsMenu();
		setupAboutPanel();
		setupVisualizer();
		setupAds();
		AppUtils.setSoftInputResize(this);
		// check playback request
		Intent intent = getIntent();
		// Opens the player straight away when the launching intent carries the activate_player
		// extra, whatever its value.
		if (intent.hasExtra("activate_player")) openPlayer();
	}

	@Override
	void releaseResources() {
		// drops this screen's listener under every name it was added with (see ItemClickListener)
		playerController.listeners.values().removeAll(Collections.singleton(playbackListener));
		// Clears the time listener only if this screen still owns it, so a SettingTimer that
		// registered itself since then keeps it.
		if (playerController.timeListener == this)
			playerController.setTimeListener(null);
	}

	/**
	 * Request codes 0 and 1 share this handling, but only 0 plays the file, and only the first
	 * chosen file is used. Writable (0) and non-writable (1) results both load the file, and
	 * unmounted storage (2) shows an error dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
		case 1:
			if (resultCode == RESULT_OK) {
				List<File> files = (List<File>) data
						.getSerializableExtra(FileChooserActivity._Results);
				File file = files.get(0);
				switch (checkStorage(file)) {
				case 0:
				case 1:
					if (requestCode == 0) loadFile(file);

					break;
				case 2:
					AppUtils.showStyledDialog(this, getString(R.string.error),
							getString(R.string.file_invalid), null,
							-1, "!");
					break;
				}
			}
			break;
		}
	}

	/**
	 * Every click first plays the fly-in animation on the clicked view, then dispatches by id; ids
	 * not listed only animate.
	 */
	@Override
	public void onClick(View view) {
		Animation fly = AnimationUtils.loadAnimation(this, R.anim.fly_from_right);
		view.startAnimation(fly);
		switch (view.getId()) {
		case R.id.deletebtn:
			clearSearch();
			break;
		case R.id.searchmode:
			submitSearch();
			break;
		case R.id.rootview:
		case R.id.open_more:
			openPlayer();
			break;
		case R.id.emailBtn:
			sendFeedbackEmail();
			break;
		case R.id.shareAppBtn:
			shareApp();
			break;
		}
	}

	/**
	 * Reapplies the orientation-dependent offsets to both menus, then sizes the visualizer to full
	 * screen width and 30 dp high.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getMainMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
			getSearchMenu().setBehindOffsetRes(
					R.dimen.search_slidingmenu_offset);
		} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getMainMenu()
					.setBehindOffsetRes(R.dimen.slidingmenu_offset_land);
			getSearchMenu().setBehindOffsetRes(
					R.dimen.search_slidingmenu_offset_land);
		}
		playerController
				.getVisualizer()
				.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this),
								dpToPx(30)));
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Back or Home while playing shows the player notification, and the key still goes on to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
				&& playerController.state == PlaybackState.PLAYING)
			playerController.showNotification(true);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Collapses the search bar so it is closed when the screen returns.
	 */
	@Override
	protected void onPause() {
		getSearchMenu().showContent(true);
		super.onPause();
	}

	/**
	 * Registration happens on every resume because SettingTimer takes over the time listener while
	 * it is open. The playback listener, the visualizer holder and style, and the time listener
	 * are all set again here.
	 */
	@Override
	protected void onResume() {
		playerController.addListener(AppUtils.logClassName(this),
				playbackListener);
		// restore currently tag
		refreshPlayer(playerController.getCurrentItem());
		mediaAdapter.selectByName(playerController.getCurrentItem().path);
		// attach
		playerController.attachTo((ViewGroup) findViewById(R.id.visualizerHolder));
		playerController.setVisualizerStyle(visualizerMode, true);
		LLApplication.getInstance(this).audioPlayer
				.setTimeListener(this);
		// A negative remaining sleep time here opens the shutdown dialog right away.
		refreshClock(LLApplication.getInstance(this).audioPlayer
				.getSleepMillis());
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
