package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.TimerTask;

class AudioShutdownDismissTask extends TimerTask
{
    AudioShutdownDismissTask(AudioShutdownDialogTask audioshutdowndialogtask, Dialog dialog)
    {
        super();
        this.owner = audioshutdowndialogtask;
        this.dialog = dialog;
    }

    /**
     * Runs on the Timer's own thread after 5000 ms without a button press: it shuts down first,
     * then dismisses.
     */
    public void run()
    {
        LLApplication.getInstance(null).shutdownPlayer();
        dialog.dismiss();
    }

    final AudioShutdownDialogTask owner;
    private final Dialog dialog;
}
