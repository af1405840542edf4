/*
 * Passes the tapped item's position to MainActivity.access$300; the row id and view are ignored.
 */
package jp.alvetor.timestamp;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	ListItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivity.access$300(this.activity, position);
	}
}
