/*
 * Routes touches on the translator screen's buttons to the matching TransMs handler, and hides the
 * soft keyboard on every press first. Views are matched by resource id first, and the default
 * branch matches the speaker and swap buttons by reference.
 */
package soo.trans.tour;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {

    final TransMs host;

    ButtonTouchListener(TransMs ms) {
        host = ms;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // This runs before dispatch, so any button press dismisses the keyboard attached to the
        // input field.
        if (e.getAction() == MotionEvent.ACTION_DOWN)
            host.inputMethodManager.hideSoftInputFromWindow(
                    host.inputText.getWindowToken(), 0);

        boolean result = true;
        switch (v.getId()) {

            case R.id.ib_reset:
                result = host.handleClearTouch(e);
                break;

            case R.id.ib_mic:
                result = host.handleMicTouch(e);
                break;

            case R.id.Button01:
                result = host.handleTranslateTouch(e);
                break;

            case R.id.Button03:
                result = host.handleShareTouch(e);
                break;

            case R.id.Button06:
                result = host.handleSaveTouch(e);
                break;

            case R.id.b_fullscreen:
                result = host.handleFullscreenTouch(e);
                break;

            // A view that matches neither reference leaves result true, so the touch is still
            // consumed.
            default:
                if (v == host.speakerButton)
                    result = host.handleSpeakTouch(e);
                else if (v == host.swapArrowButton)
                    result = host.handleSwapTouch(e);
        }

        // The chosen handler's return value decides whether the view consumes the touch.
        return result;
    }
}
