// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: a loader configuration.
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ay {

	final ImageLoaderConfiguration configuration;

	ay(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}
}
