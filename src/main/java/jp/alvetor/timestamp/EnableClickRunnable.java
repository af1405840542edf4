/*
 * Delayed task that makes the next button clickable again, unless the fragment has already been
 * destroyed.
 */
package jp.alvetor.timestamp;

class EnableClickRunnable implements Runnable {

	final ExportFragment fragment;

	EnableClickRunnable(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.dismissed)
			fragment.nextButton.setClickable(true);
	}
}
