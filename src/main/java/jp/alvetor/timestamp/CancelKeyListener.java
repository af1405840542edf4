/*
 * Dismisses the owning timestamp edit fragment when Back goes down in the note field and consumes
 * the press; any other key or action returns false.
 */
package jp.alvetor.timestamp;

import android.view.KeyEvent;
import android.view.View;

class CancelKeyListener implements View.OnKeyListener {
	final TimestampEditFragment owner;
	
	CancelKeyListener(TimestampEditFragment f) { owner = f; }
	
	public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event)
	{ if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { owner.dismiss(); return true; } else return false; }
}
