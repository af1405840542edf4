/*
 * Launches the platform speech recognizer in free-form mode from the fragment when clicked, and
 * shows a short toast if no app can handle it.
 */
package jp.alvetor.timestamp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

class VoiceClickListener implements View.OnClickListener {
	final TimestampEditFragment owner;
	
	VoiceClickListener(TimestampEditFragment f) { owner = f; }
	
	@Override
	public void onClick(View v) {
		try {
			owner.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
					.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 100);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(owner.getActivity(), R.string.voice_input_unsupported, Toast.LENGTH_SHORT).show();
		}
	}
}
