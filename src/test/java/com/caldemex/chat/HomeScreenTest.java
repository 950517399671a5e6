/*
 * Robolectric tests of the home list screen against the fixture server from ServerCase. Each test
 * calls launch(2), after which activity, fragment, list, adapter and server are used directly.
 * Tests change server.data or preferences, then check the list, headers, sn icon, video playback,
 * taps and greetings. Loads are asynchronous, so tests wait with await or advance the main looper.
 * field reads private state by reflection, such as loadMoreEnd, lastRefreshTime and the fragment's
 * unbinder.
 */
package com.caldemex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldemex.chat.module.home.HomeListFragment;
import com.caldemex.chat.module.home.HomeSuspensionView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.haofuli.chat.R;
import com.pingan.baselibs.fragment.BaseLazyFragment;
import com.pingan.baselibs.utils.PropertiesUtil.SpKey;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.List;

public class HomeScreenTest extends ServerCase {

    /**
     * Headers sit inside a wrapper view; child 0 of the wrapper is the web container or the
     * Banner.
     */
    private View header(int position) {
        return ((ViewGroup) list.getChildAt(position)).getChildAt(0);
    }

    /**
     * Takes a list child index that counts headers: video(3) is the second friend's row.
     */
    private VideoView video(int position) {
        return list.getChildAt(position).findViewById(R.id.videoView);
    }

    /**
     * Waits for the refresh indicator to stop, which happens after success and failure alike.
     */
    private void refresh() throws Exception {
        fragment.onRefresh();
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        await(() -> !refreshLayout.isRefreshing());
    }

