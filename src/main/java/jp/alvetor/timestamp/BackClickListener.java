/*
 * Click handler that returns the export dialog to its first settings page from the category page.
 */
package jp.alvetor.timestamp;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ExportFragment fragment;

	BackClickListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSettingsPage();
	}
}
