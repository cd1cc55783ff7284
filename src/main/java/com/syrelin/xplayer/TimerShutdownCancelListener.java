/*
 * Handles the cancel button of the timer's shutdown prompt. It cancels the shared Timer, so the
 * pending 5 s automatic shutdown never runs.
 */
package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class TimerShutdownCancelListener
    implements android.view.View.OnClickListener
{
    TimerShutdownCancelListener(TimerShutdownDialogTask owner, Timer timer)
    {
        this.owner = owner;
        this.timer = timer;
    }

    public void onClick(View view)
    {
        timer.cancel();
    }

    final TimerShutdownDialogTask owner;
    private final Timer timer;
}
