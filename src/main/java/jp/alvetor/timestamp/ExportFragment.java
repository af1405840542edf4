/*
 * Two-page export dialog for timestamp entries: page 0 picks the file format, the date style
 * (default or a custom pattern with live preview) and, before Lollipop, an output file name; page
 * 1 picks categories. The next button walks the pages and then starts an Exporter either on a file
 * under external storage or, from Lollipop on, on a document chosen in the system picker, whose
 * result arrives in onActivityResult. Small listener classes hold the fragment and work on its
 * package-private fields. The instance is retained across configuration changes, saves and
 * restores its progress and help dialogs and page, and closes itself when rebuilt from saved
 * state; ExportCallback ends the dialog after the export.
 */
package jp.alvetor.timestamp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.alvetor.util.text.FileNameInputFilter;

public class ExportFragment extends android.support.v4.app.DialogFragment {

	/**
	 * Help dialog for custom patterns; non-null only while shown, cleared by DialogDismissListener
	 * or dismissCustomFormatDialog.
	 */
	Dialog customFormatDialog;
	ViewFlipper pageFlipper;
	Button nextButton;
	/**
	 * Secondary text color from the theme, or 0 if it was not resolved; CustomFormatWatcher skips
	 * setting a color when it is 0.
	 */
	int defaultTextColor;
	int errorTextColor;

	/** 終了処理中か否か */
	boolean dismissed;

	/**
	 * Export folder before Lollipop; set in onCreateView and left null on later versions, where
	 * the document picker chooses the location.
	 */
	private File outputDir;
	EditText outputNameEdit;
	ListView categoryListView;
	private Spinner formatSpinner;
	private RadioGroup formatRadioGroup;
	private ArrayAdapter formatAdapter;
	private android.support.v4.widget.CursorAdapter categoryAdapter;
	private Preferences settings;
	EditText customFormatEdit;
	View customFormatHelp;
	TextView customFormatPreview;
	private Button backButton;

	private ProgressDialog progressDialog;

	/** 状態復元時にダイアログを閉じたか否か */
	private boolean dismissedOnRestore;

	final Handler handler = new Handler(Looper.getMainLooper());

	public static final ExportFragment newInstance() {
		return new ExportFragment();
	}

	final boolean isFirstPage() {
		return pageFlipper.getDisplayedChild() == 0;
	}

	final boolean isExportPage() {
		return pageFlipper.getDisplayedChild() == 1;
	}

	/**
	 * Returns to page 0: hides back, relabels the button as next and re-enables it, since the
	 * category page may have disabled it.
	 */
	final void showSettingsPage() {
		backButton.setVisibility(View.GONE);
		nextButton.setText(R.string.next);
		nextButton.setEnabled(true);
		getDialog().setTitle(R.string.export_settings);
		pageFlipper.setDisplayedChild(0);
	}

