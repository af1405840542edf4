/*
 * One dialog serves both adding and editing a category. The static entry points store the title,
 * id and current name in the fragment arguments, and onCreateDialog builds the UI from them. An id
 * of -1 marks add mode and hides the delete button. Button presses reach onClick, which passes
 * results to the hosting activity; that activity must implement CategoryDialogListener.
 */
package jp.alvetor.timestamp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.EditText;

// カテゴリ追加/編集ダイアログ
public class CategoryDialog extends DialogFragment implements DialogInterface.OnClickListener {
	private EditText input;

	public static void showAdd(FragmentManager manager, int titleRes) {
		// -1 is the add-mode marker checked in onCreateDialog and onClick; autoincrement row ids
		// start at 1, so no real category uses it.
		show(manager, titleRes, -1, null);
	}

	public static void showEdit(FragmentManager manager, int titleRes, long categoryId, String currentName) {
		show(manager, titleRes, categoryId, currentName);
	}

	private static void show(FragmentManager manager, int titleRes, long categoryId, String name) {
		CategoryDialog dialog = new CategoryDialog();
		Bundle args = new Bundle();

		args.putInt("title", titleRes);
		args.putLong("categoryid", categoryId);
		args.putString("name", name);
		dialog.setArguments(args);
		// The class name is the fragment tag, so every instance uses the same tag.
		dialog.show(manager, CategoryDialog.class.getName());
	}

	/**
	 * The EditText is inflated with no parent because AlertDialog.setView attaches it. It is kept
	 * in a field so onClick can read the typed text.
	 */
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();

		input = (EditText) LayoutInflater.from(getActivity()).inflate(R.layout.standard_edittext, null);
		// In add mode the name is null, and setText(null) leaves the field empty.
		input.setText(args.getString("name"));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(args.getInt("title"))
				.setView(input)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null);
		// Delete is offered as the neutral button, and only for an existing category.
		if (args.getLong("categoryid") != -1)
			builder.setNeutralButton(R.string.delete, this);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast throws ClassCastException if the host activity does not implement
		// CategoryDialogListener.
		CategoryDialogListener listener = (CategoryDialogListener) getActivity();
		long categoryId = getArguments().getLong("categoryid");

		// The negative button has a null listener, so this method only sees positive and neutral
		// presses, and the else branch is the delete button.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onCategorySaved(this, categoryId, input.getText().toString());
		} else {
			// 削除の確認
			new AlertDialog.Builder(getActivity())
					.setMessage(getString(R.string.delete_confirm, getArguments().getString("name")))
					.setPositiveButton(android.R.string.ok, new CategoryDeleteListener(this, listener, categoryId))
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		}
	}
}
