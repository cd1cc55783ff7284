// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the plain loading listener.
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class cr extends SimpleImageLoadingListener implements cp {

	/** Called when an image has loaded. */
	public void a(String uri, View view, Bitmap image) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap image) {
		a(uri, view, image);
	}
}
