/*
 * Long-click handler that passes its fragment, the clicked view, that fragment's activity and the
 * delete string to TimestampEditFragment.access$300, then returns true so the long click is
 * consumed.
 */
package jp.alvetor.timestamp;

import android.view.View;

class DeleteEntryLongClickListener implements View.OnLongClickListener {
	final TimestampEditFragment owner;
	
	DeleteEntryLongClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override
	public boolean onLongClick(View v) { TimestampEditFragment.access$300(owner, v, owner.getActivity(), R.string.delete); return true; }
}
