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
	private android.support.v7.widget.q popup;
	TemplateCursorAdapter adapter;
	
	public long getCategoryId() { return categoryId; }
	public void setDismissListener(PopupWindow.OnDismissListener l) { dismissListener = l; }
	public void setSelectionListener(TemplateSelectListener listener) { selectionListener = listener; }
	
	public boolean show(View anchor) {
		boolean result = true;
		
		if (!popup.b()) {
			cursor = new TimestampDao(context, true).queryQuickTexts(categoryId);
			if (cursor.getCount() == 0) {
				cursor.close();
				cursor = null;
				result = false;
			} else {
				adapter.a(cursor);
				popup.a(adapter);
				popup.a(anchor);
				popup.a(new PopupItemClickListener(this));
				popup.a(new PopupDismissHandler(this));
				popup.c();
			}
		}
		return result;
	}
	
	public void dismiss() { popup.a(); }
	
	public TemplatePopup(Context c, long cid) {
		context = c.getApplicationContext();
		categoryId = cid;
		popup = new android.support.v7.widget.q(c);
		popup.a(true);
		adapter = new TemplateCursorAdapter(c, cursor, 2);
	}
}
