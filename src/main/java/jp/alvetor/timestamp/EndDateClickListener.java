/*
 * Opens the date picker for the end endpoint (which = 1), seeded with the activity's current
 * dateTo.
 */
package jp.alvetor.timestamp;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
	final MainActivity activity;

	EndDateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DatePickerFragment.newInstance(1, this.activity.dateTo).show(
				this.activity.getSupportFragmentManager(), DatePickerFragment.class.getName());
	}
}
