/*
 * Cursor-backed picker over one category's quick texts. It keeps the note field's selection from
 * when it was opened; clicking a row replaces that range with the row's text through replaceText,
 * then closes the picker.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

class InsertTextPickerDialog extends CursorPickerDialog {
	final TimestampEditFragment owner;
	private final int selectionStart;
	private final int selectionEnd;
	
	InsertTextPickerDialog(TimestampEditFragment f, Context c, long cid, int start, int end) {
		super(c, cid);
		owner = f;
		selectionStart = start;
		selectionEnd = end;
	}
	
	@Override
	protected void onItemClick(Cursor c, View v, int position, long id) {
		String s = EntryDatabase.getText(c);
		TimestampEditFragment.access$500(owner, s, selectionStart, selectionEnd);
		dismiss();
	}
}
