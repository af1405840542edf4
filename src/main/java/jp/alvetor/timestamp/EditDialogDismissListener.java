/*
 * When the template edit dialog is dismissed, clears the owning fragment's templateDialog field so
 * it no longer points at a closed dialog.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class EditDialogDismissListener implements DialogInterface.OnDismissListener {
	final TemplateEditDialog owner;
	
	EditDialogDismissListener(TemplateEditDialog d) { owner = d; }
	
	@Override public void onDismiss(DialogInterface dialog) {
		owner.owner.templateDialog = null;
	}
}
