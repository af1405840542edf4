/*
 * Delegates a tap to share() on the owning TimestampEditFragment.
 */
package jp.alvetor.timestamp;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final TimestampEditFragment owner;
	
	ShareClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override
	public void onClick(View v) { owner.share(); }
}
