/*
 * Clears the edit fragment's templateDialog field when the quick text picker closes, so the next
 * button press builds a new picker.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class TemplateSelectionDismissListener implements DialogInterface.OnDismissListener {
	final TimestampEditFragment owner;
	
	TemplateSelectionDismissListener(TimestampEditFragment f) { owner = f; }
	
	@Override public void onDismiss(DialogInterface dialog) { owner.templateDialog = null; }
}
