package unnamed;

import android.os.Bundle;

/**
 * One song or video: what the library query or the file's tags give, plus list state.
 */
public class MediaItem {

	public String title, artist, subtitle, path, extension, dateAdded, durationText, sizeText,
			thumbnailPath, resolution;
	public int type;
	public boolean listed, selected, special;

	public MediaItem() {
	}

	public MediaItem(Bundle bundle) {
		title = bundle.getString("title");
		artist = bundle.getString("artist");
		subtitle = bundle.getString("subtitle");
		path = bundle.getString("path");
		type = bundle.getInt("type");
		extension = bundle.getString("extension");
		dateAdded = bundle.getString("dateAdded");
		durationText = bundle.getString("durationText");
		sizeText = bundle.getString("sizeText");
		thumbnailPath = bundle.getString("thumbnailPath");
		resolution = bundle.getString("resolution");
	}

	/** The name of the intent extra that carries an item as a Bundle. */
	public static String getExtraKey() {
		return "media_item";
	}

	/** It has a path to play. */
	public boolean isValid() {
		return path != null && path.length() > 0;
	}

	/** It has no title. */
	public boolean isEmpty() {
		return title == null || title.length() == 0;
	}

	/** It came from the library list. */
	public boolean isLoaded() {
		return listed;
	}

	public boolean hasThumbnail() {
		return thumbnailPath != null && thumbnailPath.length() > 0;
	}
}
