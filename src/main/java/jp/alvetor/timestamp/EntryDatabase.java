/*
 * SQLite store with three tables: categories, which have unique names, plus timestamps and quick
 * texts, which each reference a category with cascading delete. Each instance opens its connection
 * in the constructor, and release() closes it. Queries that return a Cursor leave closing it to
 * the caller, while single-value lookups close their own. The static getters read a column by name
 * from whichever row the cursor is on.
 */
package jp.alvetor.timestamp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

// カテゴリ、タイムスタンプ、クイックテキストのデータベース
public class EntryDatabase extends SQLiteOpenHelper {
	/**
	 * Opened once in the constructor; every instance method uses this connection.
	 */
	private final SQLiteDatabase db;

	public EntryDatabase(Context context, boolean writable) {
		// The application context keeps the helper from referencing a short-lived activity.
		super(context.getApplicationContext(), "timestamp.db", null, 1);
		// Opening here runs onCreate the first time the file is created, and onOpen on every open.
		db = writable ? getWritableDatabase() : getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The unique constraint on name is what makes addCategory and renameCategory throw
		// CategoryExistsException.
		db.execSQL("create table categories (_id integer primary key autoincrement, name text not null unique)");
		db.execSQL("create table timestamps (_id integer primary key autoincrement,"
				+ " category integer not null references categories(_id) on delete cascade,"
				+ " date integer not null, text text)");
		db.execSQL("create table quicktexts (_id integer primary key autoincrement,"
				+ " category integer not null references categories(_id) on delete cascade,"
				+ " text text not null)");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		db.execSQL("pragma foreign_keys = on");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static String[] args(long id) {
		// Ids are bound as strings to the ? placeholders.
		return new String[] { Long.toString(id) };
	}

	public Cursor queryCategories() {
		return db.query("categories", new String[] { "_id", "name" }, null, null, null, null, "_id");
	}

	public boolean categoryExists(long id) {
		return DatabaseUtils.queryNumEntries(db, "categories", "_id = ?", args(id)) > 0;
	}

	public long getFirstCategoryId() {
		// Ascending _id with limit 1 gives the oldest category, or -1 when the table is empty.
		Cursor c = db.query("categories", new String[] { "_id" }, null, null, null, null, "_id", "1");
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	public String getCategoryName(long id) {
		Cursor c = db.query("categories", new String[] { "name" }, "_id = ?", args(id), null, null, null);
		try {
			// null when no row has that id.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public long addCategory(String name) throws CategoryExistsException {
		ContentValues values = new ContentValues();
		values.put("name", name);
		try {
			// insertOrThrow is used because plain insert would swallow the constraint error and
			// return -1.
			return db.insertOrThrow("categories", null, values);
		} catch (SQLiteConstraintException e) {
			throw new CategoryExistsException(name);
		}
	}

	public void renameCategory(long id, String name) throws CategoryExistsException {
		ContentValues values = new ContentValues();
		values.put("name", name);
		try {
			// Renaming an id that does not exist changes no rows and throws nothing.
			db.update("categories", values, "_id = ?", args(id));
		} catch (SQLiteConstraintException e) {
			throw new CategoryExistsException(name);
		}
	}

	/** カテゴリを、そのタイムスタンプとクイックテキストごと削除する */
	public void deleteCategory(long id) {
		db.delete("categories", "_id = ?", args(id));
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction(boolean success) {
		// Only success == true commits; otherwise endTransaction rolls back everything since
		// beginTransaction.
		if (success)
			db.setTransactionSuccessful();
		db.endTransaction();
	}

	public long insertTimestamp(long categoryId, long date, String note) {
		ContentValues values = new ContentValues();
		values.put("category", categoryId);
		values.put("date", date);
		values.put("text", note);
		// insert returns -1 on failure instead of throwing.
		return db.insert("timestamps", null, values);
	}

	/**
	 * カテゴリのタイムスタンプを新しい順に返す。
	 *
	 * @param from 最初の日の0時 (0以下なら制限なし)
	 * @param to 最後の日の0時 (0以下なら制限なし)。その翌日の0時より前が範囲となる
	 */
	public Cursor queryTimestamps(long categoryId, String[] columns, long from, long to) {
		String selection = "category = ?";
		String[] selectionArgs = args(categoryId);
		// The bounds are appended to the SQL as numbers; only categoryId uses a placeholder.
		if (from > 0) {
			selection += " and date >= " + from;
		}
		if (to > 0) {
			Calendar end = Calendar.getInstance();
			end.setTimeInMillis(to);
			// A calendar day is added rather than 86400000 ms, so the bound stays at midnight
			// across DST changes. For example, to = midnight of the 10th gives date < midnight of
			// the 11th, so the whole last day is included.
			end.add(Calendar.DAY_OF_MONTH, 1);
			selection += " and date < " + end.getTimeInMillis();
		}
		// _id desc breaks ties between equal dates, so the later insert comes first.
		return db.query("timestamps", columns, selection, selectionArgs, null, null, "date desc, _id desc");
	}

	public Cursor queryTimestampsByOrder(long categoryId, String[] columns, String orderBy) {
		// orderBy is placed into the query as given.
		return db.query("timestamps", columns, "category = ?", args(categoryId), null, null, orderBy);
	}

	public void updateTimestampText(long id, String text) {
		ContentValues values = new ContentValues();
		values.put("text", text);
		db.update("timestamps", values, "_id = ?", args(id));
	}

	public boolean deleteTimestamp(long id) {
		// True only if a row was actually removed.
		return db.delete("timestamps", "_id = ?", args(id)) > 0;
	}

	public Cursor queryQuickTexts(long categoryId) {
		// Null columns selects every column; ordering by autoincrement _id gives insertion order.
		return db.query("quicktexts", null, "category = ?", args(categoryId), null, null, "_id");
	}

	public long addQuickText(long categoryId, String text) {
		ContentValues values = new ContentValues();
		values.put("category", categoryId);
		values.put("text", text);
		return db.insert("quicktexts", null, values);
	}

	public void updateQuickText(long id, String text) {
		ContentValues values = new ContentValues();
		values.put("text", text);
		db.update("quicktexts", values, "_id = ?", args(id));
	}

	public void deleteQuickText(long id) {
		db.delete("quicktexts", "_id = ?", args(id));
	}

	public static long getRowId(Cursor c) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column;
		// the same holds for the two getters below.
		return c.getLong(c.getColumnIndexOrThrow("_id"));
	}

	public static long getDate(Cursor c) {
		return c.getLong(c.getColumnIndexOrThrow("date"));
	}

	public static String getText(Cursor c) {
		return c.getString(c.getColumnIndexOrThrow("text"));
	}

	public void release() {
		// Closes the helper's database; this instance must not be used afterwards.
		close();
	}
}
