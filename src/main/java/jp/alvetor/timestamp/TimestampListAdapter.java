/*
 * CursorAdapter for timestamp rows. text1 shows the date formatted by DateFormatUtil with the
 * adapter's seconds and 24-hour flags, and text2 shows the note. update requeries for one category
 * and date range, using MainActivity.categoryFilter as the column list, and remembers the
 * category. setFormat changes the flags and redraws without a new query.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// タイムスタンプ一覧のCursorAdapter: 日時とメモ
public class TimestampListAdapter extends CursorAdapter {
	/**
	 * Category of the cursor being shown; after construction only update changes it.
	 */
	private long categoryId;
	private boolean seconds;
	private boolean use24Hour;

	public TimestampListAdapter(Context context, Cursor c, long categoryId, boolean seconds, boolean use24Hour) {
		super(context, c, 0);
		this.categoryId = categoryId;
		this.seconds = seconds;
		this.use24Hour = use24Hour;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
	}

	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		((TextView) v.findViewById(android.R.id.text1)).setText(DateFormatUtil.formatDateTime(context,
				EntryDatabase.getDate(cursor), this.seconds, this.use24Hour));
		((TextView) v.findViewById(android.R.id.text2)).setText(EntryDatabase.getText(cursor));
	}

	public void update(EntryDatabase database, long categoryId, long from, long to) {
		this.categoryId = categoryId;
		// from and to follow queryTimestamps: midnight values, or 0 or less for no bound.
		// changeCursor closes the old cursor.
		this.changeCursor(database.queryTimestamps(categoryId, MainActivity.categoryFilter, from, to));
	}

	public long getCategoryId() {
		return this.categoryId;
	}

	public void setFormat(boolean seconds, boolean use24Hour) {
		this.seconds = seconds;
		this.use24Hour = use24Hour;
		// Rebinds visible rows so the new time format shows at once.
		this.notifyDataSetChanged();
	}

	/** ビューができてから一覧を描く */
	public void load() {
		this.notifyDataSetChanged();
	}
}
