/*
 * Robolectric test of the About menu item. It checks the dialog's title, name and version text and
 * the store button's view intent, and it expects AboutDialogFragment.addTo to return null while
 * the dialog is already added.
 */
package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.alvetor.about.fragment.AboutDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void menuShowsLabelVersionAndStoreLinkOnce() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		shadowOf(activity).clickMenuItem(R.id.about);
		// Runs the posted fragment transaction so the dialog exists before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.about), shadowOf(dialog).getTitle().toString());
		assertEquals("TimeStamp", ((TextView) dialog.findViewById(R.id.appname)).getText().toString());
		assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());

		dialog.findViewById(R.id.store).performClick();
		// The store button should start an ACTION_VIEW intent for the app's market page.
		Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=jp.alvetor.timestamp", view.getDataString());
		// A second add while the dialog is showing is expected to return null rather than open
		// another dialog.
		assertNull(AboutDialogFragment.addTo(activity.getSupportFragmentManager()));
	}
}
