/*
 * Sets the activity's clock button text to the remaining time formatted by AppUtils, or to the
 * plain timer string when none remains.
 */
package com.syrelin.xplayer;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

class TimerLabelUpdater
    implements Runnable
{
    TimerLabelUpdater(AudioPlayerActivity activity, int remainingTime)
    {
        this.activity = activity;
        this.remainingTime = remainingTime;
    }

    public void run()
    {
        // Does nothing while the button is null.
        if(activity.clockButton != null)
        {
            String label = activity.getString(R.string.timer);
            // Zero or a negative remaining time keeps the timer string instead of a duration.
            if(remainingTime > 0)
            {
                label = AppUtils.formatDuration(remainingTime, false);
            }
            activity.clockButton.setText(label);
        }
    }

    final AudioPlayerActivity activity;
    private final int remainingTime;
}
