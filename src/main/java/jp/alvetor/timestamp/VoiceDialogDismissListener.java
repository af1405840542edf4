/*
 * Clears the edit fragment's voiceDialog field when the speech result chooser closes, so the
 * fragment neither saves nor dismisses it afterward.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class VoiceDialogDismissListener implements DialogInterface.OnDismissListener {
	final TimestampEditFragment owner;
	
	VoiceDialogDismissListener(TimestampEditFragment f) { owner = f; }
	
	@Override public void onDismiss(DialogInterface dialog) { owner.voiceDialog = null; }
}
