/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: an intent for the
 * YouTube app that plays the video.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
                .setPackage("com.google.android.youtube")
                .putExtra("developer_key", developerKey);
    }
}
