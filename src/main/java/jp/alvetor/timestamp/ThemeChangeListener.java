/*
 * Implemented by the activity that hosts the theme picker; it receives the chosen theme index.
 */
package jp.alvetor.timestamp;

public interface ThemeChangeListener {
	public void onThemeSelected(int theme);
}
