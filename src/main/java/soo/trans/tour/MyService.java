package soo.trans.tour;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MyReceiver at boot when auto start is on: opens the translator in a new task.
 */
public class MyService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent start = new Intent(this, SoosTranslateTab.class);
		start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(start);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
