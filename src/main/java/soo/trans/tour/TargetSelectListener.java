/*
 * Handles a new target language: hides the speaker control, stores the language index and name,
 * and empties the output box. Unless the translator's created flag is set, it also posts a message
 * to DelayedUpdateHandler to translate again.
 */
package soo.trans.tour;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class TargetSelectListener implements AdapterView.OnItemSelectedListener {
	final TransMs translator;

	TargetSelectListener(TransMs translator) {
		this.translator = translator;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		translator.hideSpeakerControl();
		translator.translateLang = translator.transLangs.toOriginalIndex(position);
		translator.transLangName = (String)parent.getAdapter().getItem(position);
		translator.outputText.setText("");
		// created is cleared after every call, so only a selection made while it is true skips
		// translating.
		if(translator.created == false) {
			Handler handler = new DelayedUpdateHandler(this);
			handler.sendEmptyMessage(0);
		}
		translator.created = false;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
