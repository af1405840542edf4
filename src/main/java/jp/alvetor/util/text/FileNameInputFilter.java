/*
 * Strips control characters and the characters in INVALID from typed or pasted text, so "a:b"
 * becomes "ab".
 */
package jp.alvetor.util.text;

import android.text.InputFilter;
import android.text.Spanned;

// ファイル名に使えない文字を取り除く
public class FileNameInputFilter implements InputFilter {
	private static final String INVALID = "\\/:*?\"<>|";

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Null means keep the input unchanged; the builder is created, holding the accepted
		// prefix, only at the first rejected character.
		StringBuilder sb = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c < ' ' || INVALID.indexOf(c) >= 0) {
				if (sb == null)
					sb = new StringBuilder(source.subSequence(start, i));
			} else if (sb != null) {
				sb.append(c);
			}
		}
		return sb;
	}
}
