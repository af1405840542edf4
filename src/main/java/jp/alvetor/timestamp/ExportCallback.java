/*
 * Receives the outcome of an Exporter run for the export dialog. On success it finds the output's
 * display name, from the plain file path before Lollipop (also asking the media scanner to index
 * that file) or from the document URI afterwards, shows a long toast and dismisses the dialog. On
 * failure it deletes whatever output was created, shows an error toast and dismisses allowing
 * state loss. The "path" and "uri" extras it reads are the keys ExportFragment puts into the
 * bundle it hands to Exporter.start.
 */
package jp.alvetor.timestamp;

import android.annotation.TargetApi;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

class ExportCallback implements ExportListener {

	final ExportFragment fragment;

	ExportCallback(ExportFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns null when the bundle or its "path" entry is absent.
	 */
	File getFileFromBundle(Bundle params) {
		String path;
		File out = null;
		if (params == null)
			return null;
		path = params.getString("path");
		if (path != null) {
			out = new File(path);
		}
		return out;
	}

	@Override
	public void onExportSuccess(final Exporter exporter, final Bundle extras) {
		final String displayName;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			File outFile = getFileFromBundle(extras);
			if (outFile != null) {
				displayName = outFile.getName();
				// メディアスキャナに通知する
				MediaScannerConnection.scanFile(fragment.getActivity().getApplicationContext(), new String[] { outFile.getAbsolutePath() },
						new String[] { exporter.getMimeType() }, null);
			} else {
				displayName = null;
			}
		} else {
			android.support.v4.provider.DocumentFile doc = getDocumentFromBundle(extras);
			if (doc != null) {
				displayName = doc.getName();
			} else {
				displayName = null;
			}
		}
		StringBuilder builder = new StringBuilder(fragment
				.getString(R.string.export_successfully));
		// Without a name the toast shows only the success text; with one it adds a newline and the
		// name in single quotes, e.g. 'entries.csv'.
		if (displayName != null) {
			builder.append("\n'").append(displayName).append("'");
		}
		Toast.makeText(fragment.getActivity().getApplicationContext(),
				builder.toString(), Toast.LENGTH_LONG).show();

		fragment.dismiss();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	android.support.v4.provider.DocumentFile getDocumentFromBundle(Bundle params) {
		if (params == null) return null;
		Uri url = (Uri) params.getParcelable("uri");
		if (url == null) return null;
		// Any error while building the DocumentFile becomes null, so callers simply skip the name
		// or the deletion.
		try {
			return android.support.v4.provider.DocumentFile.fromSingleUri(fragment.getActivity().getApplicationContext(),
					url);
		} catch (Throwable e) {
			return null;
		}
	}

	@Override
	public void onExportFailure(final Exporter exporter, final Bundle extras) {
		android.support.v4.provider.DocumentFile doc = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			File outFile = getFileFromBundle(extras);
			if (outFile != null) {
				doc = android.support.v4.provider.DocumentFile.fromFile(outFile);
			}
		} else {
			doc = getDocumentFromBundle(extras);
		}
		// Removes the partly written file or document, so a failed export leaves no output behind.
		if (doc != null)
			doc.delete();
		Toast.makeText(fragment.getActivity().getApplicationContext(),
				R.string.error_failed_to_export, Toast.LENGTH_LONG).show();
		fragment.dismissAllowingStateLoss();
	}
}
