/*
 * A long press does the same as a tap in ListItemClickListener: the position goes to
 * MainActivity.access$300.
 */
package jp.alvetor.timestamp;

import android.view.View;
import android.widget.AdapterView;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	ListItemLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivity.access$300(this.activity, position);
		// Returning true consumes the long press, so no click follows.
		return true;
	}
}
