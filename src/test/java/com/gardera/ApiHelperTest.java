/*
 * Drives ApiHelper and AccountManager requests against the local ApiServer and checks both what
 * the callback received and what lands in the app's singletons. Every request goes through call,
 * which hands a fresh Result to the request as its NetCallback, and then through await, which
 * spins the main looper until that Result reports done. ServerRule resets the managers and points
 * the app at the server before every test, so each test starts with no user logged in. Failure
 * codes split two ways: -1 when login is missing or the server cannot be reached, and 0 when the
 * server answers that a video does not exist.
 */
package com.gardera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.net.api.ApiHelper;
import app.net.api.callback.NetCallback;
import app.user.manager.UserManager;

import com.gardera.v.comment.bean.VideoInfo;
import com.gardera.v.shortvideo.bean.LikeInfo;

import core.task.manager.RewardTaskManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.app.data.manager.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Records what a NetCallback was told. */
    public static class Result implements NetCallback {
        /**
         * Completion flag polled by await; both callbacks set it last, after their data fields.
         */
        public boolean done;
        /**
         * Stays null when the request failed, as the failure tests assert; code stays 0 and msg
         * null on success.
         */
        public Object value;
        public int code;
        public String msg;

        @Override
        public void onSuccess(Object o) {
            value = o;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    /**
     * Returns the same Result so a test can read its fields straight away; the test fails once
     * ServerRule.await's deadline passes with no callback.
     */
    public static Result await(Result result) {
        ServerRule.await(() -> result.done);
        return result;
    }

    @Test
    public void userInfoLandsInUserManagerAfterGuestLogin() {
        assertNotNull(await(call(r -> AccountManager.getInstance().login(r))).value);
        // Clears the user that login stored, so the equality check below proves that loadUserInfo
        // itself put its result into UserManager.
        UserManager.getInstance().setUserInfo(null);
        Result result = await(call(ApiHelper::loadUserInfo));
        assertNotNull(result.value);
        assertEquals(result.value, UserManager.getInstance().getUserInfo());
    }

    @Test
    public void userInfoWithoutLoginFailsWithServerMessage() {
        Result result = await(call(ApiHelper::loadUserInfo));
        assertNull(result.value);
        assertEquals(-1, result.code);
        assertEquals("请先登录", result.msg);
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void likingAVideoTwiceRaisesItsCount() {
        // Likes accumulate on the server within a test, so the second answer reads one more than
        // the first, e.g. 5 then 6.
        int first = ((LikeInfo) await(call(r -> ApiHelper.likeVideo("v1", r))).value).getCount();
        int second = ((LikeInfo) await(call(r -> ApiHelper.likeVideo("v1", r))).value).getCount();
        assertEquals(first + 1, second);
    }

    @Test
    public void videoDetailSceneAndAdAnswerForAKnownVideo() {
        assertEquals("v2", ((VideoInfo) await(call(r -> ApiHelper.loadVideoDetail("v2", "0", r))).value).getId());
        assertEquals("v3", ((VideoInfo) await(call(r -> ApiHelper.loadScene("v3", 1, r))).value).getId());
        // The ad request answers with the ad type it was given.
        assertEquals("reward", await(call(r -> ApiHelper.requestVideoAd("v1", "reward", r))).value);
    }

    @Test
    public void rewardTasksLandInRewardTaskManager() {
        await(call(r -> ApiHelper.loadRewardTasks("", r)));
        assertEquals("t1", RewardTaskManager.getInstance().getRewardTask().getId());
    }

    @Test
    public void unknownVideoIsAnsweredThroughOnFailure() {
        Result like = await(call(r -> ApiHelper.likeVideo("nope", r)));
        assertEquals(0, like.code);
        assertEquals("视频不存在", like.msg);
        assertEquals("视频不存在", await(call(r -> ApiHelper.loadScene("nope", 1, r))).msg);
        assertEquals("视频不存在", await(call(r -> ApiHelper.loadVideoDetail("nope", "0", r))).msg);
    }

    @Test
    public void unreachableServerIsAnsweredThroughOnFailure() {
        // Stopping the server before any request makes every call below meet a port with nothing
        // listening.
        rule.server.stop();
        assertEquals(-1, await(call(ApiHelper::loadUserInfo)).code);
        assertEquals(-1, await(call(r -> ApiHelper.likeVideo("v1", r))).code);
        assertEquals(-1, await(call(r -> ApiHelper.requestVideoAd("v1", "reward", r))).code);
        assertEquals(-1, await(call(r -> ApiHelper.loadVideoDetail("v2", "0", r))).code);
    }

    /**
     * Only sends the request; the answer may come later from a request thread, so callers pass the
     * result through await.
     */
    public static Result call(java.util.function.Consumer<Result> request) {
        Result result = new Result();
        request.accept(result);
        return result;
    }
}
