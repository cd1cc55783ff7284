package com.syrelin.xplayer;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
    CountdownTask(AudioPlayer audioplayer)
    {
        super();
        countdown = audioplayer;
    }

    /**
     * Takes 1000 off each tick, for example 1500, then 500, then -500. Once the value goes below
     * zero, it dispatches that value and then stops.
     */
    public void run()
    {
        AudioPlayer audioplayer = countdown;
        audioplayer.sleepSeconds = audioplayer.sleepSeconds - 1000;
        if(countdown.sleepSeconds < 0)
        {
            countdown.dispatchProgress(countdown.sleepSeconds);
            countdown.stopSleepTimer();
        }
        else
        {
            countdown.dispatchProgress(countdown.sleepSeconds);
        }
    }

    final AudioPlayer countdown;
}
