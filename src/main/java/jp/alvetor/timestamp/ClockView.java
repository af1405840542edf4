/*
 * A TextView that shows the current time through a DateFormat pattern and keeps it current while
 * attached to a window. Attaching registers a broadcast receiver for time tick, time change and
 * time zone change broadcasts, then runs tickRunnable; detaching unregisters the receiver and
 * clears pending tickRunnable callbacks from the view's Handler. The attached flag guards every
 * Handler and receiver call, since getHandler is only usable while attached. updateText refreshes
 * the shared calendar before formatTime renders it, which lets subclasses replace the formatting.
 */
package jp.alvetor.timestamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class ClockView extends TextView {

    /**
     * Run directly on attach, tick and setFormat, and removed from the view's Handler on detach,
     * stopTicking and setFormat.
     */
    private final Runnable tickRunnable = new TickRunnable(this);

    /**
     * True from the first onAttachedToWindow until onDetachedFromWindow; prevents registering the
     * receiver twice.
     */
    private boolean attached;

    /**
     * Reused on every update: only its time is reset, and its zone changes only through
     * updateCalendar.
     */
    private Calendar calendar;

    /**
     * 表示フォーマットを表す文字列パターンか定数文字列を指定する。
     */
    private CharSequence format;

    /**
     * setFormat時、trueならtickRunnableを実行し、falseならテキストを一度だけ更新する。
     */
    boolean immediate;

    /**
     * タイムゾーンIDからCalendarを生成する。タイムゾーンidは<b>nullでも良い</b>。
     */
    private void updateCalendar(String tz) {
        if (tz != null) {
            // For example, "Asia/Tokyo" gives a Tokyo-zone calendar; an unrecognized id gives GMT,
            // as TimeZone.getTimeZone does for unknown ids.
            calendar = Calendar.getInstance(TimeZone.getTimeZone(tz));
        }
        else {
            calendar = Calendar.getInstance();
        }
    }

    /**
     * Static package-level entry that forwards to the private updateCalendar, so other classes in
     * the package can replace the calendar's zone.
     */
    static void access$000(ClockView v, String tz) { v.updateCalendar(tz); }

    public ClockView(Context context) {
        super(context);
        updateCalendar(null);
        // Default pattern of hour of day, minutes and seconds, for example 14:05:09.
        format = "kk:mm:ss";
        immediate = true;
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCalendar(null);
        format = "kk:mm:ss";
        immediate = true;
    }

    /**
     * 現在時刻にcalendarを待避しつつ、ビューのテキスト表示を更新する。
     */
    final void updateText() {
        // Setting the time in place keeps the calendar's zone; for example, in a Tokyo calendar,
        // 05:05:09 UTC shows as 14:05:09 with the default pattern.
        calendar.setTimeInMillis(System.currentTimeMillis());
        setText(formatTime(calendar));
    }

    /**
     * ビューのテキスト表示を更新する際にこのメソッドが呼ばれる。
     * オーバーライドすればcalendarを本来のフォーマットとは別の
     * 文字列にフォーマットして表示することができる。
     *
     * @param calendar 現在時刻を待避したCalendarインスタンスへの参照。
     */
    protected CharSequence formatTime(Calendar calendar) {
        // Subclasses such as DateView can override this and ignore format entirely.
        return DateFormat.format(format, calendar);
    }

    public void stopTicking() {
        if (attached) {
            // Only pending callbacks are dropped; the broadcast receiver stays registered.
            getHandler().removeCallbacks(tickRunnable);
        }
    }

    public void setFormat(String f, boolean tick) {
        format = f;
        immediate = tick;
        // While detached only the fields change, and the new format shows on the next attach,
        // which runs tickRunnable.
        if (attached) {
            // Pending callbacks are cleared before the immediate refresh, so none queued under the
            // old settings fires afterwards.
            getHandler().removeCallbacks(tickRunnable);
            if (immediate) {
                tickRunnable.run();
            }
            else {
                updateText();
            }
        }
    }

    /* アタッチ中なら即座にtickRunnableを実行する。 */
    public void tick() {
        if (attached) {
            tickRunnable.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A repeat attach without a detach returns early, so the receiver stays registered only
        // once.
        if (!attached) {
            attached = true;
        }
        else {
            return;
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        getContext().registerReceiver(receiver, filter);

        // Runs once right away so the text is current without waiting for the first broadcast.
        tickRunnable.run();
    }

    /**
     * Registered on attach and unregistered on detach, using the view's Context both times.
     */
    private final BroadcastReceiver receiver = new TimeChangedReceiver(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded so that a detach without a matching attach does not unregister a receiver that
        // was never registered, which would throw.
        if (attached) {
            getContext().unregisterReceiver(receiver);
            getHandler().removeCallbacks(tickRunnable);
        }
        attached = false;
    }
}
