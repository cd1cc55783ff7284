/*
 * An ArrayAdapter that renders MediaItem rows with a title, a format line, a thumbnail and an
 * animated marker on selected items. The constructor configures the process-wide ImageLoader
 * singleton: capped LRU memory and disk caches when creating a file on external storage does not
 * throw, otherwise a weak memory cache. getView recycles rows through ViewHolder and loads either
 * the item's thumbnail or the bundled default icon. Selection lives in each MediaItem's selected
 * flag, set by selectItem and selectByName and reset by clearSelection.
 */
package com.syrelin.xplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syrelin.vplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.MediaItem;

public class PlaylistAdapter extends ArrayAdapter {
	/**
	 * Its URI list is static, so an image already faded in for one row is not faded again for
	 * another.
	 */
	private ImageLoadingListener loadListener = new ThumbnailLoadListener();
	int itemLayout;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	LayoutInflater inflater;
	Context context;
	/**
	 * One Animation instance is shared by every selected row.
	 */
	Animation scaleAnimation;

	public PlaylistAdapter(Context context, int layout, ArrayList items) {
		super(context, layout, items);
		this.context = context;
		itemLayout = layout;
		// init inflater
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// init animation
		scaleAnimation = AnimationUtils.loadAnimation(context,
				R.anim.scale_reserve);

		File cacheDir = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + File.separator + "xpch");
		try {
			// createNewFile returns false without throwing when the file already exists, so both a
			// new and an existing file lead to this configuration.
			cacheDir.createNewFile();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPoolSize(2).tasksProcessingOrder(QueueProcessingType.FIFO)
					.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2097152))
					.diskCacheSize(2097152).diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.imageDownloader(new BaseImageDownloader(context)).build();
			ImageLoader.getInstance().init(config);
			imageLoader = ImageLoader.getInstance();
		} catch (IOException e) {
			// Reached only on IOException. WeakMemoryCache lets the garbage collector reclaim
			// bitmaps, and no disk cache size is set.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
					.tasksProcessingOrder(QueueProcessingType.FIFO).build();
			ImageLoader.getInstance().init(config);
			imageLoader = ImageLoader.getInstance();
		}

		// The default icon is shown while loading, on failure and for an empty URI, and results
		// are cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnLoading(R.drawable.default_icon)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Unlike selectItem, this does not call notifyDataSetChanged, so visible rows change only when
	 * next redrawn.
	 */
	public void clearSelection() {
		int total = getCount();
		for (int i = 0; i < total; i++) {
			((MediaItem) getItem(i)).selected = false;
		}
	}

	/**
	 * An out-of-range position is ignored and the old selection stays. Otherwise each item is set.
	 * For example, pos 2 of 5 leaves items 0, 1, 3 and 4 false and item 2 true.
	 */
	public void selectItem(int pos) {
		if (!(pos < 0 || pos >= getCount())) {
			int total = getCount();
			for (int i = 0; i < total; i++) {
				((MediaItem) getItem(i)).selected = i == pos;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Matches item paths case-insensitively and selects the first match. With three items and no
	 * match, the check at i equal to 2 clears all selection. A null or empty name also clears it.
	 */
	public void selectByName(String songName) {
		if (songName != null && songName.length() > 0) {
			for (int i = 0; i < getCount(); i++) {
				if (((MediaItem) getItem(i)).path.equalsIgnoreCase(songName)) {
					selectItem(i);
					break;
				}
				if (i == getCount() - 1)
					clearSelection();
			}
		} else {
			clearSelection();
		}
	}

	@Override
	public void clear() {
		super.clear();
		clearSelection();
	}

	/**
	 * convertView is recycled, so every branch must set each view it touches or stale content
	 * shows. toUpperCase uses the default locale. With a thumbnail, extension "mp4", resolution
	 * "1280x720", sizeText "12" and durationText "3:25" give "MP4 • 1280x720 • 12MB • 3:25".
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaItem item = (MediaItem) getItem(position);
		ViewHolder viewHolder;
		// The row is inflated against parent without attaching it, since the ListView adds the
		// returned view itself.
		if (convertView == null) {
			convertView = inflater.inflate(itemLayout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.frontLayout = (LinearLayout) convertView
					.findViewById(R.id.front);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.meida_title);
			viewHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.media_subtitle);
			viewHolder.subtitle2View = (TextView) convertView
					.findViewById(R.id.media_subtitle2);
			viewHolder.subtitle3View = (TextView) convertView
					.findViewById(R.id.media_subtitle3);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.thumb_icon);
			viewHolder.signalView = (ImageView) convertView
					.findViewById(R.id.signal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(item.title);
		viewHolder.subtitle2View.setText(item.subtitle);
		viewHolder.subtitle3View.setVisibility(View.GONE);
		if (item.hasThumbnail()) {
			imageLoader.displayImage(item.thumbnailPath, viewHolder.thumbView,
					displayOptions, loadListener);
			viewHolder.subtitleView.setText(new StringBuilder(item.extension
					.toUpperCase()).append(" \u2022 ").append(item.resolution)
					.append(" \u2022 ").append(item.sizeText).append("MB")
					.append(" \u2022 ").append(item.durationText)
					.toString());
		} else {
			imageLoader.displayImage("drawable://" + R.drawable.default_icon,
					viewHolder.thumbView, displayOptions,
					loadListener);
			viewHolder.subtitleView.setText(new StringBuilder(item.extension
					.toUpperCase()).append(" \u2022 ").append(item.sizeText)
					.append("MB").append(" \u2022 ").append(item.durationText)
					.toString());
		}

		if (item.selected) {
			viewHolder.signalView.setVisibility(View.VISIBLE);
			viewHolder.signalView.startAnimation(scaleAnimation);
		} else {
			viewHolder.signalView.setVisibility(View.INVISIBLE);
			// A recycled row may still run the animation a selected item started on it, so it is
			// stopped here.
			viewHolder.signalView.clearAnimation();
		}
		return convertView;
	}
}
