/*
 * Dialog fragment for writing a new timestamp note or editing an existing one. onCreateDialog
 * reads all its state from the arguments, builds the layout and wires the buttons to small
 * listener classes, which call back through the static access methods or package fields. The quick
 * text picker and the voice result chooser are tracked in templateDialog and voiceDialog; their
 * dismiss listeners clear those fields, and onDestroyView closes both. Create, update and delete
 * results go to the hosting activity only if it implements EntryActionListener.
 */
package jp.alvetor.timestamp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

// タイムスタンプ入力/編集ダイアログ
public class TimestampEditFragment extends android.support.v4.app.DialogFragment {
	private EditText textInput;
	private View quickTextButton;
	/**
	 * The open quick text picker, or null; cleared by TemplateSelectionDismissListener.
	 */
	Dialog templateDialog;
	/**
	 * The open speech result chooser, or null; saved and restored when the fragment is recreated.
	 */
	Dialog voiceDialog;
	/**
	 * -1 means a new stamp; any other value is the id of the entry being edited.
	 */
	long entryId;
	boolean seconds;
	boolean use24Hour;
	long datetime;
	/**
	 * Note text from the arguments, passed unchanged to onStampEdited next to the edited text.
	 */
	private String text;
	private long categoryId;

	/**
	 * The dismiss listener is removed first so that closing the picker here does not run it; the
	 * field is cleared directly instead.
	 */
	private void dismissTemplateDialog() {
		if ((templateDialog != null) && templateDialog.isShowing()) {
			templateDialog.setOnDismissListener(null);
			templateDialog.dismiss();
			templateDialog = null;
		}
	}
	
