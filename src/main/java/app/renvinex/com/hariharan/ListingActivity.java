/*
 * Shows one page of YouTube search results. onCreate sets up the same ads as the home screen,
 * builds a search address with ten results ordered by view count, and starts VideoLoadTask. The
 * task calls VideoSearcher.search off the main thread, saves the next page token in a field, then
 * builds a VideoAdapter and wires the footer's load-more button. Paging starts a new
 * ListingActivity with the token and query and finishes the current one, so each page is a
 * separate instance and back leads to the screen that opened the first one.
 */
package app.renvinex.com.hariharan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class ListingActivity extends AppCompatActivity {
    ListView videoList;
    ArrayList<VideoItem> videos;
    ProgressDialog progressDialog;
    String apiUrl,searchQuery;
    /**
     * Filled from the "nextToken" extra in onCreate, then overwritten on the background thread by
     * the search result; the load-more handler reads it after onPostExecute.
     */
    String nextPageToken=null;
    Button loadMoreButton;
    SharedPreferences prefs;
    String packageName;
    ImageView infoButton,backButton;
    VideoAdapter adapter;
    View footerView;
    RelativeLayout adContainer;

    void setLayoutRule(View view, int rule, boolean set) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        if (set) {
            layoutParams.addRule(rule);
        } else {
            layoutParams.removeRule(rule);
        }
        view.setLayoutParams(layoutParams);
    }

    void showDisclaimer(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ListingActivity.this);
        builder.setTitle("Disclaimer");
        builder.setMessage("This app is based on official youtube api, so all videos shown are available in public domain.\n\nAll copyrights and trademarks are owned by their respective owners.\n\nThis app is not endorsed by or affiliated with network studios or any other affiliated entities.")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        adContainer=(RelativeLayout) findViewById(R.id.rl_adView);
        packageName = getApplicationContext().getPackageName();
        prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        String BannerId = prefs.getString("banner", this.getResources().getString(R.string.banner));
        String InterId = prefs.getString("interstetial", this.getResources().getString(R.string.interstetial));
        // Since load more creates a new instance, each page loads and shows its own interstitial.
        final InterstitialAd interstitialAd = new InterstitialAd(ListingActivity.this);
        interstitialAd.setAdUnitId(InterId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
                interstitialAd.show();
            }
        });

        AdView bannerAd1=new AdView(this);
        bannerAd1.setAdSize(AdSize.BANNER);
        bannerAd1.setAdUnitId(BannerId);
        AdRequest bannerRequest1=new AdRequest.Builder().build();
        bannerAd1.loadAd(bannerRequest1);
        adContainer.addView(bannerAd1);
        // Placed after addView so the view already holds RelativeLayout params.
        setLayoutRule(bannerAd1,RelativeLayout.CENTER_IN_PARENT,true);
        infoButton=(ImageView) findViewById(R.id.imageView3);
        backButton=(ImageView) findViewById(R.id.imageView2);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListingActivity.this.onBackPressed();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisclaimer();
            }
        });
        Random randomGenerator = new Random();
        // Each fresh creation picks a query at random, and a load-more restart keeps the query it is
        // given; an empty QUERIES array makes nextInt throw.
        int randomInt = randomGenerator.nextInt(SearchQueries.QUERIES.length);
        String name = SearchQueries.QUERIES[randomInt];

        // Spaces become '+' for the query string, so "two words" is sent as "two+words"; no other
        // characters are encoded.
        searchQuery=name.replace(" ","+");

        try {
            Intent intent=getIntent();
            nextPageToken=intent.getStringExtra("nextToken");
            // A token means this instance came from load more: the passed query replaces the
            // random one so the token matches its search.
            if(nextPageToken!=null){
                Log.d("ddd",nextPageToken);
                // The token belongs to the query of the screen that asked for the next page.
                searchQuery=intent.getStringExtra("query");
                apiUrl="https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&q="+searchQuery+"&maxResults=10&key=YOUR_YOUTUBE_API_KEY&pageToken=" + nextPageToken+"&order=viewCount";
            }
            else{
                apiUrl="https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&q="+searchQuery+"&maxResults=10&key=YOUR_YOUTUBE_API_KEY&order=viewCount";
            }
        }  catch (Exception e) {
        }
        videoList = (ListView) findViewById(R.id.listview_videos);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Getting a reference to Footerview, and attach it to the ListView
        // at the bottom

        footerView = inflater.inflate(R.layout.footer_view, null);
        // The footer is added before showVideos sets the adapter, an order older platform versions
        // require for footers.
        videoList.addFooterView(footerView);

        new VideoLoadTask().execute(apiUrl);
    }

    private class VideoLoadTask extends AsyncTask<String, Void, ArrayList<VideoItem>> {

        @Override
        protected ArrayList<VideoItem> doInBackground(String... args) {
            SearchResult result = VideoSearcher.search(args[0]);
            // AsyncTask makes this write visible to onPostExecute and to the click handler set
            // there, both on the main thread.
            nextPageToken = result.getNextPageToken();
            Log.d("nt",""+nextPageToken); // Log.d throws on a null message, as on the last page
            return result.getVideos();
        }


        @Override
        protected void onPostExecute(ArrayList<VideoItem> result) {
            showVideos(result);
        }


        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user waits until showVideos dismisses it.
            progressDialog = new ProgressDialog(ListingActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void showVideos(ArrayList<VideoItem> result) {
            videos = result;
            // The adapter is built once per instance, because each page is its own activity.
            adapter=new VideoAdapter(ListingActivity.this, videos);
            videoList.setAdapter(adapter);
            loadMoreButton=(Button) footerView.findViewById(R.id.load_more_btn);
            loadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the search returned no next token, null is passed, and the new instance
                    // treats itself as a fresh start and picks a random query.
                    Intent intent=new Intent(ListingActivity.this,ListingActivity.class);
                    intent.putExtra("nextToken",nextPageToken);
                    intent.putExtra("query",searchQuery);
                    startActivity(intent);
                    // Finishing keeps one listing page on the back stack, so back from any page
                    // returns to the screen before the first page.
                    finish();
                }
            });
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
