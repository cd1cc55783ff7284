package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class ShutdownDismissTask extends TimerTask
{
    ShutdownDismissTask(ShutdownDialogTask2 activity, Dialog dialog, Timer timer)
    {
        super();
        this.owner = activity;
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

    final ShutdownDialogTask2 owner;
    private final Dialog dialog;
    private final Timer timer;
}
