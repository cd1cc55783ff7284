package com.syrelin.xplayer;

import java.util.TimerTask;

class ProgressPollTask extends TimerTask
{
    ProgressPollTask(AudioPlayer audioplayer)
    {
        super();
        countdown = audioplayer;
    }

    /**
     * Runs on the Timer thread and only posts a message, so the work is done on the handler's
     * thread.
     */
    public void run()
    {
        countdown.handler.sendEmptyMessage(0);
    }

    final AudioPlayer countdown;
}
