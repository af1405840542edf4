/*
 * Maps theme indexes to styles and names. Index 1 gives the dark style and any other value the
 * default style, and the names array is light then dark, so its positions line up with those
 * indexes.
 */
package jp.alvetor.timestamp;

import android.content.res.Resources;

public class ThemeUtils {
	public static final int getThemeResId(int theme) {
		switch (theme) {
		case 1:
			return R.style.AppTheme_Dark;
		default:
			return R.style.AppTheme;
		}
	}
	
	public static final String[] getThemeNames(Resources res) {
		String dark, light;
		
		light = res.getString(R.string.theme_light);
		dark = res.getString(R.string.theme_dark);
		
		return new String[] { light, dark };
	}
}
