/*
 * On each broadcast, rebinds the activity's timestamp rows from the current cursor without running
 * a new query.
 */
package jp.alvetor.timestamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 時刻の変化でタイムスタンプ一覧を再描画する
class TimeTickReceiver extends BroadcastReceiver {
	final MainActivity activity;

	TimeTickReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.stampAdapter.notifyDataSetChanged();
	}
}
