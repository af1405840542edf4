/*
 * Supplies widget rows from a category cursor that is reopened on each data change and closed on
 * destroy. Each row shows the category name and fills in its row ID under extra.categoryid, which
 * merges into the provider's stamp broadcast.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

// ウィジェットの行: カテゴリごとに名前と、打刻するカテゴリIDの入ったインテント
class WidgetViewFactory implements RemoteViewsService.RemoteViewsFactory {
	private final Context context;
	private Cursor cursor;

	WidgetViewFactory(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
		// Closes the previous cursor before querying again so that refreshes do not leak cursors.
		onDestroy();
		cursor = new EntryDatabase(context, false).queryCategories();
	}

	@Override
	public void onDestroy() {
		if (cursor != null)
			cursor.close();
		cursor = null;
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item);
		if (cursor.moveToPosition(position)) {
			views.setTextViewText(android.R.id.text1, cursor.getString(cursor.getColumnIndexOrThrow("name")));
			views.setOnClickFillInIntent(android.R.id.text1,
					new Intent().putExtra("extra.categoryid", EntryDatabase.getRowId(cursor)));
		}
		return views;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Using row IDs keeps item IDs stable; the position is the fallback when the cursor cannot
		// move there.
		return cursor.moveToPosition(position) ? EntryDatabase.getRowId(cursor) : position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
