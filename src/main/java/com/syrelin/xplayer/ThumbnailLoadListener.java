/*
 * Fades an image in over 500 ms the first time its URI finishes loading. Seen URIs are kept in a
 * static synchronized list shared by every instance.
 */
package com.syrelin.xplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ThumbnailLoadListener extends SimpleImageLoadingListener {
	static final List loadedUris = Collections
			.synchronizedList(new LinkedList());

	// animates an image only the first time its URI is displayed
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed load records nothing, so a later successful load of the same URI still fades
		// in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}
}
