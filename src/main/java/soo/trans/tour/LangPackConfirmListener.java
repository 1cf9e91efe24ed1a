/*
 * Answers the language-pack prompt: yes shows a notice and opens the TTS language pack in the
 * market, any other button shows a warning instead.
 */
package soo.trans.tour;

import android.content.DialogInterface;

class LangPackConfirmListener implements DialogInterface.OnClickListener {
	final TransMs translator;

	LangPackConfirmListener(TransMs translator) {
		this.translator = translator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			translator.showNoticeDialog();
			translator.openTtsLangPackMarket();
		} else {
			translator.showWarningDialog();
		}
	}
}
