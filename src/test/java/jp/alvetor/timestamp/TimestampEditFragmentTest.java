/*
 * Robolectric tests for the stamp edit dialog in MainActivity. Before each test, a category "Work"
 * is seeded with one stamp at DATE noted "old note" and one quick text "coffee ", a speech
 * recognizer is registered, and then the activity is launched. The helpers open the dialog from a
 * list row or from a long press, press OK and read a row's note back. The tests then check saving,
 * editing, deleting, sharing, and inserting voice results or quick text at the cursor.
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimestampEditFragmentTest {
	/**
	 * Fixed epoch-millisecond time for the seeded stamp; the share test formats this same value,
	 * so its expectation never depends on the clock.
	 */
	static final long DATE = 1000000000000L;
	MainActivity a;
	DialogFragment f;
	EditText note;

	@Before
	public void start() throws Exception {
		// The seeding is finished before the activity starts, so the list opens with exactly one
		// row.
		EntryDatabase db = new EntryDatabase(RuntimeEnvironment.getApplication(), true);
		long work = db.addCategory("Work");
		db.insertTimestamp(work, DATE, "old note");
		db.addQuickText(work, "coffee ");
		db.release();
		// 音声認識のアクティビティがあることにする
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new ResolveInfo());
		a = Robolectric.setupActivity(MainActivity.class);
	}

	// 行のクリックなら既存のスタンプ、ボタンの長押しなら新しいスタンプのダイアログ
	void open(boolean row) {
		if (row)
			a.stampList.performItemClick(null, 0, 0);
		else
			a.findViewById(R.id.stamp).performLongClick();
		// Runs the pending fragment transaction; without it findFragmentByTag would not yet see
		// the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TimestampEditFragment");
		note = (EditText) f.getDialog().findViewById(R.id.text);
	}

	void ok() {
		((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the save and the list refresh finish before the assertions read the adapter.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int row) {
		return EntryDatabase.getText((Cursor) a.stampAdapter.getItem(row));
	}

	@Test
	public void longPressStampSavesTypedNoteWithNewStamp() {
		open(false);
		note.setText("lunch");
		ok();
		// Two rows: the seeded stamp plus the new one, which the test expects at row 0 ahead of
		// the older seeded stamp.
		assertEquals(2, a.stampAdapter.getCount());
		assertEquals("lunch", text(0));
	}

	@Test
	public void rowDialogOkSavesChangedNote() {
		open(true);
		note.setText("new note");
		ok();
		// Editing replaces the note in place, so the row count stays at one.
		assertEquals(1, a.stampAdapter.getCount());
		assertEquals("new note", text(0));
	}

	@Test
	public void deleteButtonRemovesStampAndToasts() {
		open(true);
		f.getDialog().findViewById(R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.stampAdapter.getCount());
		assertEquals(a.getString(R.string.deletion_completed), ShadowToast.getTextOfLatestToast());
		// The delete also dismisses the dialog, so its fragment is gone from the manager.
		assertNull(a.getSupportFragmentManager().findFragmentByTag("TimestampEditFragment"));
	}

	@Test
	public void shareButtonSendsDateAndNote() {
		open(true);
		f.getDialog().findViewById(R.id.share).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The shared text is the stamp's time, formatted with the activity's seconds and 24-hour
		// settings, then a newline and the note.
		assertEquals(DateFormatUtil.formatDateTime(a, DATE, a.showSeconds, a.use24HourFormat) + "\nold note",
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	// 認識結果が一つならそのまま、複数なら選んだものがカーソル位置に入り、選択を置き換える
	void speak(String... results) {
		f.getDialog().findViewById(R.id.voice).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
		// The support library packs the fragment index into the upper bits of the request code, so
		// only the low 16 bits carry the fragment's own code 100.
		assertEquals(100, started.requestCode & 0xffff);
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(results))));
	}

	@Test
	public void voiceResultOrPickedChoiceGoesInAtCursor() {
		open(true);
		// Puts the cursor after "old " (index 4).
		note.setSelection(4);
		speak("good ");
		// "good " goes in at index 4, and the cursor ends after it at index 9.
		assertEquals("old good note", note.getText().toString());
		speak("bad ", "fine ");
		// Several results open a chooser dialog whose list is the first child of its content view.
		ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Position 1 is "fine ", inserted at index 9 after "old good ".
		choices.performItemClick(null, 1, 1);
		assertEquals("old good fine note", note.getText().toString());
		// 後ろから選んだ "good " を置き換える
		note.setSelection(9, 4);
		speak("nice ");
		assertEquals("old nice fine note", note.getText().toString());
	}

	@Test
	public void pickedQuickTextGoesInAtCursor() {
		open(true);
		note.setSelection(4);
		f.getDialog().findViewById(R.id.quicktext).performClick();
		ListView texts = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Position 0 is the only quick text, "coffee ", inserted at index 4.
		shadowOf(texts).performItemClick(0);
		assertEquals("old coffee note", note.getText().toString());
	}

	@Test
	public void micStampsTheSpokenPhrase() {
		// The activity's mic button bypasses the dialog, and the recognized phrase becomes the
		// note of a new stamp.
		a.findViewById(R.id.mic).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("spoken"))));
		assertEquals(2, a.stampAdapter.getCount());
		assertEquals("spoken", text(0));
	}
}
