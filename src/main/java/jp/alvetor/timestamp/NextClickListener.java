/*
 * Drives the next/export button by page: on the settings page it validates the file name and
 * advances; on the category page it exports to a file before Lollipop, otherwise it opens the
 * document picker.
 */
package jp.alvetor.timestamp;

import android.os.Build;
import android.view.View;

class NextClickListener implements View.OnClickListener {

	final ExportFragment fragment;

	NextClickListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pageFlipper.getDisplayedChild() == 0) {
			if (fragment.validateOutputName()) {
				fragment.showExportPage();
			}
		} else if (fragment.pageFlipper.getDisplayedChild() == 1) {
			if (fragment.categoryListView.getCheckedItemCount() == 0) {
				return;
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				fragment.exportToFile();
			} else {
				fragment.startDocumentPicker();
			}
		}
	}
}
