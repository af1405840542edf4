/*
 * A long press passes the view, the activity and the share string resource to
 * TimestampEditFragment.access$300, then consumes the event.
 */
package jp.alvetor.timestamp;

import android.view.View;

class ShareLongClickListener implements View.OnLongClickListener {
	final TimestampEditFragment owner;
	
	ShareLongClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override
	public boolean onLongClick(View v) { TimestampEditFragment.access$300(owner, v, owner.getActivity(), R.string.share); return true; }
}
