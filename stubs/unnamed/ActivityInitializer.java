// Stand-in for the analytics library's activity hook: plain, it records nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ActivityInitializer {

	public ActivityInitializer(Activity activity) {
	}

	public void attachActivity(Activity activity) {
	}

	public void registerActivity(Activity activity) {
	}

	public void attachContext(Context context) {
	}
}
