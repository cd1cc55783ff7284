// Stand-in for the ad and analytics library: plain, it shows no ads and reports nothing.
package com.analytics.studio;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class BroadcastProcess {

	public static void showAds(View container, Context context) {
	}

	public static void loadAds(View container, Context context) {
	}

	public static void register(Activity activity) {
	}

	public static void start(Activity activity) {
	}
}
