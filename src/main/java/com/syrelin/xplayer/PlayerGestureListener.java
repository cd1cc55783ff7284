/*
 * Handles gestures on the audio player screen, all acting on activity.player. A double tap steps
 * the visualizer style through NONE, CIRCLE_BAR, CIRCLE and FUSE, then back to NONE. A confirmed
 * single tap refreshes the visualizer without changing its style.
 */
package com.syrelin.xplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

    class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        PlayerGestureListener(AudioPlayerActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event)
        {
            // Any style not named in these branches, FUSE included, falls to the last branch and
            // returns to NONE.
            if(activity.player.visualizerStyle == VisualizerMode.NONE)
                activity.player.setVisualizerStyle(VisualizerMode.CIRCLE_BAR, true);
            else
            if(activity.player.visualizerStyle == VisualizerMode.CIRCLE_BAR)
                activity.player.setVisualizerStyle(VisualizerMode.CIRCLE, true);
            else
            if(activity.player.visualizerStyle == VisualizerMode.CIRCLE)
            {
                // Both calls pass false, and CIRCLE_BAR is set before FUSE. The style left in
                // place is FUSE.
                activity.player.setVisualizerStyle(VisualizerMode.CIRCLE_BAR, false);
                activity.player.setVisualizerStyle(VisualizerMode.FUSE, false);
            } else
            {
                activity.player.setVisualizerStyle(VisualizerMode.NONE, true);
            }
            // The method returns whatever the superclass returns; the style change does not depend
            // on that value.
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event)
        {
            // A confirmed single tap only refreshes the visualizer and keeps the current style.
            activity.player.refreshVisualizer();
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            return super.onSingleTapUp(event);
        }

        /**
         * Set once in the constructor; every callback reaches the player through it.
         */
        final AudioPlayerActivity activity;
    }
