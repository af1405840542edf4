/*
 * After every edit, re-runs ExportFragment.validateOutputName and enables the fragment's next
 * button only when it returns true.
 */
package jp.alvetor.timestamp;

import android.text.Editable;
import android.text.TextWatcher;

class OutputNameWatcher implements TextWatcher {
	final ExportFragment fragment;

	OutputNameWatcher(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.nextButton.setEnabled(fragment.validateOutputName());
	}
}
