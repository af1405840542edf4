/*
 * Streams an export as one indented UTF-8 JSON object. It holds app name and version, device, OS,
 * time zone and export time, then a "categories" array. writeHeader leaves the root object and
 * that array open. Each writeEntry call adds one category object with id, name and an entries
 * array. writeFooter closes the array, the object and the writer, so the calls must come in
 * header, entries, footer order.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

// JSON形式で書き出す
public class JsonExporter extends Exporter {
	private JsonWriter writer;

	public JsonExporter(Context context) {
		super(context);
	}

	@Override
	protected void writeHeader(OutputStream stream) throws IOException {
		writer = new JsonWriter(new OutputStreamWriter(stream, "UTF-8"));
		writer.setIndent("  ");
		writer.beginObject();
		// The nested "app" object is closed here, so later names land back in the root object.
		writer.name("app").beginObject()
				.name("name").value(getAppLabel())
				.name("versionName").value(getAppVersionName())
				.name("versionCode").value(getAppVersionCode())
				.endObject();
		writer.name("device").value(getDeviceInfo());
		writer.name("os").value(getOsVersion());
		writer.name("timeZone").value(getTimeZoneInfo());
		writer.name("exported").value(formatTimestamp());
		writer.name("categories").beginArray();
	}

	@Override
	protected void writeEntry(OutputStream output, Cursor cursor, long id, String name,
			boolean isTimeStamp) throws IOException {
		writer.beginObject();
		writer.name("id").value(id);
		writer.name("name").value(name);
		// Reads the cursor until its end, so each category's stamps appear in the cursor's order.
		writer.name("entries").beginArray();
		while (cursor.moveToNext()) {
			long date = EntryDatabase.getDate(cursor);
			writer.beginObject();
			if (isTimeStamp)
				writer.name("time").value(date / 1000);
			writer.name("date").value(formatDate(date));
			writer.name("text").value(EntryDatabase.getText(cursor));
			writer.endObject();
		}
		writer.endArray();
		writer.endObject();
	}

	@Override
	protected boolean writeFooter(OutputStream stream, boolean success) {
		// With no header written there is nothing to close, so the export is reported as failed.
		if (writer == null)
			return false;
		try {
			// Closes the "categories" array and the root object opened in writeHeader; without
			// these the JSON would be cut off.
			writer.endArray();
			writer.endObject();
			writer.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public String getFileExtension() {
		return ".json";
	}

	@Override
	public String getMimeType() {
		return "application/json";
	}
}
