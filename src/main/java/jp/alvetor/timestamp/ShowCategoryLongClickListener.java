/*
 * A long press builds a TimestampEditFragment for the selected category with the activity's
 * current seconds and 24-hour flags, read at press time, and hands it to FragmentAdder.addIfAbsent
 * with the support fragment manager.
 */
package jp.alvetor.timestamp;

import android.view.View;

import jp.alvetor.about.fragment.FragmentAdder;

class ShowCategoryLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	ShowCategoryLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		FragmentAdder.addIfAbsent(this.activity.getSupportFragmentManager(), TimestampEditFragment.newInstance(
				this.activity.getSelectedCategoryId(), this.activity.showSeconds, this.activity.use24HourFormat));
		return true;
	}
}
