/*
 * Sets MainActivity's date filter from preset buttons as local-midnight values of the first and
 * last day, then refreshes the date buttons. An unknown view id sets both values to 0.
 */
package jp.alvetor.timestamp;

import android.view.View;

import java.util.Calendar;

class DateRangeClickListener implements View.OnClickListener {
	final MainActivity activity;

	DateRangeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 今日の0時
		Calendar day = Calendar.getInstance();
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// Calendar.set with six fields keeps the current milliseconds, so they are zeroed
		// separately.
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis();
		switch (v.getId()) {
		case R.id.date_today:
			this.activity.dateFrom = today;
			this.activity.dateTo = today;
			break;
		case R.id.date_yesterday:
			day.add(Calendar.DAY_OF_MONTH, -1);
			this.activity.dateFrom = day.getTimeInMillis();
			this.activity.dateTo = day.getTimeInMillis();
			break;
		case R.id.date_last_7days:
			// The offset is -6, not -7, because today counts: seven days ending today.
			day.add(Calendar.DAY_OF_MONTH, -6);
			this.activity.dateFrom = day.getTimeInMillis();
			this.activity.dateTo = today;
			break;
		case R.id.date_this_month:
			day.set(Calendar.DAY_OF_MONTH, 1);
			this.activity.dateFrom = day.getTimeInMillis();
			this.activity.dateTo = today;
			break;
		case R.id.date_last_month:
			// For example, on the 15th: move to the 1st, step back one day to the previous month's
			// last day (dateTo), then move to that month's 1st (dateFrom).
			day.set(Calendar.DAY_OF_MONTH, 1);
			day.add(Calendar.DAY_OF_MONTH, -1);
			this.activity.dateTo = day.getTimeInMillis();
			day.set(Calendar.DAY_OF_MONTH, 1);
			this.activity.dateFrom = day.getTimeInMillis();
			break;
		default:
			this.activity.dateFrom = 0;
			this.activity.dateTo = 0;
			break;
		}
		this.activity.updateDateButtons();
	}
}
