// Stand-in for the analytics service's tracker (the analytics service is not rebuilt here).
// It sends nothing: each hit it is given is logged with the current screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean exceptionReporting;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that later hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Turns reporting of uncaught exceptions on or off. */
    public void enableExceptionReporting(boolean exceptionReporting) {
        this.exceptionReporting = exceptionReporting;
    }

    /** Logs the hit instead of sending it. */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit);
    }
}
