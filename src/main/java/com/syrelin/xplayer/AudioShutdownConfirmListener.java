package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class AudioShutdownConfirmListener
    implements android.view.View.OnClickListener
{
    AudioShutdownConfirmListener(AudioShutdownDialogTask owner, Timer timer)
    {
        this.owner = owner;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        // Cancels the timer first, so a 5 s task that has not started yet cannot trigger a second
        // shutdown, then shuts down at once.
        timer.cancel();
        LLApplication.getInstance(null).shutdownPlayer();
    }

    final AudioShutdownDialogTask owner;
    private final Timer timer;
}
