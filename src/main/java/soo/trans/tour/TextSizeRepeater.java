/*
 * Posts an empty message to the activity's handler every 20 milliseconds for as long as the
 * activity's stopped flag stays true.
 */
package soo.trans.tour;

import android.os.Message;

class TextSizeRepeater implements Runnable {

    final FullScreenActivity activity;

    TextSizeRepeater(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The flag is checked once per pass, so the loop ends within about one sleep after the
        // flag turns false.
        while (activity.stopped) {
            activity.handler.sendMessage(new Message());
            try {
                // An interruption ends only the current sleep and is ignored, so the loop
                // continues.
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }
}
