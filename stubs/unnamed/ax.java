// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the loader.
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ax {

	private static final ax instance = new ax();

	public static ax a() {
		return instance;
	}

	/** Initialises the loader; a second call keeps the first configuration. */
	public void a(ay configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	/** Displays uri in view with options, telling listener. */
	public void a(String uri, ImageView view, av options, cp listener) {
		ImageLoader.getInstance().displayImage(uri, view, options.options, listener);
	}
}
