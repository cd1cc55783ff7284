// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the display options builder.
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class aw {

	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** Image while loading. */
	public aw a(int res) {
		builder.showImageOnLoading(res);
		return this;
	}

	/** Image for an empty URI. */
	public aw b(int res) {
		builder.showImageForEmptyUri(res);
		return this;
	}

	/** Image on failure. */
	public aw c(int res) {
		builder.showImageOnFail(res);
		return this;
	}

	public aw a(boolean inMemory) {
		builder.cacheInMemory(inMemory);
		return this;
	}

	public aw b(boolean onDisk) {
		builder.cacheOnDisk(onDisk);
		return this;
	}

	public av a() {
		return new av(builder.build());
	}
}
