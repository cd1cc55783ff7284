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

        public void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser)
        {
            // Seeking happens only when fromUser is true.
            if (fromUser)
            {
                AppUtils.logDebug("progress: " + progress);
                // progress is in per mille of the duration; long math avoids overflow on long tracks
                int position = (int) (((long) activity.player.getDuration() * progress) / 1000);
                // For example, a duration of 240000 ms with progress = 500 seeks to 120000 ms.
                activity.player.seekTo(position);
                // After every seek, the play button is disabled and greyed out.
                activity.playButton.setEnabled(false);
                activity.playButton.setTextColor(activity.getResources().getColor(R.color.lightGray2));
            }
        }

        final AudioPlayerActivity activity;
    }
