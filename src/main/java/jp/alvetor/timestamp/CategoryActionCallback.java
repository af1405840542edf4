/*
 * CategoryActionClickListener invokes this with the row id and name it captured when the row was
 * bound.
 */
package jp.alvetor.timestamp;

// カテゴリ一覧の行のボタンから呼ばれる
public interface CategoryActionCallback {
	public void onCategoryAction(long categoryId, String name);
}
