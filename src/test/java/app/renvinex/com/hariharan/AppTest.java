/*
 * Robolectric tests that drive the app's activities, dialogs and helpers and check the outcome
 * through shadows: started intents, shown dialogs, toasts, log lines and shared preferences. Tests
 * feed the app JSON content through TestEnv.database. They move the main looper by hand with idle
 * or idleFor, so timed steps such as the splash delay happen only when a test advances the clock.
 */
package app.renvinex.com.hariharan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.h.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static {
        // Runs once when the class loads, so the first test starts from the same reset state that
        // the @After method gives every later test.
        TestEnv.reset();
    }

    @After
    public void resetDatabase() {
        TestEnv.reset();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Joins every message logged under the tag, one per line, so a test can apply startsWith or
     * contains to the whole history of that tag.
     */
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next started activity
     * or null, and tests check a start right after the action that causes it.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherStartsAppAndOpensHomeAfterSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        // The clock stops 1 ms short of 3000, so no activity has started yet even though the ad
        // ids are already in prefs and app_open is the first analytics entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.banner), prefs().getString("banner", null));
        assertEquals(app.getString(R.string.interstetial), prefs().getString("interstetial", null));
        assertTrue(logs("FirebaseAnalytics").startsWith("app_open"));

        // The last millisecond reaches 3000 ms, which starts HomeActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingSplashEarlyOpensNoHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back plus pause, stop and destroy must cancel the pending start, so nothing opens even
        // after the full 3000 ms.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(nextStarted());
    }

    @Test
    public void missingAdIdRemovesItsKey() {
        // The ads entry has a banner but no interstetial, so after onCreate and an idle looper the
        // banner pref takes the new value and the interstetial key must be gone.
        TestEnv.database("{'app-renvinex-com-hariharan': {'ads': {'banner': 'new-banner'}}}");
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new-banner", prefs().getString("banner", null));
        assertFalse(prefs().contains("interstetial"));
    }

    @Test
    public void withoutNetworkSplashOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline; the retry button then starts hidden and
        // shows with a toast after 3000 ms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.btn_no_internet);
        assertEquals(View.GONE, retry.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("Please Turn No Network", ShadowToast.getTextOfLatestToast());

        // The first click is still offline and starts nothing; after a connected wifi network is
        // set, the second click opens HomeActivity and finishes the splash.
        retry.performClick();
        assertNull(nextStarted());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeTilesOpenListStoreSearchAndDisclaimer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each start is checked right after its click, since nextStarted removes what it reads;
        // the third tile shows a dialog instead of starting anything.
        home.findViewById(R.id.rl_1).performClick();
        assertEquals(ListingActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.rl_2).performClick();
        assertEquals("market://search?q=pub:Sample+Publisher", nextStarted().getDataString());
        home.findViewById(R.id.rl_3).performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertTrue(((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString().startsWith("This app is based"));
    }

    @Test
    public void backOnHomeAsksBeforeExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Back only shows the dialog; the activity stays open until the positive button is
        // pressed.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // idle runs any work queued by the click, so its intent is there before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=app.renvinex.com.hariharan", nextStarted().getDataString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsAdsFromPrefs() {
        // commit writes synchronously, so the banner id is in place before HomeActivity reads it
        // during setup.
        prefs().edit().putString("banner", "pref-banner").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout container = home.findViewById(R.id.rl_adView1);
        // The banner is expected as the first child of rl_adView1, centered in it; the
        // interstitial still uses the string resource since only banner was overridden.
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue(logs("Ads").contains("banner pref-banner"));
        assertTrue(logs("Ads").contains("interstitial shown " + app.getString(R.string.interstetial)));
        assertTrue(logs("FirebaseAnalytics").contains("Main_Activity_Opened"));
    }

    @Test
    public void offerIconsLoadAndOpenTheirStorePage() throws Exception {
        // Only create runs; a click before the icon has a drawable starts nothing, and idleUntil
        // waits until loading sets one.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        final ImageView icon = home.findViewById(R.id.imageView_app1);
        icon.performClick();
        assertNull(nextStarted());
        TestEnv.idleUntil(() -> icon.getDrawable() != null);
        icon.performClick();
        assertEquals("market://details?id=com.example.offer.one", nextStarted().getDataString());
    }

    @Test
    public void updateFlagShowsUpdatePrompt() {
        // With the flag 'Yes' and a package name in the database, the prompt shows and cannot be
        // cancelled; its first button closes it and opens the store page for that package.
        TestEnv.database("{'app-renvinex-com-hariharan': {'update': {'isUpdateAvaliable': 'Yes', 'avaliable': 'com.example.newer'}}}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.findViewById(android.R.id.button1).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("market://details?id=com.example.newer", nextStarted().getDataString());
    }

    @Test
    public void noPromptWhenUpdateSaysNoIsMissingOrHomeIsClosed() {
        // Three setups that must show no prompt: the flag set to 'no', an empty database, and the
        // flag set with the activity destroyed before the looper idles.
        TestEnv.database("{'app-renvinex-com-hariharan': {'update': {'isUpdateAvaliable': 'no'}}}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestEnv.database("{}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestEnv.database("{'app-renvinex-com-hariharan': {'update': {'isUpdateAvaliable': 'yes'}}}");
        Robolectric.buildActivity(HomeActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starterShowsItsLayout() {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        TextView content = (TextView) ((FrameLayout) starter.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), content.getText().toString());
    }

    @Test
    public void nestedPreScrollGoesToAcceptingParent() {
        // This parent accepts every nested scroll and takes half of dy in pre-scroll, so the
        // helper's results can be checked exactly.
        FrameLayout parent = new FrameLayout(app) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
                consumed[1] = dy / 2;
            }
        };
        View child = new View(app);
        parent.addView(child);
        NestedScrollingChildHelper helper = new NestedScrollingChildHelper(child);
        helper.setNestedScrollingEnabled(true);
        assertTrue(helper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        int[] consumed = new int[2];
        // dy 10 halved gives consumed {0, 5}, so the call returns true.
        assertTrue(helper.dispatchNestedPreScroll(0, 10, consumed, null, ViewCompat.TYPE_TOUCH));
        assertEquals(5, consumed[1]);
        // Stopping empties the touch slot, so the same dispatch now finds no parent and returns
        // false.
        helper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        assertFalse(helper.hasNestedScrollingParent());
        assertFalse(helper.dispatchNestedPreScroll(0, 10, consumed, null, ViewCompat.TYPE_TOUCH));
    }
}
