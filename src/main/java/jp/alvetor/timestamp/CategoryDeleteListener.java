/*
 * Positive-button handler for the delete confirmation built in CategoryDialog.onClick. It reports
 * the owning dialog and the category id fixed at construction to the CategoryDialogListener, so a
 * delete is reported only after the user confirms.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class CategoryDeleteListener implements DialogInterface.OnClickListener {
	final CategoryDialog owner;
	private final CategoryDialogListener listener;
	private final long categoryId;

	CategoryDeleteListener(CategoryDialog owner, CategoryDialogListener listener, long categoryId) {
		this.owner = owner;
		this.listener = listener;
		this.categoryId = categoryId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.listener.onCategoryDeleted(this.owner, this.categoryId);
	}
}
