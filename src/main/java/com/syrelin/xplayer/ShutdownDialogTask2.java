package com.syrelin.xplayer;

import android.app.Dialog;
import android.content.Context;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

import java.util.Timer;

class ShutdownDialogTask2
    implements Runnable
{
    ShutdownDialogTask2(SettingTimer timer, Context context)
    {
        this.timer = timer;
        this.context = context;
    }

    /**
     * Shows a confirm dialog and arms a 5000 ms timer. If neither button is pressed in time, the
     * dismiss task shuts the player down anyway.
     */
    public void run()
    {
        // Every run gets its own Timer, so cancelling one dialog's timer leaves the others armed.
        final Timer timer = new Timer();
        Dialog promptDialog = AppUtils.createStyledDialog(
            context, 
            this.timer.getString(R.string.confirm_action), 
            this.timer.getString(R.string.shutdown_audio), 
            null, 
            -1, 
            "!", 
            new ShutdownConfirmListener2(this, timer), 
            new ShutdownCancelListener2(this, timer));
        timer.schedule(new ShutdownDismissTask(this, promptDialog, timer), 5000L);
    }

    final SettingTimer timer;
    private final Context context;
}
