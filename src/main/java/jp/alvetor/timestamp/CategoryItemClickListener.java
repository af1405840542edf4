/*
 * Keeps the export button in step with the category list: on the category page, each tap enables
 * it only while at least one category is checked.
 */
package jp.alvetor.timestamp;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements
		AdapterView.OnItemClickListener {

	final ExportFragment fragment;


	CategoryItemClickListener(
			ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if (fragment.isExportPage())
			fragment.nextButton.setEnabled(fragment.categoryListView
					.getCheckedItemCount() > 0);
	}
}
