/*
 * Drives the main screen's home tab under Robolectric against a FarmServer started per test. It
 * covers the server's tabs, the recommended feed with its banner, paged category feeds, offline
 * behaviour and the channel editor. open builds MainActivity and waits for the tab count and a
 * loaded recommended feed, pulling down again when the concurrent banner and feed requests
 * collide. pull drives a PullToRefreshListView with synthetic touch events and waits for its
 * loading bars to hide. The lookups tabs, page, feed and rows always go back through the pager's
 * adapter, so they see rebuilt pages after the channels change.
 */
package cn.raldatro.agriculture.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.activity.home.ChannelActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.activity.home.SearchActivity;
import cn.raldatro.agriculture.adapter.HomeContentAdapter;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.data.CategoryManager;
import cn.raldatro.agriculture.data.NewsRepository;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.FarmServer;

/**
 * The home tab (J09-J12, and J03's category receiver) from the main screen, against the stand-in
 * server: tabs, the recommended feed with its banner, category feeds and channel management.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private FarmServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTests.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        ImageLoader.getInstance().destroy();
    }

    /** Starts the app's main screen and waits for the home tab's tabs and its recommended feed. */
    private static MainActivity open(final int tabs) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // page(main, 0) is null until the first fragment's view exists, so the later lookups in
        // loaded wait for it.
        AppTests.idleUntil(() -> tabs(main).getChildCount() == tabs && page(main, 0) != null);
        // the feed's refresh sends the banner's request and its own together: where one failed on
        // meeting the other, pull down again
        AppTests.idleUntilLoaded(() -> loaded(main), () -> pull(main, 0, true));
        // the start's other answers may land after the feed's
        AppTests.idleUntilAnswered();
        return main;
    }

    /** Whether the recommended feed shows its rows, and its banner where there is a network. */
    private static boolean loaded(MainActivity main) {
        // More than one row must be present and neither loading bar shown. The banner is required
        // only when getNetworkType() isn't 0, the case the doc comment above calls having a
        // network.
        return rows(main, 0).getCount() > 1 && !loadingShown(main, 0) && (CommonUtils.getNetworkType() == 0
                || page(main, 0).findViewById(R.id.home_fragment_pager_image).isShown());
    }

    private static LinearLayout tabs(MainActivity main) {
        return (LinearLayout) main.findViewById(R.id.home_tab_list);
    }

    private static View page(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_fragment_content);
        // getItem returns the fragment for that index, and a fragment's getView is null until its
        // view has been created.
        return ((HomeContentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static PullToRefreshListView feed(MainActivity main, int index) {
        return (PullToRefreshListView) page(main, index).findViewById(R.id.home_fragment_news_list);
    }

    private static ListView rows(MainActivity main, int index) {
        return feed(main, index).getRefreshableView();
    }

    /** Whether the feed's top or bottom loading bar is showing. */
    private static boolean loadingShown(MainActivity main, int index) {
        PullToRefreshListView feed = feed(main, index);
        // Child 0 is the top loading view and child 2 the bottom one, around the list at 1;
        // isShown also requires every ancestor to be visible.
        return feed.getChildAt(0).isShown() || feed.getChildAt(2).isShown();
    }

    private static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            // Non-news items, such as header rows, are skipped, so counts here can be lower than
            // getCount().
            if (item instanceof NewsInfoAbs) titles.add(((NewsInfoAbs) item).getTitle());
        }
        return titles;
    }

    private static List<String> names(List<InfoCategory> categories) {
        List<String> names = new ArrayList<String>();
        for (InfoCategory item : categories) names.add(item.getCatname());
        return names;
    }

    /** Pulls the feed down from its top or up from its last row, and waits for the load to end. */
    private static void pull(MainActivity main, int index, boolean down) throws Exception {
        ListView rows = rows(main, index);
        // scrolls to the top (showing the search bar above the banner) or to the last row first
        if (down) rows.scrollListBy(-200);
        else rows.setSelection(rows.getCount() - 1);
        AppTests.idleFor(100);
        // A pull down gives y 200, 230, 500, 500 and a pull up gives 200, 170, -100, -100. These
        // are a small first step of dy/10, then the full 300, then the release, 50 ms apart.
        int dy = down ? 300 : -300;
        long t = SystemClock.uptimeMillis();
        int[] ys = {200, 200 + dy / 10, 200 + dy, 200 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) touch(feed(main, index), actions[i], 100, ys[i], t + i * 50);
        // Checking right after the release catches a gesture that failed to start a load.
        assertTrue("the pull starts a load", loadingShown(main, index));
        AppTests.idleFor(300);
        // Both bars must hide before the caller reads rows, so the load has ended.
        AppTests.idleUntil(() -> !loadingShown(main, index));
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // downTime and eventTime are both set to time with metaState 0; the event is recycled to
        // the pool once dispatched.
        MotionEvent ev = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static String openedUrl(MainActivity main) {
        // The intent is removed from the queue as it is read, and it must target NewsActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("bundle").getString("url");
    }

    @Test
    public void theTabsComeFromTheServerAndATapShowsThatCategory() throws Exception {
        final MainActivity main = open(4);
        // Five categories are stored while open waits for 4 tabs, so 农友圈 is kept but not shown as
        // a tab.
        assertEquals(Arrays.asList("推荐", "种植", "养殖", "市场", "农友圈"), names(CategoryManager.loadAllCategories()));

        tabs(main).getChildAt(2).performClick();
        // A tab tap moves the pager to the same index, and that category's feed then loads its
        // three articles.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.home_fragment_content)).getCurrentItem());
        AppTests.idleUntil(() -> rows(main, 2).getCount() == 3);
        assertEquals(Arrays.asList("生猪冬季防疫要点", "仔猪断奶应激的缓解", "蛋鸡产蛋高峰期饲养"), titles(rows(main, 2)));
        // each category keeps its own refresh time
        assertTrue(PrefsUtil.getLong(main, "lastRefreshTime20", 0) > 0);
        assertEquals(0, PrefsUtil.getLong(main, "lastRefreshTime30", 0));
    }

    @Test
    public void theRecommendedFeedShowsTheBannerAndItsFirstPageThenTheSecond() throws Exception {
        final MainActivity main = open(4);
        View recommend = page(main, 0);
        // the banner slides on by itself after 5 s of real time, which a slow run may pass
        ViewPager banner = (ViewPager) recommend.findViewById(R.id.home_fragment_pager_image);
        banner.setCurrentItem(0, false);
        // The first page holds 20 articles.
        assertEquals(20, titles(rows(main, 0)).size());
        assertEquals("今日玉米价格小幅上涨", titles(rows(main, 0)).get(0));
        assertEquals("春播玉米选种要点", ((TextView) recommend.findViewById(R.id.home_fragment_pager_title)).getText().toString());
        assertTrue(banner.isShown());

        pull(main, 0, false);
        // A pull from the bottom loads page 2, which adds one article.
        assertEquals(21, titles(rows(main, 0)).size());
        assertEquals("玉米种子包衣的作用", titles(rows(main, 0)).get(20));

        banner.setCurrentItem(0, false);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page in view, and
            // clicking it opens the first banner item.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        assertTrue(openedUrl(main).endsWith("article/1001.html"));

        recommend.findViewById(R.id.search_bar_image_btn).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachListIsStoredWholeForTheNextStart() throws Exception {
        final MainActivity main = open(4);
        // 种植 holds some of the recommended articles too
        tabs(main).getChildAt(1).performClick();
        // Loading 种植 first stores articles that are also in the recommended list.
        AppTests.idleUntil(() -> rows(main, 1).getCount() == 20 && !loadingShown(main, 1));
        tabs(main).getChildAt(0).performClick();
        pull(main, 0, false);
        assertEquals(21, titles(rows(main, 0)).size());

        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.idleUntil(() -> tabs(again).getChildCount() == 4 && page(again, 0) != null);
        AppTests.idleUntilAnswered();
        // The server's first page has 20 rows, so 21 on a fresh MainActivity shows the whole
        // stored list was reloaded, along with its 3 banner pages.
        assertEquals(21, titles(rows(again, 0)).size());
        assertEquals(3, ((ViewPager) page(again, 0).findViewById(R.id.home_fragment_pager_image)).getAdapter().getCount());
    }

    @Test
    public void aCategoryFeedLoadsPageByPageAndStopsAtAnEmptyPage() throws Exception {
        final MainActivity main = open(4);
        tabs(main).getChildAt(1).performClick();
        AppTests.idleUntil(() -> rows(main, 1).getCount() == 20 && !loadingShown(main, 1));

        // Page 2 of this category adds 6 rows to the 20.
        pull(main, 1, false);
        assertEquals(26, rows(main, 1).getCount());
        assertEquals("玉米收购价格走势分析", titles(rows(main, 1)).get(25));
        pull(main, 1, false);
        // The next page comes back empty, so the count stays at 26.
        assertEquals(26, rows(main, 1).getCount());
    }

    @Test
    public void aPullDownKeepsTheReadFlagsOfTheArticlesShownAgain() throws Exception {
        final MainActivity main = open(4);
        ListView rows = rows(main, 0);
        // The click marks row 1 read and opens its article.
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        assertTrue(openedUrl(main).endsWith("article/1401.html"));
        final Object read = rows.getItemAtPosition(1);
        assertTrue(((NewsInfoAbs) read).getRead());

        pull(main, 0, true);
        // the pull sends the banner's request and the feed's together: where one failed on
        // meeting the other, pull down again
        AppTests.idleUntilLoaded(() -> rows(main, 0).getItemAtPosition(1) != read, () -> pull(main, 0, true));
        // The reloaded copy must still carry the read flag, while row 2 stays unread and the
        // stored list agrees.
        assertTrue(((NewsInfoAbs) rows(main, 0).getItemAtPosition(1)).getRead());
        assertFalse(((NewsInfoAbs) rows(main, 0).getItemAtPosition(2)).getRead());
        assertTrue(NewsRepository.loadReadNews("1").get(0).getRead());
    }

    @Test
    public void withoutNetworkTheStoredFeedStaysAndAPullEnds() throws Exception {
        // Only two channels are stored, so open(2) waits for two tabs.
        CategoryManager.saveChannels(Arrays.asList(new InfoCategory(1L, "推荐", "1", 1, 1, 1),
                new InfoCategory(10L, "种植", "10", 0, 1, 2)), Collections.<InfoCategory>emptyList());
        NewsInfoAbs cached = new NewsInfoAbs(7L);
        cached.setCatid("1");
        cached.setTitle("存下的新闻");
        cached.setInputtime("1450000000");
        NewsRepository.saveNewsList(Arrays.asList(cached));
        // Clearing the active network makes the app see no connection before the screen starts.
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        final MainActivity main = open(2);
        pull(main, 0, true);
        // The pull still ends, and the one stored article remains.
        assertEquals(Arrays.asList("存下的新闻"), titles(rows(main, 0)));
        assertFalse(page(main, 0).findViewById(R.id.home_fragment_pager_image).isShown());
    }

    @Test
    public void movingChannelsAndGoingBackRebuildsTheHomeTabs() throws Exception {
        final MainActivity main = open(4);
        main.findViewById(R.id.home_fragment_add_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        final GridView mine = (GridView) channels.findViewById(R.id.channel_activity_user_grid);
        GridView others = (GridView) channels.findViewById(R.id.channel_activity_other_grid);
        // The stored channels fill the grid first. Waiting for the server's answers and another
        // 100 ms lets the grid refill and lay out before child positions are read.
        AppTests.idleUntil(() -> mine.getCount() == 4);
        // the stored channels show at once; the server's list still fills the grids again
        AppTests.idleUntilAnswered();
        AppTests.idleFor(100);

        // long press 市场 and drag it onto 种植's place
        View from = mine.getChildAt(3), to = mine.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // The DOWN held for 1000 ms starts the long press, the MOVE goes onto 种植's cell, and the
        // UP a second later drops it there.
        touch(mine, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, t);
        AppTests.idleFor(1000);
        touch(mine, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, t + 1000);
        AppTests.idleFor(1000);
        touch(mine, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, t + 2000);
        // a tap brings 农友圈 over; 推荐 is required and stays, 养殖 goes
        others.performItemClick(others.getChildAt(0), 0, 0);
        // After the drag the order is 推荐, 市场, 种植, 养殖, plus 农友圈 at the end. Index 0 is 推荐, which
        // must stay, and index 3 is 养殖, which the next tap removes.
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        AppTests.idleFor(100);
        mine.performItemClick(mine.getChildAt(3), 3, 3);

        final ViewPager pager = (ViewPager) main.findViewById(R.id.home_fragment_content);
        // Back saves the channels and finishes the editor; the home pager gets a new adapter,
        // which the wait compares against the old one.
        final Object before = pager.getAdapter();
        channels.onBackPressed();
        assertTrue(channels.isFinishing());
        assertEquals(Arrays.asList("推荐", "市场", "种植", "农友圈"), names(CategoryManager.loadCategories()));
        AppTests.idleUntil(() -> pager.getAdapter() != before && page(main, 1) != null);
        assertEquals(4, tabs(main).getChildCount());
        tabs(main).getChildAt(1).performClick();
        // Tab 1 is now 市场, whose feed lists two articles.
        AppTests.idleUntil(() -> titles(rows(main, 1)).size() == 2);
        assertEquals("今日玉米价格小幅上涨", titles(rows(main, 1)).get(0));
    }
}
