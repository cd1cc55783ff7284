package unnamed;

/**
 * File name helpers for media items.
 */
public class MediaUtils {

	/** The name without its extension: "Love Me.mp3" gives "Love Me". */
	public static String cleanTitle(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** What follows the last dot ("mp3"), or "" without one. */
	public static String getExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot >= 0 ? path.substring(dot + 1) : "";
	}
}
