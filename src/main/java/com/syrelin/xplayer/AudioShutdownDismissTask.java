package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class AudioShutdownDismissTask extends TimerTask
{
    AudioShutdownDismissTask(AudioShutdownDialogTask owner, Dialog dialog, Timer timer)
    {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.timer = timer;
    }

    /**
     * Runs on the Timer's own thread after 5000 ms without a button press: it shuts down first,
     * then dismisses, then cancels the Timer so its thread ends.
     */
    public void run()
    {
        LLApplication.getInstance(null).shutdownPlayer();
        dialog.dismiss();
        timer.cancel();
    }

    final AudioShutdownDialogTask owner;
    private final Dialog dialog;
    private final Timer timer;
}
