// Stand-in for the analytics service's entry point (the analytics service is not rebuilt here).
// It hands out trackers that send nothing and log each hit.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    /** A tracker for the given tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker for the tracking id that the given xml resource names as ga_trackingId. */
    public Tracker newTracker(int xmlResource) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlResource)) {
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable tracker configuration", e);
        }
        return new Tracker(trackingId);
    }
}
