/*
 * Clears MainActivity.quickTextPopup when the popup closes, so the activity stops holding a
 * dismissed window.
 */
package jp.alvetor.timestamp;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity activity;

	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		this.activity.quickTextPopup = null;
	}
}
