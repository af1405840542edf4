/*
 * When the help dialog appears, switches its message text to a monospace font, so the sample
 * patterns and their formatted results use equal-width characters.
 */
package jp.alvetor.timestamp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.TextView;

class DialogShowListener implements DialogInterface.OnShowListener {

	final ExportFragment fragment;

	DialogShowListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		AlertDialog alert = (AlertDialog) dialog;
		TextView label = (TextView) alert.findViewById(android.R.id.message);
		// If the dialog has no message view, the font is left unchanged.
		if (label != null)
			label.setTypeface(Typeface.MONOSPACE);
	}
}
