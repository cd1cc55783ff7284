package com.syrelin.core.widget.elements;

/**
 * Told of each change of a HoloCircleSeekBar's progress; fromUser is true for touches.
 */
public interface OnCircleSeekBarChangeListener {

	void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser);
}
