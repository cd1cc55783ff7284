// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: a weak memory cache.
package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class ao extends WeakMemoryCache {
}
