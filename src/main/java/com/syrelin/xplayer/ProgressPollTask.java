/*
 * Timer task that sends empty message 0 to the player's handler, moving each tick onto that
 * handler's thread.
 */
package com.syrelin.xplayer;

import java.util.TimerTask;

class ProgressPollTask extends TimerTask
{
    ProgressPollTask(AudioPlayer player)
    {
        super();
        this.player = player;
    }

    public void run()
    {
        player.handler.sendEmptyMessage(0);
    }

    final AudioPlayer player;
}
