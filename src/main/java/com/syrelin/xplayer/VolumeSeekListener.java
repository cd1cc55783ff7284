/*
 * Connects a circular seek bar to the device volume through AppUtils, using the Context given at
 * construction rather than the activity.
 */
package com.syrelin.xplayer;

import android.content.Context;

import com.syrelin.core.common.AppUtils;
import com.syrelin.core.widget.elements.HoloCircleSeekBar;
import com.syrelin.core.widget.elements.OnCircleSeekBarChangeListener;

    class VolumeSeekListener
        implements OnCircleSeekBarChangeListener
    {
        VolumeSeekListener(AudioPlayerActivity activity, Context context)
        {
            this.activity = activity;
            this.context = context;
        }

        /**
         * The volume is written only when fromUser is true, and progress is passed to
         * setVolumePercent unchanged.
         */
        public void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser)
        {
            if (fromUser)
            {
                AppUtils.setVolumePercent(context, progress);
            }
        }

        final AudioPlayerActivity activity;
        private final Context context;
    }
