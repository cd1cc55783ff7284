// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: an LRU memory cache.
package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class ar extends LruMemoryCache {

	public ar(int maxBytes) {
		super(maxBytes);
	}
}
