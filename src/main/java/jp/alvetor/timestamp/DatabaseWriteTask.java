/*
 * Runs on a worker thread and records exporter.timestamp before any output. It closes the output
 * stream itself, whatever the outcome.
 */
package jp.alvetor.timestamp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * ワーカースレッドでヘッダー、選ばれたカテゴリのエントリ、フッターを書き出し、
 * 結果をメインスレッドでコールバックに渡す。
 */
class DatabaseWriteTask implements Runnable {
	final Exporter exporter;

	DatabaseWriteTask(Exporter exporter) {
		this.exporter = exporter;
	}

	@Override
	public void run() {
		boolean success = false;
		exporter.timestamp = System.currentTimeMillis();
		try {
			exporter.writeHeader(exporter.outputStream);
			Exporter.access$000(exporter);
			// Reached only if both the header and the body finish without an IOException.
			success = true;
		} catch (IOException e) {
		}
		// writeFooter runs even after a failed body and receives that flag; the && keeps any
		// earlier failure.
		success = exporter.writeFooter(exporter.outputStream, success) && success;
		try {
			exporter.outputStream.close();
		} catch (IOException e) {
			// A failure to close also counts as an export failure.
			success = false;
		}
		new Handler(Looper.getMainLooper()).post(new ExportResultRunnable(this, success));
	}
}
