/*
 * Shows the custom pattern field, its help and its preview only while the custom radio button is
 * checked, hiding them and disabling the field otherwise.
 */
package jp.alvetor.timestamp;

import android.view.View;
import android.widget.RadioGroup;

class FormatRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ExportFragment fragment;

	FormatRadioListener(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int visible = View.GONE;
		if (checkedId == R.id.datetime_format_chk_custom) {
			visible = View.VISIBLE;
			// Focus goes through a posted FocusRequester, which runs after the visibility changes
			// below.
			fragment.handler.post(new FocusRequester(this));
		}
		fragment.customFormatEdit.setVisibility(visible);
		fragment.customFormatHelp.setVisibility(visible);
		fragment.customFormatPreview.setVisibility(visible);
		fragment.customFormatEdit.setEnabled(visible == View.VISIBLE);
	}
}
