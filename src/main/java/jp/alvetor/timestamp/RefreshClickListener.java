/*
 * A click calls MainActivity.showAddCategoryDialog; the clicked view is not inspected.
 */
package jp.alvetor.timestamp;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MainActivity activity;

	RefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showAddCategoryDialog();
	}
}
