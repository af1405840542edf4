/*
 * Formats a timestamp with a user-supplied SimpleDateFormat pattern, using the default locale and
 * time zone.
 */
package jp.alvetor.timestamp;

import java.text.SimpleDateFormat;
import java.util.Date;

// SimpleDateFormatのパターンで日時を書く
public class DateFormatter {
	/** パターンが不正ならnull */
	public static String format(CharSequence pattern, long date) {
		try {
			return new SimpleDateFormat(pattern.toString()).format(new Date(date));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
