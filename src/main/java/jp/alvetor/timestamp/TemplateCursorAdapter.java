/*
 * Shows each quick text row from a cursor as a single item in the platform's simple list layout.
 * Styling is applied once, when a view is inflated, and each bind only refills the text. A line
 * limit set at construction therefore carries over to every recycled row.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// クイックテキストのCursorAdapter
public class TemplateCursorAdapter extends android.support.v4.widget.CursorAdapter {
	/**
	 * Line limit per row; zero or less means no limit and no ellipsis.
	 */
	private int maxLines;
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		
		styleTextView((TextView)v.findViewById(android.R.id.text1));
		return v;
	}
	
	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		TextView tv = (TextView)v.findViewById(android.R.id.text1);
		
		tv.setText(EntryDatabase.getText(cursor));
	}
	
	protected void styleTextView(TextView tv) {
		// Text that runs past the limit is cut at the end with an ellipsis, e.g. with a limit of 2
		// a five-line text shows two lines.
		if (maxLines > 0) {
			tv.setMaxLines(maxLines);
			tv.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
	
	@Override
	public long getItemId(int position) {
		Cursor c = (Cursor)getItem(position);
		
		// A missing row gives -1 instead of a row id.
		return c == null ? -1 : EntryDatabase.getRowId(c);
	}
	
	public TemplateCursorAdapter(Context context, Cursor c) { this(context, c, 0); }
	/**
	 * The content observer flag lets changes reported by the cursor reach the adapter.
	 */
	public TemplateCursorAdapter(Context context, Cursor c, int ml) { super(context, c, FLAG_REGISTER_CONTENT_OBSERVER); maxLines = ml; }
}
