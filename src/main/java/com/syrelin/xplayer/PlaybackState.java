package com.syrelin.xplayer;

/**
 * The player's playback state
 */
public enum PlaybackState
{
    /**
     * The item is playing.
     */
    PLAYING,

    /**
     * The item is paused.
     */
    PAUSED,

    /**
     * The item playback has ended.
     */
    COMPLETED,

    /**
     * The playback has stopped.
     */
    STOPED,

    /**
     * Loading audio.
     */
    PREPARING;
};
