/*
 * On a list tap, reveals the search menu's content first. For an ordinary item, it then queues
 * every adapter row and plays from the tapped row, reporting playback through the Dashboard's
 * playbackListener. For a special item, it opens the player instead.
 */
package com.syrelin.xplayer;

import android.view.View;
import android.widget.AdapterView;

import com.syrelin.core.common.AppUtils;

import unnamed.MediaItem;
import unnamed.MediaList;

class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    ItemClickListener(Dashboard dashboard)
    {
        activity = dashboard;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        activity.getSearchMenu().showContent(true);
        MediaItem item = (MediaItem)adapterview.getAdapter().getItem(position);
        
        if(!item.special)
        {
            activity.mediaAdapter.selectItem(position);
            activity.mediaAdapter.selectItem(position);

            // Copies the adapter rows in display order, so the start index equals the tapped
            // position.
            MediaList list = new MediaList();
            for(int i = 0; i < activity.mediaAdapter.getCount(); i++)
                list.add((MediaItem)activity.mediaAdapter.getItem(i));

            list.setStartIndex(position);
            activity.playerController.playAlbum(list, AppUtils.logClassName(this), activity.playbackListener);
        }
        else
        {
            activity.openPlayer();
        }
    }

    final Dashboard activity;
}
