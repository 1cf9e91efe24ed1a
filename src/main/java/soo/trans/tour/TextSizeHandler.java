package soo.trans.tour;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

class TextSizeHandler extends Handler {

    final FullScreenActivity activity;

    TextSizeHandler(FullScreenActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Each message changes the text size by 10 pixels. For example, 40px becomes 50px when
        // resizeDirection is 0.
        if (activity.resizeDirection == 0)
            activity.textSize = activity.displayText.getTextSize() + 10f;
        else
            activity.textSize = activity.displayText.getTextSize() - 10f;

        activity.displayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSize);
    }
}
