/*
 * Asks the package manager for any activity that handles the speech-recognition intent; an empty
 * result means launching it would fail.
 */
package jp.alvetor.timestamp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

public class SpeechSupport {
	/** 音声認識のアクティビティがあるか */
	public static boolean isAvailable(PackageManager pm) {
		return !pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
	}
}
