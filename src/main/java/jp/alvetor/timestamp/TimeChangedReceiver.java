/*
 * Every broadcast triggers a redraw, but only a time-zone change first passes the new zone id to
 * ClockView.access$000.
 */
package jp.alvetor.timestamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 時刻やタイムゾーンが変わったら時計の表示を更新する
class TimeChangedReceiver extends BroadcastReceiver {
    final ClockView view;

    TimeChangedReceiver(ClockView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            // On ACTION_TIMEZONE_CHANGED the "time-zone" extra carries the new zone id.
            ClockView.access$000(view, intent.getStringExtra("time-zone"));
        }
        view.updateText();
    }
}
