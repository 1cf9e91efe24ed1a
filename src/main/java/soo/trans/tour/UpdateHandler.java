/*
 * Runs translate(false) on each message and, when that returns true, shows the speaker control,
 * resetting it first in sound play mode 2.
 */
package soo.trans.tour;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final TransMs translator;

    UpdateHandler(TransMs translator) {
      super();
      this.translator = translator;
    }

    @Override
    public void handleMessage(Message msg) {
      if (translator.translate(false)) {
  			if(translator.soundPlayMode == 2) {
    			translator.speakerControlListener.reset();
    		} 
    		translator.showSpeakerControl();
      } 
    }
}
