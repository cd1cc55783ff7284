// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the loading listener.
package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface cp extends ImageLoadingListener {
}
