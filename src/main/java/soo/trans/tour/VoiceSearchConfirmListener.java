/*
 * Answers the voice-search install prompt; only the positive button opens the voice search market
 * page.
 */
package soo.trans.tour;

import android.content.DialogInterface;

class VoiceSearchConfirmListener implements DialogInterface.OnClickListener {
	final TransMs translator;

	VoiceSearchConfirmListener(TransMs translator) {
		this.translator = translator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {//音声認識インストールが実行された場合
        	translator.openVoiceSearchMarket();
        }
	}
}
