/*
 * Live preview for the custom date pattern: after each edit it formats the current time with the
 * typed pattern and shows the result, or an error message, below the field.
 */
package jp.alvetor.timestamp;

import android.text.Editable;
import android.text.TextWatcher;

class CustomFormatWatcher implements TextWatcher {

	final String sampleText;

	final ExportFragment fragment;

	CustomFormatWatcher(ExportFragment fragment) {
		this.fragment = fragment;
		sampleText = fragment.getString(R.string.sample);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int color = fragment.defaultTextColor;
		String displayString = null;
		if (s.length() == 0) {
			displayString = null;
		} else {
			long now = System.currentTimeMillis();
			String testResult = DateFormatter
					.format(s, now);
			// DateFormatter returns null for a pattern it cannot use, which switches the preview
			// to the error text and error color.
			if (testResult == null) {
				displayString = fragment
						.getString(R.string.date_format_error) + "\n";
				color = fragment.errorTextColor;
			} else {
				displayString = sampleText + "\n> "
						+ testResult;
			}
		}
		fragment.customFormatPreview.setText(displayString);
		// defaultTextColor stays 0 when the theme attribute was not resolved; then the preview
		// keeps its current color.
		if (color != 0) {
			fragment.customFormatPreview.setTextColor(color);
		}
	}
}
