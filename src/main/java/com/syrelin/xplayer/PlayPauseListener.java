package com.syrelin.xplayer;

import android.widget.CompoundButton;

class PlayPauseListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    PlayPauseListener(AudioPlayerActivity audioplayeractivity)
    {
        activity = audioplayeractivity;
    }

    /**
     * The inverted mapping is intentional: checked means paused and unchecked resumes.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            activity.player.pause();
        } else
        {
            activity.player.resume();
        }
    }

    final AudioPlayerActivity activity;
}
