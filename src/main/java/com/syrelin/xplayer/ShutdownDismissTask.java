package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.TimerTask;

class ShutdownDismissTask extends TimerTask
{
    ShutdownDismissTask(ShutdownDialogTask2 activity, Dialog dialog)
    {
        super();
        this.owner = activity;
        this.dialog = dialog;
    }

    /**
     * Runs on the Timer's own thread after 5000 ms without a button press: it shuts down, then
     * dismisses.
     */
    public void run()
    {
        LLApplication.getInstance(null).shutdownPlayer();
        dialog.dismiss();
    }

    final ShutdownDialogTask2 owner;
    private final Dialog dialog;
}
