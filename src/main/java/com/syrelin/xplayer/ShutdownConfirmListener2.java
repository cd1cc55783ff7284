package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class ShutdownConfirmListener2
    implements android.view.View.OnClickListener
{
    ShutdownConfirmListener2(ShutdownDialogTask2 shutdowndialogtask2, Timer timer)
    {
        this.owner = shutdowndialogtask2;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        // Cancels the timer first, so a 5 s task that has not started yet cannot run after the
        // button press, then shuts down at once.
        timer.cancel();
        LLApplication.getInstance(null).shutdownPlayer();
    }

    final ShutdownDialogTask2 owner;
    private final Timer timer;
}
