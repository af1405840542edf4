/*
 * Turns a template pick into a call to MainActivity.access$500 with the popup's category id, the
 * current time and the chosen text, then closes the popup.
 */
package jp.alvetor.timestamp;


class PickerResultListener implements TemplateSelectListener {
	final MainActivity activity;

	PickerResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTemplateSelected(TemplatePopup p, String text) {
		MainActivity.access$500(this.activity, p.getCategoryId(), System.currentTimeMillis(), text);
		p.dismiss();
	}
}
