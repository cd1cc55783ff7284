/*
 * Queries MediaStore on a background thread and turns each row into a MediaItem: audio when the
 * type is 0, music rows only, and video otherwise. The raw AsyncTask overrides only forward to
 * typed helpers: doInBackground to loadMedia, onProgressUpdate to reportProgress and onPostExecute
 * to deliverResult. loadMedia publishes one progress update before querying, so the listener's
 * onLoadStart runs on the UI thread ahead of onLoadFinished. A null listener is allowed and
 * skipped.
 */
package com.syrelin.xplayer;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.syrelin.core.common.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.MediaItem;
import unnamed.MediaUtils;

class MediaLoadTask extends AsyncTask
{
    Activity activity;
    // 0 loads audio, anything else loads video
    int mediaType;
    MediaLoadListener listener;

    public MediaLoadTask(Activity activity, int mediaType, MediaLoadListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    protected ArrayList<MediaItem> loadMedia(Void... params)
    {
        // This single empty update exists only to fire onLoadStart while the query runs.
        publishProgress(new Void[0]);
        Cursor cursor = null;

        if (mediaType == 0)
        {
            // The column order fixes the indexes read below: 0 id, 1 artist, 2 file path, 3 title,
            // 4 date added, 5 duration, 6 size, and for video 7 resolution.
            final String[] cursor_cols = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE };
            // Keeps only rows flagged as music, whereas the video query has no filter.
            final String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
            final String orderBy = MediaStore.Audio.Media.TITLE + " ASC";
            cursor = activity.getContentResolver().query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where, null, orderBy);
        }
        else
        {
            final String[] cursor_cols = { MediaStore.Video.Media._ID, MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION };
            final String orderBy = MediaStore.Video.Media.TITLE + " ASC";

            cursor = activity.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor_cols, null, null, orderBy);
        }

        ArrayList<MediaItem> tracks = new ArrayList<MediaItem>();

        // A null cursor yields an empty list, which is still delivered to the listener.
        if(null != cursor)
        {
            String id;

            while(cursor.moveToNext())
            {
                MediaItem item = new MediaItem();
                id = cursor.getString(0);
                item.artist = cursor.getString(1);
                item.title = MediaUtils.cleanTitle(cursor.getString(3));
                item.path = cursor.getString(2);
                item.extension = MediaUtils.getExtension(item.path);
                item.type = 0;
                item.dateAdded = cursor.getString(4);
                int duration = cursor.getInt(5);
                item.durationText = AppUtils.formatDuration(duration, false);

                long size = cursor.getLong(6);
                float sizeMb = AppUtils.bytesToMegabytes(size);

                // Example: 3.5 formats as 3.50 and 1234.5 as 1,234.50, while values under 1 have
                // no leading zero, so 0.75 becomes .75.
                DecimalFormat df = new DecimalFormat("#,###.00");
                item.sizeText = df.format(sizeMb);

                // Only type 1 gets the video fields; any other non-zero type queried video, yet
                // its items keep type 0 with no thumbnail or resolution.
                if (mediaType == 1)
                {
                    item.type = 1;
                    // Runs one extra thumbnail query per video row, keyed by the _ID read at index
                    // 0.
                    item.thumbnailPath = MediaLoader.findThumbnailPath(activity, id);
                    item.resolution = cursor.getString(7);
                }

                tracks.add(item);
            }
            cursor.close();
        }

        return tracks;
    }

    protected void deliverResult(ArrayList<MediaItem> data)
    {
        if(listener != null)
            listener.onLoadFinished(data, mediaType);

        super.onPostExecute(data);
    }

    protected void reportProgress(Void... values)
    {
        if(listener != null)
            listener.onLoadStart();

        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... obj)
    {
        // The cast holds because callers pass a Void[], as loadAudio does; an Object[] would throw
        // ClassCastException.
        return loadMedia((Void[])obj);
    }

    @Override
    protected void onPostExecute(Object arrayList)
    {
        deliverResult((ArrayList<MediaItem>)arrayList);
    }

    @Override
    protected void onProgressUpdate(Object... values)
    {
        // publishProgress is given a Void[], so this cast holds as well.
        reportProgress((Void[])values);
    }
}
