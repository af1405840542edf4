/*
 * Closes the owning template edit dialog when Back goes down in the watched view and consumes the
 * press; any other key, or the Back release, returns false so normal handling goes on.
 */
package jp.alvetor.timestamp;

import android.view.KeyEvent;
import android.view.View;

class BackKeyDismissListener implements View.OnKeyListener {
	final TemplateEditDialog owner;
	
	BackKeyDismissListener(TemplateEditDialog f) { owner = f; }
	
	public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event)
	{ if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { owner.dismiss(); return true; } else return false; }
}
