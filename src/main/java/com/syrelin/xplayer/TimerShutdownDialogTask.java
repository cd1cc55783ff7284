/*
 * Shows a styled confirm dialog asking whether to shut down audio, with its strings read from the
 * SettingTimer. Both buttons and a 5000 ms dismiss task share one new Timer. A press cancels the
 * Timer, and with no press the dismiss task shuts the player down itself.
 */
package com.syrelin.xplayer;

import android.app.Dialog;
import android.content.Context;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

import java.util.Timer;

class TimerShutdownDialogTask
    implements Runnable
{
    TimerShutdownDialogTask(SettingTimer settingTimer, Context context)
    {
        this.settingTimer = settingTimer;
        this.context = context;
    }

    public void run()
    {
        // A fresh Timer on each run means cancelling it affects only this prompt.
        final Timer timer = new Timer();
        Dialog promptDialog = AppUtils.createStyledDialog(
            context, 
            settingTimer.getString(R.string.confirm_action), 
            settingTimer.getString(R.string.shutdown_audio), 
            null, 
            -1, 
            "!", 
            new TimerShutdownConfirmListener(this, timer), 
            new TimerShutdownCancelListener(this, timer));
        timer.schedule(new TimerShutdownDismissTask(this, promptDialog, timer), 5000L);
    }

    final SettingTimer settingTimer;
    private final Context context;
}
