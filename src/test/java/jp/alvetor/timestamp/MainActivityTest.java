/*
 * Robolectric tests of MainActivity's main flows, each on a database seeded inside the test. They
 * cover the first start with no category, and adding, renaming and deleting categories through
 * dialogs. They also cover selecting a category, stamping, the clock format toggles and the theme
 * choice. Several tests pause the activity through an ActivityController and start a new one, to
 * check that the selection, formats and theme persist.
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private EntryDatabase database;

	@Before
	public void openDatabase() {
		database = new EntryDatabase(RuntimeEnvironment.getApplication(), true);
	}

	/** 最新のダイアログの入力欄に name を入れ、which のボタンを押す */
	private static void answer(String name, int which) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (name != null)
			((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartShowsAppNameOpensCategoryDrawerAndHidesStampButtons() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		// With no category, the drawer opens and the stamp buttons are gone.
		assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertEquals(View.GONE, activity.findViewById(R.id.stampbtns_container).getVisibility());
	}

	@Test
	public void addingACategorySelectsItAndRefusesAnEmptyOrRepeatedName() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		activity.findViewById(R.id.add_category).performClick();
		// An empty name adds nothing; -1 from getFirstCategoryId means no category exists.
		answer("", DialogInterface.BUTTON_POSITIVE);
		assertEquals(-1, database.getFirstCategoryId());
		activity.findViewById(R.id.add_category).performClick();
		answer("Work", DialogInterface.BUTTON_POSITIVE);
		// The new category is selected, so the title shows it and the stamp buttons appear.
		assertEquals("Work", activity.getTitle().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.stampbtns_container).getVisibility());
		assertEquals(1, activity.categoryAdapter.getCount());
		// Adding a category sends ACTION_UPDATE_CATEGORY as the first broadcast.
		assertEquals("ACTION_UPDATE_CATEGORY",
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());

		activity.findViewById(R.id.add_category).performClick();
		answer("Work", DialogInterface.BUTTON_POSITIVE);
		// A repeated name is refused with a toast, and the list still holds one category.
		assertEquals(activity.getString(R.string.already_registered), ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.categoryAdapter.getCount());
	}

	@Test
	public void renamingThroughTheRowKeepsItsStamps() throws Exception {
		long work = database.addCategory("Work");
		database.insertTimestamp(work, 1000, null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView categories = (ListView) activity.findViewById(R.id.category_list);
		// Builds the row views so that row 0's edit button can be clicked.
		shadowOf(categories).populateItems();

		categories.getChildAt(0).findViewById(R.id.edit).performClick();
		answer("Office", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Office", activity.getTitle().toString());
		assertEquals("Office", database.getCategoryName(work));
		// The renamed category keeps its one stamp.
		assertEquals(1, activity.stampAdapter.getCount());
	}

	@Test
	public void deletingAfterConfirmationSelectsTheNextCategory() throws Exception {
		long work = database.addCategory("Work");
		long home = database.addCategory("Home");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView categories = (ListView) activity.findViewById(R.id.category_list);

		categories.getOnItemLongClickListener().onItemLongClick(categories, null, 0, work);
		// The test answers the long-click dialog with its neutral button and then confirms with
		// positive.
		answer(null, DialogInterface.BUTTON_NEUTRAL);
		answer(null, DialogInterface.BUTTON_POSITIVE);
		assertFalse(database.categoryExists(work));
		// After the delete, Home, the remaining category, is selected.
		assertEquals(home, activity.getSelectedCategoryId());
		assertEquals(activity.getString(R.string.deletion_completed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectingACategoryClosesTheDrawerAndIsKeptAfterARestart() throws Exception {
		database.addCategory("Work");
		long home = database.addCategory("Home");
		database.insertTimestamp(home, 1000, "at home");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ListView categories = (ListView) activity.findViewById(R.id.category_list);

		// Position 1, with Home's row id, selects Home and lists its stamp.
		categories.performItemClick(null, 1, home);
		assertEquals("Home", activity.getTitle().toString());
		assertEquals("at home", EntryDatabase.getText((Cursor) activity.stampAdapter.getItem(0)));
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

		controller.pause();
		// The test expects the selection stored on pause to be restored by a new activity.
		assertEquals(home, Robolectric.setupActivity(MainActivity.class).getSelectedCategoryId());
	}

	@Test
	public void stampingListsNewestFirstToastsAndVibrates() throws Exception {
		database.addCategory("Work");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		activity.findViewById(R.id.stamp).performClick();
		activity.findViewById(R.id.stamp).performClick();
		assertEquals(2, activity.stampAdapter.getCount());
		Cursor newest = (Cursor) activity.stampAdapter.getItem(0);
		long date = EntryDatabase.getDate(newest);
		// The newer stamp has the larger row id and is listed first.
		assertTrue(EntryDatabase.getRowId(newest) > activity.stampAdapter.getItemId(1));
		// The toast is the category name, a newline, and the stamp date formatted with both
		// DateFormatUtil flags false.
		assertEquals("Work\n" + DateFormatUtil.formatDateTime(activity, date, false, false),
				ShadowToast.getTextOfLatestToast());
		// Each stamp vibrates for 50 ms.
		assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// 広告の場所が画面を取らず、ボタンと一覧が見える
		shadowOf(Looper.getMainLooper()).idle();
		// Non-zero heights show that the stamp button and the list are laid out on screen.
		assertTrue(activity.findViewById(R.id.stamp).getHeight() > 0);
		assertTrue(activity.findViewById(R.id.stamp_list).getHeight() > 0);
	}

	@Test
	public void formatTogglesChangeClockAndListAndSurviveARestart() throws Exception {
		database.insertTimestamp(database.addCategory("Work"), 1000, null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		TextView clock = (TextView) activity.findViewById(R.id.time);
		// The default clock is 12-hour without seconds, e.g. 9:05 PM.
		assertTrue(clock.getText().toString().matches("\\d+:\\d\\d [AP]M"));

		shadowOf(activity).clickMenuItem(R.id.use_24hour_format);
		shadowOf(activity).clickMenuItem(R.id.disp_seconds);
		// With both toggles on, the clock reads like 21:05:09, and list rows use formatDateTime
		// with both flags true.
		assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
		View row = activity.stampAdapter.getView(0, null, activity.stampList);
		assertEquals(DateFormatUtil.formatDateTime(activity, 1000, true, true),
				((TextView) row.findViewById(android.R.id.text1)).getText().toString());

		controller.pause();
		clock = (TextView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.time);
		assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void choosingTheDarkThemeRestartsInIt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		shadowOf(activity).clickMenuItem(R.id.theme);
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing item 1 finishes the activity and starts MainActivity again; after the pause, a
		// new activity uses AppTheme_Dark.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		controller.pause();
		assertEquals(R.style.AppTheme_Dark, (int)
				shadowOf(Robolectric.setupActivity(MainActivity.class)).callGetThemeResId());
	}
}
