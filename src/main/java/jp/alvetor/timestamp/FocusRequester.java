/*
 * Runnable that moves focus to customFormatEdit on the fragment reached through its
 * FormatRadioListener.
 */
package jp.alvetor.timestamp;


class FocusRequester implements Runnable {
	final FormatRadioListener listener;

	FocusRequester(FormatRadioListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.customFormatEdit.requestFocus();
	}
}
