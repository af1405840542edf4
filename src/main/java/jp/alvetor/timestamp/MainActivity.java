/*
 * Main screen that records timestamps per category: one drawer picks the category, another narrows
 * the list to a date range, and the stamp controls record the current time, optionally with a note
 * from a template popup or speech recognition. The selected category lives in the stamp list
 * adapter, and most actions end in selectCategory or refreshStamps, which re-query with the
 * current category and range and refresh the title, stamp buttons and remembered category. Display
 * and vibration options come from Preferences before the theme is applied. Other classes reach
 * private actions through the static access$ forwarders and the listener interfaces implemented
 * here.
 */
package jp.alvetor.timestamp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.alvetor.about.AboutDialog;
import jp.alvetor.about.AppStore;
import jp.alvetor.about.fragment.AboutDialogFragment;
import jp.alvetor.about.fragment.FragmentAdder;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements
		DateSelectionListener, ThemeChangeListener, EntryActionListener, CategoryDialogListener {
	static {
		AppStore store;
		switch (0) {
		case 0:
			store = AppStore.GOOGLEPLAY;
			break;
		case 1:
			store = AppStore.AMAZONAPPSTORE;
			break;
		default:
			throw new IllegalStateException();
		}
		AboutDialog.setDefaultStore(store);
	}

	private final static String DATABASE_NAME = "timestamp.db";
	private final static int REQUEST_CODE_VOICE_INPUT = 1;
	/**
	 * Passed as the category filter to the first timestamp query in onCreate; it is always null.
	 */
	final static String[] categoryFilter = null;

	private Toolbar toolbar;
	DrawerLayout drawerLayout;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	private ViewGroup header;
	private ViewGroup stampButtons;
	private ViewGroup adSpace;
	private Button addCategoryButton, stampButton;
	private View quickTextView;
	private ListView categoryList;
	ListView stampList;
	private ClockView timeClock, dateClock;
	private View micView;
	private Button fromDateButton, toDateButton;

	private void bindDateRangeButton(int id, int resId) {
		Button button = (Button) this.findViewById(id);
		button.setText(resId);
		button.setOnClickListener(this.rangeClickListener);
	}

	/**
	 * Receives minute ticks and clock or time zone changes once registerTimeReceiver runs;
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver timeReceiver = new TimeTickReceiver(this);

	private EntryDatabase database;
	TimestampListAdapter stampAdapter;
	CategoryListAdapter categoryAdapter;

	private final CategoryActionCallback rowListener = new CategoryActionCallbackImpl(this);

	private void selectCategory(long categoryId) {
		// Compared before update, because getSelectedCategoryId reads the adapter, which update
		// switches to the new category.
		boolean changed = categoryId != this.getSelectedCategoryId();
		this.stampAdapter.update(this.database, categoryId, this.dateFrom, this.dateTo);
		// Scrolls back to the top only on a real change, so a refresh of the same category keeps
		// the list position.
		if (changed)
			this.stampList.setSelection(0);
		this.updateTitle();
		this.updateStampButtonsVisibility();
		this.settings.setLastCategoryId(categoryId);
	}

	private Toast toast;

	private void showStampToast(long categoryId, long date) {
		// The toast is built once and reused, so each later stamp only replaces its text.
		if (this.toast == null) {
			this.toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
			View v = this.toast.getView();
			// getView can return null, so centering is skipped when there is no view or no message
			// TextView.
			if (v != null) {
				TextView tv = (TextView) v.findViewById(android.R.id.message);
				if (tv != null)
					tv.setGravity(Gravity.CENTER);
			}
		}
		String categoryName = this.database.getCategoryName(categoryId);
		StringBuilder message = new StringBuilder();
		message.append(categoryName).append("\n").append(
				DateFormatUtil.formatDateTime(this.getApplicationContext(), date, this.showSeconds,
						this.use24HourFormat));
		this.toast.setText(message);
		this.toast.show();
	}

	private Preferences settings;

	private void insertStamp(long categoryId, long date, String note) {
		long id = this.database.insertTimestamp(categoryId, date, note);
		// An id of -1 means no row was inserted, so there is no vibration, toast or refresh.
		if (id != -1) {
			this.vibrateIfAllowed();
			this.showStampToast(categoryId, date);
			// The list is re-queried only when the stamp went to the category on screen.
			if (this.getSelectedCategoryId() == categoryId)
				this.refreshStamps();
		}
	}

	private void renameCategory(long categoryId, String currentName) {
		// Ignores an id of -1 or less and a null or empty name, so the edit dialog only opens with
		// a real name to edit.
		if (categoryId > -1 && currentName != null && currentName.length() > 0)
			CategoryDialog.showEdit(this.getSupportFragmentManager(), R.string.edit_category, categoryId, currentName);
	}

	private final View.OnClickListener rangeClickListener =
			new DateRangeClickListener(MainActivity.this);

	long dateFrom, dateTo;
	boolean use24HourFormat, showSeconds;

	TemplatePopup quickTextPopup;

	private Vibrator vibrator;
	private boolean vibrateEnabled;

	/**
	 * Database file time taken in onPause; onResume compares it to spot writes made while the
	 * activity was paused.
	 */
	private long lastDbModified;

	@SuppressLint("ShowToast")
	private final void showToastAbove(View anchor, int message) {
		Toast toast =
				Toast.makeText(MainActivity.this.getApplicationContext(), message,
						Toast.LENGTH_SHORT);
		positionToastAbove(anchor, toast);
	}

	@SuppressLint("RtlHardcoded")
	private final void positionToastAbove(View anchor, Toast toast) {
		if (anchor == null || toast == null)
			return;

		Rect visibleRect = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Offsets are from the top-left: x is the anchor's screen x, and y is the anchor's screen
		// y minus the visible frame top and one anchor height. For an anchor at y 900,
		// visibleRect.top 60 and height 120, the toast goes to y 720, just above the anchor.
		toast.setGravity(Gravity.LEFT | Gravity.TOP, location[0], location[1] - visibleRect.top
				- anchor.getHeight());
		toast.show();
	}

	private void showStampDetail(int position) {
		// Guards against a stale position past the current rows, no selected category and a
		// missing cursor row before any column is read.
		if (position >= this.stampAdapter.getCount())
			return;
		final long categoryId = this.getSelectedCategoryId();
		if (categoryId == -1)
			return;
		final Cursor cursor = (Cursor) this.stampAdapter.getItem(position);

		if (cursor == null)
			return;

		// The edit fragment gets the row id, date and note read from the cursor, plus the current
		// display format.
		FragmentAdder.addIfAbsent(getSupportFragmentManager(), TimestampEditFragment.newInstance(categoryId,
				EntryDatabase.getRowId(cursor), EntryDatabase.getDate(cursor), EntryDatabase
						.getText(cursor), this.showSeconds, this.use24HourFormat));

	}

	private void stampNow(long categoryId) {
		this.insertStamp(categoryId, System.currentTimeMillis(), null);
	}

	private MenuItem quickTextItem, exportItem;

	private void showStampMenu(View anchor) {
		// A new popup is built for the selected category on every call; keeping it in the field
		// lets onDestroy dismiss it.
		this.quickTextPopup = new TemplatePopup(this, this.getSelectedCategoryId());
		this.quickTextPopup.setSelectionListener(new PickerResultListener(this));
		this.quickTextPopup.setDismissListener(new PopupDismissListener(this));
		this.quickTextPopup.show(anchor);
	}

	View quickTextAnchor;

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		this.registerReceiver(this.timeReceiver, filter);
	}

	private void updateTitle() {
		long categoryId = this.getSelectedCategoryId();
		if (categoryId == -1)
			this.setTitle(R.string.app_name);
		else
			this.setTitle(this.database.getCategoryName(categoryId));
	}

	private void refreshStamps() {
		this.selectCategory(this.getSelectedCategoryId());
	}

	private void updateStampButtonsVisibility() {
		// -1 means no category is selected, and then the stamp buttons are removed from the
		// layout.
		this.stampButtons.setVisibility(this.getSelectedCategoryId() == -1 ? View.GONE : View.VISIBLE);
	}

	private void initVibrator() {
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo =
					packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			// The vibrator is only looked up when the manifest requests the VIBRATE permission.
			if (Arrays.asList(requestedPermissions).contains(Manifest.permission.VIBRATE))
				this.vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		}
		catch (PackageManager.NameNotFoundException ignore) {
		}
		// Without a usable vibrator the option is forced off and the field nulled;
		// onCreateOptionsMenu then hides the vibrate item and vibrateIfAllowed returns at once.
		if (this.vibrator == null || !this.vibrator.hasVibrator()) {
			this.vibrateEnabled = false;
			this.vibrator = null;
		}
	}

	private void vibrateIfAllowed() {
		if (this.vibrator == null || !this.vibrateEnabled)
			return;
		AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Silent mode suppresses the 50 ms pulse; any other ringer mode vibrates.
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			return;
		default:
			this.vibrator.vibrate(50);
		}
	}

	final void showAddCategoryDialog() {
		CategoryDialog.showAdd(this.getSupportFragmentManager(), R.string.add_category);
	}

	/**
	 * The stamp adapter holds the selected category, so it must exist before this is called;
	 * onCreate builds it before updateTitle and initViews.
	 */
	final long getSelectedCategoryId() {
		return this.stampAdapter.getCategoryId();
	}

	private void loadSettings() {
		// Runs before super.onCreate, so the theme index and display formats are ready when
		// onCreate sets the theme.
		this.settings = new Preferences(this.getApplicationContext());
		this.showSeconds = this.settings.isShowSeconds();
		this.use24HourFormat = this.settings.isUse24HourFormat();
		this.vibrateEnabled = this.settings.isVibrateEnabled();
	}

	/**
	 * Both adapters must already exist, since they are attached to the lists here.
	 */
	private void initViews() {
		this.header = (ViewGroup) this.findViewById(R.id.header);
		header.bringToFront();
		this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.setSupportActionBar(this.toolbar);
		this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		this.drawerToggle =
				new android.support.v7.app.ActionBarDrawerToggle(this, this.drawerLayout, R.string.app_name, R.string.app_name);
		this.drawerToggle.setDrawerIndicatorEnabled(true);
		this.drawerLayout.setDrawerListener(this.drawerToggle);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);

		this.addCategoryButton = (Button) this.findViewById(R.id.add_category);
		this.addCategoryButton.setText(R.string.add_category);
		this.addCategoryButton.setOnClickListener(new RefreshClickListener(MainActivity.this));
		this.categoryList = (ListView) this.findViewById(R.id.category_list);
		this.categoryList.setAdapter(this.categoryAdapter);
		this.categoryList.setOnItemClickListener(new TimestampItemClickListener(MainActivity.this));
		this.categoryList.setOnItemLongClickListener(new TimestampItemLongClickListener(
				MainActivity.this));

		this.timeClock = (ClockView) this.findViewById(R.id.time);
		this.timeClock.setFormat(DateFormatUtil.timePattern(this.showSeconds, this.use24HourFormat),
				this.showSeconds);

		this.dateClock = (ClockView) this.findViewById(R.id.date);
		// The date clock always shows month and day, whatever the format settings.
		this.dateClock.setFormat("MM/dd", false);

		this.stampButton = (Button) this.findViewById(R.id.stamp);
		this.stampButton.setText(R.string.stamp);
		this.stampButton.setOnClickListener(new ShowCategoryClickListener(MainActivity.this));
		this.stampButton.setOnLongClickListener(new ShowCategoryLongClickListener(MainActivity.this));

		this.stampButtons = (ViewGroup) this.findViewById(R.id.stampbtns_container);

		this.quickTextAnchor = this.findViewById(R.id.quicktext_popup_anchor_view);
		this.micView = this.findViewById(R.id.mic);
		// Without speech recognition support the mic view is hidden and gets no listeners.
		if (SpeechSupport.isAvailable(this.getPackageManager())) {
			this.micView.setOnClickListener(new ToggleClickListener(this));
			this.micView.setOnLongClickListener(new VoiceInputLongClickListener(MainActivity.this));
		}
		else {
			this.micView.setVisibility(View.GONE);
		}

		this.quickTextView = this.findViewById(R.id.quicktext);
		this.quickTextView.setOnClickListener(new SettingsClickListener(MainActivity.this));
		this.quickTextView.setOnLongClickListener(new TemplateLongClickListener(MainActivity.this));

		this.stampList = (ListView) this.findViewById(R.id.stamp_list);
		this.stampList.setAdapter(this.stampAdapter);
		this.stampList.setOnItemClickListener(new ListItemClickListener(MainActivity.this));
		this.stampList.setOnItemLongClickListener(new ListItemLongClickListener(MainActivity.this));

		this.fromDateButton = (Button) this.findViewById(R.id.datepicker_from);
		this.fromDateButton.setOnClickListener(new StartDateClickListener(MainActivity.this));

		this.toDateButton = (Button) this.findViewById(R.id.datepicker_to);
		this.toDateButton.setOnClickListener(new EndDateClickListener(MainActivity.this));

		// Each preset range button gets its label and the shared rangeClickListener.
		this.bindDateRangeButton(R.id.date_today, R.string.today);
		this.bindDateRangeButton(R.id.date_yesterday, R.string.yesterday);
		this.bindDateRangeButton(R.id.date_last_7days, R.string.last_7days);
		this.bindDateRangeButton(R.id.date_this_month, R.string.this_month);
		this.bindDateRangeButton(R.id.date_last_month, R.string.last_month);
		this.bindDateRangeButton(R.id.date_all, R.string.lifetime);
	}

	private com.google.android.gms.ads.AdView adView;

	private void initAd() {
		this.adSpace = (ViewGroup) this.findViewById(R.id.ad_space);
		this.adView = AdBanner.create(this, this.adSpace, -1);
		// A null result from AdBanner.create hides the ad container.
		if (adView == null)
			this.adSpace.setVisibility(View.GONE);
	}

	/**
	 * Persists both format flags and pushes the new pattern to the stamp list and the time clock
	 * so both redraw with it.
	 */
	private void saveSettings() {
		this.settings.setUse24HourFormat(this.use24HourFormat);
		this.settings.setShowSeconds(this.showSeconds);
		this.stampAdapter.setFormat(this.showSeconds, this.use24HourFormat);
		this.timeClock.setFormat(
				DateFormatUtil.timePattern(this.showSeconds, this.use24HourFormat), this.showSeconds);
	}

	/**
	 * A value of 0 or less is an open end, and the button then shows only its label. A fresh start
	 * leaves both ends at the field default 0, while restored state defaults missing keys to -1;
	 * both count as open. After relabeling, the list scrolls to the top and is re-queried with the
	 * new range.
	 */
	final void updateDateButtons() {
		Date date = new Date();
		StringBuilder builder = new StringBuilder();

		builder.append(this.getString(R.string.datepicker_from));
		builder.append(": ");
		if (this.dateFrom > 0) {
			date.setTime(this.dateFrom);
			builder.append(DateFormat.getDateFormat(this.getApplicationContext()).format(date));
		}
		this.fromDateButton.setText(builder);

		builder.setLength(0);
		builder.append(this.getString(R.string.datepicker_to));
		builder.append(": ");
		if (this.dateTo > 0) {
			date.setTime(this.dateTo);
			builder.append(DateFormat.getDateFormat(this.getApplicationContext()).format(date));
		}
		this.toDateButton.setText(builder);

		this.stampList.setSelection(0);
		this.refreshStamps();
	}

	/**
	 * Asks for free-form recognition with at most one result, which onActivityResult stores as the
	 * note of a new stamp.
	 */
	final void startVoiceInput() {
		Intent voiceInput =
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
						.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
								RecognizerIntent.LANGUAGE_MODEL_FREE_FORM).putExtra(
								RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		try {
			this.startActivityForResult(voiceInput, REQUEST_CODE_VOICE_INPUT);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText(this.getApplicationContext(), R.string.voice_input_unsupported,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static forwarders that let other classes in the package run this activity's private actions.
	 */
	static void access$000(MainActivity a, long categoryId) { a.selectCategory(categoryId); }

	static void access$100(MainActivity a, long categoryId, String currentName) { a.renameCategory(categoryId, currentName); }

	static void access$200(MainActivity a, long categoryId) { a.stampNow(categoryId); }

	static void access$300(MainActivity a, int position) { a.showStampDetail(position); }

	static void access$400(MainActivity a, View anchor) { a.showStampMenu(anchor); }

	static void access$500(MainActivity a, long categoryId, long date, String note) { a.insertStamp(categoryId, date, note); }

	static void access$600(MainActivity a, View anchor, int message) { a.showToastAbove(anchor, message); }

	@Override
	public void onThemeSelected(int themeIndex) {
		this.settings.setThemeIndex(themeIndex);
		this.finish();
		this.startActivity(new Intent(this.getApplicationContext(), this.getClass()));
	}

	@Override
	public void onDateSelected(DatePickerFragment fragment, int which, long date) {
		// which is 0 for the start date and 1 for the end date; an unchanged value returns before
		// relabeling and re-querying, and any other value throws.
		switch (which) {
		case 0:
			if (this.dateFrom == date)
				return;
			this.dateFrom = date;
			break;
		case 1:
			if (this.dateTo == date)
				return;
			this.dateTo = date;
			break;
		default:
			throw new IllegalStateException();
		}
		this.updateDateButtons();
	}

	@Override
	public void onStampDeleted(TimestampEditFragment fragment, long id, long date) {
		// The refresh and the toast only follow a successful delete.
		if (this.database.deleteTimestamp(id)) {
			this.refreshStamps();
			Toast.makeText(this.getApplicationContext(), R.string.deletion_completed,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStampEdited(TimestampEditFragment fragment, long id, long date,
			String newText, String previousText) {
		// The database is written and the list re-queried only when the note text changed.
		if (!newText.equals(previousText)) {
			this.database.updateTimestampText(id, newText);
			this.refreshStamps();
		}
	}

	@Override
	public void onStampWithNote(TimestampEditFragment fragment, long categoryId, String text) {
		this.insertStamp(categoryId, System.currentTimeMillis(), text);
	}

	@Override
	public void onCategoryDeleted(CategoryDialog dialog, long categoryId) {
		// The delete runs inside a transaction; then the category list is re-queried and whatever
		// getFirstCategoryId returns becomes the selection.
		this.database.beginTransaction();
		this.database.deleteCategory(categoryId);
		this.database.endTransaction(true);
		this.categoryAdapter.update(this.database);
		this.selectCategory(this.database.getFirstCategoryId());
		Toast.makeText(this.getApplicationContext(), R.string.deletion_completed, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onCategorySaved(CategoryDialog dialog, long categoryId, CharSequence name) {
		try {
			// An empty name is ignored and the drawer stays open.
			if (name.length() == 0)
				return;
			// categoryId -1 marks a new category, and the id returned by addCategory is selected
			// at once; a rename only needs the title refreshed.
			if (categoryId == -1) {
				this.selectCategory(this.database.addCategory(name.toString()));
			}
			else {
				this.database.renameCategory(categoryId, name.toString());
				this.updateTitle();
			}
			this.categoryAdapter.update(this.database);
			this.drawerLayout.closeDrawers();
		}
		catch (final CategoryExistsException ex) {
			Toast.makeText(this.getApplicationContext(), R.string.already_registered,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back closes whichever drawer is open and is consumed instead of reaching the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& (this.drawerLayout.isDrawerOpen(Gravity.START) || this.drawerLayout.isDrawerOpen(Gravity.END))) {
			this.drawerLayout.closeDrawers();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_VOICE_INPUT:
			if (resultCode == RESULT_OK) {
				List<String> results =
						data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Empty results or no selected category drop the recognized text; otherwise the
				// first result becomes the note of a stamp at the current time.
				if (results == null || results.size() == 0)
					break;
				if (this.getSelectedCategoryId() == -1)
					break;
				this.insertStamp(this.getSelectedCategoryId(), System.currentTimeMillis(),
						results.get(0));
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@SuppressLint({"RtlHardcoded", "InlinedApi"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: settings first so the theme is set before super.onCreate and the layout
		// inflates; then the range is restored, the last category checked, both adapters built
		// before updateTitle and initViews use them, and finally the receiver registered and
		// stamps loaded.
		this.loadSettings();
		this.setTheme(ThemeUtils.getThemeResId(this.settings.getThemeIndex()));
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		this.initVibrator();
		if (savedInstanceState != null) {
			// Defaults of -1 keep the range open when the saved state lacks the keys.
			this.dateFrom = savedInstanceState.getLong("datefrom", -1);
			this.dateTo = savedInstanceState.getLong("dateto", -1);
		}
		this.database = new EntryDatabase(this.getApplicationContext(), true);
		Cursor categories = this.database.queryCategories();
		long lastCategoryId = this.settings.getLastCategoryId();
		// A remembered category that no longer exists falls back to -1, and -1 falls back to
		// whatever getFirstCategoryId returns.
		if (!this.database.categoryExists(lastCategoryId))
			lastCategoryId = -1;
		if (lastCategoryId == -1)
			lastCategoryId = this.database.getFirstCategoryId();
		this.categoryAdapter = new CategoryListAdapter(this, categories, this.rowListener);
		// The first query passes -1 for both range ends, the open range.
		this.stampAdapter =
				new TimestampListAdapter(this, this.database.queryTimestamps(lastCategoryId,
						categoryFilter, -1, -1), lastCategoryId, this.showSeconds, this.use24HourFormat);
		this.updateTitle();
		this.initViews();
		this.initAd();
		this.updateDateButtons();
		this.registerTimeReceiver();
		this.stampAdapter.load();
		// With still no category, the category drawer opens so one can be added; before Ice Cream
		// Sandwich Gravity.RIGHT is passed instead of START.
		if (lastCategoryId == -1)
			this.drawerLayout.openDrawer(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Gravity.RIGHT : Gravity.START);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.main, menu);
		menu.findItem(R.id.use_24hour_format).setChecked(this.use24HourFormat);
		menu.findItem(R.id.disp_seconds).setChecked(this.showSeconds);
		MenuItem vibrate = menu.findItem(R.id.vibrate);
		if (this.vibrator == null)
			vibrate.setVisible(false);
		else
			vibrate.setChecked(this.vibrateEnabled);
		// Kept for onMenuOpened, which enables these items only while a category is selected.
		this.quickTextItem = menu.findItem(R.id.quicktext);
		this.exportItem = menu.findItem(R.id.export);
		return true;
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.timeReceiver);
		// Adapters are detached and their cursors swapped to null before the activity goes away.
		this.categoryList.setAdapter(null);
		this.stampList.setAdapter(null);
		this.categoryAdapter.swapCursor(null);
		this.stampAdapter.swapCursor(null);
		if (this.adView != null)
			this.adView.destroy();
		if (this.quickTextPopup != null)
			this.quickTextPopup.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// quickTextItem stays null until the options menu has been created.
		if (this.quickTextItem != null) {
			boolean categorySelected = this.getSelectedCategoryId() != -1;
			this.quickTextItem.setEnabled(categorySelected);
			this.exportItem.setEnabled(categorySelected);
		}
		return super.onMenuOpened(featureId, menu);
	}

	@SuppressLint({"InlinedApi", "RtlHardcoded"})
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.use_24hour_format:
			// Checkable menu items do not toggle themselves, so the new state is the inverse of
			// the current check, written back to the item and then saved.
			this.use24HourFormat = !item.isChecked();
			item.setChecked(this.use24HourFormat);
			this.saveSettings();
			return true;
		case R.id.disp_seconds:
			this.showSeconds = !item.isChecked();
			item.setChecked(this.showSeconds);
			this.saveSettings();
			return true;
		case R.id.vibrate:
			this.vibrateEnabled = !item.isChecked();
			item.setChecked(this.vibrateEnabled);
			this.settings.setVibrateEnabled(this.vibrateEnabled);
			return true;
		case R.id.date_range:
			// Opens the date range drawer at END, or RIGHT before Ice Cream Sandwich.
			this.drawerLayout.openDrawer(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Gravity.RIGHT : Gravity.END);
			return true;
		case R.id.theme:
			ThemePickerDialogFragment.newInstance(this.settings.getThemeIndex()).show(this.getSupportFragmentManager(),
					ThemePickerDialogFragment.class.getName());
			return true;
		case R.id.quicktext:
			long categoryId = this.getSelectedCategoryId();
			if (categoryId != -1) {
				EditCategoryDialogFragment.newInstance(categoryId).show(this.getSupportFragmentManager(),
						EditCategoryDialogFragment.class.getName());
			}
			return true;
		case R.id.export:
			ExportFragment.newInstance().show(this.getSupportFragmentManager(), ExportFragment.class.getName());
			return true;
		case R.id.about:
			AboutDialogFragment.addTo(this.getSupportFragmentManager());
			return true;
		default:
			// Other items, including the home button, go to the drawer toggle first.
			return this.drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		this.timeClock.stopTicking();
		this.lastDbModified = this.getDatabasePath(DATABASE_NAME).lastModified();
		this.settings.save();
		if (this.adView != null)
			this.adView.pause();
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer state once the views are restored.
		this.drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.timeClock.tick();
		// A changed file time, such as from a stamp written while paused, triggers a re-query with
		// the current category and range.
		if (this.lastDbModified != this.getDatabasePath(DATABASE_NAME).lastModified())
			this.stampAdapter.update(this.database, this.getSelectedCategoryId(), this.dateFrom,
					this.dateTo);
		// Rows are redrawn even when nothing was re-queried.
		this.stampAdapter.notifyDataSetChanged();
		if (this.adView != null)
			this.adView.resume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match the ones onCreate reads back.
		outState.putLong("datefrom", this.dateFrom);
		outState.putLong("dateto", this.dateTo);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