	final void showExportPage() {
		// 2ページ目に移行するので設定を保存
		int type = formatRadioGroup
				.getCheckedRadioButtonId() == R.id.datetime_format_chk_custom ? 1
				: 0;
		// type 1 means the custom pattern and 0 the default; both it and the pattern text are
		// stored even when the pattern is unused, and settings.save in onPause persists them.
		settings.setFormatType(type);
		settings.setCustomFormat(customFormatEdit.getText().toString());

		backButton.setVisibility(View.VISIBLE);
		// Export is possible only with at least one category checked; CategoryItemClickListener
		// keeps this current after each tap.
		nextButton
				.setEnabled(categoryListView.getCheckedItemCount() > 0);
		nextButton.setText(R.string.export);
		getDialog().setTitle(R.string.select_export_categories);
		pageFlipper.setDisplayedChild(1);

		// Either text field may hold the keyboard, so it is hidden from each window token; the
		// name field exists only before Lollipop.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(customFormatEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		if (outputNameEdit != null) {
			imm.hideSoftInputFromWindow(outputNameEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// For 500 ms after the switch the button, now labelled export, ignores taps;
		// EnableClickRunnable restores it unless onDestroy has run.
		nextButton.setClickable(false);
		new Handler().postDelayed(new EnableClickRunnable(this), 500);
	}

	private String getCustomFormat() {
		// null selects the default date style in Exporter.formatDate; otherwise the raw text of
		// the pattern field is used.
		return formatRadioGroup.getCheckedRadioButtonId() == R.id.datetime_format_chk_custom ? customFormatEdit
				.getText().toString() : null;
	}

	final boolean validateOutputName() {
		// From Lollipop on the document picker names the file, so this always passes. Before that
		// an empty name fails silently and an existing target fails with a toast; e.g. name log
		// with an extension of .csv is checked as outputDir/log.csv.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			String name = outputNameEdit.getText().toString();
			if (name.length() == 0) {
				return false;
			} else {
				Exporter format = getSelectedFormat();
				File outFile = new File(outputDir, name + format.getFileExtension());
				if (outFile.exists()) {
					Toast.makeText(
							getActivity(),
							getString(R.string.xxx_already_exists,
									outFile.getAbsolutePath()), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		return true;
	}

	private long[] getSelectedCategoryIds() {
		return categoryListView.getCheckedItemIds();
	}

	private Exporter getSelectedFormat() {
		return (Exporter) formatSpinner.getSelectedItem();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	final void startDocumentPicker() {
		Exporter format = getSelectedFormat();
		// Request code 100 ties this picker to the branch in onActivityResult; the MIME type comes
		// from the exporter and the suggested title is its extension.
		startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT)
				.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				.setType(format.getMimeType())
				.putExtra(Intent.EXTRA_TITLE, format.getFileExtension()),
				100);
	}

	final boolean exportToFile() {
		boolean started = false;
		String name = outputNameEdit.getText().toString();
		Exporter format = getSelectedFormat();
		// The target file is built before validation but opened only if the name passes and the
		// folder exists or can be created.
		File outFile = new File(outputDir, name + format.getFileExtension());
		if (validateOutputName()) {
			// Fails when the path exists but is not a folder, or when it is absent and mkdirs
			// cannot create it.
			if (outputDir.exists() && !outputDir.isDirectory() || !outputDir.exists() && !outputDir.mkdirs()) {
				Toast.makeText(
						getActivity(),
						getString(R.string.error_could_not_create_directory_xxx,
								outputDir.getAbsoluteFile()),
						Toast.LENGTH_LONG
				).show();
			} else {
				try {
					FileOutputStream fos = new FileOutputStream(outFile);
					Bundle extras = new Bundle(1);
					extras.putString("path", outFile.getAbsolutePath());
					startExport(fos, extras);
					started = true;
				} catch (IOException e) {
					Toast.makeText(
							getActivity(),
							getString(R.string.error_could_not_create_file_xxx,
									outFile.getAbsolutePath()),
							Toast.LENGTH_LONG)
							.show();
				}
			}
		}
		return started;
	}

	private void startExport(OutputStream fos, Bundle extras) {
		Exporter format = getSelectedFormat();
		// The third argument is always true and the listener is ExportCallback; the progress
		// dialog appears after the worker thread has been started.
		format.start(fos, getCustomFormat(), true, getSelectedCategoryIds(),
				extras, exportCallback);
		showProgress();
	}

	private final ExportListener exportCallback = new ExportCallback(this);

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void showProgress() {
		// No progress dialog is created once onDestroy has marked the fragment dismissed; any
		// earlier one is closed first so only one exists.
		if (dismissed) return;
		dismissProgress();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setOwnerActivity(getActivity());
		// Not cancelable: it stays until dismissProgress, which onDestroyView calls when the
		// fragment's view goes away.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void dismissCustomFormatDialog() {
		if (customFormatDialog != null) {
			customFormatDialog.setOnDismissListener(null);
			customFormatDialog.dismiss();
			customFormatDialog = null;
		}
	}

	final void showCustomFormatHelp() {
		dismissCustomFormatDialog();
		long now = System.currentTimeMillis();
		String patternExample1 = getString(R.string.custom_datetime_format_description_ex1);
		String patternExample2 = getString(R.string.custom_datetime_format_description_ex2);
		String patternExample3 = getString(R.string.custom_datetime_format_description_ex3);
		// Each example is its pattern, an HTML line break, then that pattern applied to the
		// current time; the three fill the description's format arguments.
		String html1 = patternExample1 + "<br>"
				+ DateFormatter.format(patternExample1, now);
		String html2 = patternExample2 + "<br>"
				+ DateFormatter.format(patternExample2, now);
		String html3 = patternExample3 + "<br>"
				+ DateFormatter.format(patternExample3, now);
		Spanned spanned = Html.fromHtml(getString(R.string.custom_datetime_format_description,
				html1, html2, html3));
		customFormatDialog = new AlertDialog.Builder(getActivity())
				.setMessage(spanned)
				.setPositiveButton(android.R.string.ok, null).create();
		customFormatDialog.setOwnerActivity(getActivity());
		customFormatDialog.setOnDismissListener(new DialogDismissListener(this));
		customFormatDialog.setOnShowListener(new DialogShowListener(this));
		customFormatDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
								ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.export_dlg, container, false);
		pageFlipper = (ViewFlipper) content.findViewById(R.id.viewflipper);

		nextButton = (Button) content.findViewById(R.id.positive_btn);
		nextButton.setText(R.string.next);
		nextButton.setOnClickListener(new NextClickListener(this));

		backButton = (Button) content.findViewById(R.id.back_btn);
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new BackClickListener(this));

		Button cancelBtn = (Button) content.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new CancelClickListener(this));

		categoryListView = (ListView) content
				.findViewById(R.id.category_listview);
		categoryListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Before Lollipop the output goes to a fixed folder under external storage, shown as
			// the path prefix beside the name field.
			outputDir = new File(Environment.getExternalStorageDirectory(),
					"TimpStamp");
			TextView outDirLabel = (TextView) content
					.findViewById(R.id.output_dir);
			outDirLabel.setText(outputDir.getAbsolutePath() + "/");

			outputNameEdit = (EditText) content.findViewById(R.id.output_name);
			// Names pass through FileNameInputFilter and are capped at 512 characters; next starts
			// disabled, and OutputNameWatcher handles later edits.
			outputNameEdit.setFilters(new InputFilter[] {
					new FileNameInputFilter(),
					new InputFilter.LengthFilter(512)
			});
			outputNameEdit.addTextChangedListener(new OutputNameWatcher(this));
			nextButton.setEnabled(false);
		} else {
			// hide output filename input
			ViewGroup outGroup = (ViewGroup) content
					.findViewById(R.id.output_container);
			outGroup.setVisibility(View.GONE);
		}

