/*
 * Holds the three values VideoSearcher reads from one search item; they are set once by the
 * package-private constructor, and the thumbnail url is null when the reply gave none.
 */
package app.renvinex.com.hariharan;

/**
 * One search result: the video's id, title and thumbnail url.
 */
public class VideoItem {
    private final String videoId;
    private final String title;
    private final String thumbnailUrl;

    VideoItem(String videoId, String title, String thumbnailUrl) {
        this.videoId = videoId;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
