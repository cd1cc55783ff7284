/*
 * Receives media-load callbacks for the Dashboard. On start, the shared progress bar becomes
 * indeterminate. On finish, each item is marked listed and appended to both the adapter and
 * songList, the list is redrawn and the bar stops spinning.
 */
package com.syrelin.xplayer;

import java.util.ArrayList;

import unnamed.MediaItem;

    class DashboardLoadListener implements MediaLoadListener
    {
        public void onLoadStart()
        {
            Dashboard.progressBar.setIndeterminate(true);
        }

        public void onLoadFinished(ArrayList<MediaItem> data, int mediaType)
        {
            for(MediaItem item : data)
            {
                item.listed = true;
                activity.mediaAdapter.add(item);

                activity.songList.add(item);
            }
            activity.mediaAdapter.notifyDataSetChanged();

            Dashboard.progressBar.setIndeterminate(false);

            // Reselects by path, so the highlighted row follows the item the controller currently
            // holds after rows are added.
            activity.mediaAdapter.selectByName(activity.playerController.getCurrentItem().path);
        }

        DashboardLoadListener(Dashboard activity)
        {
            super();
            this.activity = activity;
        }

        final Dashboard activity;
    }
