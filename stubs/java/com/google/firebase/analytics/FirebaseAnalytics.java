/*
 * Stand-in for Firebase Analytics, which no registry here serves: logEvent writes the event and
 * its parameters to the log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static class Param {
        public static final String SEARCH_TERM = "search_term";
    }

    public static class Event {
        public static final String APP_OPEN = "app_open";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
