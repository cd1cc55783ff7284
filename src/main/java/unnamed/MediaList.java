package unnamed;

import java.util.ArrayList;

/**
 * A play queue with a cursor; past its end it gives an empty, invalid item.
 */
public class MediaList {

	private final ArrayList<MediaItem> items = new ArrayList<MediaItem>();
	private int index;

	public void add(MediaItem item) {
		items.add(item);
	}

	public void setStartIndex(int index) {
		this.index = index;
	}

	public MediaItem current() {
		return index < items.size() ? items.get(index) : new MediaItem();
	}

	public MediaItem next() {
		index++;
		return current();
	}
}
