/*
 * After the category dialog is shown, it replaces the click handling of the positive button with
 * OkButtonClickListener, so a press runs addQuickText instead of the dialog's own button handling.
 */
package jp.alvetor.timestamp;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogShowListener2 implements DialogInterface.OnShowListener {
	final EditCategoryDialogFragment owner;
	
	DialogShowListener2(EditCategoryDialogFragment df) { owner = df; }
	
	@Override
	public void onShow(DialogInterface dialog) {
		((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new OkButtonClickListener(this));
	}
}
