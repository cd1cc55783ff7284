package com.syrelin.xplayer;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

class TimerLabelUpdater
    implements Runnable
{
    TimerLabelUpdater(AudioPlayerActivity audioplayeractivity, int i)
    {
        activity = audioplayeractivity;
        remainingTime = i;
    }

    public void run()
    {
        // Does nothing when the clock button is absent.
        if(activity.clockButton != null)
        {
            String s = activity.getString(R.string.timer);
            // Zero or a negative time shows the plain timer label instead of a duration.
            if(remainingTime > 0)
            {
                String s1 = AppUtils.formatDuration(remainingTime, false);
                s = s1;
            }
            activity.clockButton.setText(s);
        }
    }

    final AudioPlayerActivity activity;
    private final int remainingTime;
}
