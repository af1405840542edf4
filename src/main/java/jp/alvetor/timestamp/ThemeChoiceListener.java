/*
 * Handles a tap in the theme list. If the tapped index differs from the current theme, it passes
 * the index to the hosting activity, cast to ThemeChangeListener.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class ThemeChoiceListener implements DialogInterface.OnClickListener {
	final ThemePickerDialogFragment owner;
	private final int theme;
	
	ThemeChoiceListener(ThemePickerDialogFragment df, int t) { owner = df; theme = t; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (theme != which)
			((ThemeChangeListener)owner.getActivity()).onThemeSelected(which);
	}
}
