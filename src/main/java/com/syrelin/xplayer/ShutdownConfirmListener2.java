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
        // Shuts down at once, then cancels the timer so the 5 s task cannot run after the button
        // press.
        LLApplication.getInstance(null).shutdownPlayer();
        timer.cancel();
    }

    final ShutdownDialogTask2 owner;
    private final Timer timer;
}
