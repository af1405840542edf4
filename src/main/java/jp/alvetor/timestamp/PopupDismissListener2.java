package jp.alvetor.timestamp;

import android.annotation.SuppressLint;

class PopupDismissListener2 implements android.support.v7.widget.ae {
	final CategoryMenu host;
	
	PopupDismissListener2(CategoryMenu holder) { host = holder; }
	
	@SuppressLint("RtlHardcoded")
	@Override
	public void a(android.support.v7.widget.ad popup)
	{ host.owner.popupMenu = null; }
}
