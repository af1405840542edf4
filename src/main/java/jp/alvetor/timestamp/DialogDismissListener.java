/*
 * Clears the fragment's reference to the custom-format help dialog once that dialog is dismissed,
 * so it is no longer saved or dismissed again.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final ExportFragment fragment;

	DialogDismissListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.customFormatDialog = null;
	}
}
