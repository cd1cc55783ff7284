// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the base downloader.
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class cj extends BaseImageDownloader {

	public cj(Context context) {
		super(context);
	}
}
