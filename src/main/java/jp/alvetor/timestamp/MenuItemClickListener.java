/*
 * Handles the popup menu of one quick text row. Edit opens the edit path with the row's id and
 * text, Delete starts the delete path, and any other item is reported as unhandled.
 */
package jp.alvetor.timestamp;

import android.view.MenuItem;

class MenuItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
	final CategoryMenu holder;
	private final long entryId;
	private final String entryText;
	
	MenuItemClickListener(CategoryMenu h, long id, String text) { holder = h; entryId = id; entryText = text; }
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = true;
		
		switch (item.getItemId()) {
		case R.id.edit:
			EditCategoryDialogFragment.access$100(holder.owner, entryId, entryText);
			break;
		case R.id.delete:
			// The delete call takes the text first and the id second, the reverse of the edit
			// call.
			EditCategoryDialogFragment.access$400(holder.owner, entryText, entryId);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
