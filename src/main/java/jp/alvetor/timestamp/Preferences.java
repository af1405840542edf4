/*
 * Wraps the private "settings" SharedPreferences with typed getters and defaults: seconds off,
 * 24-hour off, vibration on, theme 0, category -1. Getters read committed values only, so no
 * setter's change is visible to any getter until save() commits it.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.content.SharedPreferences;

// 設定。setterの変更はsave()で書き込まれる
public class Preferences {
	private final SharedPreferences preferences;
	/**
	 * One editor, created in the constructor and reused, so setter calls accumulate until save().
	 */
	private final SharedPreferences.Editor editor;

	public Preferences(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public boolean isShowSeconds() { return preferences.getBoolean("seconds", false); }

	public void setShowSeconds(boolean showSeconds) { editor.putBoolean("seconds", showSeconds); }

	public boolean isUse24HourFormat() { return preferences.getBoolean("24hour", false); }

	public void setUse24HourFormat(boolean use24Hour) { editor.putBoolean("24hour", use24Hour); }

	public boolean isVibrateEnabled() { return preferences.getBoolean("vibrate", true); }

	public void setVibrateEnabled(boolean vibrate) { editor.putBoolean("vibrate", vibrate); }

	public int getThemeIndex() { return preferences.getInt("theme", 0); }

	public void setThemeIndex(int theme) { editor.putInt("theme", theme); }

	/**
	 * -1 means no category has been stored yet.
	 */
	public long getLastCategoryId() { return preferences.getLong("lastcategory", -1); }

	public void setLastCategoryId(long categoryId) { editor.putLong("lastcategory", categoryId); }

	/** 書き出しの日付フォーマット: 0 既定、1 カスタム */
	public int getFormatType() { return preferences.getInt("formattype", 0); }

	public void setFormatType(int type) { editor.putInt("formattype", type); }

	public String getCustomFormat() { return preferences.getString("customformat", ""); }

	public void setCustomFormat(String format) { editor.putString("customformat", format); }

	/**
	 * commit() writes synchronously on the calling thread; its boolean result is not used.
	 */
	public void save() { editor.commit(); }
}
