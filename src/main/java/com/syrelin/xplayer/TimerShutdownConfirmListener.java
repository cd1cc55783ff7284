package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class TimerShutdownConfirmListener
    implements android.view.View.OnClickListener
{
    TimerShutdownConfirmListener(TimerShutdownDialogTask owner, Timer timer)
    {
        this.owner = owner;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        // Cancels the timer first, so a 5 s task that has not started yet cannot run after the
        // button press, then shuts down at once.
        timer.cancel();
        LLApplication.getInstance(null).shutdownPlayer();
    }

    final TimerShutdownDialogTask owner;
    private final Timer timer;
}
