/*
 * Item-click handler for a list in EditCategoryDialogFragment. It opens a popup menu anchored at
 * the tapped row and ties the menu actions to that row's id and its text column. It then stores
 * the popup in the fragment's popupMenu field before showing it.
 */
package jp.alvetor.timestamp;

import android.database.Cursor;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

// クイックテキストの行のメニュー(編集/削除)
class CategoryMenu implements AdapterView.OnItemClickListener {
	final EditCategoryDialogFragment owner;
	
	CategoryMenu(EditCategoryDialogFragment f) { owner = f; }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Cursor c = (Cursor)parent.getItemAtPosition(position);
		PopupMenu menu = new PopupMenu(owner.getActivity(), v);
		
		menu.inflate(R.menu.template);
		menu.setOnMenuItemClickListener(new MenuItemClickListener(this, id, EntryDatabase.getText(c)));
		menu.setOnDismissListener(new PopupDismissListener2(this));
		owner.popupMenu = menu;
		menu.show();
	}
}
