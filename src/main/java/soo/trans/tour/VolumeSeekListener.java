/*
 * Sets the music stream volume from the seek bar position as it moves; touch start and stop are
 * ignored.
 */
package soo.trans.tour;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final TransMs translator;
	final AudioManager audioManager;
	
	VolumeSeekListener(TransMs translator, AudioManager audioManager) {
		this.translator = translator;
		this.audioManager = audioManager;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// progress is used unchanged as the volume index, and fromUser is ignored, so even a
		// programmatic setProgress changes the volume; flags 0 shows no system volume panel.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
