/*
 * Save button handler: an entry id of -1 means a new stamp, so it creates one; any other id
 * updates the existing entry.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {
	final TimestampEditFragment owner;
	
	SaveClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override public void onClick(DialogInterface dialog, int which) {
		if (owner.entryId == -1) owner.createEntry(); else owner.updateEntry();
	}
}
