/*
 * Saves the sound play mode and shows the speed controls only outside mode 1. The first radio
 * button removes the speed layout and stores 1. Any other button re-adds the layout, stores 2 and
 * sets up its seek bar.
 */
package soo.trans.tour;

import android.widget.RadioGroup;

class SoundModeListener implements RadioGroup.OnCheckedChangeListener {

    final Info info;

    SoundModeListener(Info info) {
        this.info = info;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (group == info.soundModeGroup) {
            if (checkedId == info.soundPlayModeOne.getId()) {
                info.soundModeLayout.removeView(info.soundSpeedLayout);
                info.prefsEditor.putInt("soundPlayMode", 1);
            } else {
                // Adding only when a single child is present keeps the speed layout from being
                // added a second time.
                if (info.soundModeLayout.getChildCount() == 1)
                    info.soundModeLayout.addView(info.soundSpeedLayout);
                info.prefsEditor.putInt("soundPlayMode", 2);
                info.setupSoundSpeedSeekBar();
            }
        }
        // This commits even when the event came from another group.
        info.prefsEditor.commit();
    }
}
