/*
 * One-shot layout listener: after the first global layout it unregisters itself and calls
 * showExportPage.
 */
package jp.alvetor.timestamp;

import android.view.ViewTreeObserver;

class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ExportFragment fragment;

	PageLayoutListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removing itself first stops showExportPage from running again on every later layout
		// pass.
		fragment.categoryListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.showExportPage();
	}
}
