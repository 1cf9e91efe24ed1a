// Stand-in for the analytics service's entry point (the analytics service is not rebuilt here).
// It hands out trackers that send nothing and log each hit.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class h {
    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static h a(Context context) {
        return new h(context);
    }

    /** A tracker for the given tracking id. */
    public s a(String trackingId) {
        return new s(trackingId);
    }

    /** A tracker for the tracking id that the given xml resource names as ga_trackingId. */
    public s a(int xmlResource) {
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
        return new s(trackingId);
    }
}
