/*
 * Each run takes 1000 from the player's sleepMillis and reports the new value; once the value
 * drops below zero, it also stops the sleep timer.
 */
package com.syrelin.xplayer;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
    CountdownTask(AudioPlayer player)
    {
        super();
        this.player = player;
    }

    public void run()
    {
        player.sleepMillis = player.sleepMillis - 1000;
        // Example: 500 becomes -500, which is reported and then stops the timer, while exactly 0
        // is only reported.
        if(player.sleepMillis < 0)
        {
            player.dispatchProgress(player.sleepMillis);
            player.stopSleepTimer();
        }
        else
        {
            player.dispatchProgress(player.sleepMillis);
        }
    }

    final AudioPlayer player;
}
