package com.syrelin.core.widget.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, used in layouts.
 */
public class LButton extends Button {

	public LButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
