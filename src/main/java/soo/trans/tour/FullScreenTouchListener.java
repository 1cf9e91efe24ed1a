package soo.trans.tour;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {

    final FullScreenActivity activity;

    FullScreenTouchListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // Touch-down on the size-up view sets resizeDirection to 0, which makes the handler grow
        // the text. Any other view sets resizeDirection 1, which shrinks it. The repeater keeps
        // running while stopped stays true.
        if (v == activity.textSizeUpView) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {

                activity.stopped = true;
                activity.resizeDirection = 0;
                activity.startTextSizeThread();

            } else if (e.getAction() == MotionEvent.ACTION_UP) {

                // Releasing sets stopped back to false, which ends the repeater loop. Dropping the
                // thread reference lets the next touch start a new one.
                activity.stopped = false;

                if (activity.textSizeThread != null)
                    activity.textSizeThread = null;
            }
        } else {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {

                activity.stopped = true;
                activity.resizeDirection = 1;
                activity.startTextSizeThread();

            } else if (e.getAction() == MotionEvent.ACTION_UP) {

                activity.stopped = false;

                if (activity.textSizeThread != null)
                    activity.textSizeThread = null;
            }
        }
        return true;
    }
}
