/*
 * Implemented by whoever starts an Exporter; extras is the exporter's own extras bundle, passed
 * back as is.
 */
package jp.alvetor.timestamp;

import android.os.Bundle;

// 書き出しの結果を受け取る(メインスレッドで呼ばれる)
public interface ExportListener {
	public void onExportSuccess(Exporter exporter, Bundle extras);

	public void onExportFailure(Exporter exporter, Bundle extras);
}
