package com.syrelin.xplayer;

import com.syrelin.core.common.AppUtils;
import com.syrelin.core.widget.elements.HoloCircleSeekBar;
import com.syrelin.core.widget.elements.OnCircleSeekBarChangeListener;
import com.syrelin.vplayer.R;

    class SeekProgressListener
        implements OnCircleSeekBarChangeListener
    {
        SeekProgressListener(AudioPlayerActivity activity)
        {
            this.activity = activity;
        }

        public void onProgressChanged(HoloCircleSeekBar holocircleseekbar, int i, boolean flag)
        {
            // Seeking happens only when flag is true.
            if (flag)
            {
                AppUtils.logDebug((new StringBuilder()).append("progress: ").append(i).toString());
                // progress is in per mille of the duration; long math avoids overflow on long tracks
                int j = (int) (((long) activity.player.getDuration() * i) / 1000);
                // For example, a duration of 240000 ms with i = 500 seeks to 120000 ms.
                activity.player.seekTo(j);
                // After every seek, the play button is disabled and greyed out.
                activity.playButton.setEnabled(false);
                activity.playButton.setTextColor(activity.getResources().getColor(R.color.lightGray2));
            }
        }

        final AudioPlayerActivity activity;
    }
