/*
 * Dialog button listener that does nothing on click; it only holds a reference to its category
 * fragment.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final EditCategoryDialogFragment owner;
	
	NoOpClickListener(EditCategoryDialogFragment df) { owner = df; }
	
	@Override public void onClick(DialogInterface dialog, int which) {}
}
