package soo.trans.tour;

import android.content.DialogInterface;

/**
 * On yes, saves the text held in the translator's selectedText to history.
 */
class SaveConfirmListener implements DialogInterface.OnClickListener {
	final TransMs translator;

	SaveConfirmListener(TransMs translator) {
		this.translator = translator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {//'YES'ボタンが押された場合
        	translator.saveToHistory(translator.selectedText);
        }
	}
}
