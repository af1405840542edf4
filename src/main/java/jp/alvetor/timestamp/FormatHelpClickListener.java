/*
 * Opens the custom date pattern help dialog when the help view beside the pattern field is
 * clicked.
 */
package jp.alvetor.timestamp;

import android.view.View;

class FormatHelpClickListener implements View.OnClickListener {

	final ExportFragment fragment;

	FormatHelpClickListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showCustomFormatHelp();
	}
}
