/*
 * Starts voice input on the owning MainActivity whenever the attached view is clicked.
 */
package jp.alvetor.timestamp;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final MainActivity activity;

	ToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.startVoiceInput();
	}
}
