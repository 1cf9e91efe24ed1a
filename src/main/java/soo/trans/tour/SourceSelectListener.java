/*
 * Keeps the voice input language in step with the source spinner and refreshes the microphone
 * icon.
 */
package soo.trans.tour;

import android.view.View;
import android.widget.AdapterView;

class SourceSelectListener implements AdapterView.OnItemSelectedListener {
	
	final TransMs translator;

	SourceSelectListener(TransMs translator) {
		this.translator = translator;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// The stored value is the index from inputLangs.toOriginalIndex, not the raw spinner
		// position.
		translator.voiceLangIndex = translator.inputLangs.toOriginalIndex(position);
		translator.updateMicIcon();//マイクアイコン更新
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
