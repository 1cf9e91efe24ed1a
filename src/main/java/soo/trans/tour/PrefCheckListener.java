/*
 * Mirrors two checkboxes into boolean preferences and commits each change at once. The auto-start
 * box writes "autoStart", and any other button writes "autoVibration", each set to the new checked
 * state.
 */
package soo.trans.tour;

import android.widget.CompoundButton;

class PrefCheckListener implements CompoundButton.OnCheckedChangeListener {

    final Info info;

    PrefCheckListener(Info info) {
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView == info.autoStartCheckBox)
            if (isChecked == true)
                info.prefsEditor.putBoolean("autoStart", true);
            else
                info.prefsEditor.putBoolean("autoStart", false);
        else
        if (isChecked == true)
            info.prefsEditor.putBoolean("autoVibration", true);
        else
            info.prefsEditor.putBoolean("autoVibration", false);

        info.prefsEditor.commit();
    }
}
