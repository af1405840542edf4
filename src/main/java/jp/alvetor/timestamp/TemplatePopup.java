/*
 * Drop-down list of one category's quick texts, anchored to a view. show queries the texts each
 * time the popup opens, and returns false without showing anything when there are none. A click
 * passes the chosen text to the selection listener. Dismissal releases the cursor and calls the
 * dismiss listener.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.PopupWindow;

// クイックテキスト用 ポップアップ
public class TemplatePopup {
	Cursor cursor;
	PopupWindow.OnDismissListener dismissListener;
	TemplateSelectListener selectionListener;
	private Context context;
	private long categoryId;
	private android.support.v7.widget.ListPopupWindow popup;
	TemplateCursorAdapter adapter;
	
	public long getCategoryId() { return categoryId; }
	public void setDismissListener(PopupWindow.OnDismissListener l) { dismissListener = l; }
	public void setSelectionListener(TemplateSelectListener listener) { selectionListener = listener; }
	
	public boolean show(View anchor) {
		boolean result = true;
		
		// While the popup is already showing, nothing is queried and true is returned.
		if (!popup.isShowing()) {
			cursor = new EntryDatabase(context, true).queryQuickTexts(categoryId);
			// An empty result is closed at once and the popup stays hidden.
			if (cursor.getCount() == 0) {
				cursor.close();
				cursor = null;
				result = false;
			} else {
				adapter.changeCursor(cursor);
				popup.setAdapter(adapter);
				popup.setAnchorView(anchor);
				// Listeners are attached on each open, and they read the current adapter and
				// listener fields of this object.
				popup.setOnItemClickListener(new PopupItemClickListener(this));
				popup.setOnDismissListener(new PopupDismissHandler(this));
				popup.show();
			}
		}
		return result;
	}
	
	public void dismiss() { popup.dismiss(); }
	
	public TemplatePopup(Context c, long cid) {
		context = c.getApplicationContext();
		categoryId = cid;
		popup = new android.support.v7.widget.ListPopupWindow(c);
		popup.setModal(true);
		// The adapter starts with no cursor, because the field is still null here, and shows at
		// most two lines per text.
		adapter = new TemplateCursorAdapter(c, cursor, 2);
	}
}
