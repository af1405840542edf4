/*
 * Per-row click listener that holds the category id and name captured by
 * CategoryListAdapter.bindView, and reports exactly those values to the callback when tapped.
 */
package jp.alvetor.timestamp;

import android.view.View;

class CategoryActionClickListener implements View.OnClickListener {
	final CategoryActionCallback callback;
	private final long categoryId;
	private final String name;

	CategoryActionClickListener(CategoryActionCallback callback, long categoryId, String name) {
		this.callback = callback;
		this.categoryId = categoryId;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		this.callback.onCategoryAction(this.categoryId, this.name);
	}
}
