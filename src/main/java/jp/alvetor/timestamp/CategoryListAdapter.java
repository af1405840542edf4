/*
 * Binds category rows from EntryDatabase.queryCategories to list items. Each row's edit button
 * gets a listener carrying that row's id and name to the shared callback. update swaps in a fresh
 * category cursor and sends an explicit broadcast with the action ACTION_UPDATE_CATEGORY to
 * StampReceiver.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// カテゴリ一覧のCursorAdapter
public class CategoryListAdapter extends CursorAdapter {
	private final CategoryActionCallback callback;

	public CategoryListAdapter(Context context, Cursor c, CategoryActionCallback callback) {
		super(context, c, 0);
		this.callback = callback;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		((TextView) v.findViewById(android.R.id.text1)).setText(name);
		// The listener is replaced on every bind, so a recycled row view reports the row it now
		// shows, not the one it was created for.
		v.findViewById(R.id.edit).setOnClickListener(
				new CategoryActionClickListener(this.callback, EntryDatabase.getRowId(cursor), name));
	}

	/** カテゴリを読み直し、ウィジェットにも知らせる */
	public void update(EntryDatabase database) {
		// changeCursor closes the previous cursor, so callers must not keep using it.
		this.changeCursor(database.queryCategories());
		this.mContext.sendBroadcast(new Intent("ACTION_UPDATE_CATEGORY", null, this.mContext, StampReceiver.class));
	}
}
