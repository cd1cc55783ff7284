/*
 * Sets the startup order for subclasses. The title is removed before setContentView, since a
 * window feature must be requested before content is set. Then setupCore, setupViews and the
 * analytics registration run in that order.
 */
package com.syrelin.xplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.analytics.studio.BroadcastProcess;

import unnamed.ActivityCallbacks;
import unnamed.ActivityInitializer;

public abstract class RootActivity extends Activity {

	/**
	 * @category Activity functions
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		setupCore();
		setupViews();

		final ActivityInitializer initializer = new ActivityInitializer(this);
		initializer.attachActivity(this);
		initializer.registerActivity(this);
		initializer.attachContext(this);

		final ActivityCallbacks callback = new ActivityCallbacks();
		callback.register(this);

		BroadcastProcess.register(this);

		BroadcastProcess.start(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Subclass cleanup runs after the superclass teardown.
		releaseResources();
	}
	
	/**
	 * @category Abstract functions
	 */
	
	abstract int getLayoutId();
	
	abstract void setupCore();

	abstract void setupViews();

	abstract void releaseResources();

	
}
