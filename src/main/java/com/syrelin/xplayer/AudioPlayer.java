/*
 * Extends MediaPlayer, registers itself for all six of its callbacks and passes each callback on
 * to named MediaPlayerListener objects held in a Hashtable, while tracking a PlaybackState and a
 * status-bar notification. playSingle and playAlbum both end in play(), which resets the player,
 * loads a path synchronously and starts it. In album mode, onCompletion plays the next
 * LLApplication playlist item unless resetQuietly has set suppressCompletion. Two java.util.Timer
 * objects run on their own threads: a one-second position poll for non-http paths, and a sleep
 * countdown whose values go out through dispatchProgress. A linked VisualizerView draws with
 * renderers chosen by setVisualizerStyle.
 */
package com.syrelin.xplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrelin.core.common.AppUtils;
import com.syrelin.core.widget.visualizer.BarGraphRenderer;
import com.syrelin.core.widget.visualizer.CircleBarRenderer;
import com.syrelin.core.widget.visualizer.CircleRenderer;
import com.syrelin.core.widget.visualizer.LineRenderer;
import com.syrelin.core.widget.visualizer.VisualizerView;
import com.syrelin.vplayer.R;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;

import unnamed.MediaItem;
import unnamed.MediaList;

public class AudioPlayer extends MediaPlayer implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Each timer owns a background thread. A field is null while its timer is stopped, which is
     * how startSleepTimer tells whether a countdown already runs.
     */
    private Timer positionTimer, sleepTimer;
    /**
     * Keyed by listener name, so adding under a name already present replaces the earlier
     * listener. Hashtable iteration has no defined order, so listeners are called in no fixed
     * sequence.
     */
    Hashtable listeners = new Hashtable();
    Activity activity;
    /**
     * Receives sleep countdown values from dispatchProgress. While it is null, a negative value
     * resets the player instead.
     */
    ProgressListener timeListener;
    VisualizerView visualizer;
    /**
     * The style that refreshVisualizer reapplies. The constructor sets BAR here without adding any
     * renderer.
     */
    VisualizerMode visualizerStyle;
    GroupMode playMode = GroupMode.SINGLER;
    /**
     * Starts as an empty MediaItem, and play() replaces it only with an item whose isValid()
     * returns true.
     */
    MediaItem currentItem = new MediaItem();
    /**
     * Set by resetQuietly so the next onCompletion skips album auto-advance. It is cleared as soon
     * as it is consumed, or when playAlbum starts a new album.
     */
    boolean suppressCompletion = false;
    /**
     * Milliseconds left on the sleep countdown; stopSleepTimer puts it back to 0.
     */
    int sleepMillis = 0;
    /**
     * Null until the first prepare or completion. resume treats null like any state other than
     * COMPLETED and calls start().
     */
    PlaybackState state;
    ViewGroup container;
    /**
     * Mirrors the flag given to setLooping and is returned by isLooping without querying the
     * native player.
     */
    boolean looping = false;

    public AudioPlayer(Activity activity) {
        this.activity = activity;
        visualizer = new VisualizerView(activity);
        visualizer.link(this);
        visualizerStyle = VisualizerMode.BAR;
    }

    /**
     * Built during field initialisation with no Looper argument, so it is bound to the Looper of
     * the thread that constructs the player, and Android throws if that thread has none.
     */
    Handler handler = new Handler(new ProgressUpdateHandler(this));

    /**
     * Stores PLAYING and shows the notification with controls before any onPrepared call, so
     * listeners receive onStateChanged(PLAYING) first.
     */
    private void notifyPrepared(MediaPlayer mp) {
        showNotification(true);
        state = PlaybackState.PLAYING;
        notifyState(mp, state);
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onPrepared(mp);
        }
    }

    /**
     * Does not store ps in the state field. The PAUSED and PLAYING that pause and resume announce
     * therefore leave state as it was.
     */
    private void notifyState(MediaPlayer mp, PlaybackState ps) {
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onStateChanged(mp, ps);
        }
    }

    void notifyBuffering(MediaPlayer mp, int percent) {
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onProgress(mp, percent);
        }
    }

    private void notifyError(MediaPlayer mp, int what, int extra) {
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onError(mp, what, extra);
        }
    }

    /**
     * COMPLETED is stored and announced before each listener's onCompletion. The notification is
     * then removed, using the same R.drawable.ic_launcher value that showNotification passes.
     */
    private void notifyCompleted(MediaPlayer mp) {
        state = PlaybackState.COMPLETED;
        notifyState(mp, state);
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onCompletion(mp);
        }
        AppUtils.cancelNotification(activity, R.drawable.ic_launcher);
    }

    private void notifyInfo(MediaPlayer mp, int what, int extra) {
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onInfo(mp, what, extra);
        }
    }

    private void notifySeekComplete(MediaPlayer mp) {
        Set keys = listeners.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            MediaPlayerListener listener = (MediaPlayerListener) listeners
                    .get(key);
            listener.onPrepared(mp);
        }
    }

    /**
     * Each use*Visualizer method builds a fresh Paint with an independent random value per colour
     * channel and adds one renderer on top of those already in the view. Removing old renderers is
     * left to setVisualizerStyle.
     */
    private void useCircleBarVisualizer() {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(8f);
        linePaint.setAntiAlias(true);
        // LIGHTEN keeps the lighter of the new and existing value in each channel, so overlapping
        // strokes brighten rather than cover each other.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        int lineColor = Color
                .argb(255, AppUtils.randomInRange(0, 255),
                        AppUtils.randomInRange(0, 255),
                        AppUtils.randomInRange(0, 255));
        linePaint.setColor(lineColor);
        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(linePaint, 32, true);
        visualizer.addRenderer(circleBarRenderer);
    }

    private void useCircleVisualizer() {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(3f);
        linePaint.setAntiAlias(true);
        int lineColor = Color
                .argb(255, AppUtils.randomInRange(0, 255),
                        AppUtils.randomInRange(0, 255),
                        AppUtils.randomInRange(0, 255));
        linePaint.setColor(lineColor);
        CircleRenderer circleRenderer = new CircleRenderer(linePaint, true);
        visualizer.addRenderer(circleRenderer);
    }

    private void useBarVisualizer() {
        Paint barPaint = new Paint();
        barPaint.setStrokeWidth(12f);
        barPaint.setAntiAlias(true);
        // Alpha 200 of 255 leaves the bars partly see-through, so renderers added earlier stay
        // visible beneath them.
        int barColor = Color.argb(200, AppUtils.randomInRange(0, 255),
                AppUtils.randomInRange(0, 255),
                AppUtils.randomInRange(0, 255));
        barPaint.setColor(barColor);
        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(
                4, barPaint, false);
        visualizer.addRenderer(barGraphRendererBottom);
    }

    private void useLineVisualizer() {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        int lineColor = Color.argb(200, AppUtils.randomInRange(0, 255),
                AppUtils.randomInRange(0, 255),
                AppUtils.randomInRange(0, 255));
        linePaint.setColor(lineColor);
        Paint linePaint2 = new Paint();
        linePaint2.setStrokeWidth(2f);
        linePaint2.setAntiAlias(true);
        int lineColor2 = Color.argb(200, AppUtils.randomInRange(0, 255),
                AppUtils.randomInRange(0, 255),
                AppUtils.randomInRange(0, 255));
        linePaint2.setColor(lineColor2);
        LineRenderer lineRenderer = new LineRenderer(linePaint,
                linePaint2, true);
        visualizer.addRenderer(lineRenderer);
    }

    /**
     * Stopping first keeps at most one poll running. A delay of 0 runs the first poll at once and
     * then every 1000 ms on the Timer thread. play() calls this before reset and prepare, so the
     * first poll can arrive before the player is prepared.
     */
    private void startPositionTimer() {
        stopPositionTimer();
        positionTimer = new Timer();
        ProgressPollTask pollTask = new ProgressPollTask(this);
        positionTimer.schedule(pollTask, 0, 1000);
    }

    /**
     * A cancelled Timer accepts no new tasks, so the field is cleared and the next start builds a
     * new Timer.
     */
    private void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    /**
     * Zeroes sleepMillis even when no countdown was running, so getSleepMillis reports 0
     * afterwards.
     */
    final void stopSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        sleepMillis = 0;
    }

    /**
     * While a countdown is already running, setSleepTimer only changes sleepMillis. The start
     * value is reported at once and the first tick comes after 1000 ms.
     */
    private void startSleepTimer() {
        if (sleepTimer == null) {
            dispatchProgress(sleepMillis);
            sleepTimer = new Timer();
            CountdownTask countdownTask = new CountdownTask(this);
            sleepTimer.schedule(countdownTask, 1000, 1000);
        }
    }

    public VisualizerView getVisualizer() {
        return visualizer;
    }

    /**
     * Zero or a negative value cancels the countdown and resets sleepMillis to 0.
     */
    public void setSleepTimer(int millis) {
        this.sleepMillis = millis;
        if (sleepMillis <= 0)
            stopSleepTimer();
        else
            startSleepTimer();
    }

    /**
     * Moves the one visualizer view into layout, and any failure to remove it from the previous
     * container is swallowed. The view copies the container's own layout width and height, which
     * may be the MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
     */
    public void attachTo(ViewGroup layout) {
        if (container != null) {
            try {
                container.removeView(visualizer);
            } catch (Exception e) {
                // do nothing here
            }
        }
        container = layout;
        container.addView(visualizer);
        visualizer.setLayoutParams(new LinearLayout.LayoutParams(layout
                .getLayoutParams().width, layout.getLayoutParams().height));
    }

    public void setTimeListener(ProgressListener listener) {
        timeListener = listener;
    }


    /**
     * Below API level 10 nothing happens and the style is not even stored. clearSurface removes
     * existing renderers for every style except FUSE. BAR, LINE, CIRCLE and CIRCLE_BAR each then
     * add one fresh renderer, while NONE and FUSE add none. For example, LINE with true leaves a
     * single new line renderer, while BAR with false stacks bars on whatever is already drawn.
     */
    public void setVisualizerStyle(VisualizerMode style, boolean clearSurface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            visualizerStyle = style;
            if (clearSurface) {
                if (style != VisualizerMode.FUSE) {
                    visualizer.clearRenderers();
                }
            }
            if (visualizerStyle == VisualizerMode.BAR)
                useBarVisualizer();
            else if (visualizerStyle == VisualizerMode.LINE)
                useLineVisualizer();
            else if (visualizerStyle == VisualizerMode.CIRCLE)
                useCircleVisualizer();
            else if (visualizerStyle == VisualizerMode.CIRCLE_BAR)
                useCircleBarVisualizer();
        }
    }

    public void removeListener(String listenerName) {
        if (listeners != null) {
            listeners.remove(listenerName);
            AppUtils.logDebug("remove listener: " + listenerName);
        } else {
            AppUtils.logDebug("remove listener null: " + listenerName);
        }
    }

    /**
     * A null or empty name, or a null listener, is silently ignored.
     */
    public void addListener(String listenerName, MediaPlayerListener listener) {
        if (listeners != null) {
            if (listenerName != null && listener != null
                    && listenerName.length() > 0) {
                listeners.put(listenerName, listener);
                AppUtils.logDebug("set listener: " + listenerName);
            }
        }
    }

    /**
     * The listener is registered before play() so that it receives the callbacks of the album's
     * first item.
     */
    public void playAlbum(MediaList list, String listenerName,
                          MediaPlayerListener listener) {
        LLApplication.setPlaylist(list);
        playMode = GroupMode.ALBUM;
        // a quiet reset raises no completion, so its flag must not swallow this album's first end
        suppressCompletion = false;
        addListener(listenerName, listener);
        play(list.current());
    }

    /**
     * An invalid item is ignored, and the previous item stays current. Paths starting with "http"
     * get no position poll. reset() is needed because setDataSource is only accepted in the Idle
     * state. prepare() blocks the calling thread, even for streams. Any failure stops the position
     * poll and is logged and swallowed, so the caller gets no signal.
     */
    public void play(MediaItem item) {
        if (item.isValid()) {
            this.currentItem = item;
            // position polling only for local files, not streams
            if (!currentItem.path.startsWith("http")) {
                startPositionTimer();
            } else
                stopPositionTimer();

            try {
                reset();

                setDataSource(currentItem.path);
                setOnBufferingUpdateListener(this);
                setOnCompletionListener(this);
                setOnErrorListener(this);
                setOnInfoListener(this);
                setOnPreparedListener(this);
                setOnSeekCompleteListener(this);

                prepare();
                start();
            } catch (Exception e) {
                stopPositionTimer();
                AppUtils.logException(e);
            }
        }
    }

    /**
     * SINGLER makes onCompletion stop after this item. Unlike playAlbum, this leaves any pending
     * suppressCompletion flag as it is.
     */
    public void playSingle(MediaItem item, String listenerName,
                           MediaPlayerListener listener) {
        playMode = GroupMode.SINGLER;
        LLApplication.setNowPlaying(item);
        addListener(listenerName, listener);
        play(item);
    }

    /**
     * Does nothing without an activity. Tapping the notification opens Dashboard with
     * activate_player set to true. FLAG_ACTIVITY_SINGLE_TOP delivers it to an instance already on
     * top through onNewIntent instead of creating another.
     */
    void showNotification(boolean showControl) {
        if (activity != null) {
            String title = currentItem.title;
            String desc = currentItem.subtitle;
            Intent myIntent = new Intent(activity, Dashboard.class);
            myIntent.putExtra("activate_player", true);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppUtils.showNotification(activity, myIntent,
                    R.drawable.ic_launcher, title, desc, showControl);
        }
    }

    /**
     * Reapplies the current style with clearing. A BAR view gets its bars replaced by new bars in
     * new random colours, NONE just clears, and FUSE neither clears nor adds.
     */
    public void refreshVisualizer() {
        setVisualizerStyle(visualizerStyle, true);
    }

    /**
     * When no listener is set, values of zero or above are dropped.
     */
    public void dispatchProgress(int offset) {
        if (timeListener != null)
            timeListener.onProgressChanged(offset);
        else if (offset < 0) // no screen left to ask: reset as an unanswered shutdown dialog would
            resetQuietly();
    }

    /**
     * After completion the source is reloaded through play() instead of calling start() again.
     * Nothing is announced when the player did not start.
     */
    public void resume() {
        if (currentItem.isValid()) {
            // A paused player also takes the start() branch, because state never holds PAUSED.
            if (state != PlaybackState.COMPLETED) {
                start();
            } else
                play(currentItem);
            if (!isPlaying())
                return;
            notifyState(this, PlaybackState.PLAYING);
            showNotification(true);
        }
    }

    public MediaItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Marks the next completion before another playAlbum to be swallowed so album mode does not
     * advance.
     */
    public void resetQuietly() {
        // Only the MediaPlayer returns to Idle. The position poll and sleep countdown keep
        // whatever state they had.
        suppressCompletion = true;
        reset();
    }

    public int getSleepMillis() {
        return sleepMillis;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffering) {
        notifyBuffering(mediaPlayer, buffering);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        notifyCompleted(mediaPlayer);
        stopPositionTimer();

        AppUtils.cancelNotification(activity, R.drawable.ic_launcher);
        // The flag is consumed on first use, so only the one completion after resetQuietly is
        // swallowed. Listeners are still notified and the poll still stopped for it.
        if (suppressCompletion) {
            suppressCompletion = false;
            return;
        }

        if (playMode == GroupMode.ALBUM) {
            // If next() yields an item that is not valid, play() ignores it, and album playback
            // stops with the previous item still current.
            play(LLApplication.getPlaylist().next());
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports the error as unhandled, so MediaPlayer then calls onCompletion.
        // That announces COMPLETED, removes the notification just shown and, in album mode, moves
        // on to the next item.
        notifyError(mediaPlayer, what, extra);
        showNotification(true);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        notifyInfo(mediaPlayer, what, extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        notifyPrepared(mediaPlayer);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        notifySeekComplete(mediaPlayer);
    }

    @Override
    public void pause() {
        // Only a player that is actually playing is paused and announced. A second pause, or a
        // pause before playback, sends no PAUSED and leaves the notification alone.
        if (isPlaying()) {
            super.pause();
            notifyState(this, PlaybackState.PAUSED);
            showNotification(true);
        }
    }

    @Override
    public void setLooping(boolean enabled) {
        // The native call runs first, so if it throws, the cached flag keeps its old value.
        super.setLooping(enabled);
        looping = enabled;
    }
}
