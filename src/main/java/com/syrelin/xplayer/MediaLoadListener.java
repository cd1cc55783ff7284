/*
 * Callbacks for a media load: onLoadStart before querying, then onLoadFinished with the items.
 */
package com.syrelin.xplayer;

import java.util.ArrayList;

import unnamed.MediaItem;

public interface MediaLoadListener
{
    public void onLoadStart();
    public void onLoadFinished(ArrayList<MediaItem> data, int mediaType);
}
