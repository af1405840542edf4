/*
 * Each callback passes the fragment together with the entry's category, id, date or text.
 */
package jp.alvetor.timestamp;

// タイムスタンプ入力/編集ダイアログの結果を受け取る
public interface EntryActionListener {
	public void onStampWithNote(TimestampEditFragment fragment, long categoryId, String text);

	/**
	 * Both the new and the previous text are passed.
	 */
	public void onStampEdited(TimestampEditFragment fragment, long id, long date, String newText, String previousText);

	public void onStampDeleted(TimestampEditFragment fragment, long id, long date);
}
