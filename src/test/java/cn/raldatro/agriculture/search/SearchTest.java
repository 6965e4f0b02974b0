/*
 * Robolectric tests drive the keyword search screen and its results screen against a FarmServer
 * that is started before each test and stopped after it. Each test builds SearchActivity through
 * openSearch, types or taps a keyword, and reads the intent the activity started, because
 * Robolectric records started intents without launching them. openResults then builds
 * SearchResultActivity from that intent and waits for its first load to end. Search history
 * outlives each SearchActivity instance within a test, so the order of submits decides what the
 * history shows. tearDown also destroys the ImageLoader singleton, which outlives any single
 * activity.
 */
package cn.raldatro.agriculture.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.activity.home.SearchActivity;
import cn.raldatro.agriculture.activity.home.SearchResultActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FarmServer;

/** J24 search with hot keywords and history, J25 the results, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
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

    /**
     * Builds a new SearchActivity rather than following a started intent, and returns only once
     * the hot-keyword list shows eight entries, so callers can read or tap it at once.
     */
    private static SearchActivity openSearch() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppTests.idleUntil(() -> list(activity, R.id.search_activity_hot_key_grid).size() == 8);
        return activity;
    }

    private static List<String> list(Activity activity, int id) {
        ListView view = (ListView) activity.findViewById(id);
        List<String> texts = new ArrayList<String>();
        // Each row is compared as String.valueOf of its adapter item, so an empty adapter gives an
        // empty list and toString checks read like "[a, b]".
        for (int i = 0; i < view.getAdapter().getCount(); i++) texts.add(String.valueOf(view.getAdapter().getItem(i)));
        return texts;
    }

    /** Types the keyword and presses the keyboard's search key; returns the results screen's intent. */
    private static Intent submit(SearchActivity activity, String key) {
        EditText field = (EditText) activity.findViewById(R.id.search_activity_key_text);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returns null when the key started nothing, which the empty-key check relies on; the
        // intent is consumed, so a later call sees only a later start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a keyword row; returns the results screen's intent. */
    private static Intent tap(Activity activity, int listId, int position) {
        ListView view = (ListView) activity.findViewById(listId);
        // Builds the row through the adapter and passes the position as the id, so the click
        // listener gets the same values a real tap would give it.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int rows(SearchResultActivity activity) {
        // Counts the entries in the inner ListView's adapter, not the pull-to-refresh wrapper's
        // children.
        return ((PullToRefreshListView) activity.findViewById(R.id.search_result_activity_list))
                .getRefreshableView().getAdapter().getCount();
    }

    private static SearchResultActivity openResults(Intent intent) throws Exception {
        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The fixed wait comes first; the next condition then takes the wrapper's first child
        // being hidden as the end of the first load.
        AppTests.idleFor(1000);
        AppTests.idleUntil(() -> !((PullToRefreshListView) results.findViewById(R.id.search_result_activity_list))
                .getChildAt(0).isShown());
        return results;
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches; with no match, get(0) throws and the test
        // fails.
        found.get(0).performClick();
    }

    /** Drags the list by dy pixels and lets go, as a pull down (dy > 0) or up (dy < 0). */
    private static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // With dy = -200 the points are 300, 280, 100 and 100: a small first move, then the full
        // drag, then the lift where the last move ended. dy / 10 is integer division.
        int[] ys = {300, 300 + dy / 10, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Events are 50 ms apart from one down time at x = 100, and each is recycled after
            // dispatch.
            MotionEvent ev = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void twoSearchesLeaveTheHistoryNewestFirst() throws Exception {
        // MainActivity is used only to check that its search button starts SearchActivity; the
        // search screen itself is built fresh by openSearch.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.idleUntil(() -> main.findViewById(R.id.search_bar_image_btn) != null);
        main.findViewById(R.id.search_bar_image_btn).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        SearchActivity search = openSearch();
        assertEquals("玉米", list(search, R.id.search_activity_hot_key_grid).get(0));
        // The history title view is shown while history is empty and hidden once history holds
        // keys, as the later check shows.
        assertTrue(search.findViewById(R.id.search_activity_history_text_title).isShown());

        Intent intent = submit(search, "番茄");
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // The keyword travels in a bundle extra named "bundle" under "key", and submitting also
        // finishes the search screen.
        assertEquals("番茄", intent.getBundleExtra("bundle").getString("key"));
        assertTrue(search.isFinishing());

        search = openSearch();
        // Tapping the second hot keyword records it in history too, so the history afterwards
        // reads newest first: 价格, then 番茄.
        assertEquals("价格", tap(search, R.id.search_activity_hot_key_grid, 1).getBundleExtra("bundle").getString("key"));

        search = openSearch();
        assertEquals("[价格, 番茄]", list(search, R.id.search_activity_history_key_list).toString());
        assertFalse(search.findViewById(R.id.search_activity_history_text_title).isShown());
        // Cancel finishes the screen without starting anything.
        clickText(search, "取消");
        assertTrue(search.isFinishing());
    }

    @Test
    public void repeatsMoveToTheHeadTenAreShownAndEmptyKeysDoNothing() throws Exception {
        // Eleven submits store key1 to key11. The history shows the newest ten, key11 down to
        // key2, so tapping position 9 picks key2 and moves it to the head.
        for (int i = 1; i <= 11; i++) submit(openSearch(), "key" + i);
        SearchActivity search = openSearch();
        tap(search, R.id.search_activity_history_key_list, 9);
        // KEY5 replaces key5 instead of being added beside it, and the new spelling is kept. The
        // expected list is therefore KEY5, key2, then key11 down to key3 without key5.
        submit(openSearch(), "KEY5");
        search = openSearch();
        assertEquals("[KEY5, key2, key11, key10, key9, key8, key7, key6, key4, key3]",
                list(search, R.id.search_activity_history_key_list).toString());

        // An empty key starts nothing and leaves the screen open.
        assertNull(submit(search, ""));
        assertFalse(search.isFinishing());
        clickText(search, "清除历史");
        assertEquals(0, list(search, R.id.search_activity_history_key_list).size());
        assertTrue(search.findViewById(R.id.search_activity_history_text_title).isShown());
        // A newly built screen also shows no history, so clearing is stored and not only removed
        // from the list.
        assertEquals(0, list(openSearch(), R.id.search_activity_history_key_list).size());
    }

    @Test
    public void resultsComePageByPageAndOpenTheArticle() throws Exception {
        SearchActivity search = openSearch();
        SearchResultActivity results = openResults(submit(search, "玉米"));
        // The first page for this keyword holds 20 rows.
        assertEquals(20, rows(results));

        PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.search_result_activity_list);
        // Selects the last row so the list sits at its end before the upward pull; the next page
        // adds three rows, for 23.
        list.getRefreshableView().setSelection(19);
        AppTests.idleFor(100);
        pull(list, -200);
        AppTests.idleUntil(() -> rows(results) == 23);

        // Position 0 opens NewsActivity with the first result's url, which contains 1401.
        list.getRefreshableView().performItemClick(null, 0, 0);
        Intent news = shadowOf(results).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getBundleExtra("bundle").getString("url").contains("1401"));
    }

    @Test
    public void aKeywordWithoutResultsEndsTheRefreshWithNoRows() throws Exception {
        // openResults returns only once the wrapper's first child is hidden, so reaching the
        // assert shows the refresh ended even with no rows.
        SearchResultActivity results = openResults(submit(openSearch(), "西瓜"));
        assertEquals(0, rows(results));
    }
}
