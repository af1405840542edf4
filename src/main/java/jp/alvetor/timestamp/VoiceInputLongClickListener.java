/*
 * Handles a long press by passing the view and the voice_input string to MainActivity.access$600,
 * then returns true so the event counts as handled.
 */
package jp.alvetor.timestamp;

import android.view.View;

class VoiceInputLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	VoiceInputLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		MainActivity.access$600(this.activity, v, R.string.voice_input);
		return true;
	}
}
