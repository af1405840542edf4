/*
 * A ClockView that renders the current calendar time through DateFormatUtil.formatDate instead of
 * the format pattern, reusing ClockView's attach and refresh cycle.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

public class DateView extends ClockView {

    public DateView(Context context) {
        super(context);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence formatTime(Calendar calendar) {
        // The pattern set through setFormat is ignored here; only its tick flag still affects how
        // refreshes run.
        return DateFormatUtil.formatDate(getContext(), calendar.getTime());
    }
}
