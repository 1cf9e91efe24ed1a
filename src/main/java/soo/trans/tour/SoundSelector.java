/*
 * Picks a sound name from the current day of the week and the three-hour slot of the day, then
 * looks up a key for that name in a table built by HashKeyTable.buildKeyTable. The constructor
 * sets defaults, loads the table and calls chooseSound once. chooseSound can be called again to
 * refresh the choice for the current time, and resolveSoundKey must follow it to get the matching
 * key.
 */
package soo.trans.tour;

import java.util.Calendar;
import java.util.Hashtable;

class SoundSelector {

    Calendar calendar;
    String soundName;
    /**
     * Each resolveSoundKey call replaces this with the table entry, and it becomes null if the
     * name has no entry.
     */
    String soundKey;
    Hashtable soundTable;
    int dayOfWeek, hourOfDay;

    SoundSelector() {

        soundName = "sun01_01";
        soundKey = "gRzjVXuwYKcv4U0Rfb1+B6raQ+DK1q9cjuFzijRL/0o=";
        soundTable = HashKeyTable.buildKeyTable();

        chooseSound();
    }

    void chooseSound() {

        // Calendar.getInstance uses the device's default time zone and locale, so the choice
        // follows local time.
        calendar = Calendar.getInstance();
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the switch covers every day and
        // always assigns soundName, overriding the constructor's default. Each day splits hours 0
        // to 23 into eight three-hour slots: hours 0-2 give 01, 3-5 give 02, and so on up to
        // 21-23, which give 08. Example: Wednesday at 13:00 gives day 4 and hour 13. The hour
        // fails the test against 12 and passes the test against 15, so soundName becomes
        // "wed04_05".
        switch (dayOfWeek) {

            case 1:
                if (hourOfDay < 3)
                    soundName = "sun01_01";
                else if (hourOfDay < 6)
                    soundName = "sun01_02";
                else if (hourOfDay < 9)
                    soundName = "sun01_03";
                else if (hourOfDay < 12)
                    soundName = "sun01_04";
                else if (hourOfDay < 15)
                    soundName = "sun01_05";
                else if (hourOfDay < 18)
                    soundName = "sun01_06";
                else if (hourOfDay < 21)
                    soundName = "sun01_07";
                else
                    soundName = "sun01_08";
                break;

            case 2:
                if (hourOfDay < 3)
                    soundName = "mon02_01";
                else if (hourOfDay < 6)
                    soundName = "mon02_02";
                else if (hourOfDay < 9)
                    soundName = "mon02_03";
                else if (hourOfDay < 12)
                    soundName = "mon02_04";
                else if (hourOfDay < 15)
                    soundName = "mon02_05";
                else if (hourOfDay < 18)
                    soundName = "mon02_06";
                else if (hourOfDay < 21)
                    soundName = "mon02_07";
                else
                    soundName = "mon02_08";
                break;

            case 3:
                if (hourOfDay < 3)
                    soundName = "tue03_01";
                else if (hourOfDay < 6)
                    soundName = "tue03_02";
                else if (hourOfDay < 9)
                    soundName = "tue03_03";
                else if (hourOfDay < 12)
                    soundName = "tue03_04";
                else if (hourOfDay < 15)
                    soundName = "tue03_05";
                else if (hourOfDay < 18)
                    soundName = "tue03_06";
                else if (hourOfDay < 21)
                    soundName = "tue03_07";
                else
                    soundName = "tue03_08";
                break;

            case 4:
                if (hourOfDay < 3)
                    soundName = "wed04_01";
                else if (hourOfDay < 6)
                    soundName = "wed04_02";
                else if (hourOfDay < 9)
                    soundName = "wed04_03";
                else if (hourOfDay < 12)
                    soundName = "wed04_04";
                else if (hourOfDay < 15)
                    soundName = "wed04_05";
                else if (hourOfDay < 18)
                    soundName = "wed04_06";
                else if (hourOfDay < 21)
                    soundName = "wed04_07";
                else
                    soundName = "wed04_08";
                break;

            case 5:
                if (hourOfDay < 3)
                    soundName = "thu05_01";
                else if (hourOfDay < 6)
                    soundName = "thu05_02";
                else if (hourOfDay < 9)
                    soundName = "thu05_03_";
                else if (hourOfDay < 12)
                    soundName = "thu05_04";
                else if (hourOfDay < 15)
                    soundName = "thu05_05";
                else if (hourOfDay < 18)
                    soundName = "thu05_06";
                else if (hourOfDay < 21)
                    soundName = "thu05_07";
                else
                    soundName = "thu05_08";
                break;

            case 6:
                if (hourOfDay < 3)
                    soundName = "fri06_01";
                else if (hourOfDay < 6)
                    soundName = "fri06_02";
                else if (hourOfDay < 9)
                    soundName = "fri06_03";
                else if (hourOfDay < 12)
                    soundName = "fri06_04";
                else if (hourOfDay < 15)
                    soundName = "fri06_05";
                else if (hourOfDay < 18)
                    soundName = "fri06_06";
                else if (hourOfDay < 21)
                    soundName = "fri06_07";
                else
                    soundName = "fri06_08";
                break;

            case 7:
                if (hourOfDay < 3)
                    soundName = "sat07_01";
                else if (hourOfDay < 6)
                    soundName = "sat07_02";
                else if (hourOfDay < 9)
                    soundName = "sat07_03";
                else if (hourOfDay < 12)
                    soundName = "sat07_04";
                else if (hourOfDay < 15)
                    soundName = "sat07_05";
                else if (hourOfDay < 18)
                    soundName = "sat07_06";
                else if (hourOfDay < 21)
                    soundName = "sat07_07";
                else
                    soundName = "sat07_08";
                break;
        }
    }

    String getSoundName() {
        return soundName;
    }

    /**
     * Hashtable.get returns null for a name that is not in the table, and that null is stored and
     * returned.
     */
    String resolveSoundKey() {
        soundKey = (String) soundTable.get(soundName);
        return soundKey;
    }
}
