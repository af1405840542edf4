/*
 * Dialog that adds a new quick text to a category or edits an existing one. onCreate builds the
 * text field and both buttons before the superclass lays them out. The show listener then takes
 * over the OK button, so an empty entry leaves the dialog open. onClick writes to EntryDatabase,
 * dismisses the dialog and notifies the owner. The category and template ids are carried through
 * saved state.
 */
package jp.alvetor.timestamp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// クイックテキスト追加/編集 ダイアログ
class TemplateEditDialog extends android.app.AlertDialog implements DialogInterface.OnClickListener {
	final EditCategoryDialogFragment owner;
	private final String originalText;
	private long categoryId;
	private long templateId;
	/**
	 * Created by setupInput during onCreate; null before that.
	 */
	EditText input;

	/**
	 * templateId is -1 when no text was given at construction, and -1 marks add mode.
	 */
	private boolean isEditing() { return templateId != -1; }
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		imm.hideSoftInputFromWindow(input.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
	}

	@SuppressLint("InflateParams")
	private void setupInput() {
		input = (EditText)LayoutInflater.from(getContext()).inflate(R.layout.standard_edittext, null);
		input.setText(originalText);
		input.addTextChangedListener(new InputWatcher(this));
		input.setOnKeyListener(new BackKeyDismissListener(this));
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CharSequence cs;
		
		hideKeyboard();
		
		// The keyboard is hidden for both buttons, but only the positive button goes on to save.
		if (which != DialogInterface.BUTTON_POSITIVE) return;
		cs = input.getText();
		// Empty text saves nothing and returns without dismissing, so the dialog stays open.
		if (cs.length() == 0) return;
		else {
			String s;
			EntryDatabase db;
			
			s = cs.toString();
			db = new EntryDatabase(getOwnerActivity(), true);
			
			// Edit mode overwrites the existing row; add mode creates a row under the category.
			if (isEditing()) {
				db.updateQuickText(templateId, s);
			} else {
				db.addQuickText(categoryId, s);
			}
			dismiss();
			owner.listener.onDataChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		int title;
		Context c;
		
		setupInput();
		c = getContext();
		title = isEditing() ? R.string.edit_tempalate : R.string.add_template;
		
		// Not cancelable, so Back and outside touches do not close it; Back inside the field is
		// handled by BackKeyDismissListener instead.
		setCancelable(false);
		setTitle(title);
		setView(input);
		setButton(BUTTON_POSITIVE, c.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, c.getString(android.R.string.cancel), this);
		setOnShowListener(new ButtonSetupShowListener(this));
		setOnDismissListener(new EditDialogDismissListener(this));
		
		// The setters run before super.onCreate so that AlertDialog builds its layout with this
		// view and these buttons.
		super.onCreate(savedInstanceState);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle savedState = super.onSaveInstanceState();
		
		savedState.putLong("categoryid", categoryId);
		savedState.putLong("tempid", templateId);
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		categoryId = savedInstanceState.getLong("categoryid");
		templateId = savedInstanceState.getLong("tempid");
	}

	public TemplateEditDialog(EditCategoryDialogFragment f, Context c, long cid, long tid, String text) {
		super(c);
		
		owner = f;
		originalText = text;
		categoryId = cid;
		// A null text forces add mode whatever id is passed; for example cid 3, tid 7 and null
		// text adds a new quick text to category 3.
		templateId = (text == null ? -1 : tid);
	}
}
