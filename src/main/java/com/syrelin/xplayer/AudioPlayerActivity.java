/*
 * Screen for the shared audio player held by the application object. setupCore takes that player,
 * registers this activity as its listener and starts whatever the launching intent names.
 * setupViews builds the sliding menu, binds the buttons and circular seek bars, and hands user
 * input to separate listener objects. After that, player callbacks keep the buttons, the seek bar
 * and the track labels in step. onResume registers again and refreshes the sleep timer, and
 * releaseResources detaches from the player. setupViews reads the player field, so it needs
 * setupCore to have run first.
 */
package com.syrelin.xplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.analytics.studio.BroadcastProcess;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.syrelin.core.common.AppUtils;
import com.syrelin.core.widget.elements.HoloCircleSeekBar;
import com.syrelin.core.widget.elements.LButton;
import com.syrelin.vplayer.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.MediaItem;

public class AudioPlayerActivity extends RootActivity implements View.OnClickListener, MediaPlayerListener, ProgressListener {

    GestureDetector gestureDetector;
    TextView songNameView, singerView;
    AudioPlayer player;
    Animation scaleAnimation;

    HoloCircleSeekBar volumeBar, seekBar;

    ToggleButton playButton, repeatButton;
    LButton clockButton;

    ProgressBar loadingBar;

    /**
     * Invalid or empty items return early and leave the previous title and artist on screen. Title
     * and artist are shown in upper case.
     */
    private void updateTrackInfo(MediaItem item) {
        if (!item.isValid() || item.isEmpty())
            return;
        songNameView.setText(item.title.toUpperCase());
        singerView.setText(item.artist.toUpperCase());

        songNameView.requestFocus();
    }

    /**
     * runOnUiThread lets this be called from any thread. The timer label task is queued first, so
     * for a negative value the label updates before the shutdown dialog task runs.
     */
    private void postProgress(final int progress) {
        runOnUiThread(new TimerLabelUpdater(this, progress));
        if (progress < 0) {
            runOnUiThread(new AudioShutdownDialogTask(this, this));
        }
    }

    /**
     * Maps the playback position onto the bar's 0..1000 scale. For example, 45000 ms into a 180000
     * ms track gives 0.25 * 1000 = 250.
     */
    private void updateSeekBar(MediaPlayer mp) {
        int duration = mp.getDuration();
        // A float position makes the division below floating point; with two ints it would
        // truncate to 0 before the track ends.
        float progress = mp.getCurrentPosition();
        // seek bar range is 0..1000
        int trackProgress = (int) ((progress / duration) * 1000);
        seekBar.setProgress(trackProgress);
    }

