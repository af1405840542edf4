/*
 * TextWatcher attached to TemplateEditDialog; it re-evaluates the positive button after every
 * edit.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

// 空のテキストではOKを押せなくする
class InputWatcher implements TextWatcher {
	final TemplateEditDialog dialog;
	
	InputWatcher(TemplateEditDialog dlg) { dialog = dlg; }
	
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Only the length is checked, so text made of a single space still enables OK.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
	}
}
