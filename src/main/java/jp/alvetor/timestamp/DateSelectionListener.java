package jp.alvetor.timestamp;

public interface DateSelectionListener {
	/** @param which 0 開始日、1 終了日 */
	public void onDateSelected(DatePickerFragment fragment, int which, long date);
}
