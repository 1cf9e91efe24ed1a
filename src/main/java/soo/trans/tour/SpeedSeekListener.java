/*
 * Saves the sound speed seek bar's raw progress under "soundPlaySpeed" on every change and commits
 * each time. Changes made by code are saved too, since fromUser is not checked.
 */
package soo.trans.tour;

import android.widget.SeekBar;

class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Info info;

    SpeedSeekListener(Info info) {
        this.info = info;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        info.prefsEditor.putInt("soundPlaySpeed", progress);
        info.prefsEditor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
