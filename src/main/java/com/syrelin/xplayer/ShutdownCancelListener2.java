package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class ShutdownCancelListener2
    implements android.view.View.OnClickListener
{
    ShutdownCancelListener2(ShutdownDialogTask2 shutdowndialogtask2, Timer timer)
    {
        this.owner = shutdowndialogtask2;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        // Cancelling the timer drops the pending automatic shutdown, and playback continues.
        timer.cancel();
    }

    final ShutdownDialogTask2 owner;
    private final Timer timer;
}
