/*
 * Builds the date strings for list rows: the device's locale date format, a space, then a time
 * pattern chosen from the seconds and 24-hour flags.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

// 端末の日付フォーマットと時刻パターン
public class DateFormatUtil {
	public static String formatDateTime(Context context, long date, boolean seconds, boolean use24Hour) {
		return formatDate(context, new Date(date)) + " " + DateFormat.format(timePattern(seconds, use24Hour), date);
	}

	public static String timePattern(boolean seconds, boolean use24Hour) {
		// For example, with seconds off and 24-hour off, "h:mm aa" gives "1:05 PM".
		if (use24Hour)
			return seconds ? "kk:mm:ss" : "kk:mm";
		return seconds ? "h:mm:ss aa" : "h:mm aa";
	}

	public static String formatDate(Context context, Date date) {
		return DateFormat.getDateFormat(context).format(date);
	}
}
