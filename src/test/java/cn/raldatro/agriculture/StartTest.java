/*
 * Tests the start of the app. The launcher routes on the "firstRun" preference and an optional
 * "url" extra. The three-page guide shows its launch button only on the last page. MainActivity's
 * tabs each make their fragment once and show one at a time; the tests also cover its restore
 * after recreation, the double back press that closes it, and that every manifest activity can be
 * created. Each test starts a FarmServer and afterwards stops it and destroys the ImageLoader
 * singleton. Screens are followed by reading the intent an activity started and building that
 * activity by hand with open().
 */
package cn.raldatro.agriculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import cn.raldatro.agriculture.activity.GuideActivity;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.fragment.HomeFragment;
import cn.raldatro.agriculture.fragment.MineFragment;
import cn.raldatro.agriculture.fragment.SubscribeFragment;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FarmServer;

/** The start (J01-J03): launcher routing, the guide, the main screen's tabs and its exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FarmServer server;
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        server = AppTests.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        // ImageLoader is a process-wide singleton; destroying it lets the next test initialise it
        // again.
        ImageLoader.getInstance().destroy();
    }

    /** Starts the app as the launcher does and returns the screen it routes to, not yet opened. */
    private Intent start(String url) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A url extra is added only when one is given, so otherwise the routing sees no "url" key
        // at all.
        if (url != null) launch.putExtra("url", url);
        final Activity launcher = open(launch);
        AppTests.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // The launcher must finish itself after routing, so it does not stay underneath the screen
        // it opens.
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    }

    private static Fragment shown(FragmentActivity activity) {
        // Runs the main-looper work already queued, so fragment transactions from a click are
        // committed before visibility is read.
        AppTests.idleFor(0);
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment would mean a tab switch did not hide the previous one.
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        // Returns null when no fragment is visible.
        return shown;
    }

    @Test
    public void aFirstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        Intent next = start(null);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The routing itself clears firstRun, so the guide shows only once, even if the user never
        // reaches its last page.
        assertFalse(PrefsUtil.getBoolean(app, "firstRun", true));

        Activity guide = open(next);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        View button = guide.findViewById(R.id.guide_launch_btn);
        // The guide has pages 0 to 2. The launch button is gone on pages 0 and 1, shows on page 2,
        // and hides again when the user pages back.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);

        button.performClick();
        assertTrue(guide.isFinishing());
        MainActivity main = (MainActivity) open(shadowOf(guide).getNextStartedActivity());
        // The guide hands over straight to MainActivity, which opens on the home tab.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void aLaterRunOpensTheMainScreenWhoseTabsShowTheirFragments() throws Exception {
        PrefsUtil.put(app, "firstRun", false);
        Intent next = start(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = (MainActivity) open(next);
        // Without a url extra, MainActivity starts nothing further.
        assertNull(shadowOf(main).getNextStartedActivity());
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        ((RadioButton) main.findViewById(R.id.activity_main_sub_radio)).performClick();
        assertTrue(shown(main) instanceof SubscribeFragment);
        ((RadioButton) main.findViewById(R.id.activity_main_mine_radio)).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        ((RadioButton) main.findViewById(R.id.activity_main_home_radio)).performClick();
        // Going back to home shows the same fragment made at start. After all three tabs are
        // visited exactly three fragments exist, so each tab's fragment is made once and
        // afterwards only shown or hidden.
        assertEquals(home, shown(main));
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aMainScreenMadeAgainShowsTheTabItShowedAlone() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) controller.get().findViewById(R.id.activity_main_mine_radio)).performClick();
        // Lets the mine tab's server calls finish before the state is saved.
        AppTests.idleUntilAnswered();
        // a turn of the phone makes the screen again from its saved state
        MainActivity main = controller.recreate().get();
        assertTrue(shown(main) instanceof MineFragment);
        // Only the home and mine fragments, made before the recreate, come back from saved state.
        // Subscribe was never visited, so it is not made, and no duplicates are added.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aStartCarryingAUrlOpensTheArticle() throws Exception {
        PrefsUtil.put(app, "firstRun", false);
        String url = server.getUrl() + "/article/1.html";
        Activity main = open(start(url));

        // The url extra passes through the launcher to MainActivity, which starts NewsActivity
        // with it.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        Activity news = open(article);
        WebView page = (WebView) news.findViewById(R.id.news_activity_webview);
        // The article's WebView loads exactly the url that came with the start.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, and instead of leaving it shows the hint toast.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals(app.getString(R.string.touch_back_exit), ShadowToast.getTextOfLatestToast());
        // MainActivity times the presses by the wall clock.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals(app.getString(R.string.touch_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A key-up event does not count as a press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        // A second key-down within two seconds of the previous one finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyActivityOfTheManifestOpensAsItsCallersOpenIt() throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // This is a fixed count of the manifest's activities; adding or removing one changes it.
        assertEquals(33, activities.length);
        for (ActivityInfo info : activities) {
            // Callers hand every screen its extras in a "bundle", empty where they have none.
            Intent intent = new Intent().setClassName(app, info.name).putExtra("bundle", new Bundle());
            // open() runs setup(), so each activity goes through create, start and resume. An
            // activity that throws when given only an empty bundle fails the test.
            open(intent);
        }
    }
}
