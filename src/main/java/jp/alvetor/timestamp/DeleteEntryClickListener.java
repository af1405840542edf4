/*
 * Deletes the owner fragment's entry first, then dismisses the fragment.
 */
package jp.alvetor.timestamp;

import android.view.View;

class DeleteEntryClickListener implements View.OnClickListener {
	final TimestampEditFragment owner;
	
	DeleteEntryClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override
	public void onClick(View v) { owner.deleteEntry(); owner.dismiss(); }
}