		formatSpinner = (Spinner) content.findViewById(R.id.output_file_format);
		formatSpinner.setAdapter(formatAdapter);

		formatRadioGroup = (RadioGroup) content
				.findViewById(R.id.datetime_format_radiogroup);
		formatRadioGroup.setOnCheckedChangeListener(new FormatRadioListener(this));
		customFormatEdit = (EditText) content
				.findViewById(R.id.custom_datetime_format);
		customFormatEdit.setInputType(customFormatEdit.getInputType()
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		customFormatEdit.addTextChangedListener(new CustomFormatWatcher(this));
		customFormatHelp = content
				.findViewById(R.id.custom_datetime_format_help);
		customFormatHelp.setOnClickListener(new FormatHelpClickListener(this));
		customFormatPreview = (TextView) content
				.findViewById(R.id.custom_datetime_format_test);

		// Both listeners are attached before the saved choice and pattern are applied; setting the
		// pattern text runs CustomFormatWatcher, which fills the preview.
		formatRadioGroup
				.check(settings.getFormatType() == 1 ? R.id.datetime_format_chk_custom
						: R.id.datetime_format_chk_default);
		customFormatEdit.setText(settings.getCustomFormat());
		return content;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker started by startDocumentPicker is handled; a cancelled picker does
		// nothing.
		if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {
			Uri url = data.getData();
			if (url != null) {
				try {
					Bundle extras = new Bundle(1);
					extras.putParcelable("uri", url);
					OutputStream os = getActivity().getContentResolver()
							.openOutputStream(url);
					startExport(os, extras);
				} catch (FileNotFoundException e) {
					Toast.makeText(getActivity(), R.string.error_file_not_found, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so its fields, adapters and
		// callback persist while views are rebuilt.
		setRetainInstance(true);
		settings = new Preferences(getActivity());
		EntryDatabase dao = new EntryDatabase(getActivity(), true);

		// Resolved only while still 0; if the theme lacks the attribute it stays 0 and previews
		// keep their color.
		if (defaultTextColor == 0) {
			TypedValue textColor = new TypedValue();
			Resources.Theme theme = getActivity().getTheme();
			if (theme.resolveAttribute(
					android.R.attr.textColorSecondary, textColor, true)) {
				defaultTextColor = getResources().getColor(
						textColor.resourceId);
			}
		}
		// ARGB text color for pattern errors; being nonzero, CustomFormatWatcher applies it
		// whenever it shows an error.
		errorTextColor = 0xccff0000;

		Exporter[] formats = { new CsvExport(getActivity()),
				new JsonExporter(getActivity()),
				new ExifExporter(getActivity()) };
		formatAdapter = new ArrayAdapter<>(
				getActivity(), android.R.layout.simple_spinner_item, formats);
		formatAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Cursor cursor = dao.queryCategories();
		String[] from = { "name" };
		int[] to = { android.R.id.text1 };
		categoryAdapter = new android.support.v4.widget.SimpleCursorAdapter(
				getActivity(), android.R.layout.simple_list_item_multiple_choice,
				cursor, from, to, 0);

		// onSaveInstanceState always stores dismiss=true, so a fragment rebuilt from saved state
		// rather than kept by retention closes at once, and dismissedOnRestore stops
		// onActivityCreated from reopening dialogs.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("dismiss")) {
			dismissAllowingStateLoss();
			dismissedOnRestore = true;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = super.onCreateDialog(savedInstanceState);
		dlg.setTitle(R.string.export_settings);
		Window window = dlg.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Back presses and outside touches do not close the dialog; closing is left to the cancel
		// button and the code paths that call dismiss.
		setCancelable(false);
		return dlg;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (dismissedOnRestore) {
			return;
		}
		if (savedInstanceState != null) {
			Bundle progdlgStatus = savedInstanceState.getBundle("progdlg");
			if (progdlgStatus != null) {
				// A saved progress dialog takes precedence; the help dialog is restored only when
				// no progress state was saved.
				showProgress();
				progressDialog.onRestoreInstanceState(progdlgStatus);
			} else {
				Bundle dlgStatus = savedInstanceState.getBundle("cdfddlg");
				if (dlgStatus != null) {
					showCustomFormatHelp();
					customFormatDialog.onRestoreInstanceState(dlgStatus);
				}
			}
		}
		if (savedInstanceState != null) {
			int page = savedInstanceState.getInt("page", -1);
			// If the state was saved on the category page, PageLayoutListener is registered to act
			// once the list has been laid out.
			if (page == 1) {
				categoryListView.getViewTreeObserver()
						.addOnGlobalLayoutListener(new PageLayoutListener(this));
			}
		} else if (outputNameEdit != null) {
			// On a fresh start before Lollipop, focus moves to the name field through a task
			// posted on that field.
			outputNameEdit.post(new FocusRunnable(this));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Each dialog's state is saved only while it is showing; the current page index is always
		// saved.
		if (progressDialog != null && progressDialog.isShowing()) {
			Bundle dialogState = progressDialog.onSaveInstanceState();
			outState.putBundle("progdlg", dialogState);
		}
		if (customFormatDialog != null && customFormatDialog.isShowing()) {
			Bundle dialogState = customFormatDialog.onSaveInstanceState();
			outState.putBundle("cdfddlg", dialogState);
		}
		outState.putInt("page", pageFlipper.getDisplayedChild());
		outState.putBoolean("dismiss", true);
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			// For a retained instance, clearing the dismiss message keeps the dialog's teardown on
			// a configuration change from dismissing the fragment itself.
			getDialog().setDismissMessage(null);
		}
		// Progress and help dialogs belong to the old window, so they are closed here and rebuilt
		// from saved state in onActivityCreated.
		dismissProgress();
		dismissCustomFormatDialog();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		settings.save();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Marks the fragment finished for EnableClickRunnable and showProgress, and closes the
		// category cursor by swapping in null.
		dismissed = true;
		categoryAdapter.changeCursor(null);
		super.onDestroy();
	}
}
