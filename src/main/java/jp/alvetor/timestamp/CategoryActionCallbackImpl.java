/*
 * Adapts the category-row callback to MainActivity by passing both arguments unchanged to
 * MainActivity.access$100.
 */
package jp.alvetor.timestamp;


class CategoryActionCallbackImpl implements CategoryActionCallback {
	final MainActivity activity;

	CategoryActionCallbackImpl(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategoryAction(long categoryId, String name) {
		MainActivity.access$100(this.activity, categoryId, name);
	}
}
