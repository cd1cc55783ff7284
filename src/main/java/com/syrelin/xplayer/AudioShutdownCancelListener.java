/*
 * Handles the cancel button of the audio shutdown prompt. It cancels the shared Timer, so the
 * pending 5 s automatic shutdown never runs.
 */
package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class AudioShutdownCancelListener
    implements android.view.View.OnClickListener
{
    AudioShutdownCancelListener(AudioShutdownDialogTask owner, Timer timer)
    {
        this.owner = owner;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        timer.cancel();
    }

    final AudioShutdownDialogTask owner;
    private final Timer timer;
}
