package soo.trans.tour;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * Keeps one analytics tracker per TrackerType for the whole process.
 */
public class GoogleAnalyticsApp extends Application{
	public HashMap trackers = new HashMap();
	public static int trackerCount = 0;

	/**
	 * Synchronized so two callers cannot both miss the cache and create two trackers for the same
	 * type.
	 */
	public synchronized com.google.android.gms.analytics.s getTracker (TrackerType trackerType){
		if (!this.trackers.containsKey(trackerType)){
			com.google.android.gms.analytics.h googleAnalytics = com.google.android.gms.analytics.h.a((Context)this);
			com.google.android.gms.analytics.s newTracker;
				if (trackerType == TrackerType.APP_TRACKER){
					newTracker = googleAnalytics.a("UA-XXXXXXXX-X");
				} else if (trackerType == TrackerType.GLOBAL_TRACKER){
					newTracker = googleAnalytics.a(R.xml.global_tracker);
				} else {
					newTracker = googleAnalytics.a(R.xml.ecommerce_tracker);
				}
			this.trackers.put(trackerType, newTracker);
		}
		return (com.google.android.gms.analytics.s) this.trackers.get(trackerType);
	}
}
