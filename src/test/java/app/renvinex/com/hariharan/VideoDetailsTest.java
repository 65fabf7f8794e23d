package app.renvinex.com.hariharan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {
    static {
        TestEnv.reset();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetDatabase() {
        TestEnv.reset();
    }

    /** Opens the video screen with the extras that a row tap in the list gives. */
    private VideoDetailsActivity open() {
        Intent intent = new Intent(app, VideoDetailsActivity.class).putExtra("title", "Melody 1").putExtra("videoId", "vidte01");
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void playHandsVideoToInstalledYouTube() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        VideoDetailsActivity details = open();
        assertEquals("Melody 1", ((TextView) details.findViewById(R.id.textView)).getText().toString());
        details.findViewById(R.id.button2).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.youtube", play.getPackage());
        assertEquals("vnd.youtube:vidte01", play.getDataString());
    }

    @Test
    public void playWithoutYouTubeOffersInstall() {
        VideoDetailsActivity details = open();
        details.findViewById(R.id.button2).performClick();
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(install).isCancelable());
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.google.android.youtube", shadowOf(app).getNextStartedActivity().getDataString());
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void disclaimerOkKeepsVideoScreen() {
        VideoDetailsActivity details = open();
        details.findViewById(R.id.imageView3).performClick();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());
        assertFalse(details.isFinishing());
    }

    @Test
    public void ratingPromptOnEvenOpensUntilRated() {
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        open();
        assertNull(ShadowDialog.getLatestDialog());
        open();
        RatingDialog prompt = (RatingDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(prompt).isCancelable());
        ((RatingBar) prompt.findViewById(R.id.rating_bar)).setRating(2);
        assertFalse(prompt.isShowing());
        assertFalse(prefs.getBoolean("isRated", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
        open();
        prompt = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) prompt.findViewById(R.id.rating_bar)).setRating(5);
        assertTrue(prefs.getBoolean("isRated", false));
        assertFalse(prompt.isShowing());
        assertEquals("market://details?id=app.renvinex.com.hariharan", shadowOf(app).getNextStartedActivity().getDataString());

        open();
        open();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }
}
