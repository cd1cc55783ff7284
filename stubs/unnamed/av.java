// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: display options.
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class av {

	final DisplayImageOptions options;

	av(DisplayImageOptions options) {
		this.options = options;
	}
}
