/*
 * A long press on the quick text button shows a short toast with the template label near the
 * button, and the event is consumed.
 */
package jp.alvetor.timestamp;

import android.view.View;

class QuickTextLongClickListener implements View.OnLongClickListener {
	final TimestampEditFragment owner;
	
	QuickTextLongClickListener(TimestampEditFragment f) { owner = f; }

	@Override
	public boolean onLongClick(View v) { TimestampEditFragment.access$300(owner, v, owner.getActivity(), R.string.template); return true; }
}
