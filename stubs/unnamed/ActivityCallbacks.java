// Stand-in for the analytics library's lifecycle callbacks: plain, it records nothing.
package unnamed;

import android.app.Activity;

public class ActivityCallbacks {

	public void register(Activity activity) {
	}
}
