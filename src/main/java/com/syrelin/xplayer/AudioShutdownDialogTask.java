/*
 * Shows a styled confirm dialog asking whether to shut down audio, and ties both buttons and a
 * delayed dismiss task to one Timer. Confirm or cancel cancels that Timer. If neither button is
 * pressed within 5000 ms, the dismiss task shuts the player down on its own.
 */
package com.syrelin.xplayer;

import android.app.Dialog;
import android.content.Context;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

import java.util.Timer;

class AudioShutdownDialogTask
    implements Runnable
{
    AudioShutdownDialogTask(AudioPlayerActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    public void run()
    {
        // A fresh Timer on each run means cancelling it affects only this prompt and its own 5 s
        // task.
        final Timer timer = new Timer();
        Dialog promptDialog = AppUtils.createStyledDialog(
            context, 
            activity.getString(R.string.confirm_action), 
            activity.getString(R.string.shutdown_audio), 
            null, 
            -1, 
            "!", 
            new AudioShutdownConfirmListener(this, timer), 
            new AudioShutdownCancelListener(this, timer));
        timer.schedule(new AudioShutdownDismissTask(this, promptDialog, timer), 5000L);
    }

    final AudioPlayerActivity activity;
    private final Context context;
}
