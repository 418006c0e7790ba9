/*
 * Opens VideoPlayerAvtivity the way its host would, with the first three server videos as JSON
 * plus index, page and type extras, and checks playback, paging and exit. scrollTo waits on the
 * layout manager's selected position; the tests then read the playing page, the appended page or
 * the page counter. PlayerManager's current view follows the playing page and is null again after
 * exit. Exit posts an UpdateVideo through ObserverManager whose scene depends on the uid extra.
 */
package com.gardera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.manager.common.ObserverManager;
import app.net.api.UrlConfig;

import com.android.player.manager.PlayerManager;
import com.covetous.locate.november.R;
import com.gardera.v.shortvideo.bean.UpdateVideo;
import com.gardera.v.shortvideo.widget.FullScreenVideoPlayer;
import com.gardera.v.shortvideo.widget.VideoPlayerAvtivity;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Starts the player as the host does, on the first page of the video list. */
    public ActivityController<VideoPlayerAvtivity> start(int index, String uid) {
        // The config is stored first, since the activity is built without the launch screens.
        rule.loadConfig();
        JsonArray firstPage = new JsonArray();
        // Only the first three videos go in, as page 1; the server holds more, which the paging
        // test loads as page 2.
        for (int i = 0; i < 3; i++) {
            firstPage.add(rule.server.data().getAsJsonArray("videos").get(i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerAvtivity.class)
                .putExtra("json", firstPage.toString()).putExtra("index", index).putExtra("page", 1)
                .putExtra("type", "1").putExtra("uid", uid);
        return Robolectric.buildActivity(VideoPlayerAvtivity.class, intent).setup();
    }

    public static void scrollTo(VideoPlayerAvtivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(position);
        ServerRule.await(() -> activity.layoutManager.selected == position);
    }

    @Test
    public void showsTheVideosAtIndexAndPlaysTheSettledPage() {
        ActivityController<VideoPlayerAvtivity> controller = start(1, "");
        VideoPlayerAvtivity activity = controller.get();
        assertEquals(3, activity.adapter.getData().size());
        assertEquals("上滑查看更多视频", ((TextView) activity.findViewById(R.id.tv_guide)).getText().toString());
        // Waits for both the index and a current player, because playback of the settled page
        // starts after setup.
        ServerRule.await(() -> activity.currentIndex == 1 && PlayerManager.getInstance().getCurrent() != null);
        FullScreenVideoPlayer page = (FullScreenVideoPlayer) activity.layoutManager.findViewByPosition(1);
        // The current player is the video view inside page 1's item, not one from another page.
        assertSame(page.videoView, PlayerManager.getInstance().getCurrent());

        // Pausing the activity pauses the video, and resuming starts it again.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(page.videoView).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadowOf(page.videoView).getCurrentVideoState());
    }

    @Test
    public void reachingTheLastPageAppendsTheNextPage() {
        VideoPlayerAvtivity activity = start(0, "").get();
        // Position 2 is the last of the three loaded items, so reaching it asks for page 2.
        scrollTo(activity, 2);
        // The 3 loaded items plus 3 from page 2 give 6, with v4 the first new one at index 3.
        ServerRule.await(() -> activity.adapter.getData().size() == 6);
        assertEquals("v4", activity.adapter.getData().get(3).getId());
        assertEquals(2, activity.page);
    }

    @Test
    public void aFailedNextPageStepsThePageBack() {
        VideoPlayerAvtivity activity = start(0, "").get();
        // Redirected only after setup, so the first page is shown and only the next-page request
        // fails.
        UrlConfig.getInstance().setHost("127.0.0.1:1");
        scrollTo(activity, 2);
        // The page counter may step to 2 while loading, so the wait needs the load finished and
        // the counter back at 1.
        ServerRule.await(() -> !activity.presenter.isLoading() && activity.page == 1);
        assertEquals(3, activity.adapter.getData().size());
    }

    @Test
    public void anIntentWithoutJsonFinishes() {
        // Built with no extras, so there is no JSON to show and the activity finishes at once.
        VideoPlayerAvtivity activity = Robolectric.buildActivity(VideoPlayerAvtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerAvtivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAndHandsOnTheUpdatedList() {
        List<UpdateVideo> updates = new ArrayList<>();
        // Registered once before the loop, since the rule resets ObserverManager only between
        // tests.
        ObserverManager.getInstance().register((o, arg) -> updates.add((UpdateVideo) arg));
        // Runs the exit twice, once with an empty uid and once with a set uid, so the two updates
        // can be compared.
        for (String uid : new String[]{"", "u1"}) {
            VideoPlayerAvtivity activity = start(0, uid).get();
            activity.findViewById(R.id.video_btn_back).performClick();
            assertTrue(activity.isFinishing());
            assertNull(PlayerManager.getInstance().getCurrent());
        }
        // An empty uid gives scene 0; uid u1 gives scene 1 and carries the type extra "1" as
        // data_type.
        assertEquals(0, updates.get(0).getScene());
        assertEquals(1, updates.get(1).getScene());
        assertEquals("1", updates.get(1).getData_type());
    }
}
