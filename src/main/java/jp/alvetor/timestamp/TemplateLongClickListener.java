/*
 * A long press passes the view and the template string resource to MainActivity.access$600, then
 * returns true to consume it.
 */
package jp.alvetor.timestamp;

import android.view.View;

class TemplateLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	TemplateLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		MainActivity.access$600(this.activity, v, R.string.template);
		return true;
	}
}
