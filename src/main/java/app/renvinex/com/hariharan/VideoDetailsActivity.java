/*
 * Shows one video's title, received with its id as the "title" and "videoId" intent extras, with
 * controls to play it, show a disclaimer or close the screen. Playing uses the standalone YouTube
 * player when the YouTube app is installed and enabled, and otherwise offers that app's Play Store
 * page. The screen also loads an interstitial, a banner and a medium-rectangle ad, using ad unit
 * ids that YourAppClass caches in SharedPreferences, with string resources as the fallback. On
 * every second opening it shows a rating dialog until the user has cleared its threshold.
 */
package app.renvinex.com.hariharan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

public class VideoDetailsActivity extends AppCompatActivity {

    String title;
    Button youtubeButton;
    TextView titleView;
    ImageView infoImage;
    ImageView closeImage;
    String videoId;
    /**
     * The preferences file named after the package, the same one YourAppClass writes ad ids into;
     * it also holds the launch counter and the rated flag.
     */
    SharedPreferences prefs;
    String packageName;
    RelativeLayout adLayout1;
    RelativeLayout adLayout2;
    /**
     * Opens this app's own store listing; if no app can handle the market URI, it shows a toast
     * instead of throwing.
     */
    private void openPlayStore( Context activity) {
        final Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * True only when the package is installed and its enabled flag is set; an unknown package
     * makes getPackageInfo throw, so the method prints the stack trace and returns false.
     */
    private boolean isAppEnabled(String packageName) {
        boolean appStatus = false;
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appStatus = packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appStatus;
    }
    /**
     * The view must already be attached to a RelativeLayout, so that getLayoutParams returns
     * RelativeLayout params that can be cast; otherwise the cast or the rule call fails.
     */
    void setLayoutRule(View v, int verb, boolean set){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                v.getLayoutParams();
        if(set){
            params.addRule(verb);
        }else {
            params.removeRule(verb);
        }
// Inform the view of its changed bounds
        v.setLayoutParams(params);
    }
    /**
     * Opens the store page for packageName in a separate task that keeps no history entry; when no
     * app handles the market scheme, it opens the equivalent Play web URL instead.
     */
    public void openMarketPage(String packageName)
    {
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT|
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    /**
     * Pressing ok dismisses the dialog and keeps this screen.
     */
    void showDisclaimer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Disclaimer");
        builder.setMessage("This app is based on official youtube api, so all videos shown are available in public domain.\n" +
                "\n" +
                "All copyrights and trademarks are owned by their respective owners.\n" +
                "\n" +
                "This app is not endorsed by or affiliated with network studios or any other affiliated entities.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Keeps the default behaviour, which closes this screen; the close icon calls this too, so
     * both paths leave the screen the same way.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_more_info);
        packageName = getApplicationContext().getPackageName();
        prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        Intent i = getIntent();

        // Either extra is null if the caller omits it; setText(null) then shows an empty title.
        title = i.getStringExtra("title");
        videoId = i.getStringExtra("videoId");
        youtubeButton = (Button) findViewById(R.id.button2);
        titleView = (TextView) findViewById(R.id.textView);
        infoImage = (ImageView) findViewById(R.id.imageView3);
        closeImage = (ImageView) findViewById(R.id.imageView2);
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisclaimer();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView.setText(title);
        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The standalone player depends on the YouTube app, so it is launched only when
                // that package is present and enabled.
                if(isAppEnabled("com.google.android.youtube")){
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(VideoDetailsActivity.this, "YOUR_YOUTUBE_API_KEY", videoId);
                    startActivity(intent);
                }else {
                    // Not cancelable, so the user must choose Close, which also finishes this
                    // screen, or Install, which opens YouTube's store page.
                    new AlertDialog.Builder(VideoDetailsActivity.this)
                            .setTitle("Need to have Youtube Player Installed")
                            .setMessage("Okay, Install it from Play Store")
                            .setCancelable(false)
                            .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    finish();
                                }
                            })
                            .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openMarketPage("com.google.android.youtube");
                                }
                            })
                            .show();
                }
            }
        });

        // Ids saved by YourAppClass take precedence; before any have been saved, or if one was
        // removed, the R.string values are used.
        String banner = prefs.getString("banner",getResources().getString(R.string.banner));
        String interstitial = prefs.getString("interstetial",getResources().getString(R.string.interstetial));
        final InterstitialAd interstitialAd;
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(interstitial);

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has loaded
                Log.i("Ads", "onAdLoaded");
                interstitialAd.show();
            }
        });
        // adLayout1 receives the medium rectangle and adLayout2 the banner, the reverse of the
        // order in which the two views are created.
        adLayout1 = (RelativeLayout) findViewById(R.id.rl_adView1);
        adLayout2 = (RelativeLayout) findViewById(R.id.rl_adView2);

        // Create an ad.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(banner);

        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest1);

        // Create an ad.
        AdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Both ad views use the same banner unit id; only their sizes differ.
        adView2.setAdUnitId(banner);

        AdRequest adRequest2 = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView2.loadAd(adRequest2);
        adLayout1.addView(adView2);

        adLayout2.addView(adView);
        // Rules are applied only after addView, once each view holds RelativeLayout params that
        // setLayoutRule can cast.
        setLayoutRule(adView,RelativeLayout.CENTER_IN_PARENT,true);
        setLayoutRule(adView2,RelativeLayout.CENTER_IN_PARENT,true);

        // The counter starts at 1 and is saved incremented before the check. The first opening
        // reads 1 and stores 2, the second reads 2, which is even, so the dialog can appear on the
        // 2nd, 4th, 6th and later even-numbered openings.
        int launchCount = prefs.getInt("c_lch",1);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("c_lch", launchCount + 1);
        editor.commit();
        if(launchCount%2==0){
            boolean isRated = prefs.getBoolean("isRated",false);
            // Once isRated has been saved as true, the rating dialog never appears again.
            if(!isRated){
                // When onThresholdCleared fires, isRated is saved, this app's store listing opens,
                // and the dialog is dismissed.
                RatingDialog dialog =  new RatingDialog.Builder(this)
                        .threshold(4)
                        .onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
                            @Override public void onThresholdCleared(RatingDialog dialog, float rating, boolean thanksShown) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("isRated", true);
                                editor.commit();
                                openPlayStore(VideoDetailsActivity.this);
                                dialog.dismiss();
                            }
                        })
                        .build();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }
}
