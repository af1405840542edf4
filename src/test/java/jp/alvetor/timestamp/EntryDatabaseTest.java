/*
 * Exercises EntryDatabase directly. The tests cover unique category names on add and rename, and
 * deletion of a category together with its stamps and quick texts. They also cover range queries,
 * including their order and open bounds, and Preferences, which keeps values only after save().
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EntryDatabaseTest {
	private EntryDatabase database;

	@Before
	public void openDatabase() {
		database = new EntryDatabase(RuntimeEnvironment.getApplication(), true);
	}

	@Test
	public void anotherCategoryOfTheSameNameIsRefusedOnAddAndRename() throws Exception {
		long work = database.addCategory("Work");
		long home = database.addCategory("Home");
		try {
			database.addCategory("Work");
			fail();
		} catch (CategoryExistsException expected) {
		}
		try {
			database.renameCategory(home, "Work");
			fail();
		} catch (CategoryExistsException expected) {
		}
		// Renaming a category to its own name is accepted; only another category's name is
		// refused.
		database.renameCategory(work, "Work");
		assertEquals("Home", database.getCategoryName(home));
	}

	@Test
	public void deletingACategoryTakesItsStampsAndQuickTexts() throws Exception {
		long work = database.addCategory("Work");
		long home = database.addCategory("Home");
		database.insertTimestamp(work, 1000, "a");
		database.insertTimestamp(home, 1000, "b");
		database.addQuickText(work, "meeting");

		database.deleteCategory(work);
		assertFalse(database.categoryExists(work));
		// Once Work is gone, Home becomes the first category.
		assertEquals(home, database.getFirstCategoryId());
		assertEquals(0, database.queryTimestampsByOrder(work, null, "date asc").getCount());
		assertEquals(0, database.queryQuickTexts(work).getCount());
		assertEquals(1, database.queryTimestamps(home, null, 0, 0).getCount());
		// Inserting into a deleted category returns -1.
		assertEquals(-1, database.insertTimestamp(work, 1000, null));
	}

	@Test
	public void stampsAreNewestFirstFromTheFirstDayUntilTheEndOfTheLast() throws Exception {
		long work = database.addCategory("Work");
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.MARCH, 1, 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		// first is midnight on 1 March and last is midnight on 2 March. after is midnight on 3
		// March, the end of the last day.
		long first = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, 1);
		long last = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, 1);
		long after = day.getTimeInMillis();
		for (long date : new long[] { first - 1, first, after - 1, after })
			database.insertTimestamp(work, date, null);

		// The range covers all of the last day, so after - 1 and first are in, while first - 1 and
		// after are out.
		Cursor c = database.queryTimestamps(work, null, first, last);
		assertEquals(2, c.getCount());
		// Newest first: after - 1 comes before first.
		c.moveToFirst();
		assertEquals(after - 1, EntryDatabase.getDate(c));
		c.moveToNext();
		assertEquals(first, EntryDatabase.getDate(c));
		// Zero as the start removes the lower bound, giving first - 1, first and after - 1.
		assertEquals(3, database.queryTimestamps(work, null, 0, last).getCount());
		// -1 as the end removes the upper bound, giving first, after - 1 and after.
		assertEquals(3, database.queryTimestamps(work, null, first, -1).getCount());
	}

	@Test
	public void settingsSurviveSaveIntoANewPreferencesAndOnlyThen() {
		Preferences settings = new Preferences(RuntimeEnvironment.getApplication());
		settings.setThemeIndex(1);
		settings.setLastCategoryId(7);
		// Not saved yet, so a fresh Preferences still reads the default -1.
		assertEquals(-1, new Preferences(RuntimeEnvironment.getApplication()).getLastCategoryId());

		settings.save();
		Preferences reread = new Preferences(RuntimeEnvironment.getApplication());
		assertEquals(1, reread.getThemeIndex());
		assertEquals(7, reread.getLastCategoryId());
	}
}
