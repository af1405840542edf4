/*
 * Confirms deletion of one quick text: on click it deletes the row with the stored id through a
 * new EntryDatabase, then tells the owner's listener that the data changed.
 */
package jp.alvetor.timestamp;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final long entryId;
	final EditCategoryDialogFragment owner;
	
	DeleteConfirmListener(EditCategoryDialogFragment df, long id) { owner = df; entryId = id; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EntryDatabase dao = new EntryDatabase(owner.getActivity(), true);
		
		dao.deleteQuickText(entryId);
		owner.listener.onDataChanged();
	}
}
