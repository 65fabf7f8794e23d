/*
 * Singleton that reports whether the device's active network is available and connected.
 * getInstance must be called first, because it stores the application context in a static field
 * that isNetworkAvailable reads; each call overwrites that context.
 */
package app.renvinex.com.hariharan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {
    ConnectivityManager connectivityManager;
    boolean connected = false;
    static Context appContext;
    private static NetworkChecker instance = new NetworkChecker();

    public static NetworkChecker getInstance(Context ctx) {
        appContext = ctx.getApplicationContext();
        return instance;
    }

    boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
