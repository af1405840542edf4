/*
 * A click on the quick text button opens the fragment's template picker, which captures the
 * current selection.
 */
package jp.alvetor.timestamp;

import android.view.View;

class QuickTextClickListener implements View.OnClickListener {
	final TimestampEditFragment owner;
	
	QuickTextClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override
	public void onClick(View v) { TimestampEditFragment.access$200(owner, v); }
}