	/**
	 * Shares plain text made of the formatted date-time, a newline, and then the field's current
	 * text.
	 */
	final void share() {
		String s, t;
		
		s = formatEntryText();
		t = textInput.getText().toString();
		s = new StringBuilder(s).append("\n").append(t).toString();
		startActivity(
				new Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, s)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		);
	}
	
	/**
	 * Formats datetime with the seconds and 24-hour flags taken from the arguments.
	 */
	private String formatEntryText() { return DateFormatUtil.formatDateTime(getActivity(), datetime, seconds, use24Hour); }
	
	private void dismissVoiceDialog() {
		if ((voiceDialog != null) && voiceDialog.isShowing()) {
			voiceDialog.setOnDismissListener(null);
			voiceDialog.dismiss();
			voiceDialog = null;
		}
	}
	
	private void showTemplateDialog(View v) {
		// Nothing happens while a picker is already showing. The selection is captured now, so the
		// picked text replaces what was selected when the button was pressed.
		if ((templateDialog == null) || !templateDialog.isShowing()) {
			int start, end;
			
			start = textInput.getSelectionStart();
			end = textInput.getSelectionEnd();
			templateDialog = new InsertTextPickerDialog(this, getActivity(), categoryId, start, end);
			templateDialog.setOwnerActivity(getActivity());
			templateDialog.setOnDismissListener(new TemplateSelectionDismissListener(this));
			templateDialog.show();
		}
	}
	
	@SuppressLint("ShowToast")
	private final void showToast(View anchor, Context context, int resId) {
		positionToast(anchor, Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT));
	}
	
	@SuppressLint("RtlHardcoded")
	private final void positionToast(View anchor, Toast toast) {
		if ((anchor == null) || (toast == null)) return;
		
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        toast.setGravity(Gravity.LEFT | Gravity.TOP, location[0] - anchor.getWidth(), location[1] - rect.top + anchor.getHeight());
        toast.show();
	}
	
	// Insert text at cursor / replace selection
	private void insertText(CharSequence text) {
		int start, end;
		
		// Uses the field's live selection; with no selection, start equals end and the text is
		// inserted at the cursor.
		start = textInput.getSelectionStart();
		end = textInput.getSelectionEnd();
		replaceText(text, start, end);
	}
	
	// Replace portion of text ([start,end) if nonempty, either order) with 'text'
	private void replaceText(CharSequence text, int start, int end) {
		StringBuilder sb = new StringBuilder(textInput.getText());
		// The bounds may come in either order, and from is the smaller one. For example, 'abcdef'
		// with start 4, end 1 and text 'XY' loses 'bcd', becomes 'aXYef', and the cursor lands at
		// 3.
		int from = Math.min(start, end);
		
		if (start != end)
			sb.delete(from, Math.max(start, end));
		sb.insert(from, text);
		// setText replaces the whole content, so the cursor is placed after the inserted text by
		// hand.
		textInput.setText(sb);
		textInput.setSelection(from + text.length());
	}
	
	// Ask user to select from multiple recognized strings
	private void showVoiceDialog(List<String> results) {
		// Any earlier chooser is closed without its dismiss listener before a new one is made;
		// results is null when the chooser is being restored.
		dismissVoiceDialog();
		voiceDialog = new VoiceResultDialog(this, getActivity(), results);
		voiceDialog.setOwnerActivity(getActivity());
		voiceDialog.setOnDismissListener(new VoiceDialogDismissListener(this));
		voiceDialog.show();
	}
	
	/**
	 * Static bridges that the listener classes use to reach this fragment's private methods.
	 */
	static void access$200(TimestampEditFragment f, View v) { f.showTemplateDialog(v); }
	
	static void access$300(TimestampEditFragment f, View anchor, Context context, int resId) { f.showToast(anchor, context, resId); }
	
	static void access$400(TimestampEditFragment f, CharSequence text) { f.insertText(text); }
	
	static void access$500(TimestampEditFragment f, CharSequence text, int start, int end) { f.replaceText(text, start, end); }
	
	/**
	 * The current note text, read live from the field.
	 */
	protected CharSequence getText() { return textInput.getText(); }
	
	protected void createEntry() {
		android.support.v4.app.FragmentActivity a = getActivity();
		
		// Only the category id and the note text are passed along with the fragment.
		if (a instanceof EntryActionListener)
			((EntryActionListener)a).onStampWithNote(this, categoryId, getText().toString());
	}
	
	protected void updateEntry() {
		android.support.v4.app.FragmentActivity a = getActivity();
		
		// Passes the entry id, its original time, the edited note and the note from the arguments.
		if (a instanceof EntryActionListener)
			((EntryActionListener)a).onStampEdited(this, entryId, datetime, getText().toString(), text);
	}
	
	protected void deleteEntry() {
		android.support.v4.app.FragmentActivity a = getActivity();
		
		// The entry is identified to the host by both its id and its time.
		if (a instanceof EntryActionListener)
			((EntryActionListener)a).onStampDeleted(this, entryId, datetime);
	}
	
	public static TimestampEditFragment newInstance(long categoryId, long id, long datetime, String text, boolean seconds, boolean use24Hour) {
		// Every value goes into the arguments so that onCreateDialog can rebuild the state after
		// recreation.
		TimestampEditFragment f = new TimestampEditFragment();
		Bundle args = new Bundle();
		
		args.putLong("id", id);
		args.putLong("datetime", datetime);
		args.putString("text", text);
		args.putBoolean("seconds", seconds);
		args.putBoolean("24", use24Hour);
		args.putLong("categoryid", categoryId);
		f.setArguments(args);
		
		return f;
	}
	
	public static TimestampEditFragment newInstance(long categoryId, boolean seconds, boolean use24Hour) {
		// The new-stamp form: id -1, the current time and no text.
		return TimestampEditFragment.newInstance(categoryId, -1, System.currentTimeMillis(), null, seconds, use24Hour);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// check if recognition succeeded
		if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
			List<String> speechResults;
			
			speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (speechResults != null) {
				int size = speechResults.size();
				
				// A single result is inserted at once, several results open a chooser, and an
				// empty or missing list does nothing.
				if (size != 0)
					if (size == 1)
						insertText(speechResults.get(0));
					else
						showVoiceDialog(speechResults);
			}
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args;
		String title;
		View v;
		
		args = getArguments();
		entryId = args.getLong("id", -1);
		datetime = args.getLong("datetime");
		text = args.getString("text");
		categoryId = args.getLong("categoryid", -1);
		seconds = args.getBoolean("seconds");
		use24Hour = args.getBoolean("24");
		// At least one of entry id and category id must be set, or creation fails.
		if ((entryId == -1) && (categoryId == -1)) throw new IllegalStateException();
		// New stamps are titled with the category name; edits are titled with the formatted time.
		if (entryId == -1) {
			EntryDatabase dao = new EntryDatabase(getActivity(), true);
			
			title = dao.getCategoryName(categoryId);
			dao.release();
		} else
			title = formatEntryText();
		v = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.timestamp_dlg, null, false);
		textInput = (EditText)v.findViewById(R.id.text);
		textInput.setText(text);
		// The cursor starts at the end of the existing note.
		textInput.setSelection(textInput.getText().length());
		textInput.setOnKeyListener(new CancelKeyListener(this));
		quickTextButton = v.findViewById(R.id.quicktext);
		quickTextButton.setOnClickListener(new QuickTextClickListener(this));
		quickTextButton.setOnLongClickListener(new QuickTextLongClickListener(this));
		
		View voiceInputButton = v.findViewById(R.id.voice);
		// The voice button is hidden when speech recognition is unavailable.
		if (SpeechSupport.isAvailable(getActivity().getPackageManager())) {
			voiceInputButton.setOnClickListener(new VoiceClickListener(this));
			voiceInputButton.setOnLongClickListener(new VoiceLongClickListener(this));
		} else
			voiceInputButton.setVisibility(View.GONE);
		
		View deleteButton = v.findViewById(R.id.delete);
		View shareButton = v.findViewById(R.id.share);
		// Delete and share apply only to an existing entry.
		if (entryId != -1) {
			deleteButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new DeleteEntryClickListener(this));
			deleteButton.setOnLongClickListener(new DeleteEntryLongClickListener(this));
			shareButton.setOnClickListener(new ShareClickListener(this));
			shareButton.setOnLongClickListener(new ShareLongClickListener(this));
		} else {
			deleteButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
		// The positive button is labelled with the stamp string for new entries and OK for edits;
		// cancel only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setTitle(title)
		.setView(v)
		.setPositiveButton((entryId == -1) ? R.string.stamp : android.R.string.ok, new SaveClickListener(this))
		.setNegativeButton(android.R.string.cancel, null)
		.create();
		
		// Not cancelable, so Back and outside taps do not close it; Back in the note field is
		// handled by CancelKeyListener.
		setCancelable(false);
		return dialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (savedInstanceState != null) {
			// A saved chooser bundle means the chooser was open, so an empty chooser is created
			// and then filled from that bundle.
			Bundle innerBundle = savedInstanceState.getBundle("voicedlg");
			if (innerBundle != null) {
				showVoiceDialog(null);
				voiceDialog.onRestoreInstanceState(innerBundle);
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Only a visible chooser is saved, and the presence of its key is what triggers
		// restoration.
		if ((voiceDialog != null) && voiceDialog.isShowing()) {
			outState.putParcelable("voicedlg", voiceDialog.onSaveInstanceState());
		}
	}
	
	@Override
	public void onDestroyView() {
		// Both child dialogs are closed before the view is destroyed, without running their
		// dismiss listeners.
		dismissTemplateDialog();
		dismissVoiceDialog();
		
		super.onDestroyView();
	}
}
