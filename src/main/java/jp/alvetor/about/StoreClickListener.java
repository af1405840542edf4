/*
 * Handles taps on the About dialog's package link by opening the store held in that dialog's store
 * field.
 */
package jp.alvetor.about;

import android.view.View;

class StoreClickListener implements View.OnClickListener {

    final AboutDialog dialog;

    StoreClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (dialog.store) {
        case GOOGLEPLAY:
            dialog.openInGooglePlay();
            break;
        case AMAZONAPPSTORE:
            // If the Amazon launch fails, Google Play is tried next; a Google Play failure has no
            // further fallback.
            if (!dialog.openInAmazonAppStore()) {
                dialog.openInGooglePlay();
            }
            break;
        default:
            throw new IllegalStateException();
        }
    }
}
