package jp.alvetor.timestamp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

// テーマ選択ダイアログ(v4)
public class ThemePickerDialogFragment extends android.support.v4.a.m {
	public static ThemePickerDialogFragment newInstance(int theme) {
		Bundle args = new Bundle();
		ThemePickerDialogFragment f = new ThemePickerDialogFragment();
		
		args.putInt("theme", theme);
		f.g(args);
		return f;
	}
	
	@Override
	public void a(Activity activity) {
		if (activity instanceof ThemeChangeListener)
			super.a(activity);
		else
			throw new RuntimeException();
	}
	
	@Override
	public Dialog c(Bundle savedInstanceState) {
		String[] themes;
		int theme;
		
		theme = j().getInt("theme");
		themes = ThemeUtils.getThemeNames(m());
		return new AlertDialog.Builder(l())
		.setTitle(R.string.theme)
		.setSingleChoiceItems(themes, theme, new ThemeChoiceListener(this, theme))
		.setNegativeButton(android.R.string.cancel, null)
		.create();
	}
}
