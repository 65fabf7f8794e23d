/*
 * At startup, initialises OneSignal push notifications and listens to a Firebase Realtime Database
 * node that holds ad unit ids. Each time the node changes, its banner and interstetial values are
 * written to the package-named SharedPreferences that VideoDetailsActivity reads, so new ids apply
 * the next time that screen opens.
 */
package app.renvinex.com.hariharan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;

public class YourAppClass extends Application {
    SharedPreferences prefs;
    String packageName;
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        packageName = getApplicationContext().getPackageName();
        prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
        // Ad unit ids are read from the database node named after the package
        FirebaseDatabase.getInstance().getReference().child(getPackageName().replace(".","-")).child("ads").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    String banner = dataSnapshot.child("banner").getValue(String.class);
                    String interstitial = dataSnapshot.child("interstetial").getValue(String.class);
                    SharedPreferences.Editor editor = prefs.edit();
                    // A missing child yields null, and putString with null removes the key, so
                    // readers fall back to their resource defaults.
                    editor.putString("banner",banner);
                    editor.putString("interstetial",interstitial);
                    editor.commit();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
