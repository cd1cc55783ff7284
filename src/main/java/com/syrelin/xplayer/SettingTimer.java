/*
 * Sleep-timer screen: while open it holds the player's time listener and records the chosen radio
 * button. On each pause it turns that choice into a timer length in milliseconds, and a negative
 * progress report posts the shutdown dialog.
 */
package com.syrelin.xplayer;

import android.widget.RadioGroup;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

public class SettingTimer extends RootActivity implements ProgressListener {

	/**
	 * Radio id read in onPause; ids the switch does not list change nothing.
	 */
	int selectedId;

	private void refreshTimer(int val) {
		if (val < 0)
			runOnUiThread(new TimerShutdownDialogTask(this, this));
	}

	@Override
	int getLayoutId() {
		return R.layout.activity_timer;
	}

	@Override
	public void onProgressChanged(int progress) {
		refreshTimer(progress);
	}

	@Override
	void setupCore() {
		LLApplication.getInstance(this).audioPlayer
				.setTimeListener(this);
	}

	@Override
	void setupViews() {
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new TimerCheckedListener(this));
	}

	@Override
	void releaseResources() {
		// Gives up the time listener only if it still holds it, so Dashboard's registration made
		// in its onResume is not undone.
		AudioPlayer player = LLApplication.getInstance(this).audioPlayer;
		if (player.timeListener == this)
			player.setTimeListener(null);
	}

	/**
	 * The timer is applied on every pause, not only when the screen closes for good. radio0 sets
	 * 0, which the toast reports as off. Lengths are in ms: radio6 is 2 × 3,600,000 + 30 × 60,000
	 * = 9,000,000 and radio7 is 10,800,000, well within int range.
	 */
	@Override
	protected void onPause() {
		switch (selectedId) {
		case R.id.radio0:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(0);
			AppUtils.showToast(this, getString(R.string.turn_off_timer));
			break;
		case R.id.radio1:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 15);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 15min");
			break;
		case R.id.radio2:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 30);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 30min");
			break;
		case R.id.radio3:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 60);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 1h");
			break;
		case R.id.radio4:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 90);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 1h30min");
			break;
		case R.id.radio5:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 60 * 2);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 2h");
			break;
		case R.id.radio6:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 60 * 2 + 1000 * 60 * 30);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 2h30min");
			break;
		case R.id.radio7:
			LLApplication.getInstance(this).audioPlayer
					.setSleepTimer(1000 * 60 * 60 * 3);
			AppUtils.showToast(this, getString(R.string.timer_notify)
					+ " in 3h");
			break;

		}
		super.onPause();
	}

}
