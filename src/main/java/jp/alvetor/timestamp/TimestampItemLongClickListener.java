/*
 * A long press reads the name column from the row at that position, passes it with the row id to
 * MainActivity.access$100, and consumes the event.
 */
package jp.alvetor.timestamp;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class TimestampItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	TimestampItemLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		// Throws IllegalArgumentException if the list's cursor has no name column.
		MainActivity.access$100(this.activity, id, c.getString(c.getColumnIndexOrThrow("name")));
		return true;
	}
}
