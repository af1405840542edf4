/*
 * Forwards a positive button click to the template edit dialog's own onClick as BUTTON_POSITIVE,
 * passing the category fragment's dialog as the DialogInterface.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;
import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {
	final ButtonSetupShowListener owner;
	
	SaveButtonClickListener(ButtonSetupShowListener psl) { owner = psl; }
	
	@Override
	public void onClick(View v) {
		owner.dialog.onClick(owner.dialog.owner.getDialog(), DialogInterface.BUTTON_POSITIVE);
	}
}
