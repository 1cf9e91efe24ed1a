/*
 * On release of the delete key, keeps the input box's trimmed text in lastText.
 */
package soo.trans.tour;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyListener implements View.OnKeyListener {
	final TransMs translator;
	String lastText;
	 
	DeleteKeyListener(TransMs translator) {
		this.translator = translator;
		 lastText = "";
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
			lastText = translator.inputText.getText().toString();
			if(lastText!=null) {
				lastText = lastText.trim();
			}
			if (lastText.length() == 0) {
				
			}
		}
		// Returning false leaves the event unconsumed, so the view still performs the deletion
		// itself.
		return false;
	}
}
