/*
 * On each message posted by TargetSelectListener, runs translate(false) and shows the speaker
 * control when it returns true.
 */
package soo.trans.tour;

import android.os.Handler;
import android.os.Message;

class DelayedUpdateHandler extends Handler {
    final TargetSelectListener parent;

    DelayedUpdateHandler(TargetSelectListener parent) {
      super();
      this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
      if (parent.translator.translate(false)) {
  			// In sound play mode 2 the control is reset before it is shown.
  			if(parent.translator.soundPlayMode == 2) {
    			parent.translator.speakerControlListener.reset();
    		} 
    		parent.translator.showSpeakerControl();
      } 
    }
}
