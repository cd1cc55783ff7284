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
         * The volume is written only when flag is true, and i is passed to setVolumePercent
         * unchanged.
         */
        public void onProgressChanged(HoloCircleSeekBar holocircleseekbar, int i, boolean flag)
        {
            if (flag)
            {
                AppUtils.setVolumePercent(context, i);
            }
        }

        final AudioPlayerActivity activity;
        private final Context context;
    }
