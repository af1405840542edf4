/*
 * Clears the category fragment's popupMenu field, reached through the CategoryMenu holder, when
 * the quick text popup menu is dismissed.
 */
package jp.alvetor.timestamp;

import android.annotation.SuppressLint;

class PopupDismissListener2 implements android.support.v7.widget.PopupMenu.OnDismissListener {
	final CategoryMenu host;
	
	PopupDismissListener2(CategoryMenu holder) { host = holder; }
	
	@SuppressLint("RtlHardcoded")
	@Override
	public void onDismiss(android.support.v7.widget.PopupMenu popup)
	{ host.owner.popupMenu = null; }
}
