/*
 * Holds a row's child views in the row's tag, so getView skips findViewById when it reuses a
 * recycled row.
 */
package com.syrelin.xplayer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	LinearLayout frontLayout;
	TextView titleView,
	subtitleView, subtitle2View, subtitle3View;
	ImageView thumbView, signalView;
}
