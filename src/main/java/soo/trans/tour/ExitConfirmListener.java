package soo.trans.tour;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final TransMs translator;

	ExitConfirmListener(TransMs translator) {
		this.translator = translator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Confirming exit clears both text boxes and zoom, keeps the voice language, and
			// resets the shared ad flag. The boxes themselves are emptied too, because finishing
			// pauses the translator and onPause saves their texts again.
			SharedPreferences.Editor editor = translator.prefs.edit();
			editor.putString("et1_content", "");
			editor.putString("et2_content", "");
			editor.putBoolean("zoom_state", false);
			editor.putInt("voice_lang_xml_idx", translator.voiceLangIndex);
			editor.commit();
			// Config.adLoaded is static, so it is cleared here or the next launch would skip
			// loading an interstitial.
			Config.adLoaded = false;
			translator.inputText.setText("");
			translator.outputText.setText("");
			translator.finish();
		}
	}
}
