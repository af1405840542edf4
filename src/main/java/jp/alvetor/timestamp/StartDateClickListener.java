/*
 * Opens the date picker for the start endpoint (which = 0), seeded with dateFrom; 0 makes the
 * picker show today.
 */
package jp.alvetor.timestamp;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
	final MainActivity activity;

	StartDateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DatePickerFragment.newInstance(0, this.activity.dateFrom).show(
				this.activity.getSupportFragmentManager(), DatePickerFragment.class.getName());
	}
}
