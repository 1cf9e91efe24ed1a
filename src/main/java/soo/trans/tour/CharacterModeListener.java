/*
 * Saves the chosen character mode when the character radio group changes: 1 for the first radio
 * button and 2 for any other.
 */
package soo.trans.tour;

import android.widget.RadioGroup;

class CharacterModeListener implements RadioGroup.OnCheckedChangeListener {

    final Info info;

    CharacterModeListener(Info info) {
        this.info = info;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (group == info.characterGroup) {
            if (checkedId == info.characterOneButton.getId())
                info.prefsEditor.putInt("characterMode", 1);
            else
                info.prefsEditor.putInt("characterMode", 2);
        }
        // This commits even when the event came from another group, in which case nothing new was
        // put.
        info.prefsEditor.commit();
    }
}
