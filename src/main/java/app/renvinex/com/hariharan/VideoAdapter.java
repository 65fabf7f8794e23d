/*
 * Turns each VideoItem into a row for a list. getView reuses convertView when one is given,
 * otherwise inflates video_item without attaching it. It then fills the title, has Picasso load
 * the thumbnail url into the image view, and sets a click listener that starts
 * VideoDetailsActivity with the title and videoId as extras.
 */
package app.renvinex.com.hariharan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of video_item: thumbnail and title; a tap opens the video's screen.
 */
public class VideoAdapter extends ArrayAdapter<VideoItem> {

    public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
        super(context, R.layout.video_item, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous item's text, image and listener, so every one
        // of them is set again for the new position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.video_item, parent, false);
        final VideoItem video = getItem(position);
        ((TextView) row.findViewById(R.id.video_title)).setText(video.getTitle());
        Picasso.with(getContext()).load(video.getThumbnailUrl()).into((ImageView) row.findViewById(R.id.video_thumbnail));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VideoDetailsActivity.class);
                intent.putExtra("title", video.getTitle());
                intent.putExtra("videoId", video.getVideoId());
                getContext().startActivity(intent);
            }
        });
        return row;
    }
}
