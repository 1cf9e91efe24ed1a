/*
 * On each broadcast it receives, reads the "autoStart" flag from the "state" preferences,
 * defaulting to false. It then starts MyService when the flag is set and stops it otherwise. The
 * flag is reloaded on every call, so the latest stored choice decides the outcome.
 */
package soo.trans.tour;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

//Broadcast receiver class
public class MyReceiver extends BroadcastReceiver {
	
	private SharedPreferences prefs;
	private boolean autoStart;
    
	// Load shared preferences
	private void loadAutoStart(Context context) {
		this.prefs = context.getSharedPreferences
                         ("state", Context.MODE_PRIVATE);
		this.autoStart = this.prefs.getBoolean("autoStart", false);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Load from shared prefs
		loadAutoStart(context);
	    
		Intent serviceIntent = new Intent(context, MyService.class);
		
	    serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    
	    if (autoStart) {
	    	context.startService(serviceIntent);
	    } else {
	    	context.stopService(serviceIntent);
	    }
	    
	    
	}

}
