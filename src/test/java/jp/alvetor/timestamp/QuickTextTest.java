/*
 * Tests quick texts for a category seeded with "coffee". It covers the editor dialog opened from
 * the menu, and its add dialog, whose OK is enabled only while text is typed. It also covers the
 * row popup's edit and delete, and the main screen's quick text button, whose popup stamps with
 * the picked text.
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickTextTest {
	EntryDatabase db;
	long category;
	MainActivity a;

	@Before
	public void start() throws Exception {
		db = new EntryDatabase(RuntimeEnvironment.getApplication(), true);
		category = db.addCategory("Work");
		db.addQuickText(category, "coffee");
		a = Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Reads from the database rather than the adapter, so the checks compare what was stored.
	 */
	List<String> texts() {
		List<String> list = new ArrayList<String>();
		for (Cursor c = db.queryQuickTexts(category); c.moveToNext();)
			list.add(EntryDatabase.getText(c));
		return list;
	}

	// メニューの「クイックテキスト」で開く一覧
	EditCategoryDialogFragment editor() {
		shadowOf(a).clickMenuItem(R.id.quicktext);
		shadowOf(Looper.getMainLooper()).idle();
		return (EditCategoryDialogFragment) a.getSupportFragmentManager().findFragmentByTag(
				EditCategoryDialogFragment.class.getName());
	}

	static Button positive(DialogInterface d) {
		// Idles so that pending show and text-change work runs and the button's enabled state is
		// current.
		shadowOf(Looper.getMainLooper()).idle();
		return ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void addButtonSavesTypedTextOkDisabledWhenEmpty() {
		EditCategoryDialogFragment f = editor();
		positive(f.getDialog()).performClick();
		TemplateEditDialog add = (TemplateEditDialog) f.templateDialog;
		// OK follows the input: disabled while empty, enabled with text, disabled again when
		// cleared.
		assertFalse(positive(add).isEnabled());
		add.input.setText("tea");
		assertTrue(positive(add).isEnabled());
		add.input.setText("");
		assertFalse(positive(add).isEnabled());
		add.input.setText("tea");
		positive(add).performClick();
		// "tea" is stored after "coffee"; the list refreshes and its dialog stays open after
		// adding.
		assertEquals(Arrays.asList("coffee", "tea"), texts());
		assertEquals(2, f.adapter.getCount());
		assertTrue(f.getDialog().isShowing());
	}

	// 行のメニューで編集してから削除する
	@Test
	public void rowMenuEditsThenDeletes() {
		EditCategoryDialogFragment f = editor();
		ListView list = (ListView) shadowOf((AlertDialog) f.getDialog()).getView();
		shadowOf(list).performItemClick(0);
		// A row click opens popupMenu, and its edit item opens TemplateEditDialog filled with that
		// row's text.
		f.popupMenu.getMenu().performIdentifierAction(R.id.edit, 0);
		TemplateEditDialog edit = (TemplateEditDialog) f.templateDialog;
		assertEquals("coffee", edit.input.getText().toString());
		edit.input.setText("tea");
		positive(edit).performClick();
		// Editing replaces "coffee" instead of adding a row.
		assertEquals(Arrays.asList("tea"), texts());

		shadowOf(list).performItemClick(0);
		f.popupMenu.getMenu().performIdentifierAction(R.id.delete, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.delete_confirm, "tea"), shadowOf(confirm).getMessage().toString());
		positive(confirm).performClick();
		// A further idle lets the delete and the list refresh finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts().isEmpty());
		assertEquals(0, f.adapter.getCount());
	}

	@Test
	public void quickTextButtonPopupPickStampsWithItsText() {
		a.findViewById(R.id.quicktext).performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Picking row 0 stamps once with "coffee" and clears quickTextPopup.
		list.performItemClick(null, 0, 0);
		assertEquals(1, a.stampAdapter.getCount());
		assertEquals("coffee", EntryDatabase.getText((Cursor) a.stampAdapter.getItem(0)));
		assertNull(a.quickTextPopup);
	}
}
