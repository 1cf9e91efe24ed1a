package soo.trans.tour;

import android.media.SoundPool;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * Play and pause/resume icons of sound mode 2: the output text is synthesized to a file and
 * played through a SoundPool at the rate of the saved play speed.
 */
class TtsSoundPoolTouchListener extends UtteranceProgressListener
		implements View.OnTouchListener, TextToSpeech.OnInitListener, SoundPool.OnLoadCompleteListener {
	final TransMs translator;
	private final TextToSpeech textToSpeech;
	private final SoundPool soundPool;
	private final File speechFile;
	private int soundId;
	private int streamId;
	boolean paused;

	TtsSoundPoolTouchListener(TransMs translator) {
		this.translator = translator;
		this.textToSpeech = new TextToSpeech(translator, this);
		this.textToSpeech.setOnUtteranceProgressListener(this);
		this.soundPool = new SoundPool.Builder().setMaxStreams(1).build();
		this.soundPool.setOnLoadCompleteListener(this);
		this.speechFile = new File(translator.getCacheDir(), "speech.wav");
	}

	@Override
	public void onInit(int status) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v == translator.playIcon) {
				startPlayback();
			} else if (paused) {
				soundPool.resume(streamId);
				setPaused(false);
			} else {
				soundPool.pause(streamId);
				setPaused(true);
			}
		}
		return true;
	}

	/** Synthesizes the output text in the target language; it plays once it is loaded. */
	void startPlayback() {
		String text = translator.outputText.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		reset();
		if (translator.setSpeechLanguage(textToSpeech)) {
			textToSpeech.synthesizeToFile(text, null, speechFile, "output");
		}
	}

	@Override
	public void onStart(String utteranceId) {
	}

	@Override
	public void onDone(String utteranceId) {
		soundId = soundPool.load(speechFile.getPath(), 1);
	}

	@Override
	public void onError(String utteranceId) {
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		if (status == 0 && sampleId == soundId) {
			// Play speed 0 to 15 maps to the SoundPool rates 0.5 to 2.0; the default 5 is 1.0.
			float rate = (translator.soundPlaySpeed + 5) / 10f;
			streamId = pool.play(sampleId, 1f, 1f, 1, 0, rate);
		}
	}

	/** Stops and drops the sound of the previous output. */
	void reset() {
		soundPool.stop(streamId);
		soundPool.unload(soundId);
		soundId = 0;
		streamId = 0;
		setPaused(false);
	}

	private void setPaused(boolean paused) {
		this.paused = paused;
		translator.pauseResumeIcon.setImageResource(paused
				? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
	}

	void release() {
		textToSpeech.shutdown();
		soundPool.release();
	}
}
