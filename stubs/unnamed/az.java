// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the configuration builder.
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class az {

	private final ImageLoaderConfiguration.Builder builder;

	public az(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Thread pool size. */
	public az a(int size) {
		builder.threadPoolSize(size);
		return this;
	}

	/** Thread priority. */
	public az b(int priority) {
		builder.threadPriority(priority);
		return this;
	}

	/** Disk cache size in bytes. */
	public az c(int bytes) {
		builder.diskCacheSize(bytes);
		return this;
	}

	/** Keeps one size of each image in memory. */
	public az a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public az a(bs order) {
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
		return this;
	}

	/** Memory cache: an ar or an ao. */
	public az a(MemoryCache cache) {
		builder.memoryCache(cache);
		return this;
	}

	public az b(an names) {
		builder.diskCacheFileNameGenerator(names);
		return this;
	}

	public az a(cj downloader) {
		builder.imageDownloader(downloader);
		return this;
	}

	public ay b() {
		return new ay(builder.build());
	}
}
