// Stand-in for the ad library's banner view: plain, no ads.
package com.google.android.gms.ads;

public class AdView {

	public void destroy() {
	}
}
