/*
 * When the quick text popup closes, detaches its cursor from the adapter, which closes that
 * cursor, clears the cursor field, and then notifies the dismiss listener if one is set.
 */
package jp.alvetor.timestamp;

import android.widget.PopupWindow;

class PopupDismissHandler implements PopupWindow.OnDismissListener {
	final TemplatePopup owner;
	
	PopupDismissHandler(TemplatePopup p) { owner = p; }
	
	@Override public void onDismiss() {
		owner.adapter.changeCursor(null);
		owner.cursor = null;
		if (owner.dismissListener != null)
			owner.dismissListener.onDismiss();
	}
}
