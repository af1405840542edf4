/*
 * Base for format writers that dump timestamp entries, grouped by category, into an OutputStream
 * off the main thread. start checks its arguments, stores the stream, date pattern, category ids,
 * extras and listener, and launches a thread running DatabaseWriteTask; writeEntries, also
 * reachable through access$000, queries each category's timestamps by ascending date and passes
 * each cursor to the subclass's writeEntry. Subclasses supply the extension, MIME type and header,
 * entry and footer writers, and can call the helpers here for dates and for time zone, device, OS
 * and app details.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * データベースからのエントリ書き出しを行うクラス
 */
public abstract class Exporter {

	OutputStream outputStream;
	private boolean use24Hour;
	private long[] categoryIds;
	private boolean isTimeStamp;
	private String format;
	Bundle extras;
	ExportListener callback;
	Thread worker;
	private Context context;
	long timestamp;

	private String appVersionName;
	private int appVersionCode;
	private String appLabel;

	/**
	 * Keeps the application context, so the worker thread holds no reference to an activity.
	 */
	public Exporter(Context context) {
		this.context = context.getApplicationContext();
	}

	private void writeEntries() throws IOException {
		EntryDatabase dao = new EntryDatabase(context, true);
		for (long catid : categoryIds) {
			// An id of -1 is skipped rather than queried.
			if (catid == -1) continue;
			Cursor cursor = null;
			try {
				// The cursor is closed in finally even if writeEntry throws; a null cursor writes
				// nothing for that category.
				cursor = dao.queryTimestampsByOrder(catid, null, "date asc");
				if (cursor != null) {
					String catName = dao.getCategoryName(catid);
					writeEntry(outputStream, cursor, catid, catName, isTimeStamp);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}

	/**
	 * Static entry point that runs writeEntries for code holding an Exporter; access$100 likewise
	 * returns the stored date pattern.
	 */
	static void access$000(Exporter e) throws IOException { e.writeEntries(); }

	static String access$100(Exporter e) { return e.format; }

	private void loadAppInfo() {
		// App info is loaded once, with appLabel as the loaded flag; if the package lookup fails
		// the label falls back to app_name, the version name to empty and the version code to -1.
		if (appLabel == null) {
			try {
				PackageManager pm = getContext().getPackageManager();
				PackageInfo info = pm.getPackageInfo(
						getContext().getPackageName(),
						PackageManager.GET_META_DATA);
				appLabel = info.applicationInfo.loadLabel(pm).toString();
				appVersionName = info.versionName;
				appVersionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				appLabel = getContext().getString(R.string.app_name);
				appVersionName = "";
				appVersionCode = -1;
			}
		}
	}

	protected Context getContext() {
		return context;
	}

	protected final String formatDate(long date) {
		// A null pattern means the default style, DateFormatUtil with the 24-hour preference read
		// in start; otherwise DateFormatter applies the custom pattern.
		return format == null ? DateFormatUtil.formatDateTime(context, date, true,
				use24Hour) : DateFormatter.format(format, date);
	}

	public abstract String getFileExtension();

	public abstract String getMimeType();

	@Override
	public final String toString() {
		// The format spinner labels each exporter by this value, so users choose by file
		// extension.
		return getFileExtension();
	}

	/**
	 * ヘッダーを出力する。
	 */
	protected abstract void writeHeader(OutputStream stream) throws IOException;

	/**
	 * entry からデータを出力する。
	 *
	 * @param name
	 *            カテゴリ名
	 * @param cursor
	 *            DB
	 * @param id
	 *            カテゴリID
	 */
	protected abstract void writeEntry(OutputStream output, Cursor cursor,
			long id, String name, boolean isTimeStamp) throws IOException;

	public final void start(OutputStream stream, String format,
			boolean isTimeStamp, long[] categoryIds, Bundle params,
			ExportListener callback) {

		// A null or empty category list is rejected before any state is changed; a set worker
		// likewise blocks a second start.
		if (categoryIds == null || categoryIds.length == 0)
			throw new IllegalArgumentException();

		if (worker != null) {
			throw new RuntimeException("thread already running");
		}

		Preferences settings = new Preferences(context);

		outputStream = stream;
		this.isTimeStamp = isTimeStamp;
		this.format = format;

		this.categoryIds = categoryIds;
		// The 24-hour setting is read once per start, so later preference changes do not affect a
		// running export.
		use24Hour = settings.isUse24HourFormat();
		this.extras = params;
		this.callback = callback;

		// スレッドを作ってDB読み出し
		worker = new Thread(new DatabaseWriteTask(this));
		worker.start();
	}

	/**
	 * フッターを出力する。
	 */
	protected abstract boolean writeFooter(OutputStream stream, boolean success);

	/** ミリ秒の共通フォーマットへの変換ヘルパ */
	protected final String formatTimestamp() {
		return DateFormat.format("yyyy-MM-dd kk:mm", timestamp).toString();
	}

	/**
	 * タイムゾーン
	 *
	 * @return タイムゾーンIDと略称の文字列
	 */
	protected final String getTimeZoneInfo() {
		StringBuilder out = new StringBuilder();
		// E.g. "Asia/Tokyo JST": the zone ID, a space, then the short zone name for the current
		// moment.
		out.append(TimeZone.getDefault().getID()).append(" ")
				.append(new SimpleDateFormat("z").format(new Date()));
		return out.toString();
	}

	/**
	 * デバイス情報
	 *
	 * @return 製造者と機種名
	 */
	protected final String getDeviceInfo() {
		return Build.MANUFACTURER + "/" + Build.MODEL;
	}

	/**
	 * OSバージョン
	 *
	 * @return OSバージョン "Android 4.0.3"
	 */
	protected final String getOsVersion() {
		return "Android " + Build.VERSION.RELEASE;
	}

	/**
	 * アプリのバージョン名
	 *
	 * @return バージョン名
	 */
	protected final String getAppVersionName() {
		loadAppInfo();
		return appVersionName;
	}

	/**
	 * アプリのバージョンコード
	 *
	 * @return バージョンコード
	 */
	protected final int getAppVersionCode() {
		loadAppInfo();
		return appVersionCode;
	}

	/**
	 * アプリ名
	 *
	 * @return アプリラベル
	 */
	protected final String getAppLabel() {
		loadAppInfo();
		return appLabel;
	}
}
