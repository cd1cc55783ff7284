/*
 * Answers each message, whatever its what, by calling the player's notifyBuffering with 100.
 * Returning false lets the Handler's own handleMessage run afterwards.
 */
package com.syrelin.xplayer;

import android.os.Handler;
import android.os.Message;

class ProgressUpdateHandler
    implements Handler.Callback
{
    ProgressUpdateHandler(AudioPlayer player)
    {
        this.player = player;
    }

    public boolean handleMessage(Message message)
    {
        player.notifyBuffering(player, 100);
        return false;
    }

    final AudioPlayer player;
}
