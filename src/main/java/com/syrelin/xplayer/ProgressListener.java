package com.syrelin.xplayer;

/**
 * Single-method callback, and this interface fixes no range for progress.
 */
public interface ProgressListener
{
    // Called with the new progress whenever it changes
    public void onProgressChanged(int progress);
}
