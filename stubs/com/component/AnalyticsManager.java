/*
 * Stand-in for the analytics SDK (an analytics service, not rebuilt here): each event is logged.
 */
package com.component;

import android.app.Application;
import android.util.Log;

public class AnalyticsManager {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public void init(Application application, boolean debug) {
        Log.i("AnalyticsManager", "init debug=" + debug);
    }

    public void trackEvent(String event, String value) {
        Log.i("AnalyticsManager", "event " + event + " " + value);
    }
}
