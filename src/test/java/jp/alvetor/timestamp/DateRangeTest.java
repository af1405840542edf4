/*
 * Checks MainActivity's range buttons and date pickers against three stamps in one category. The
 * stamps sit at 1 ms after midnight today, yesterday and ten days ago. Each range must set
 * dateFrom and dateTo to the local midnights of its first and last days, with 0 and 0 meaning no
 * limit. The stamp list's count shows which stamps fall inside.
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateRangeTest {
	private MainActivity activity;
	private Calendar today;

	/** 今日、昨日、10日前のスタンプ */
	@Before
	public void stampThreeDays() throws Exception {
		EntryDatabase database = new EntryDatabase(RuntimeEnvironment.getApplication(), true);
		long work = database.addCategory("Work");
		today = Calendar.getInstance();
		// Clears the time of day so that midnight() returns exact local midnights.
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		today.set(Calendar.MILLISECOND, 0);
		for (int days : new int[] { 0, -1, -10 })
			database.insertTimestamp(work, midnight(days, 0) + 1, null);
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** 今日から days 日、months か月 (その月の1日) の0時 */
	private long midnight(int days, int months) {
		Calendar c = (Calendar) today.clone();
		// With a month offset, the date moves to the 1st before the months are added, so the
		// result is the first of that month, e.g. months -1 gives the 1st of last month.
		if (months != 0) {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, months);
		}
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	private int listAfter(int button, long from, long to) {
		activity.findViewById(button).performClick();
		assertEquals(from, activity.dateFrom);
		assertEquals(to, activity.dateTo);
		return activity.stampAdapter.getCount();
	}

	@Test
	public void rangeButtonsSetTheirFirstAndLastDays() {
		// Day offset from today back to this month's 1st, e.g. -14 on the 15th.
		int thisMonth = 1 - today.get(Calendar.DAY_OF_MONTH);
		assertEquals(1, listAfter(R.id.date_today, midnight(0, 0), midnight(0, 0)));
		assertEquals(1, listAfter(R.id.date_yesterday, midnight(-1, 0), midnight(-1, 0)));
		// "Last 7 days" spans six days ago through today, so it holds today's and yesterday's
		// stamps but not the one ten days back.
		assertEquals(2, listAfter(R.id.date_last_7days, midnight(-6, 0), midnight(0, 0)));
		listAfter(R.id.date_this_month, midnight(thisMonth, 0), midnight(0, 0));
		// Last month runs from its 1st to the day before this month's 1st.
		listAfter(R.id.date_last_month, midnight(0, -1), midnight(thisMonth - 1, 0));
		// Zero for both bounds means unbounded, so all three stamps are listed.
		assertEquals(3, listAfter(R.id.date_all, 0, 0));
	}

	private void pick(int button, int days) {
		activity.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker button is expected to show a DatePickerDialog, which gets the chosen date and
		// then is confirmed.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = (Calendar) today.clone();
		c.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedDatesNarrowTheList() {
		// A start of yesterday keeps today's and yesterday's stamps.
		pick(R.id.datepicker_from, -1);
		assertEquals(midnight(-1, 0), activity.dateFrom);
		assertEquals(2, activity.stampAdapter.getCount());
		// An end two days back lies before the start, so nothing is left in the list.
		pick(R.id.datepicker_to, -2);
		assertEquals(0, activity.stampAdapter.getCount());
	}
}
