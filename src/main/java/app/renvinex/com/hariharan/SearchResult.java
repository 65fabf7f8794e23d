/*
 * Pairs the videos parsed from one reply with the token for the following page; both are fixed at
 * construction, and getVideos returns the stored list itself rather than a copy.
 */
package app.renvinex.com.hariharan;

import java.util.ArrayList;

/**
 * One page of search results; the token is null on the last page.
 */
public class SearchResult {
    private final ArrayList<VideoItem> videos;
    private final String nextPageToken;

    SearchResult(ArrayList<VideoItem> videos, String nextPageToken) {
        this.videos = videos;
        this.nextPageToken = nextPageToken;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
