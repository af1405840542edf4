/*
 * Wraps a DatePickerDialog in a fragment. newInstance stores the endpoint (0 or 1) and the
 * starting date as arguments. The picked day is reported to the host activity, which must
 * implement DateSelectionListener.
 */
package jp.alvetor.timestamp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

// 日付選択ダイアログ: 選ばれた日の0時をアクティビティに渡す
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	public static DatePickerFragment newInstance(int which, long date) {
		DatePickerFragment f = new DatePickerFragment();
		Bundle args = new Bundle();

		args.putInt("which", which);
		args.putLong("date", date);
		f.setArguments(args);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar = Calendar.getInstance();
		long date = getArguments().getLong("date");

		// A date of 0 or less means no date is set, so the picker opens on today.
		if (date > 0)
			calendar.setTimeInMillis(date);
		return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();

		// clear() zeroes the time fields, so the result is local midnight of the picked day rather
		// than carrying over the current time.
		calendar.clear();
		calendar.set(year, month, dayOfMonth);
		((DateSelectionListener) getActivity()).onDateSelected(this, getArguments().getInt("which"),
				calendar.getTimeInMillis());
	}
}
