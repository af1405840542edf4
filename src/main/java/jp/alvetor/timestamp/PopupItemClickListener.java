/*
 * Handles a click in the quick text popup. It reads the row's cursor from the adapter, takes the
 * text from it and passes it to the popup's selection listener if one is set; a null row does
 * nothing.
 */
package jp.alvetor.timestamp;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final TemplatePopup owner;
	
	PopupItemClickListener(TemplatePopup p) { owner = p; }
	
	@Override
	public void onItemClick(AdapterView adapterView, View v, int position, long id) {
		Cursor c = (Cursor)owner.adapter.getItem(position);
		
		if (c != null) {
			String text = EntryDatabase.getText(c);
			
			if (owner.selectionListener != null)
				owner.selectionListener.onTemplateSelected(owner, text);
		}
	}
}
