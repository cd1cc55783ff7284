package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class AudioShutdownConfirmListener
    implements android.view.View.OnClickListener
{
    AudioShutdownConfirmListener(AudioShutdownDialogTask audioshutdowndialogtask, Timer timer)
    {
        this.owner = audioshutdowndialogtask;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        // Shuts down at once, then cancels the timer so the 5 s task cannot trigger a second
        // shutdown.
        LLApplication.getInstance(null).shutdownPlayer();
        timer.cancel();
    }

    final AudioShutdownDialogTask owner;
    private final Timer timer;
}
