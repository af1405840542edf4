/*
 * When the dialog it is attached to is dismissed, sets the owning category fragment's deleteDialog
 * field to null.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class InsertDialogDismissListener implements DialogInterface.OnDismissListener {
	final EditCategoryDialogFragment owner;
	
	InsertDialogDismissListener(EditCategoryDialogFragment f) { owner = f; }
	
	@Override public void onDismiss(DialogInterface dialog) { owner.deleteDialog = null; }
}
