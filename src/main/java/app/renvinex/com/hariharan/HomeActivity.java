/*
 * Runs the main screen: onCreate reads ad unit ids from shared preferences, falling back to string
 * resources, starts a self-showing interstitial and two banners, and wires three category tiles
 * and three promoted-app icons. It also subscribes to two Firebase Realtime Database paths. The
 * offers listener fills the icons through Picasso and stores package names in fields that the icon
 * click handlers read, so a tap before the first snapshot does nothing. The update listener raises
 * a non-cancelable dialog that leads to the Play Store. onDestroy detaches both listeners through
 * the references and listeners that onCreate stored.
 */
package app.renvinex.com.hariharan;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class HomeActivity extends AppCompatActivity {

    /**
     * Tile 1 opens the video listing, tile 2 a Play Store publisher search and tile 3 the
     * disclaimer. adContainer1 receives bannerAd2 and adContainer2 receives bannerAd1.
     */
    RelativeLayout categoryLayout1,categoryLayout2,categoryLayout3,adContainer1,adContainer2;
    ImageView app1Image,app2Image,app3Image;
    SharedPreferences prefs;
    /**
     * The app package fields stay null until the offers snapshot arrives, and each later snapshot
     * overwrites them, setting null again when a "package" child is missing; the click handlers
     * check for null before use.
     */
    String app1Package,app2Package,app3Package,packageName;
    /**
     * These are kept as fields only so onDestroy can detach the same listener objects from the
     * same references.
     */
    DatabaseReference updateReference,offersReference;
    ValueEventListener updateListener,offersListener;

    /**
     * Opens the store page of this app through the market scheme; with no handler it shows a toast
     * and, unlike openInPlayStore, tries no web address.
     */
    private void openRatingPage(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }
    }

    private void wobbleView(ImageView imageView) {

        // Keyframes 0, 10, 0, -10, 0 degrees swing the icon right and left once per 600 ms cycle.
        ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(imageView, "rotation", 0f, 10f, 0f, -10f,0f);
        // 1000 repeats means 1001 runs, about 600.6 seconds, roughly ten minutes, after which the
        // icon stops at 0 degrees.
        objectAnimator.setRepeatCount(1000);
        objectAnimator.setDuration(600);


        objectAnimator.start();
    }

    /**
     * The cast needs the view's params to be RelativeLayout.LayoutParams, so callers must add the
     * view to a RelativeLayout first; setLayoutParams is called again so the changed rule takes
     * effect in layout.
     */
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

    /**
     * Tries the market scheme first with flags that open the store as its own document, outside
     * this task's history; if no app handles it, the web address is started, and that second call
     * is not caught.
     */
    void openInPlayStore(String packageUrl){
        Uri uri = Uri.parse("market://details?id=" + packageUrl);
        Intent i=new Intent(Intent.ACTION_VIEW, uri);
        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+packageUrl)));
        }
    }

    void showDisclaimer(){
        // Clicks on an AlertDialog button dismiss the dialog on their own, so the empty listener
        // is enough to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Disclaimer");
        builder.setMessage("This app is based on official youtube api, so all videos shown are available in public domain.\n\nAll copyrights and trademarks are owned by their respective owners.\n\nThis app is not endorsed by or affiliated with network studios or any other affiliated entities.")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * super is not called, so back never closes the screen directly; only "Yes" finishes it.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Do You Want To Exit?");
        // With setCancelable(false), back and outside touches leave the dialog open, and "Rate"
        // opens the store without finishing this screen.
        builder.setMessage("Please Take a Moment to Rate Us")
                .setCancelable(false)
                .setNeutralButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        openRatingPage(HomeActivity.this);

                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        packageName =getApplicationContext().getPackageName();
        // The preferences file is named after the package and is read with the same keys by
        // ListingActivity; the key "interstetial" must keep that spelling to match what is stored.
        prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        String BannerId = prefs.getString("banner", this.getResources().getString(R.string.banner));
        String InterId = prefs.getString("interstetial", this.getResources().getString(R.string.interstetial));

        final InterstitialAd interstitialAd = new InterstitialAd(HomeActivity.this);
        interstitialAd.setAdUnitId(InterId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        // The listener shows the ad as soon as it loads, whenever that is, even after the user has
        // moved to another screen.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
                interstitialAd.show();
            }
        });

        categoryLayout1=(RelativeLayout) findViewById(R.id.rl_1);
        categoryLayout2=(RelativeLayout) findViewById(R.id.rl_2);
        categoryLayout3=(RelativeLayout) findViewById(R.id.rl_3);
        adContainer1=(RelativeLayout) findViewById(R.id.rl_adView1);
        adContainer2=(RelativeLayout) findViewById(R.id.rl_adView2);

        app1Image=(ImageView) findViewById(R.id.imageView_app1);
        app2Image=(ImageView) findViewById(R.id.imageView_app2);
        app3Image=(ImageView) findViewById(R.id.imageView_app3);

        wobbleView(app1Image);
        wobbleView(app2Image);
        wobbleView(app3Image);

        app1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(app1Package!=null) {
                    openInPlayStore(app1Package);
                }

            }
        });

        app2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(app2Package!=null) {
                    openInPlayStore(app2Package);
                }
            }
        });

        app3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(app3Package!=null) {
                    openInPlayStore(app3Package);
                }
            }
        });

        categoryLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No extras are passed, so ListingActivity picks a random query and loads the
                // first page.
                Intent intent=new Intent(HomeActivity.this,ListingActivity.class);
                startActivity(intent);
            }
        });

        categoryLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // The market search is tried first and the web search is the fallback if no
                    // store app handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Sample+Publisher")));
                }
                catch (ActivityNotFoundException anf){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Sample+Publisher")));

                }

            }
        });

        categoryLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDisclaimer();

            }
        });

        // Prompt for an update when the database flags one for this package
        updateReference=FirebaseDatabase.getInstance().getReference().child(getPackageName().replace(".","-")).child("update");
        // addValueEventListener fires once with the current value and again on every change, so
        // the dialog can appear more than once in one session.
        updateListener=updateReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // The data sits under the package name with dots turned into hyphens,
                // "app.renvinex.com.hariharan" becoming "app-renvinex-com-hariharan", since database keys
                // may not contain dots.
                if (dataSnapshot.exists()) {

                    // Calling equalsIgnoreCase on the literal makes a missing child, read as null,
                    // count as no update, while "Yes" or "YES" both match.
                    if("yes".equalsIgnoreCase(dataSnapshot.child("isUpdateAvaliable").getValue(String.class))) {

                        // The dialog has only the Update button and cannot be dismissed, and it
                        // stays closed only once Update is pressed.
                        new MaterialDialog.Builder(HomeActivity.this)
                                .title("New Update Avaliable")
                                .content("Please update to continue")
                                .positiveText("Update")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if(dialog.isShowing()){
                                            dialog.cancel();

                                            try{
                                                // The package to open comes from the "avaliable"
                                                // child, spelled as stored; any exception from
                                                // opening the store is swallowed, so a bad value
                                                // just closes the dialog.
                                                openInPlayStore(dataSnapshot.child("avaliable").getValue(String.class));
                                            }
                                            catch (Exception ex){
                                                //do nothing
                                            }
                                        }

                                    }
                                })
                                .show();

                    }
                }
            }

            // A cancelled read, such as one denied by database rules, leaves the screen with no
            // update prompt.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Load the promoted apps' icons and packages
        offersReference=FirebaseDatabase.getInstance().getReference().child("offers");
        // Each change under "offers" reloads all three icons and replaces all three package fields
        // at once.
        offersListener=offersReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    // getValue on a missing child returns null, so any of these addresses may be
                    // null.
                    String app1Url = dataSnapshot.child("app1").child("url").getValue(String.class);
                    String app2Url = dataSnapshot.child("app2").child("url").getValue(String.class);
                    String app3Url = dataSnapshot.child("app3").child("url").getValue(String.class);

                    app1Package = dataSnapshot.child("app1").child("package").getValue(String.class);
                    app2Package = dataSnapshot.child("app2").child("package").getValue(String.class);
                    app3Package = dataSnapshot.child("app3").child("package").getValue(String.class);

                    // Picasso loads each image off the main thread and sets it on the ImageView,
                    // which keeps wobbling during the load.
                    Picasso.with(HomeActivity.this)
                            .load(app1Url).into(app1Image);

                    Picasso.with(HomeActivity.this)
                            .load(app2Url).into(app2Image);

                    Picasso.with(HomeActivity.this)
                            .load(app3Url).into(app3Image);


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The event is logged on every onCreate, so a configuration change that recreates the
        // screen counts again.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("view_item", "Main Activity" );
        mFirebaseAnalytics.logEvent("Main_Activity_Opened", bundle);

        // Both banners use the same unit id, and each sends its own request.
        AdView bannerAd1=new AdView(this);
        bannerAd1.setAdSize(AdSize.BANNER);
        bannerAd1.setAdUnitId(BannerId);
        AdRequest bannerRequest1=new AdRequest.Builder().build();
        bannerAd1.loadAd(bannerRequest1);


        AdView bannerAd2=new AdView(this);
        bannerAd2.setAdSize(AdSize.BANNER);
        bannerAd2.setAdUnitId(BannerId);
        AdRequest bannerRequest2=new AdRequest.Builder().build();
        bannerAd2.loadAd(bannerRequest2);

        adContainer1.addView(bannerAd2);
        adContainer2.addView(bannerAd1);

        // This must come after addView, since the RelativeLayout container supplies the params
        // that setLayoutRule casts.
        setLayoutRule(bannerAd1,RelativeLayout.CENTER_IN_PARENT,true);
        setLayoutRule(bannerAd2,RelativeLayout.CENTER_IN_PARENT,true);
    }

    @Override
    protected void onDestroy() {
        // The database holds its listeners, and with them this screen, until they are removed.
        updateReference.removeEventListener(updateListener);
        // Both references must be non-null here; onCreate assigns them without conditions.
        offersReference.removeEventListener(offersListener);
        super.onDestroy();
    }
}
