package unnamed;

import android.webkit.MimeTypeMap;

/**
 * File name helpers for media items.
 */
public class MediaUtils {

	/**
	 * The name without its file extension: "Love Me.mp3" gives "Love Me", while "Mr. Brightside"
	 * and "Live 2.0" stay whole, as what follows their last dot is no known file type.
	 */
	public static String cleanTitle(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 && MimeTypeMap.getSingleton().hasExtension(name.substring(dot + 1))
				? name.substring(0, dot) : name;
	}

	/** What follows the last dot ("mp3"), or "" without one. */
	public static String getExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot >= 0 ? path.substring(dot + 1) : "";
	}
}
