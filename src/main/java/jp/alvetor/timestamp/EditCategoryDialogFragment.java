/*
 * Dialog that lists one category's quick texts from EntryDatabase, with an add button, and hands
 * row clicks to CategoryMenu. newInstance stores the category id in the arguments, and
 * onCreateDialog reads it back, so categoryId is set only once the dialog is built. The child
 * dialogs and the popup menu are kept in fields. This lets onDestroyView dismiss whichever ones
 * are still open before it releases the adapter's cursor.
 */
package jp.alvetor.timestamp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.PopupMenu;
import android.widget.ListView;

// カテゴリのクイックテキスト一覧ダイアログ(追加/編集/削除)
public class EditCategoryDialogFragment extends DialogFragment {
	final DataChangeListener listener = new DataChangeListener(this);
	Dialog templateDialog;
	Dialog deleteDialog;
	PopupMenu popupMenu;
	TemplateCursorAdapter adapter;
	long categoryId;

	/**
	 * The id goes into the arguments bundle under "categoryid" rather than a field, so it is
	 * restored along with the fragment.
	 */
	public static EditCategoryDialogFragment newInstance(long categoryId) {
		EditCategoryDialogFragment f = new EditCategoryDialogFragment();
		Bundle args = new Bundle();

		args.putLong("categoryid", categoryId);
		f.setArguments(args);
		return f;
	}

	// クイックテキストを追加する
	final void addQuickText() { showTemplateDialog(-1, null); }

	private void showTemplateDialog(long id, String text) {
		// Kept in templateDialog so onDestroyView can dismiss it if the view goes away while it is
		// open, and so tests can reach its input.
		templateDialog = new TemplateEditDialog(this, getActivity(), categoryId, id, text);
		templateDialog.setOwnerActivity(getActivity());
		templateDialog.show();
	}

	private void confirmDelete(String text, long id) {
		// The message embeds the quick text, and the OK listener carries the row id that is to be
		// deleted.
		deleteDialog = new AlertDialog.Builder(getActivity())
		.setMessage(getString(R.string.delete_confirm, text))
		.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, id))
		.setNegativeButton(android.R.string.cancel, null)
		.create();
		deleteDialog.setOnDismissListener(new InsertDialogDismissListener(this));
		deleteDialog.show();
	}

	static void access$100(EditCategoryDialogFragment f, long id, String text) { f.showTemplateDialog(id, text); }

	static void access$400(EditCategoryDialogFragment f, String text, long id) { f.confirmDelete(text, id); }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Must come before the query on the next line, because categoryId is read only from the
		// arguments.
		categoryId = getArguments().getLong("categoryid");
		// The adapter owns this cursor, and onDestroyView closes it through changeCursor(null).
		adapter = new TemplateCursorAdapter(getActivity(), new EntryDatabase(getActivity(), true).queryQuickTexts(categoryId));
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryMenu(this));
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setTitle(R.string.template)
		.setView(listView)
		.setPositiveButton(R.string.add_template, new NoOpClickListener(this))
		.setNegativeButton(android.R.string.ok, null)
		.create();
		dialog.setOnShowListener(new DialogShowListener2(this));
		return dialog;
	}

	@Override
	public void onDestroyView() {
		if (templateDialog != null)
			templateDialog.dismiss();
		if (deleteDialog != null)
			deleteDialog.dismiss();
		if (popupMenu != null)
			popupMenu.dismiss();
		// Drops and closes the quick-text cursor when the view is destroyed; the open dialogs and
		// menu are dismissed first.
		adapter.changeCursor(null);
		super.onDestroyView();
	}
}
