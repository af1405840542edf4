/*
 * Single-choice dialog that lists the theme names with the current theme index checked; tapping a
 * different entry reports it to the hosting activity. The index travels in the arguments bundle,
 * so it is still there when the dialog is rebuilt.
 */
package jp.alvetor.timestamp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

// テーマ選択ダイアログ(v4)
public class ThemePickerDialogFragment extends android.support.v4.app.DialogFragment {
	public static ThemePickerDialogFragment newInstance(int theme) {
		Bundle args = new Bundle();
		ThemePickerDialogFragment f = new ThemePickerDialogFragment();
		
		args.putInt("theme", theme);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host must implement ThemeChangeListener because ThemeChoiceListener casts the
		// activity to it; any other host fails at attach time.
		if (activity instanceof ThemeChangeListener)
			super.onAttach(activity);
		else
			throw new RuntimeException();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] themes;
		int theme;
		
		// Index 0 is light and 1 is dark, matching the order of the names ThemeUtils returns.
		theme = getArguments().getInt("theme");
		themes = ThemeUtils.getThemeNames(getResources());
		return new AlertDialog.Builder(getActivity())
		.setTitle(R.string.theme)
		.setSingleChoiceItems(themes, theme, new ThemeChoiceListener(this, theme))
		.setNegativeButton(android.R.string.cancel, null)
		.create();
	}
}
