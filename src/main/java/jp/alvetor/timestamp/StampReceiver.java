/*
 * Handles two broadcasts: a stamp request records the current time for the category in its extra
 * and confirms it with optional vibration and a centered toast of the category name and time, and
 * a category update makes every WidgetProvider instance reload its list view.
 */
package jp.alvetor.timestamp;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class StampReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ACTION_STAMP".equals(intent.getAction())) {
			// A missing category extra becomes -1, which goes to insertTimestamp as is.
			long categoryId = intent.getExtras().getLong("extra.categoryid", -1);
			long date = System.currentTimeMillis();
			EntryDatabase db = new EntryDatabase(context, true);
			long id = db.insertTimestamp(categoryId, date, null);
			// An id of -1 means nothing was inserted, so no feedback is given.
			if (id != -1) {
				Preferences pref = new Preferences(context);
				String categoryName = db.getCategoryName(categoryId);
				if (pref.isVibrateEnabled()) {
					AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					// Vibration needs the setting on, a ringer not in silent mode and a device
					// vibrator.
					switch (audioManager.getRingerMode()) {
					case AudioManager.RINGER_MODE_SILENT:
						break;
					default:
						Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						if (vibrator != null && vibrator.hasVibrator())
							vibrator.vibrate(50);
					}
				}
				StringBuilder message = new StringBuilder();
				message.append(categoryName).append("\n").append(
						DateFormatUtil.formatDateTime(context, date, pref.isShowSeconds(), pref.isUse24HourFormat()));
				pref.save();
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				View v = toast.getView();
				TextView tv = v == null ? null : (TextView) v.findViewById(android.R.id.message);
				if (tv != null)
					tv.setGravity(Gravity.CENTER);
				toast.show();
			}
			// The database is released whether or not the insert succeeded.
			db.release();
		}
		else if ("ACTION_UPDATE_CATEGORY".equals(intent.getAction())) {
			ComponentName component = new ComponentName(context, WidgetProvider.class);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] widgetIds = appWidgetManager.getAppWidgetIds(component);
			appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.listview); 
		}
	}

}
