package soo.trans.tour;

import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Speaker icon of sound mode 1: speaks the output text in the target language of the last
 * translation.
 */
class TtsMediaTouchListener implements View.OnTouchListener, TextToSpeech.OnInitListener {
	final TransMs translator;
	private final TextToSpeech textToSpeech;

	TtsMediaTouchListener(TransMs translator) {
		this.translator = translator;
		this.textToSpeech = new TextToSpeech(translator, this);
	}

	@Override
	public void onInit(int status) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			String text = translator.outputText.getText().toString().trim();
			if (text.length() == 0) {
				translator.showToast(translator.resources.getString(R.string.str33), Toast.LENGTH_SHORT);
			} else if (textToSpeech.isSpeaking()) {
				// A second tap while speech is playing stops it.
				textToSpeech.stop();
			} else if (translator.setSpeechLanguage(textToSpeech)) {
				textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "output");
			}
		}
		return true;
	}

	void release() {
		textToSpeech.stop();
		textToSpeech.shutdown();
	}
}
