/*
 * Callbacks a player sends to UI code: the usual MediaPlayer events plus onProgress, onStopped and
 * onStateChanged carrying a PlaybackState. DashboardPlayerListener implements them.
 */
package com.syrelin.xplayer;

import android.media.MediaPlayer;

public interface MediaPlayerListener
{

    public abstract void onCompletion(MediaPlayer mediaplayer);

    public abstract boolean onError(MediaPlayer mediaplayer, int what, int extra);

    public abstract boolean onInfo(MediaPlayer mediaplayer, int what, int extra);

    public abstract void onPrepared(MediaPlayer mediaplayer);

    public abstract void onProgress(MediaPlayer mediaplayer, int percent);

    public abstract void onStopped(MediaPlayer mediaplayer);

    public abstract void onStateChanged(MediaPlayer mediaplayer, PlaybackState state);
}
