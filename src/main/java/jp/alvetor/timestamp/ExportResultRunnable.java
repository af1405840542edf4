/*
 * Posted by DatabaseWriteTask to the main looper, so listeners run on the main thread.
 */
package jp.alvetor.timestamp;

// メインスレッドで書き出しの結果をコールバックに渡す
class ExportResultRunnable implements Runnable {
	final DatabaseWriteTask task;
	private final boolean success;

	ExportResultRunnable(DatabaseWriteTask task, boolean success) {
		this.task = task;
		this.success = success;
	}

	@Override
	public void run() {
		Exporter exporter = task.exporter;
		// worker is cleared before notifying, so inside the callback it is already null.
		exporter.worker = null;
		if (success)
			exporter.callback.onExportSuccess(exporter, exporter.extras);
		else
			exporter.callback.onExportFailure(exporter, exporter.extras);
	}
}
