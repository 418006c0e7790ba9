/*
 * Checks the photo tab hosted by MainActivity and the PictureActivity detail screen it opens,
 * against the local server's photo list. photoTab builds the main screen and fills the main and
 * fragment fields, which awaitList, tapFirstPhoto and the assertions read, so it has to run first
 * in each test that uses them. A tap depends on login state: logged out, it starts a login and
 * opens nothing; logged in, it starts PictureActivity with the photo's fields as extras. Saving in
 * the detail screen is followed by the ObserverManager note "d" and by a dialog whose buttons copy
 * the link or close the screen.
 */
package com.gardera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.main.manager.common.ObserverManager;
import app.net.api.UrlConfig;
import app.user.manager.UserManager;

import com.covetous.locate.november.R;
import com.gardera.v.picture.fragment.PhotoFragment;
import com.gardera.v.picture.widget.PictureActivity;
import com.gardera.v.start.MainActivity;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.core.app.data.manager.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by photoTab and null until then; the helpers below read these fields.
     */
    public MainActivity main;
    public PhotoFragment fragment;

    /** The photo tab as the main screen hosts it. */
    public PhotoFragment photoTab() {
        rule.loadConfig();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (PhotoFragment) main.fragments.get(0);
        return fragment;
    }

    public void awaitList() {
        // Six is the size of the server's photo list, so this waits for the whole first load.
        ServerRule.await(() -> fragment.adapter.getData().size() == 6);
    }

    public void login() {
        // The Result only serves as a callback here; login success is read from UserManager
        // instead.
        AccountManager.getInstance().login(new ApiHelperTest.Result());
        ServerRule.await(() -> UserManager.getInstance().isLogin());
    }

    public void tapFirstPhoto() {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The holder exists only once the RecyclerView has bound and laid out row 0, which follows
        // the list load.
        ServerRule.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void photoTabListsTheServersPhotosWithABanner() {
        photoTab();
        awaitList();
        assertEquals("海边清晨", fragment.adapter.getData().get(0).getTitle());
        ViewGroup banner = main.findViewById(R.id.ad_banner);
        // view_margin must take the same height as the banner's first child, and that height must
        // be positive.
        int height = banner.getChildAt(0).getLayoutParams().height;
        assertTrue(height > 0);
        assertEquals(height, main.findViewById(R.id.view_margin).getLayoutParams().height);
    }

    @Test
    public void pullingDownReloadsTheList() throws Exception {
        photoTab();
        awaitList();
        // Dropping the first photo on the server makes the refreshed list one shorter, 6 down to
        // 5, with the former second photo now first.
        rule.server.data().getAsJsonArray("photos").remove(0);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test fire onRefresh as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.refreshLayout)).onRefresh();
        ServerRule.await(() -> fragment.adapter.getData().size() == 5);
        assertEquals("城市夜色", fragment.adapter.getData().get(0).getTitle());
    }

    @Test
    public void failedLoadShowsErrorWhoseRetryReloads() {
        String host = rule.server.getHost();
        // Set before photoTab, so the tab's very first load already goes to the unreachable
        // address.
        UrlConfig.getInstance().setHost("127.0.0.1:1");
        photoTab();
        ServerRule.await(() -> fragment.emptyView.retryButton.getVisibility() == View.VISIBLE);
        // The real host is restored before the retry so that the second load succeeds.
        UrlConfig.getInstance().setHost(host);
        fragment.emptyView.retryButton.performClick();
        awaitList();
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void noPhotosShowTheFailureViewWithoutRetry() {
        // An empty photos array gives the empty message with no retry button, unlike a failed
        // request.
        rule.server.data().add("photos", new JsonArray());
        photoTab();
        ServerRule.await(() -> "暂无图片".contentEquals(fragment.emptyView.textView.getText()));
        assertEquals(View.GONE, fragment.emptyView.retryButton.getVisibility());
    }

    @Test
    public void tapWhileLoggedOutStartsTheLoginAndOpensNothing() {
        photoTab();
        awaitList();
        tapFirstPhoto();
        // Nothing may start; the tap leads only to a login, whose success toast is checked below.
        assertNull(shadowOf(main).getNextStartedActivity());
        ServerRule.await(() -> UserManager.getInstance().isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in, taps the first photo and returns the detail screen's intent that the tap started. */
    public Intent tapWhileLoggedIn() {
        photoTab();
        // Logging in before the tap makes the click open the detail screen instead of starting a
        // login.
        login();
        awaitList();
        tapFirstPhoto();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tapWhileLoggedInOpensTheDetailThroughItsPost() {
        Intent intent = tapWhileLoggedIn();
        assertEquals("p1", intent.getStringExtra("id"));
        assertEquals("海边清晨", intent.getStringExtra("title"));
        assertEquals("12.5MB", intent.getStringExtra("size"));
        assertEquals("16", intent.getStringExtra("num"));
    }

    @Test
    public void withoutAdPostsTheDetailOpensAndSaveLoadsTheLink() {
        // The empty posts list goes into the server config before tapWhileLoggedIn stores it.
        rule.server.data().getAsJsonObject("config").add("posts", new JsonArray());
        Intent intent = tapWhileLoggedIn();
        List<Object> notes = new ArrayList<>();
        // Registered before the detail screen is built, so the note from saving is not missed.
        ObserverManager.getInstance().register((o, arg) -> notes.add(arg));
        Robolectric.buildActivity(PictureActivity.class, intent).setup().get().findViewById(R.id.btn_save).performClick();
        ServerRule.await(() -> notes.contains("d"));
    }

    @Test
    public void saveShowsTheLinkWhichCopiesAndCloses() {
        // The detail screen is built directly from hand-made extras, so the config is stored here
        // instead of by photoTab.
        rule.loadConfig();
        List<Object> notes = new ArrayList<>();
        ObserverManager.getInstance().register((o, arg) -> notes.add(arg));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("id", "p2").putExtra("title", "城市夜色").putExtra("num", "20").putExtra("size", "15.0MB");
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        assertEquals("城市夜色", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // num is shown with a unit suffix; size is shown as passed.
        assertEquals("20张", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("15.0MB", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        ServerRule.await(() -> notes.contains("d"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog text holds the link and its code for photo p2, as the server returns them.
        assertEquals("链接: https://pan.example/p2 提取码: a2b2", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        // Submit copies only the link, not the code, to the clipboard.
        dialog.findViewById(R.id.dialog_submit).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.example/p2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ServerRule.await(() -> "已复制到剪贴板".equals(ShadowToast.getTextOfLatestToast()));

        dialog.findViewById(R.id.dialog_close).performClick();
        ServerRule.await(activity::isFinishing);
    }
}
