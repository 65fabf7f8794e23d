/*
 * Stand-in for OneSignal push notifications, which no registry here serves: the builder takes the
 * settings and init logs that push would start.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribe;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "push started: in focus " + displayOption + ", unsubscribe when disabled " + unsubscribe);
        }
    }
}
