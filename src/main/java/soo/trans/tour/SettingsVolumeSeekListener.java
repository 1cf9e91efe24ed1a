/*
 * Applies the settings tab's volume seekbar to the music stream while it moves. The two
 * touch-tracking callbacks are empty, so only progress changes have any effect.
 */
package soo.trans.tour;

import android.media.AudioManager;
import android.widget.SeekBar;

class SettingsVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Info host;
    /**
     * Must be non-null, because every progress change calls it.
     */
    final AudioManager audioManager;

    SettingsVolumeSeekListener(Info host, AudioManager audioManager) {
        this.host = host;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seekbar progress is used directly as the music-stream volume index, with no UI flags.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
