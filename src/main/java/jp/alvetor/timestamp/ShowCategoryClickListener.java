/*
 * Reads the activity's selected category id at click time and passes it to
 * MainActivity.access$200.
 */
package jp.alvetor.timestamp;

import android.view.View;

class ShowCategoryClickListener implements View.OnClickListener {
	final MainActivity activity;

	ShowCategoryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.access$200(this.activity, this.activity.getSelectedCategoryId());
	}
}
