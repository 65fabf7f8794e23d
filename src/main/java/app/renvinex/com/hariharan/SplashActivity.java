/*
 * Shows a bouncing splash image, logs an app-open analytics event, then after three seconds checks
 * connectivity. When online it opens HomeActivity and finishes; when offline it reveals a retry
 * button whose taps repeat the same check. The delayed task is posted on the activity's own
 * handler, which onDestroy clears so the task cannot run after the screen is gone.
 */
package app.renvinex.com.hariharan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    ImageView splashImage;
    /**
     * Created on the main thread along with the activity, so the delayed check runs on the UI
     * thread and may touch views.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.imageView_splash);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Use custom animation interpolator to achieve the bounce effect
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20.0);
        // Replaces any interpolator the bounce resource sets; with damping 0.2 the wobble has
        // almost died out by the end of the animation.
        myAnim.setInterpolator(interpolator);
        splashImage.startAnimation(myAnim);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SplashActivity.this);
        Bundle bundle = new Bundle();
        // The search-term parameter carries the hour of day, 0 to 23, as text, for example "14" at
        // 2 pm.
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, ""+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {


                if(NetworkChecker.getInstance(SplashActivity.this).isNetworkAvailable()){
                    Log.d("internet","Connected");

                    Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(i);
                    // Finishing removes the splash, so Back from the home screen does not return
                    // here.
                    finish();
                }else {
                    // Nothing rechecks on its own; once offline, only a tap on this button
                    // retries.
                    Button no = (Button) findViewById(R.id.btn_no_internet);
                    no.setVisibility(View.VISIBLE);
                    Toast.makeText(SplashActivity.this, "Please Turn No Network", Toast.LENGTH_LONG).show();
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(NetworkChecker.getInstance(SplashActivity.this).isNetworkAvailable()){
                                Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                                startActivity(i);
                                finish();
                            }else {
                                Toast.makeText(SplashActivity.this, "Please Turn No Network", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens no home screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
