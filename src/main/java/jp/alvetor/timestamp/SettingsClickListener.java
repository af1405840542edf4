/*
 * Passes the activity's quickTextAnchor, not the clicked view, to MainActivity.access$400.
 */
package jp.alvetor.timestamp;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final MainActivity activity;

	SettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.access$400(this.activity, this.activity.quickTextAnchor);
	}
}
