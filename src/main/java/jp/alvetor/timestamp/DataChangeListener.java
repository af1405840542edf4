/*
 * Requeries the quick texts for the owner's current categoryId and hands the new cursor to the
 * owner's adapter.
 */
package jp.alvetor.timestamp;

// クイックテキストが変わったら一覧を読み直す
class DataChangeListener {
	final EditCategoryDialogFragment owner;
	
	DataChangeListener(EditCategoryDialogFragment f) { owner = f; }
	
	void onDataChanged() {
		owner.adapter.changeCursor(new EntryDatabase(owner.getActivity(), true).queryQuickTexts(owner.categoryId));
	}
}
