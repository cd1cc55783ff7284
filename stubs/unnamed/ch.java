// Adapter that hands the app's image loader calls on to Universal Image Loader 1.9.5: the fade-in.
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ch {

	public static void a(ImageView view, int millis) {
		FadeInBitmapDisplayer.animate(view, millis);
	}
}
