package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class TimerShutdownDismissTask extends TimerTask
{
    TimerShutdownDismissTask(TimerShutdownDialogTask owner, Dialog dialog, Timer timer)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.timer = timer;
    }

    /**
     * Runs on the Timer's own thread after 5000 ms without a button press: it shuts down, then
     * dismisses, then cancels the Timer so its thread ends.
     */
    public void run()
    {
        LLApplication.getInstance(null).shutdownPlayer();
        dialog.dismiss();
        timer.cancel();
    }

    final TimerShutdownDialogTask owner;
    private final Dialog dialog;
    private final Timer timer;
}