    /**
     * commitNow makes onHiddenChanged, and whatever it pauses or releases, finish before the next
     * line runs.
     */
    private void hide(boolean hidden) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        (hidden ? transaction.hide(fragment) : transaction.show(fragment)).commitNow();
    }

    /**
     * Advances the main looper's clock so that posts delayed by up to a second run.
     */
    private static void wait1s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstShowIsTheFirstPageInTwoColumnsFromTheServerOrTheStoredCopy() throws Exception {
        launch(2);
        assertEquals(20, adapter.getData().size());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(activity.findViewById(R.id.iv_suspension).getParent() instanceof HomeSuspensionView);
        // The server now lacks friend "1". With READ_CACHE on, the relaunch still shows that
        // friend, so the body stored at the first launch was read.
        server.data.getAsJsonArray("friends").remove(0);
        activity.getSharedPreferences("properties", 0).edit().putBoolean(SpKey.READ_CACHE.name(), true).commit();
        launch(2);
        assertEquals("1", adapter.getItem(0).getUserId());
    }

    @Test
    public void refreshReplacesListAndCache() throws Exception {
        launch(2);
        server.data.getAsJsonArray("friends").remove(0);
        refresh();
        assertEquals("2", adapter.getItem(0).getUserId());
        // The static friend cache follows the refreshed list, not the first page.
        assertEquals(adapter.getData(), HomeListFragment.getFriendCache());
    }

    @Test
    public void failedLoadMoreOrRefreshToastsAndStaysOpenToRetry() throws Exception {
        launch(2);
        // Port 1 refuses connections, and HomeApi reads the base URL on each request. The next
        // load therefore fails with an IOException and shows the network toast.
        setPreference(SpKey.BASE_URL, "http://localhost:1/");
        fragment.onLoadMoreRequested();
        awaitToast("网络连接失败，请稍后重试");
        // loadMoreEnd stays false, so the list can ask for more again after the failure.
        assertFalse(field(BaseQuickAdapter.class, "loadMoreEnd").getBoolean(adapter));
        refresh();
        // The refresh fails as well and adds the second toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void refreshDuringALoadMoreRunsAfterIt() throws Exception {
        launch(2);
        fragment.onLoadMoreRequested();
        refresh();
        // 20 rather than 22: the refresh's first page replaces whatever the load-more appended.
        assertEquals(20, adapter.getData().size());
    }

    @Test
    public void reachingTheEndAppendsTheNextPageUntilAnEmptyOne() throws Exception {
        launch(2);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The next page adds two friends (20 + 2), and the cache grows with it.
        await(() -> adapter.getData().size() == 22);
        assertEquals(22, HomeListFragment.getFriendCache().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The following request starts at offset 22, the count now loaded.
        await(() -> server.requests.toString().contains("offset=22"));
    }

    @Test
    public void headersWebThenBannerWithoutGapsAndNoneForAKeyWithout() throws Exception {
        launch(2);
        assertEquals("https://example.com/strip", shadowOf((WebView) ((ViewGroup) header(0)).getChildAt(0)).getLastLoadedUrl());
        assertTrue(header(1) instanceof Banner);
        Rect offsets = new Rect();
        // Child 1 is a header row, so the grid decoration leaves every offset at 0.
        list.getItemDecorationAt(0).getItemOffsets(offsets, list.getChildAt(1), list, null);
        assertEquals(new Rect(), offsets);
        // Without key "10" on the server, the refresh leaves only one header.
        server.data.getAsJsonObject("headers").remove("10");
        refresh();
        assertEquals(1, adapter.getHeaderLayoutCount());
    }

    @Test
    public void snIconSizedInPxWithCloseAndHiddenWhenEmpty() throws Exception {
        launch(2);
        View icon = activity.findViewById(R.id.iv_sn_icon);
        View close = activity.findViewById(R.id.iv_sn_close);
        // The icon width is the response's dp size in pixels. VISIBLE is 0, so the OR is 0 only
        // when both views are visible.
        assertEquals(40 * (int) activity.getResources().getDisplayMetrics().density, icon.getLayoutParams().width);
        assertEquals(View.VISIBLE, icon.getVisibility() | close.getVisibility());
        server.data.add("sn", new JsonObject());
        refresh();
        // GONE is 8 and INVISIBLE is 4, so the AND is 8 only when both views are GONE.
        assertEquals(View.GONE, icon.getVisibility() & close.getVisibility());
    }

    @Test
    public void firstVisibleVideoPlaysPausesOnHideResumesOnShowStopsOnDestroy() throws Exception {
        launch(2);
        wait1s();
        // After a second only the first video row in view has started; the next row's state of -1
        // shows it was never touched.
        assertEquals(ShadowVideoView.START, shadowOf(video(3)).getCurrentVideoState());
        assertEquals(-1, shadowOf(video(4)).getCurrentVideoState());
        // Kept so the same view is checked after hiding, showing and removal.
        VideoView playing = video(3);
        hide(true);
        wait1s();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(playing).getCurrentVideoState());
        hide(false);
        assertEquals(ShadowVideoView.START, shadowOf(playing).getCurrentVideoState());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment stops playback instead of pausing it.
        assertEquals(ShadowVideoView.STOP, shadowOf(playing).getCurrentVideoState());
    }

    @Test
    public void hidingReleasesWebViewsShowingRebuildsThemAndAfterTwoMinutesRefreshes() throws Exception {
        launch(2);
        ViewGroup container = (ViewGroup) header(0);
        WebView webView = (WebView) container.getChildAt(0);
        hide(true);
        // Hiding destroys the web view and empties its container.
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertEquals(0, container.getChildCount());
        hide(false);
        assertEquals("https://example.com/strip", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
        int requests = server.requests.size();
        // Zeroing the last refresh time makes the next show count as stale, and the reload it
        // triggers adds three requests.
        field(HomeListFragment.class, "lastRefreshTime").setLong(fragment, 0);
        hide(true);
        hide(false);
        await(() -> server.requests.size() == requests + 3);
    }

    /** The row of a data position, under the two headers. */
    private View row(int dataPosition) {
        return list.getChildAt(dataPosition + 2);
    }

    private void tap(View row) {
        // A down and then an up 10 px inside the row, sent through the list so its touch handling
        // sees a real tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getX() + 10, row.getY() + 10, 0));
        }
    }

    private Intent started() {
        // Robolectric returns each started intent once, then null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardTapKeepsTheFriendAndOpensProfileOrDetailOncePerSecond() throws Exception {
        launch(2);
        // Taps are taken at most once a second, so the test waits before the first one.
        Thread.sleep(1000);
        tap(row(0));
        Intent profile = started();
        assertEquals("1", profile.getStringExtra("userId"));
        assertFalse(profile.hasExtra("tab"));
        // The tapped friend is now among the objects of the default Realm, read by reflection.
        assertTrue(((List<?>) field(Realm.class, "objects").get(Realm.getDefaultInstance())).contains(adapter.getItem(0)));
        // A tap within the same second starts nothing.
        tap(row(3));
        assertNull(started());
        Thread.sleep(1000);
        tap(row(3));
        Intent detail = started();
        // The detail intent carries the tab, offset 20, data position 3 and that friend's avatar.
        assertEquals("推荐 20 3 avatars/4.jpg", detail.getStringExtra("tab") + " " + detail.getIntExtra("offset", 0)
                + " " + detail.getIntExtra("position", 0) + " " + detail.getStringExtra("avatar"));
        // UserActivity built from that intent shows user id 4.
        UserActivity user = Robolectric.buildActivity(UserActivity.class, detail).setup().get();
        assertEquals("4", ((TextView) user.findViewById(R.id.tv_user_id)).getText().toString());
    }

    @Test
    public void greetReachesServerAndUserAndARepeatAfterResetIsRefused() throws Exception {
        launch(2);
        Thread.sleep(1000);
        row(0).findViewById(R.id.greet_sb).performClick();
        awaitToast("打招呼成功");
        assertTrue(server.requests.contains("/greet?userId=1"));
        // Friend 2 is removed only on the server, so greeting row 1 turns the server's error body
        // into the toast.
        server.data.getAsJsonArray("friends").remove(1);
        Thread.sleep(1000);
        row(1).findViewById(R.id.rl_greet).performClick();
        awaitToast("用户不存在");
        // Even after the guard reset, a repeat greeting is refused locally: the toast appears and
        // the request count is unchanged.
        HomeListFragment.resetGreetGuard();
        int requests = server.requests.size();
        Thread.sleep(1000);
        row(1).findViewById(R.id.greet_sb).performClick();
        assertEquals("已经与Ta打过招呼了哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void snTapsOpenTheTargetCloseAndReport() throws Exception {
        launch(2);
        View icon = activity.findViewById(R.id.iv_sn_icon);
        View close = activity.findViewById(R.id.iv_sn_close);
        icon.performClick();
        assertEquals("https://example.com/sn", started().getDataString());
        // One icon tap both opens the target and reports click=target for sn 7.
        await(() -> server.requests.contains("/sn/click?sn=7&click=target"));
        close.performClick();
        assertEquals(View.GONE, icon.getVisibility() & close.getVisibility());
        // Set visible by hand after the close, the icon is hidden again, as the await shows.
        icon.setVisibility(View.VISIBLE);
        await(() -> icon.getVisibility() == View.GONE);
        assertTrue(server.requests.contains("/sn/click?sn=7&click=close"));
        // With the server down, the click report fails and shows the network toast.
        server.stop();
        icon.performClick();
        awaitToast("网络连接失败，请稍后重试");
    }

    @Test
    public void bannerTapOpensTheShownBannersLink() throws Exception {
        launch(2);
        // Tapping the banner opens the link of the banner on show, the first one.
        header(1).performClick();
        assertEquals("https://example.com/b1", started().getDataString());
    }

    @Test
    public void snClicksAreBoundByTheFragmentAndUnbindClearsThemOnce() throws Exception {
        launch(2);
        View icon = activity.findViewById(R.id.iv_sn_icon);
        assertTrue(icon.hasOnClickListeners());
        // Taken before removal, because destroying the view unbinds it.
        Unbinder unbinder = (Unbinder) field(BaseLazyFragment.class, "unbinder").get(fragment);
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Unbinding removes the sn click listeners the fragment bound.
        assertFalse(icon.hasOnClickListeners());
        // A second unbind throws, because a ButterKnife binding can be cleared only once.
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
