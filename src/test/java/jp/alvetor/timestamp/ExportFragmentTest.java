/*
 * Drives ExportFragment end to end. Each test picks a format in the spinner and ticks the Work
 * category, then answers the create-document picker with a content URI. That URI is backed by an
 * in-memory or failing stream. The test then waits for the exporter's worker thread and reads the
 * toast. Work has two stamps, one of them with quotes and one with no text, and Home has one stamp
 * that must not be exported. This data lets the tests check CSV quoting, JSON fields, Exif lines
 * and error handling.
 */
package jp.alvetor.timestamp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Spinner;
import java.io.*;
import java.text.SimpleDateFormat;
import java.time.Duration;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExportFragmentTest {
	/**
	 * T2 is 61 s after T1, so their UNIX seconds are 1500000000 and 1500000061.
	 */
	static final long T1 = 1500000000000L, T2 = T1 + 61000;
	MainActivity activity;
	ExportFragment fragment;
	Docs docs;
	long work;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** 保存先: 名前を答え、呼び出しを記録 */
	public static class Docs extends ContentProvider {
		String called;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] { "out.csv" });
			return c;
		}
		public Bundle call(String m, String a, Bundle b) { called = m; return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		EntryDatabase db = new EntryDatabase(RuntimeEnvironment.getApplication(), true);
		work = db.addCategory("Work");
		db.insertTimestamp(work, T1, "say \"hi\"");
		db.insertTimestamp(work, T2, null);
		db.insertTimestamp(db.addCategory("Home"), T1, "x");
		docs = Robolectric.setupContentProvider(Docs.class, "docs");
		activity = Robolectric.setupActivity(MainActivity.class);
		openExport();
	}

	void openExport() {
		shadowOf(activity).clickMenuItem(R.id.export);
		shadowOf(getMainLooper()).idle();
		fragment = (ExportFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(ExportFragment.class.getName());
	}

	String at(String p, long t) {
		// Builds the expected date text with SimpleDateFormat in the default locale and zone.
		return new SimpleDateFormat(p).format(t);
	}

	/** Workを書き出し、トーストを返す */
	String export(int format, OutputStream dest) throws Exception {
		Spinner spinner = fragment.getView().findViewById(R.id.output_file_format);
		spinner.setSelection(format);
		fragment.nextButton.performClick();
		// Ticks the Work row by its row id on the category page.
		fragment.categoryListView.performItemClick(null, 0, work);
		// Lets the posted and delayed main-thread work from the click run before the next step.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		fragment.nextButton.performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
		Uri uri = Uri.parse("content://docs/out");
		// Whatever the fragment opens for this URI writes into dest.
		shadowOf(activity.getContentResolver()).registerOutputStream(uri, dest);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
		((Exporter) spinner.getSelectedItem()).worker.join();
		shadowOf(getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void csvRowsPerChosenStampWithQuotesDoubled() throws Exception {
		// The toast names the file using the display name answered by the provider.
		assertEquals(activity.getString(R.string.export_successfully) + "\n'out.csv'", export(0, out));
		String[] lines = out.toString().split("\r\n");
		// A header and two Work rows; the Home stamp is not exported.
		assertEquals(3, lines.length);
		assertTrue(lines[0].matches("Category ID,Category name,UNIX time,Date \\(.+\\),Text"));
		// Quotes inside a field are doubled and the field is quoted.
		assertTrue(lines[1].matches(work + ",\"Work\",1500000000,\".+\",\"say \"\"hi\"\"\""));
		assertTrue(lines[2].matches(work + ",\"Work\",1500000061,\".+\",\"\""));
	}

	// UNIXタイムなしでも行の列は見出しと揃う
	@Test
	public void csvRowsWithoutUnixTimeKeepItsEmptyColumn() throws Exception {
		CsvExport csv = new CsvExport(activity);
		// Starts CsvExport directly with the third argument false; the UNIX time column is still
		// present but empty.
		csv.start(out, null, false, new long[] { work }, null, null);
		csv.worker.join();
		assertTrue(out.toString().split("\r\n")[1].matches(work + ",\"Work\",,\".+\",\"say \"\"hi\"\"\""));
	}

	@Test
	public void jsonUsesCustomPatternAfterInvalidOneIsFlagged() throws Exception {
		fragment.getView().findViewById(R.id.datetime_format_chk_custom).performClick();
		// "qq" makes the preview show the format error; a valid pattern then replaces it before
		// exporting.
		fragment.customFormatEdit.setText("qq");
		assertEquals(activity.getString(R.string.date_format_error) + "\n",
				fragment.customFormatPreview.getText().toString());
		fragment.customFormatEdit.setText("yyyy/MM/dd HH:mm");
		export(1, out);
		JSONArray e = new JSONObject(out.toString()).getJSONArray("categories")
				.getJSONObject(0).getJSONArray("entries");
		assertEquals(2, e.length());
		// Entries are oldest first: index 0 is T1, index 1 is T2, in the custom pattern.
		assertEquals(at("yyyy/MM/dd HH:mm", T2), e.getJSONObject(1).getString("date"));
		assertEquals("say \"hi\"", e.getJSONObject(0).getString("text"));
	}

	@Test
	public void exifTextHasHeaderAndLinePerStamp() throws Exception {
		export(2, out);
		String[] lines = out.toString().split("\r\n");
		String f = "yyyy:MM:dd HH:mm:ss";
		assertTrue(lines[0].startsWith("Make/Model: ") && lines[1].startsWith("Software: "));
		// Without a custom pattern, Exif lines use yyyy:MM:dd HH:mm:ss, and the stamp with no text
		// keeps its trailing tab.
		assertEquals("Work\t" + at(f, T1) + "\tsay \"hi\"", lines[2]);
		assertEquals("Work\t" + at(f, T2) + "\t", lines[3]);
	}

	@Test
	public void exifWritesAnEmptyDateForAnInvalidPattern() throws Exception {
		fragment.getView().findViewById(R.id.datetime_format_chk_custom).performClick();
		fragment.customFormatEdit.setText("qq");
		export(2, out);
		// An invalid custom pattern leaves the date column empty between the two tabs.
		assertEquals("Work\t\tsay \"hi\"", out.toString().split("\r\n")[2]);
	}

	OutputStream broken = new OutputStream() {
		// Every write fails, so any format's export fails partway.
		public void write(int b) throws IOException { throw new IOException(); }
	};

	@Test
	public void failingStreamToastsErrorAndDeletesDocument() throws Exception {
		assertEquals(activity.getString(R.string.error_failed_to_export), export(2, broken));
		// A failed export asks the provider to delete the document it created.
		assertEquals("android:deleteDocument", docs.called);
	}

	// CSVの行は閉じるときに書かれる
	@Test
	public void csvWriteFailingAtCloseIsNoSuccess() throws Exception {
		// Expected to fail even though CSV rows are written only at close.
		assertEquals(activity.getString(R.string.error_failed_to_export), export(0, broken));
	}

	// Lollipop前: 開けないファイルのトーストはそのファイルを示す
	@Test
	public void fileThatCannotBeOpenedIsNamedInTheError() throws Exception {
		// Forces API 19, so the fragment writes to a file path instead of opening the picker.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		// Reopens the fragment so it is built under the lowered SDK level.
		fragment.dismiss();
		openExport();
		// A 300-character name that the test expects cannot be opened; the error toast must end
		// with the full path.
		String name = new String(new char[300]).replace('\0', 'a');
		fragment.outputNameEdit.setText(name);
		fragment.nextButton.performClick();
		fragment.categoryListView.performItemClick(null, 0, work);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		fragment.nextButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/TimpStamp/" + name + ".csv"));
	}
}
