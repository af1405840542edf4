/*
 * Binds each widget's list to WidgetService and gives all rows one shared broadcast template aimed
 * at StampReceiver; each row fills in its own extras.
 */
package jp.alvetor.timestamp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

// カテゴリ一覧のウィジェット: 行をタップするとStampReceiverがそのカテゴリを打刻する
public class WidgetProvider extends AppWidgetProvider {
	@SuppressWarnings("deprecation")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		PendingIntent stamp = PendingIntent.getBroadcast(context, 0,
				new Intent("ACTION_STAMP", null, context, StampReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		for (int id : appWidgetIds) {
			Intent service = new Intent(context, WidgetService.class)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			// Putting the intent's own URI in its data makes each widget's service intent
			// distinct, so the system does not reuse one adapter across different widget IDs.
			service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			views.setRemoteAdapter(id, R.id.listview, service);
			views.setPendingIntentTemplate(R.id.listview, stamp);
			appWidgetManager.updateAppWidget(id, views);
		}
	}
}
