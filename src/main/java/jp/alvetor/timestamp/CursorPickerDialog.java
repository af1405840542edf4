/*
 * Abstract list dialog showing one category's quick texts. Subclasses get the tapped row's cursor
 * through the abstract onItemClick overload. The cursor is queried once, at construction.
 */
package jp.alvetor.timestamp;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

// カテゴリのクイックテキストから一つを選ぶダイアログ
abstract class CursorPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	private final TemplateCursorAdapter adapter;

	CursorPickerDialog(Context c, long categoryId) {
		super(c);
		adapter = new TemplateCursorAdapter(c, new EntryDatabase(c, true).queryQuickTexts(categoryId));
		ListView listView = new ListView(c);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setTitle(R.string.template);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The cursor comes from the adapter rather than the AdapterView, then goes to the subclass
		// hook with the original arguments.
		onItemClick((Cursor) adapter.getItem(position), v, position, id);
	}

	protected abstract void onItemClick(Cursor c, View v, int position, long id);

	@Override
	protected void onStop() {
		// Null detaches the adapter from its cursor once the dialog stops.
		adapter.changeCursor(null);
		super.onStop();
	}
}
