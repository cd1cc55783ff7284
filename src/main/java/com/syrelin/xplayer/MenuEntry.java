/*
 * Holds one menu row: a numeric id, a string key, a title, a subtitle and an icon bitmap decoded
 * from a drawable resource in the constructor. The static factories build fixed entries, reading
 * the title and subtitle from string resources.
 */
package com.syrelin.xplayer;

import android.content.Context;
import android.graphics.Bitmap;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

public class MenuEntry
{
    /**
     * The factories pair ids with keys: 14 rate_us, 15 more_app, 16 explorer and 17 local_music.
     */
    public int id;
    public String title, subtitle, key;
    public Bitmap icon;

    public MenuEntry(Context context, int id, String key, String title, String subtitle, int icon)
    {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
        // Decoding here means building an entry needs a Context and does the bitmap work at once.
        this.icon = AppUtils.decodeBitmapResource(context, icon);
    }

    public static MenuEntry createRateUs(Context context)
    {
        return new MenuEntry(context, 14, "rate_us", context.getString(R.string.rate_us), context.getString(R.string.rate_us_des), R.drawable.rate_icon);
    }

    public static MenuEntry createMoreApps(Context context)
    {
        return new MenuEntry(context, 15, "more_app", context.getString(R.string.more_app), context.getString(R.string.more_app_des), R.drawable.more_icon);
    }

    public static MenuEntry createExplorer(Context context)
    {
        return new MenuEntry(context, 16, "explorer", context.getString(R.string.explorer), context.getString(R.string.explorer_des), R.drawable.file_explorer_icon);
    }

    public static MenuEntry createLocalMusic(Context context)
    {
        return new MenuEntry(context, 17, "local_music", context.getString(R.string.local_music), context.getString(R.string.local_music_des), R.drawable.music_icon);
    }
}
