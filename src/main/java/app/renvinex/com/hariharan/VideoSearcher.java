/*
 * Downloads a search url with HttpURLConnection, reads the whole body into memory, and parses it
 * as JSON into VideoItem objects inside a SearchResult. Each entry of items supplies id.videoId,
 * snippet.title and the url of snippet.thumbnails.default, and nextPageToken becomes the result's
 * token.
 */
package app.renvinex.com.hariharan;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Runs a YouTube Data API v3 search. The system property youtube.api, when set, takes the place of
 * https://www.googleapis.com in the url.
 */
public class VideoSearcher {
    static final String API = "https://www.googleapis.com";

    /** A failed request or a reply that is not the search JSON gives an empty result. */
    public static SearchResult search(String url) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        String api = System.getProperty("youtube.api");
        // Only the prefix is swapped: with the property set to X, the url API + "/path" becomes X
        // + "/path"; urls that start otherwise are used unchanged.
        if (api != null && url.startsWith(API)) {
            url = api + url.substring(API.length());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                // The connection is closed even when reading throws.
                connection.disconnect();
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            JSONArray items = reply.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                // optJSONObject gives null for a missing default thumbnail, so that item gets a
                // null url instead of failing; a missing thumbnails object still throws.
                JSONObject thumbnail = snippet.getJSONObject("thumbnails").optJSONObject("default");
                videos.add(new VideoItem(item.getJSONObject("id").getString("videoId"),
                        snippet.getString("title"), thumbnail == null ? null : thumbnail.optString("url", null)));
            }
            return new SearchResult(videos, reply.optString("nextPageToken", null));
        } catch (Exception e) {
            // Anything thrown, from the network or a missing field, drops the videos parsed so
            // far, so one bad item empties the whole page.
            Log.w("VideoSearcher", "search failed: " + url, e);
            return new SearchResult(new ArrayList<VideoItem>(), null);
        }
    }
}
