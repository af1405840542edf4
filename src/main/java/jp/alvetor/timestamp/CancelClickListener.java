/*
 * Click handler for the cancel button; it closes the export dialog fragment without exporting
 * anything.
 */
package jp.alvetor.timestamp;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ExportFragment fragment;

	CancelClickListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
