/*
 * Mirrors player events onto the Dashboard's streamProgress bar and streamToggle, and shows the
 * toggle checked whenever playback is not running. The active flag gates progress updates:
 * onStopped clears it, while construction, onCompletion and a PLAYING state set it again. After a
 * stop, the bar therefore stays at 0 until playback resumes. On an error, the toggle is disabled
 * until completion, stop or PLAYING enables it again.
 */
package com.syrelin.xplayer;

import android.media.MediaPlayer;

class DashboardPlayerListener
    implements MediaPlayerListener
{
    DashboardPlayerListener(Dashboard activity)
    {
        this.activity = activity;
        active = true;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        activity.streamProgress.reset();
        activity.streamProgress.setProgress(0);
        activity.streamToggle.setEnabled(true);
        activity.streamToggle.setChecked(false);
        active = true;

        activity.playerController.refreshVisualizer();
        // The cast assumes the completing player is an AudioPlayer, whose current item then
        // refreshes the player view.
        activity.refreshPlayer(((AudioPlayer) mediaplayer).getCurrentItem());
    }

    public boolean onError(MediaPlayer mediaplayer, int what, int extra)
    {
        activity.streamProgress.setProgress(0);
        activity.streamToggle.setEnabled(false);
        activity.streamToggle.setChecked(true);
        return false;
    }

    public boolean onInfo(MediaPlayer mediaplayer, int what, int extra)
    {
        return false;
    }

    public void onPrepared(MediaPlayer mediaplayer)
    {
    }

    public void onProgress(MediaPlayer mediaplayer, int percent)
    {
        if(active)
        {
            float duration = mediaplayer.getDuration();
            // Progress is per mille of the duration, computed in float: position 60000 of 240000
            // ms gives 250. With duration 0, the quotient is NaN (cast to 0) or Infinity (cast to
            // Integer.MAX_VALUE).
            int perMille = (int)((mediaplayer.getCurrentPosition() / duration) * 1000f);
            activity.streamProgress.setProgress(perMille);
        }
    }

    public void onStateChanged(MediaPlayer mediaPlayer, PlaybackState state)
    {
        if(state == PlaybackState.PLAYING)
        {
            activity.streamToggle.setChecked(false);
            activity.streamToggle.setEnabled(true);
            active = true;
        } else
        {
            activity.streamToggle.setChecked(true);
        }
    }

    public void onStopped(MediaPlayer mediaplayer)
    {
        activity.streamProgress.setProgress(0);
        activity.streamToggle.setEnabled(true);
        activity.streamToggle.setChecked(true);

        active = false;
    }

    final Dashboard activity;
    boolean active;
}
