/*
 * Creates analytics Trackers on first request and caches one per TrackerType in the map, so later
 * calls return the same instance. The method is synchronized, so two threads asking at once for a
 * type not yet cached cannot both create one. APP_TRACKER uses a property ID string,
 * GLOBAL_TRACKER uses an XML config, and any other type gets the ecommerce XML config.
 */
package soo.trans.tour;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application{
	public HashMap trackers = new HashMap();
	public static int trackerCount = 0;

	public synchronized Tracker getTracker (TrackerType trackerType){
		if (!this.trackers.containsKey(trackerType)){
			GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
			Tracker newTracker;
				if (trackerType == TrackerType.APP_TRACKER){
					newTracker = googleAnalytics.newTracker("UA-XXXXXXXX-X");
				} else if (trackerType == TrackerType.GLOBAL_TRACKER){
					newTracker = googleAnalytics.newTracker(R.xml.global_tracker);
				} else {
					newTracker = googleAnalytics.newTracker(R.xml.ecommerce_tracker);
				}
			this.trackers.put(trackerType, newTracker);
		}
		return (Tracker) this.trackers.get(trackerType);
	}
}
