/*
 * Passes the tapped row's id to MainActivity.access$000, then closes every open drawer of the
 * activity's drawerLayout.
 */
package jp.alvetor.timestamp;

import android.view.View;
import android.widget.AdapterView;

class TimestampItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	TimestampItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivity.access$000(this.activity, id);
		this.activity.drawerLayout.closeDrawers();
	}
}
