/*
 * Runs when the template edit dialog is shown, once its positive button exists. It sends clicks on
 * that button to SaveButtonClickListener, enables the button only for non-empty input, and selects
 * all of the input text.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;
import android.widget.Button;

class ButtonSetupShowListener implements DialogInterface.OnShowListener {
	final TemplateEditDialog dialog;
	
	ButtonSetupShowListener(TemplateEditDialog dlg) { dialog = dlg; }
	
	@Override
	public void onShow(DialogInterface dialogInterface) {
		Button b;
		
		b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		b.setFreezesText(true);
		b.setOnClickListener(new SaveButtonClickListener(this));
		b.setEnabled(dialog.input.length() > 0);
		dialog.input.setSelection(0, dialog.input.length());
	}
}
