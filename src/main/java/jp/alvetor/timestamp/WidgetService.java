/*
 * Gives each widget collection request a new WidgetViewFactory built on the application context.
 */
package jp.alvetor.timestamp;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetViewFactory(this.getApplicationContext());
	}
}
