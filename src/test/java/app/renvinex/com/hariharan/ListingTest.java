package app.renvinex.com.hariharan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {
    static {
        TestEnv.reset();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSettings() {
        TestEnv.reset();
    }

    /** Opens the list the way home's first tile does, and waits for the search to show. */
    private ListingActivity openList(Intent intent) throws Exception {
        final ListingActivity list = Robolectric.buildActivity(ListingActivity.class, intent).setup().get();
        TestEnv.idleUntil(() -> list.adapter != null);
        assertFalse(list.progressDialog.isShowing());
        return list;
    }

    private static ListAdapter videos(ListingActivity list) {
        return ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.listview_videos)).getAdapter()).getWrappedAdapter();
    }

    private Intent fromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_1).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listShowsFirstPageAndLoadMoreTheNext() throws Exception {
        ListingActivity list = openList(fromHome());
        ListAdapter first = videos(list);
        assertEquals(10, first.getCount());
        String query = ((VideoItem) first.getItem(0)).getTitle().split(" - ")[0];
        for (int i = 0; i < 10; i++) {
            assertTrue(((VideoItem) first.getItem(i)).getTitle().startsWith(query));
        }

        list.findViewById(R.id.load_more_btn).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals("10", more.getStringExtra("nextToken"));
        assertTrue(list.isFinishing());
        for (int i = 0; i < 4; i++) { // each new screen would pick its query at random
            ListAdapter second = videos(openList(more));
            assertEquals(10, second.getCount());
            assertTrue(((VideoItem) second.getItem(0)).getTitle().startsWith(query));
            assertFalse(((VideoItem) second.getItem(0)).getVideoId().equals(((VideoItem) first.getItem(0)).getVideoId()));
        }
    }

    @Test
    public void rowShowsVideoAndTapOpensIt() throws Exception {
        ListingActivity list = openList(fromHome());
        VideoItem video = (VideoItem) videos(list).getItem(0);
        final View row = videos(list).getView(0, null, (ListView) list.findViewById(R.id.listview_videos));
        assertEquals(video.getTitle(), ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        TestEnv.idleUntil(() -> ((ImageView) row.findViewById(R.id.video_thumbnail)).getDrawable() != null);

        row.performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(video.getTitle(), details.getStringExtra("title"));
        assertEquals(video.getVideoId(), details.getStringExtra("videoId"));
    }

    @Test
    public void searchAgainstDownServerShowsEmptyList() throws Exception {
        System.setProperty("youtube.api", "http://127.0.0.1:1");
        assertEquals(0, videos(openList(new Intent())).getCount());
    }

    @Test
    public void backIconLeavesAndDisclaimerOkOnlyDismisses() {
        ListingActivity list = Robolectric.buildActivity(ListingActivity.class).setup().get();
        list.findViewById(R.id.imageView3).performClick();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());
        assertFalse(list.isFinishing());

        list = Robolectric.buildActivity(ListingActivity.class).setup().get();
        list.findViewById(R.id.imageView2).performClick();
        assertTrue(list.isFinishing());
    }
}
