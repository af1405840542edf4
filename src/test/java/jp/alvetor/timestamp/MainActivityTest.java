package jp.alvetor.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void firstStartShowsAppNameOpensCategoryDrawerAndHidesStampButtons() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertEquals(View.GONE, activity.findViewById(R.id.stampbtns_container).getVisibility());
	}
}
