package com.syrelin.xplayer;

import android.widget.CompoundButton;

class LoopCheckListener2
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    LoopCheckListener2(AudioPlayerActivity audioplayeractivity)
    {
        activity = audioplayeractivity;
    }

    /**
     * Looping follows the check state directly, with nothing else touched.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.player.setLooping(flag);
    }

    final AudioPlayerActivity activity;
}
