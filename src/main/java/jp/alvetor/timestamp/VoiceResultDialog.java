/*
 * Shows recognition candidates in a list dialog; tapping one passes that string to the owning
 * fragment through access$400 and closes the dialog. The results list backs the adapter directly,
 * so it is saved with the instance state and refilled in place on restore, and
 * notifyDataSetChanged then redraws the list.
 */
package jp.alvetor.timestamp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

// 音声認識の候補から一つを選ぶダイアログ
class VoiceResultDialog extends Dialog implements AdapterView.OnItemClickListener {
	final TimestampEditFragment owner;
	private final ArrayList<String> results = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;

	VoiceResultDialog(TimestampEditFragment f, Context c, List<String> list) {
		super(c);
		owner = f;
		// A null list leaves the dialog empty instead of failing.
		if (list != null)
			results.addAll(list);
		adapter = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, results);
		ListView listView = new ListView(c);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setTitle(R.string.voice_input);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TimestampEditFragment.access$400(owner, results.get(position));
		dismiss();
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle savedState = super.onSaveInstanceState();

		savedState.putStringArrayList("results", results);
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Clearing first makes the restored candidates replace, not add to, those given to the
		// constructor.
		results.clear();
		results.addAll(savedInstanceState.getStringArrayList("results"));
		adapter.notifyDataSetChanged();
	}
}
