/*
 * Passes a toggle's checked state straight to the player's setLooping, so checked loops playback.
 */
package com.syrelin.xplayer;

import android.widget.CompoundButton;

class PlayerLoopCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    PlayerLoopCheckListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        activity.player.setLooping(checked);
    }

    final AudioPlayerActivity activity;
}
