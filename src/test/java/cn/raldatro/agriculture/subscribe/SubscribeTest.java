/*
 * Robolectric tests cover the subscribe tab in MainActivity, the SubscribeActivity catalogue of
 * groups and categories, and a category's PersonalHomepageActivity, against a FarmServer started
 * per test. Login state lives in MyApplication: logIn signs in through the real form, and tabs or
 * catalogues already open react to it without being rebuilt. names reads every row through the
 * adapter's getView, skipping header views, while tap and press work on adapter positions that
 * count headers and return the intent started, if any. network swaps the shadow
 * ConnectivityManager's active network to take the app offline and to restore it. Activities built
 * separately are joined by hand, by building the started intent's activity and passing results
 * back with receiveResult.
 */
package cn.raldatro.agriculture.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.activity.mine.AppSettingActivity;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.activity.mine.PersonalHomepageActivity;
import cn.raldatro.agriculture.activity.subscribe.SubscribeActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.data.NewsRepository;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.FarmServer;

/** J26 the subscribe tab, J27 the catalogue, J28 a category's homepage, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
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
     * Signs in with a fixed password and waits until MyApplication reports status 1. That status
     * is shared, so activities already open, such as the subscribe tab, see the login.
     */
    private static void logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_activity_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_activity_login_password)).setText("123456");
        login.findViewById(R.id.login_activity_login_btn).performClick();
        AppTests.idleUntil(() -> MyApplication.getInstance().getLoginStatus() == 1);
    }

    private static MainActivity openTab() throws Exception {
        // Switches MainActivity to the subscribe tab and waits for the seven hot categories in
        // list1; tests that need the feed wait for list2 themselves.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_sub_radio).performClick();
        AppTests.idleFor(100);
        AppTests.idleUntil(() -> names(main, R.id.subscribe_fragment_main_list1).size() == 7);
        return main;
    }

    /**
     * The openLoaded predicate checks only the five top-level titles, so the content list may
     * still fill afterwards, and callers that read it wait for its rows.
     */
    private static SubscribeActivity openCatalogue() throws Exception {
        // the tree's request goes out with the first group's, which the tree's answer asks for
        // again: where the tree's failed on meeting it, open the catalogue again
        SubscribeActivity catalogue = AppTests.openLoaded(() -> Robolectric.buildActivity(SubscribeActivity.class).setup().get(),
                opened -> names(opened, R.id.subscribe_activity_title_list).size() == 5);
        AppTests.idleUntilAnswered();
        return catalogue;
    }

    private static ListView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Unwraps a PullToRefreshListView to its inner ListView, so adapters, header counts and
        // selection work on the same kind of list either way.
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** The names a list shows, row by row (a category row's name, or a plain text row). */
    private static List<String> names(Activity activity, int id) {
        ListView list = list(activity, id);
        List<String> names = new ArrayList<String>();
        // Starts after the header views because adapter positions count headers. In the feed, for
        // example, position 1 is the first article while names lists it first.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.subscribe_my_list_item_name);
            // A row without the name view is read as a TextView itself; any other row type would
            // throw ClassCastException.
            names.add(String.valueOf((name != null ? name : (TextView) row).getText()));
        }
        return names;
    }

    /** Taps the row at the list position; returns the intent it started, if any. */
    private static Intent tap(Activity activity, int id, int position) {
        ListView list = list(activity, id);
        // Passes the adapter's own item id, so listeners that read the id get the real one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        // The idle lets work posted by the click run before the started intent is read;
        // getNextStartedActivity gives null if nothing started.
        AppTests.idleFor(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Drags a pull-to-refresh list by dy pixels and lets go: down (dy > 0) or up (dy < 0). */
    private static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // With dy = 300 the points are 300, 330, 600 and 600; with dy = -300 they are 300, 270, 0
        // and 0.
        int[] ys = {300, 300 + dy / 10, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Takes the phone off the network (null) or puts it back; returns the network it had. */
    private static NetworkInfo network(NetworkInfo network) {
        // Only code that asks this ConnectivityManager for the active network sees the change.
        // Passing null takes the app offline, and passing the returned value back restores it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo had = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(network);
        return had;
    }

    /** Presses and lets go of a key on the list, as a keyboard or D-pad does. */
    private static void press(ListView list, int keyCode) {
        // Both key events go straight to the list, bypassing the window, and posted work then runs
        // for 100 ms.
        list.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        list.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppTests.idleFor(100);
    }

    @Test
    public void theTabShowsHotCategoriesAndLoggedInTheFeed() throws Exception {
        final MainActivity main = openTab();
        // The hot categories in the order the server gives them.
        assertEquals("[玉米, 生猪, 小麦, 价格行情, 蔬菜, 水果, 家禽]", names(main, R.id.subscribe_fragment_main_list1).toString());
        // While logged out, the feed list is hidden.
        assertFalse(main.findViewById(R.id.subscribe_fragment_main_list2).isShown());
        // a pull that fails offline ends its refresh
        NetworkInfo online = network(null);
        // The dy = 300 drags down from y = 300 to 600; the hidden first child is how the test sees
        // the refresh header gone.
        pull(main.findViewById(R.id.subscribe_fragment_main_list1), 300);
        assertFalse(((ViewGroup) main.findViewById(R.id.subscribe_fragment_main_list1)).getChildAt(0).isShown());
        network(online);
        // Position 1 of list1, headers counted, is the category with catId 22, which reaches its
        // homepage in the bundle extra.
        Intent homepage = tap(main, R.id.subscribe_fragment_main_list1, 1);
        assertEquals(PersonalHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals("22", homepage.getBundleExtra("bundle").getString("catId"));
        // The add button opens the catalogue.
        main.findViewById(R.id.subscribe_fragment_main_add_btn).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the login alone brings the user's feed
        logIn("13800000001");
        AppTests.idleUntil(() -> main.findViewById(R.id.subscribe_fragment_main_list2).isShown());
        // The feed's first page holds twenty articles, headers excluded.
        assertEquals(20, names(main, R.id.subscribe_fragment_main_list2).size());
        ListView feed = list(main, R.id.subscribe_fragment_main_list2);
        // Enter at the top of the list opens the first article, not the header row (its button)
        press(feed, KeyEvent.KEYCODE_ENTER);
        assertTrue(shadowOf(main).getNextStartedActivity().getBundleExtra("bundle").getString("url").endsWith("/1001.html"));
        // Position 20 is the last article, one past the header row; selecting it puts the list at
        // its end before the upward pulls.
        feed.setSelection(20);
        AppTests.idleFor(100);
        // a load-more that fails offline is asked for again by the next pull
        network(null);
        pull(main.findViewById(R.id.subscribe_fragment_main_list2), -300);
        // The 300 ms lets the failed request end before the network returns, so the second pull is
        // the retry that takes the feed from 20 to 24 articles.
        AppTests.idleFor(300);
        network(online);
        pull(main.findViewById(R.id.subscribe_fragment_main_list2), -300);
        AppTests.idleUntil(() -> names(main, R.id.subscribe_fragment_main_list2).size() == 24);

        // Position 1 is the first article, after the header row, so it opens the same 1001 page as
        // Enter did.
        Intent news = tap(main, R.id.subscribe_fragment_main_list2, 1);
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getBundleExtra("bundle").getString("url").endsWith("/1001.html"));
    }

    @Test
    public void aLogoutDropsTheFeedAndASubscriptionReloadsIt() throws Exception {
        // Logging in before the tab opens lets the tab load the feed as it opens.
        logIn("13800000001");
        final MainActivity main = openTab();
        AppTests.idleUntil(() -> names(main, R.id.subscribe_fragment_main_list2).size() == 20);

        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // Logging out from settings empties the open tab's feed and NewsRepository's stored
        // subscriptions, without the tab being rebuilt.
        settings.findViewById(R.id.app_setting_activity_exit_btn).performClick();
        AppTests.idleUntil(() -> MyApplication.getInstance().getLoginStatus() == 0);
        assertEquals(0, names(main, R.id.subscribe_fragment_main_list2).size());
        assertTrue(NewsRepository.loadSubscribes().isEmpty());

        // The second account has no subscriptions, so its feed stays empty after login.
        logIn("13800000002");
        AppTests.idleUntilAnswered();
        assertEquals(0, names(main, R.id.subscribe_fragment_main_list2).size());
        // Position 3 of list1 opens a category homepage, which the test builds from the started
        // intent.
        Intent intent = tap(main, R.id.subscribe_fragment_main_list1, 3);
        PersonalHomepageActivity homepage = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        // the tap waits for the page's own answers, as a person does, so its request goes out alone
        AppTests.idleUntilAnswered();
        // Subscribing there shows the feed of the tab in the other activity, with two articles.
        homepage.findViewById(R.id.personal_homepage_activity_subscribe_btn).performClick();
        AppTests.idleUntil(() -> main.findViewById(R.id.subscribe_fragment_main_list2).isShown());
        AppTests.idleUntilAnswered();
        assertEquals(2, names(main, R.id.subscribe_fragment_main_list2).size());
    }

    @Test
    public void theCatalogueShowsTheTreeAndAGroupsCategories() throws Exception {
        logIn("13800000001");
        // Logged in with the first account, the catalogue shows five groups, and the first group's
        // content fills in as 玉米 and 生猪.
        final SubscribeActivity catalogue = openCatalogue();
        assertEquals("[已订阅, 热门, 种植, 养殖, 市场]", names(catalogue, R.id.subscribe_activity_title_list).toString());
        AppTests.idleUntil(() -> names(catalogue, R.id.subscribe_activity_content_list).size() == 2);
        assertEquals("[玉米, 生猪]", names(catalogue, R.id.subscribe_activity_content_list).toString());

        // 热门 picked, then 种植 before 热门's answer comes: the answer doesn't take 种植's place
        ListView titles = list(catalogue, R.id.subscribe_activity_title_list);
        // This click skips the idle that tap adds, so 种植 is picked while 热门's answer is still
        // outstanding.
        titles.performItemClick(titles.getAdapter().getView(1, null, titles), 1, titles.getAdapter().getItemId(1));
        tap(catalogue, R.id.subscribe_activity_title_list, 2);
        AppTests.idleUntilAnswered();
        // 种植, at position 2, opens with its two subgroups inserted below it, so the titles grow
        // from five to seven and the content shows 种植's categories.
        assertEquals("[已订阅, 热门, 种植, 粮食作物, 经济作物, 养殖, 市场]", names(catalogue, R.id.subscribe_activity_title_list).toString());
        assertEquals("[玉米, 小麦]", names(catalogue, R.id.subscribe_activity_content_list).toString());
        // Position 4 is now 经济作物; a group with categories keeps the no-subscription view hidden.
        tap(catalogue, R.id.subscribe_activity_title_list, 4);
        assertEquals("[蔬菜, 水果]", names(catalogue, R.id.subscribe_activity_content_list).toString());
        assertFalse(catalogue.findViewById(R.id.subscribe_activity_no_sub_view).isShown());

        // Content position 1, 水果 here, carries catId 16 to its homepage.
        Intent homepage = tap(catalogue, R.id.subscribe_activity_content_list, 1);
        assertEquals("16", homepage.getBundleExtra("bundle").getString("catId"));
        // Position 5 of the seven titles is 养殖. Opening it closes 种植's subgroups and inserts 养殖's,
        // so only one group is open at a time.
        tap(catalogue, R.id.subscribe_activity_title_list, 5);
        assertEquals("[已订阅, 热门, 种植, 养殖, 畜禽, 水产, 市场]", names(catalogue, R.id.subscribe_activity_title_list).toString());
    }

    @Test
    public void subscribingFromAHomepageShowsInTheSubscribedGroupAndTheFeed() throws Exception {
        // The second account has no subscriptions, so the first group shows the no-subscription
        // view.
        logIn("13800000002");
        final SubscribeActivity catalogue = openCatalogue();
        assertTrue(catalogue.findViewById(R.id.subscribe_activity_no_sub_view).isShown());
        tap(catalogue, R.id.subscribe_activity_title_list, 2);
        // Position 2 is 种植 and content position 0 is its first category, whose homepage is opened
        // next.
        Intent intent = tap(catalogue, R.id.subscribe_activity_content_list, 0);

        final PersonalHomepageActivity homepage = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        // getCount includes header views. 21 is the first load, and selecting position 20 brings
        // the next page, for 23.
        AppTests.idleUntil(() -> list(homepage, R.id.personal_homepage_activity_subscribe_list).getCount() == 21);
        assertEquals("玉米种植、病虫害与行情", ((TextView) homepage.findViewById(R.id.personal_homepage_head_sign)).getText().toString());
        list(homepage, R.id.personal_homepage_activity_subscribe_list).setSelection(20);
        AppTests.idleUntil(() -> list(homepage, R.id.personal_homepage_activity_subscribe_list).getCount() == 23);
        // Once scrolled, the homepage shows its title bar with background rgb(0, 157, 55).
        assertTrue(homepage.findViewById(R.id.personal_homepage_activity_title).isShown());
        assertEquals(Color.rgb(0, 157, 55),
                ((ColorDrawable) homepage.findViewById(R.id.personal_homepage_activity_title_bg).getBackground()).getColor());

        View subscribe = homepage.findViewById(R.id.personal_homepage_activity_subscribe_btn);
        // The button is activated while the category is not subscribed; the click turns it off,
        // and the custom toast's text view reads 订阅成功.
        assertTrue(subscribe.isActivated());
        subscribe.performClick();
        AppTests.idleUntil(() -> !subscribe.isActivated());
        assertEquals("订阅成功", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_dialog_text)).getText().toString());
        Intent news = tap(homepage, R.id.personal_homepage_activity_subscribe_list, 1);
        assertTrue(news.getBundleExtra("bundle").getString("url").endsWith("/1001.html"));

        // Back sets result code 200. The two activities were built separately, so the test passes
        // the same intent and code to the catalogue, whose content list then shows only 玉米.
        homepage.onBackPressed();
        assertEquals(200, shadowOf(homepage).getResultCode());
        shadowOf(catalogue).receiveResult(intent, 200, null);
        AppTests.idleUntil(() -> names(catalogue, R.id.subscribe_activity_content_list).toString().equals("[玉米]"));
        // A tab opened afterwards loads the new subscription's feed of 20 articles.
        final MainActivity main = openTab();
        AppTests.idleUntil(() -> names(main, R.id.subscribe_fragment_main_list2).size() == 20);
        assertTrue(main.findViewById(R.id.subscribe_fragment_main_list2).isShown());
    }

    @Test
    public void theTabLetsGoOfItsReceiverWithItsView() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.activity_main_sub_radio).performClick();
        AppTests.idleFor(100);
        AppTests.idleUntilAnswered();
        // While shown, the tab holds exactly one receiver for this action, and destroying the
        // activity removes it.
        Intent change = new Intent("cn.raldatro.agriculture.subscribeChange");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        // Pause, stop and destroy run in lifecycle order.
        main.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).isEmpty());
    }

    /** Turned sideways with large text, the open tree scrolls the first group out of sight. */
    @Test
    @Config(qualifiers = "+land", fontScale = 1.3f)
    public void backFromAHomepageTheCatalogueOpensItsFirstGroupOutOfSight() throws Exception {
        final SubscribeActivity catalogue = openCatalogue();
        // Position 3, 养殖, opens its subgroups; in landscape with font scale 1.3, scrolling to the
        // last title pushes the first group out of view.
        tap(catalogue, R.id.subscribe_activity_title_list, 3);
        ListView titles = list(catalogue, R.id.subscribe_activity_title_list);
        titles.setSelection(titles.getCount() - 1);
        AppTests.idleFor(100);
        assertTrue(titles.getFirstVisiblePosition() > 0);
        Intent intent = tap(catalogue, R.id.subscribe_activity_content_list, 0);
        // Result 200 sends the catalogue back to its first group even though that group is out of
        // sight; logged out, the group shows the login view.
        shadowOf(catalogue).receiveResult(intent, 200, null);
        AppTests.idleUntilAnswered();
        assertTrue(catalogue.findViewById(R.id.subscribe_activity_login_view).isShown());
    }

    @Test
    public void loggedOutTheSubscribedPartsAskToLogInAndAnEmptyGroupSaysSo() throws Exception {
        final SubscribeActivity catalogue = openCatalogue();
        // Without a login, the subscribed group shows the login view, whose second child opens
        // LoginActivity.
        assertTrue(catalogue.findViewById(R.id.subscribe_activity_login_view).isShown());
        ((ViewGroup) catalogue.findViewById(R.id.subscribe_activity_login_view)).getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());

        // Opening 养殖 at position 3 gives [已订阅, 热门, 种植, 养殖, 畜禽, 水产, 市场]. Position 5 is then 水产,
        // which has no categories and shows the no-subscription view, and position 4 is 畜禽.
        tap(catalogue, R.id.subscribe_activity_title_list, 3);
        tap(catalogue, R.id.subscribe_activity_title_list, 5);
        assertEquals(0, names(catalogue, R.id.subscribe_activity_content_list).size());
        assertTrue(catalogue.findViewById(R.id.subscribe_activity_no_sub_view).isShown());
        tap(catalogue, R.id.subscribe_activity_title_list, 4);
        assertEquals("[生猪, 家禽]", names(catalogue, R.id.subscribe_activity_content_list).toString());
        assertFalse(catalogue.findViewById(R.id.subscribe_activity_no_sub_view).isShown());

        // While logged out, the subscribe button on a homepage starts LoginActivity.
        Intent intent = tap(catalogue, R.id.subscribe_activity_content_list, 0);
        PersonalHomepageActivity homepage = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        homepage.findViewById(R.id.personal_homepage_activity_subscribe_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(homepage).getNextStartedActivity().getComponent().getClassName());
    }
}
