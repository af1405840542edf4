/*
 * Exporter subclass that writes plain UTF-8 text. It starts with two header lines (device, then
 * app label and version) and then writes one tab-separated line per stamp: category name, date and
 * text, each line ending in CRLF. writeHeader creates the writer that writeEntry and writeFooter
 * reuse, so the header must be written first. writeFooter closes the writer and reports false if
 * there was none or the close fails.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

// Exifのタグの形で書くテキスト: 機種(Make/Model)、ソフトウェア、各エントリの日時(DateTime)
public class ExifExporter extends Exporter {
	private static final String EXIF_DATETIME = "yyyy:MM:dd HH:mm:ss";
	private Writer writer;

	public ExifExporter(Context context) {
		super(context);
	}

	@Override
	protected void writeHeader(OutputStream stream) throws IOException {
		writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
		writer.write("Make/Model: " + getDeviceInfo() + "\r\n");
		writer.write("Software: " + getAppLabel() + " " + getAppVersionName() + "\r\n");
	}

	@Override
	protected void writeEntry(OutputStream output, Cursor cursor, long id, String name,
			boolean isTimeStamp) throws IOException {
		while (cursor.moveToNext()) {
			long date = EntryDatabase.getDate(cursor);
			String text = EntryDatabase.getText(cursor);
			// When Exporter.access$100(this) is null, the fixed Exif pattern is used; otherwise
			// formatDate applies, and its null result leaves the date column empty.
			String dateTime = Exporter.access$100(this) == null
					? DateFormatter.format(EXIF_DATETIME, date) : formatDate(date);
			// A null date or text becomes an empty string, so every line keeps its three columns,
			// e.g. "Work", tab, tab, "say "hi"".
			writer.write(name + "\t" + (dateTime == null ? "" : dateTime) + "\t" + (text == null ? "" : text) + "\r\n");
		}
	}

	@Override
	protected boolean writeFooter(OutputStream stream, boolean success) {
		if (writer == null)
			return false;
		try {
			writer.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public String getFileExtension() {
		return ".txt";
	}

	@Override
	public String getMimeType() {
		return "text/plain";
	}
}
