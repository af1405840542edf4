/*
 * A long press on the voice button shows a short toast with the voice input label near the button,
 * and the event is consumed.
 */
package jp.alvetor.timestamp;

import android.view.View;

class VoiceLongClickListener implements View.OnLongClickListener {
	final TimestampEditFragment owner;
	
	VoiceLongClickListener(TimestampEditFragment f) { owner = f; }

	@Override
	public boolean onLongClick(View v) { TimestampEditFragment.access$300(owner, v, owner.getActivity(), R.string.voice_input); return true; }
}
