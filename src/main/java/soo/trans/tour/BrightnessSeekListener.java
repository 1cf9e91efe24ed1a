/*
 * Turns a seek bar position into a window brightness, applies it to this window and to the main
 * tab, and saves it in preferences under "brightness" on every change.
 */
package soo.trans.tour;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final Info info;

    BrightnessSeekListener(Info info) {
        this.info = info;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Adding 1 keeps the value above zero: progress 0 gives 0.1, progress 4 gives 0.5 and
        // progress 9 gives 1.0.
        info.brightness = (float) (progress + 1) / 10;
        WindowManager.LayoutParams layoutParams = info.getWindow().getAttributes();
        layoutParams.screenBrightness = info.brightness;
        info.getWindow().setAttributes(layoutParams);
        info.mainTab.setScreenBrightness(info.brightness);
        // The value is committed on each progress step, including steps the user drags through.
        info.prefsEditor.putFloat("brightness", info.brightness);
        info.prefsEditor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
