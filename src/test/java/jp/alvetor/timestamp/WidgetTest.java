/*
 * Robolectric tests for the home-screen widget. The first test builds rows from WidgetViewFactory,
 * applies the fill-in intent of the "Home" row to a StampReceiver broadcast, and checks that a
 * stamp is stored and a toast is shown. The second test creates a widget through WidgetProvider
 * and checks that its list is bound to WidgetService with the widget's id.
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void rowsNameTheCategoriesAndTheirFillInStampsByBroadcast() throws Exception {
		EntryDatabase database = new EntryDatabase(context, true);
		database.addCategory("Work");
		long home = database.addCategory("Home");
		WidgetViewFactory factory = new WidgetViewFactory(context);
		factory.onCreate();
		factory.onDataSetChanged();
		// One row per category; index 1 is "Home", the second one added.
		assertEquals(2, factory.getCount());
		RemoteViews row = factory.getViewAt(1);
		// コレクションの行として展開すると、タップで埋めるインテントがタグに付く
		ReflectionHelpers.callInstanceMethod(row, "addFlags", ClassParameter.from(int.class, 2));
		View view = row.apply(context, new FrameLayout(context));
		assertEquals("Home", ((TextView) view).getText().toString());

		// The fill-in tag key is an internal framework id, so it is read by reflection.
		int fillInTag = ReflectionHelpers.getStaticField(Class.forName("com.android.internal.R$id"), "fillInIntent");
		Intent stamp = new Intent("ACTION_STAMP", null, context, StampReceiver.class);
		// Merges the row's fill-in extras into a broadcast shaped like the widget's click
		// template; flags 0 fill only fields the broadcast leaves unset.
		stamp.fillIn((Intent) ReflectionHelpers.getField(view.getTag(fillInTag), "mFillIntent"), 0);
		context.sendBroadcast(stamp);
		// The receiver runs on the main looper, so idling delivers the broadcast before the query.
		shadowOf(Looper.getMainLooper()).idle();

		Cursor stamps = database.queryTimestamps(home, null, 0, 0);
		assertEquals(1, stamps.getCount());
		// The toast starts with the category name followed by a newline.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Home\n"));
	}

	@Test
	public void eachWidgetGetsTheCategoryList() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		widgets.setAlwaysRecreateViewsDuringUpdate(true); // AppWidgetHostViewの中に作り、アダプタを付ける
		int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
		ListView list = (ListView) widgets.getViewFor(id);
		assertNotNull(list.getOnItemClickListener());
		// The adapter sits in a private ListView field, so reflection reads it.
		RemoteViewsAdapter adapter = ReflectionHelpers.getField(list, "mRemoteAdapter");
		Intent service = adapter.getRemoteViewsServiceIntent();
		assertEquals(WidgetService.class.getName(), service.getComponent().getClassName());
		// The default of -1 makes a missing widget id fail the assertion.
		assertEquals(id, service.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}
}
