/*
 * Puts keyboard focus on the output file name field when it runs.
 */
package jp.alvetor.timestamp;

class FocusRunnable implements Runnable {

	final ExportFragment fragment;

	FocusRunnable(ExportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.outputNameEdit.requestFocus();
	}
}
