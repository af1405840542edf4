/*
 * Implemented by CategoryDialog's host activity, which receives the save and delete results.
 */
package jp.alvetor.timestamp;

public interface CategoryDialogListener {
	public void onCategorySaved(CategoryDialog dialog, long categoryId, CharSequence name);

	public void onCategoryDeleted(CategoryDialog dialog, long categoryId);
}
