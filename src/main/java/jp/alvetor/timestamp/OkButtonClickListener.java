/*
 * Positive button click handler that reaches the category fragment through its show listener and
 * asks it to add a quick text.
 */
package jp.alvetor.timestamp;

import android.view.View;

class OkButtonClickListener implements View.OnClickListener {
	final DialogShowListener2 parent;
	
	OkButtonClickListener(DialogShowListener2 dsl) { parent = dsl; }
	
	@Override
	public void onClick(View v) { parent.owner.addQuickText(); }
}
