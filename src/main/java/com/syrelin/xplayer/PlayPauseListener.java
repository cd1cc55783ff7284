/*
 * Maps a toggle's checked state to the activity's player: checked pauses playback and unchecked
 * resumes it.
 */
package com.syrelin.xplayer;

import android.widget.CompoundButton;

class PlayPauseListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    PlayPauseListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if(checked)
        {
            activity.player.pause();
        } else
        {
            activity.player.resume();
        }
    }

    final AudioPlayerActivity activity;
}