    private void initVisualizer() {
        // The visualizer is attached only on API level 10 (GINGERBREAD_MR1) and above; on older
        // devices the holder stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            LinearLayout vizHolder = (LinearLayout) findViewById(R.id.visualizerHolder);
            player.attachTo(vizHolder);
            player.setVisualizerStyle(VisualizerMode.CIRCLE_BAR, true);
        }
    }

    /**
     * Inflates the main content and the left and right menu layouts into the sliding menu. The
     * getters below and every view lookup in setupViews depend on this having run first.
     * TOUCHMODE_NONE above means the menu cannot be swiped open from the content; it opens only
     * from the margin.
     */
    private void configureSlidingMenu() {
        SlidingMenu slidingMenu = (SlidingMenu) findViewById(R.id.media_menu);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setFadeDegree(0);
        slidingMenu.setBehindScrollScale(1);

        slidingMenu.setContent(R.layout.player_main);

        slidingMenu.setMenu(R.layout.player_left);
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_left_shadow);

        slidingMenu.setSecondaryMenu(R.layout.player_right);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.slidingmenu_right_shadow);
    }

    /**
     * These getters cast to LinearLayout, so each inflated layout must have a LinearLayout root.
     */
    private SlidingMenu getSlidingMenu() {
        return ((SlidingMenu) findViewById(R.id.media_menu));
    }

    private LinearLayout getContentLayout() {
        return (LinearLayout) getSlidingMenu().getContent();
    }

    private LinearLayout getMenuLayout() {
        return (LinearLayout) getSlidingMenu().getMenu();
    }

    private LinearLayout getSecondaryMenuLayout() {
        return (LinearLayout) getSlidingMenu().getSecondaryMenu();
    }

    /**
     * seekBar is still unassigned on first use here, so the check below guards it. syncPlayState
     * and updateSeekBar run only after it is found. The gesture detector is created last, and
     * onTouchEvent needs it.
     */
    private void initMainViews() {
        LinearLayout content = getContentLayout();

        // volumeBar is assigned before updateVolumeBar is called, because that method skips the
        // update while the bar is null.
        volumeBar = (HoloCircleSeekBar) content.findViewById(R.id.volumbar);
        updateVolumeBar();

        singerView = (TextView) content.findViewById(R.id.singer);

        songNameView = (TextView) content.findViewById(R.id.songName);

        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, this));

        playButton = (ToggleButton) content.findViewById(R.id.mediaBtn);

        if (player.state == PlaybackState.PLAYING || player.isPlaying()) {
            playButton.setChecked(true);
            playButton.setEnabled(true);
            playButton.setTextColor(getResources().getColor(R.color.green));
            if (seekBar != null)
                seekBar.setEnabled(true);
        } else
            playButton.setChecked(false);

        playButton.setOnCheckedChangeListener(new PlayPauseListener(this));

        repeatButton = (ToggleButton) content.findViewById(R.id.repeat);
        repeatButton.setChecked(player.isLooping());
        repeatButton.setOnCheckedChangeListener(new PlayerLoopCheckListener(this));

        // The bar is set from the player's current position before its listener is attached.
        seekBar = (HoloCircleSeekBar) content.findViewById(R.id.seekbar);
        updateSeekBar(player);
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(this));

        clockButton = (LButton) content.findViewById(R.id.clock);
        clockButton.setOnClickListener(this);

        syncPlayState();
        updateTrackInfo(player.getCurrentItem());

        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
    }

    /**
     * Applies the player's current state to the play button and the seek bar, then moves the bar
     * to the current position.
     */
    private void syncPlayState() {
        if (player.state == PlaybackState.PLAYING) {
            playButton.setChecked(false);
            playButton.setEnabled(true);
            playButton.setTextColor(getResources().getColor(R.color.green));
            if (seekBar != null)
                seekBar.setEnabled(true);
        } else
            playButton.setChecked(true);

        updateSeekBar(player);
    }

    /**
     * Safe to call before the views exist: the volume is read but not applied until volumeBar is
     * set.
     */
    private void updateVolumeBar() {
        int currentVolume = AppUtils.getCurrentVolume(this);
        if (volumeBar != null) {
            volumeBar.setProgress(currentVolume);
        }
    }

    /**
     * The loading bar lives in the left menu and starts out not indeterminate.
     */
    private void initLoadingBar() {
        loadingBar = (ProgressBar) getMenuLayout().findViewById(R.id.leftloadingbar);

        stopLoadingIndicator();
    }

    private void stopLoadingIndicator() {
        loadingBar.setIndeterminate(false);
    }

    /**
     * The right menu layout is made visible once the views are set up.
     */
    private void showRightMenu() {
        LinearLayout right = getSecondaryMenuLayout();
        right.setVisibility(View.VISIBLE);
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_music_player;
    }

    @Override
    public void onProgressChanged(int progress) {
        postProgress(progress);
    }

    /**
     * The cast means this callback expects the shared AudioPlayer. Its current item is used to
     * show the track that is now current.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        seekBar.setEnabled(true);
        playButton.setChecked(false);
        playButton.setEnabled(true);
        playButton.setTextColor(getResources().getColor(R.color.green));

        updateTrackInfo(((AudioPlayer) mp).getCurrentItem());
    }

    @Override
    public void onProgress(MediaPlayer mp, int percent) {
        AppUtils.logDebug("buffer: " + seekBar.getProgress());
        // The buffer percent is not used; the position is read again from the player.
        updateSeekBar(mp);
    }

    @Override
    public void onStateChanged(MediaPlayer mp, PlaybackState state) {
        if (state == PlaybackState.PLAYING) {
            playButton.setChecked(false);
            playButton.setEnabled(true);
            playButton.setTextColor(getResources().getColor(R.color.green));
            seekBar.setEnabled(true);
        } else
            playButton.setChecked(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    void setupCore() {
        LLApplication.attach(this);
        player = LLApplication.getInstance(this).audioPlayer;
        player.addListener(AppUtils.logClassName(this), this);

        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_reserve);

        Intent i = getIntent();
        // With no intent the screen closes and an error dialog is shown. The return skips all
        // intent parsing.
        if (i == null) {
            finish();
            AppUtils.showStyledDialog(
                    this,
                    getString(R.string.error),
                    getString(R.string.VideoView_error_text_unknown),
                    null,
                    -1,
                    "!");
            return;
        }
        // A bundled MediaItem extra wins over a data URI. That branch only sets the now-playing
        // item and does not call play.
        if (i.hasExtra(MediaItem.getExtraKey())) {

            LLApplication.setNowPlaying(new MediaItem(i.getBundleExtra(MediaItem.getExtraKey())));
        } else {
            Uri intentData = i.getData();
            if (intentData != null) {
                // The encoded path is decoded as UTF-8, e.g. "/music/My%20Song.mp3" becomes
                // "/music/My Song.mp3"; a literal '+' is escaped first, so it stays a '+'.
                String filepath = intentData.getEncodedPath();
                String decoded = null;

                try {
                    // Every Java platform must support UTF-8, so the exception is not expected. If
                    // it were thrown, decoded would stay null and the else branch below would run.
                    decoded = URLDecoder.decode(filepath.replace("+", "%2B"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                // A decoded path becomes a file-based item that is marked as now playing and
                // started on the shared player.
                if (decoded != null) {
                    MediaItem current = MediaLoader.createMediaItem(this, new File(decoded));
                    LLApplication.setNowPlaying(current);
                    LLApplication.getInstance(this).audioPlayer
                            .play(current);

                } else
                    decoded = filepath;

                // An empty decoded path closes the screen.
                if (decoded == null || decoded.equalsIgnoreCase(""))
                    finish();
            }
        }
    }

    /**
     * The seek bar returns to the start when playback stops.
     */
    @Override
    public void onStopped(MediaPlayer mediaPlayer) {
        seekBar.setProgress(0);
        playButton.setChecked(true);
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    void setupViews() {
        configureSlidingMenu();
        initMainViews();
        initLoadingBar();
        showRightMenu();
        initVisualizer();
        loadAds();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playButton.setEnabled(true);
        playButton.setTextColor(getResources().getColor(R.color.green));
        seekBar.setEnabled(true);
    }

    @Override
    void releaseResources() {
        // The time listener is cleared only if it still points to this activity, so a listener set
        // by another screen stays in place.
        player.removeListener(AppUtils.logClassName(this));
        if (player.timeListener == this)
            player.setTimeListener(null);
    }

    private void loadAds() {
        BroadcastProcess.loadAds(getContentLayout().findViewById(R.id.linear_ads), getApplicationContext());
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_reserve));
        switch (view.getId()) {
            case R.id.clock:
                startActivity(new Intent(this, SettingTimer.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys refresh the bar, and the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            updateVolumeBar();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Registering again here restores callbacks that releaseResources removed. The label then
        // shows the current item and sleep time.
        player.addListener(AppUtils.logClassName(this), this);
        updateTrackInfo(player.getCurrentItem());
        player.setTimeListener(this);
        // Posting the current sleep time makes the timer label correct on return, and a
        // negative value shows the shutdown dialog at once.
        postProgress(player.getSleepMillis());
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch on the activity goes to the gesture detector created in initMainViews.
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
