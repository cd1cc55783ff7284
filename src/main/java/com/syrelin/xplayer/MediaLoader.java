/*
 * Static helpers for building MediaItems. findThumbnailPath looks up a video's thumbnail file in
 * MediaStore and is called by MediaLoadTask for each video row. createMediaItem builds an item
 * from a single file, reading its artist through MediaMetadataRetriever. loadAudio starts a
 * MediaLoadTask for audio.
 */
package com.syrelin.xplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

import java.io.File;

import unnamed.MediaItem;
import unnamed.MediaUtils;

public class MediaLoader
{
    public static String findThumbnailPath(Activity activity, String videoId)
    {
        // An empty string is returned when no thumbnail row matches.
        String thumbPath = "";
        String[] proj =
        {
            MediaStore.Video.Media.DATA, MediaStore.Video.Thumbnails.VIDEO_ID
        };
        // videoId is concatenated into the selection, so it is expected to be a plain id such as
        // the _ID value MediaLoadTask reads.
        final String whereItem = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId;
        Cursor videoCursor = activity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj, whereItem, null, null);

        // Only the first matching row is used, and the cursor is closed on both paths.
        if (videoCursor.moveToFirst())
        {
            int dataIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            thumbPath = videoCursor.getString(dataIndex);
            videoCursor.close();

            return thumbPath;
        }
        videoCursor.close();

        return thumbPath;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static MediaItem createMediaItem(Context context, File file)
    {
        // The item is returned even when reading fails, and then only its defaults are set,
        // because title, path, type and extension are assigned after setDataSource succeeds.
        MediaItem item = new MediaItem();
        String path = file.getAbsolutePath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try
        {
            retriever.setDataSource(path);

            item.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            // A missing or empty artist tag falls back to the localized unknown string.
            if (null == item.artist || item.artist.length() <= 0)
            {
                item.artist = context.getString(R.string.unknown);
            }

            item.title = MediaUtils.cleanTitle(file.getName());
            item.path = path;
            // A file-based item is marked as type 1, the same value MediaLoadTask uses for video.
            item.type = 1;
            item.extension = MediaUtils.getExtension(path);
        }
        catch (IllegalArgumentException ex)
        {
            AppUtils.logException(ex);
            AppUtils.showStyledDialog(context, 
                                      context.getString(R.string.error), 
                                      context.getString(R.string.invalid_file), 
                                      null, 
                                      -1, 
                                      "!");
        }
        catch (IllegalStateException ex)
        {
            AppUtils.logException(ex);
            AppUtils.showStyledDialog(context, 
                                      context.getString(R.string.error), 
                                      context.getString(R.string.invalid_file), 
                                      null, 
                                      -1, 
                                      "!");
        }
        catch (Exception ex)
        {
            AppUtils.logException(ex);
            AppUtils.showStyledDialog(context, 
                                      context.getString(R.string.error), 
                                      context.getString(R.string.invalid_file), 
                                      null, 
                                      -1, 
                                      "!");            
        }
        finally
        {
            // Errors from release are only logged, so the item is still returned.
            try
            {
                retriever.release();
            }
            catch (Exception ex)
            {
                AppUtils.logException(ex);
            }
        }

        return item;
    }

    public static void loadAudio(final Activity activity, MediaLoadListener listener)
    {
        // media type 0 loads audio
        int mediaType = 0;
        MediaLoadTask mediaLoadTask = new MediaLoadTask(activity, mediaType, listener);
        // Returns at once, and the items arrive later through the listener's callbacks.
        mediaLoadTask.execute(new Void[0]);
    }
}
