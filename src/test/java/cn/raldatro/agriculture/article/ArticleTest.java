/*
 * Drives NewsActivity through ArticlePage against a fresh FarmServer per test, started in setUp
 * and stopped in tearDown. Tests log in when needed, open an article, answer the page's
 * getContentInfo, then check the footer buttons, the comment badge, toasts and the bridge calls
 * the app sends back to the page. Where it matters, a test confirms the server side through
 * ArticlePage.api as a second client. Several requests leave together when an article opens, so
 * AppTests.openLoaded reopens an article until a given condition holds, while idleUntil and
 * idleUntilAnswered pump the main looper during waits.
 */
package cn.raldatro.agriculture.article;

import static cn.raldatro.agriculture.AppTests.idleFor;
import static cn.raldatro.agriculture.AppTests.idleUntil;
import static cn.raldatro.agriculture.article.ArticlePage.api;
import static cn.raldatro.agriculture.article.ArticlePage.appSession;
import static cn.raldatro.agriculture.article.ArticlePage.login;
import static cn.raldatro.agriculture.article.ArticlePage.session;
import static cn.raldatro.agriculture.article.ArticlePage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.common.ImagePreviewActivity;
import cn.raldatro.agriculture.activity.mine.PersonalHomepageActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.util.PrefsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import stubs.server.FarmServer;

/** The article screen (NewsActivity) and what the page asks of it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * A new server for each test, so no test sees comments, favourites or subscriptions left by
     * another.
     */
    private FarmServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTests.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        // ImageLoader is a process-wide singleton; destroying it after each test keeps its state
        // from reaching the next one.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void readingAnArticleShowsItsCountsAndStates() throws Exception {
        login("13800000001");
        // the count's, the favourite's and the category's requests go out together: where one
        // failed on meeting another, open the article again
        ArticlePage page = AppTests.openLoaded(() -> {
            ArticlePage opened = new ArticlePage(server, 1001).finishLoading();
            // After progress reaches 100 the progress bar is hidden, even before getContentInfo is
            // answered.
            assertEquals(View.INVISIBLE, opened.activity.findViewById(R.id.news_activity_pb).getVisibility());
            opened.answerContentInfo();
            return opened;
        }, opened -> "refreshSubscribeState 1".equals(opened.lastCall()) && "2".equals(opened.badge()));
        AppTests.idleUntilAnswered();
        // Article 1001 is not among this user's favourites, so the button is not activated.
        assertFalse(page.activity.findViewById(R.id.news_footer_collect_btn).isActivated());

        // The comment button opens the comment screen, passing the article's content id and its
        // category, 12, in the bundle.
        page.tap(R.id.news_footer_discuss_btn);
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("1001", next.getBundleExtra("bundle").getString("contentId"));
        assertEquals("12", next.getBundleExtra("bundle").getString("catId"));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        login("13800000002");
        ArticlePage page = new ArticlePage(server, 1002).load();
        View collect = page.activity.findViewById(R.id.news_footer_collect_btn);
        // these hold even before the answers come: wait for them, the favourite state among them
        AppTests.idleUntilAnswered();
        // Article 1002 has no comments, so the badge stays hidden.
        assertNull(page.badge());
        assertEquals("refreshSubscribeState 0", page.lastCall());
        page.tap(R.id.news_footer_collect_btn);
        // The button changes only when the server's reply arrives, so the state is awaited before
        // the toast is read.
        idleUntil(() -> collect.isActivated());
        assertEquals("收藏成功", toast());

        // the favourite's request goes out with the count's: where it failed on meeting that,
        // open the article again
        ArticlePage again = AppTests.openLoaded(() -> new ArticlePage(server, 1002).load(),
                opened -> opened.activity.findViewById(R.id.news_footer_collect_btn).isActivated());
        // Looked up again because this is a new activity with its own footer.
        View collect2 = again.activity.findViewById(R.id.news_footer_collect_btn);
        again.tap(R.id.news_footer_collect_btn);
        idleUntil(() -> !collect2.isActivated());
        assertEquals("取消收藏", toast());
        // Checked through the server as a second client: this user's favourite list ends empty.
        assertEquals(0, api(server, appSession(), "ctl", "favorite", "act", "getFavorite").getJSONArray("data").length());
    }

    @Test
    public void loggedOutTheArticleAsksToLogIn() throws Exception {
        ArticlePage page = new ArticlePage(server, 1001).finishLoading();
        // before the page answered: the button asks again
        page.tap(R.id.news_footer_collect_btn);
        // Until getContentInfo is answered the app has no article info, so a tap only asks the
        // user to retry.
        assertEquals("信息获取失败，请重试", toast());
        page.answerContentInfo();
        idleUntil(() -> "2".equals(page.badge()));
        assertEquals("refreshSubscribeState 0", page.lastCall());
        // Logged out, both favourite and subscribe show a login prompt instead of sending a
        // request.
        page.tap(R.id.news_footer_collect_btn);
        assertEquals("登录后可收藏", toast());
        page.call("onClickSubscribe", "");
        assertEquals("登录后可订阅", toast());
    }

    @Test
    public void fontSizeAndBrightness() throws Exception {
        ArticlePage page = new ArticlePage(server, 1001).load();
        page.tap(R.id.news_footer_font_btn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = popup.getContentView();
        // The middle size is checked at the default level.
        assertTrue(((RadioButton) panel.findViewById(R.id.item_setting_windows_font_middle)).isChecked());
        panel.findViewById(R.id.item_setting_windows_font_big_large).performClick();
        // The largest size is sent to the page as a scale of 1.3.
        assertEquals("changeFontSize 1.3", page.lastCall());
        ((SeekBar) panel.findViewById(R.id.item_setting_windows_screen_bar)).setProgress(50);
        // Progress 50 becomes brightness 127 (50 × 255 / 100 = 127.5, cut to 127). The window gets
        // 127/255, and with the permission granted the system setting is written too.
        assertEquals(127 / 255f, page.activity.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(127, Settings.System.getInt(page.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // without the user's grant to write system settings only the window follows the bar
        shadowOf((AppOpsManager) page.activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), page.activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        ((SeekBar) panel.findViewById(R.id.item_setting_windows_screen_bar)).setProgress(80);
        // Progress 80 gives 204 (80 × 255 / 100) for the window only.
        assertEquals(204 / 255f, page.activity.getWindow().getAttributes().screenBrightness, 0.001);
        // The system value is still the 127 written while the permission was granted.
        assertEquals(127, Settings.System.getInt(page.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        panel.findViewById(R.id.item_setting_windows_other).performClick();
        // A second of idling lets the panel's dismissal finish.
        idleFor(1000);
        assertFalse(popup.isShowing());

        // the size is kept for the next article
        assertEquals(3, PrefsUtil.getInt(MyApplication.getInstance(), "webFontLevel", 1));
        // The stored level reaches a new article on onPageFinished alone, before any
        // getContentInfo answer.
        ArticlePage next = new ArticlePage(server, 1002);
        next.shadow.getWebViewClient().onPageFinished(next.web, next.url);
        assertEquals("changeFontSize 1.3", next.lastCall());
    }

    @Test
    public void subscribeFromThePage() throws Exception {
        login("13800000002");
        // Article 1201 belongs to category 15, the one subOf15 reads back from the server.
        ArticlePage page = new ArticlePage(server, 1201).load();
        idleUntil(() -> "refreshSubscribeState 0".equals(page.lastCall()));
        // The opening requests finish before the tap, so the subscribe reply is the last call to
        // the page.
        AppTests.idleUntilAnswered();
        page.call("onClickSubscribe", "");
        idleUntil(() -> "refreshSubscribeState 1".equals(page.lastCall()));
        assertEquals("订阅成功", toast());
        // The server confirms the subscription independently of what the page was told.
        assertEquals("1", subOf15());
        page.call("onClickSubscribe", "");
        idleUntil(() -> "refreshSubscribeState 0".equals(page.lastCall()));
        assertEquals("取消订阅", toast());
        assertEquals("0", subOf15());
    }

    /**
     * Reads sub for category 15 as the app's session sees it on the server: "1" while subscribed,
     * "0" otherwise.
     */
    private String subOf15() throws Exception {
        return api(server, appSession(), "ctl", "subscribe", "act", "getCategoryInfo", "catid", "15")
                .getJSONObject("data").getString("sub");
    }

    @Test
    public void shareTellsTheListener() throws Exception {
        ArticlePage page = new ArticlePage(server, 1001).load();
        page.tap(R.id.news_footer_share_btn);
        // Tapping share ends in the cancel toast from the share listener.
        assertEquals("QQ 分享取消了", toast());
    }

    @Test
    public void imagesOpenFullScreenAndSave() throws Exception {
        // Saving an image needs external storage in the mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArticlePage page = new ArticlePage(server, 1001).load();
        String pic1 = server.getUrl() + "images/pic/1001-1.png", pic2 = server.getUrl() + "images/pic/1001-2.png";
        // src is the tapped image and list the page's images joined by commas, so the preview
        // opens at the tapped one, index 1.
        page.call("onClickImage", new JSONObject().put("src", pic2).put("list", pic1 + "," + pic2).toString());
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.image_preview_activity_img);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView photo = null;
        // The page on screen is the child whose left edge equals the pager's scroll position; the
        // other sits off screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) photo = (ImageView) pager.getChildAt(i);
        }
        ImageView shown = photo;
        // The image loads asynchronously; a press before it has a drawable would be meaningless.
        idleUntil(() -> shown.getDrawable() != null);

        // A 1000 ms press counts as a long press and opens the save menu.
        press(photo, 1000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_image_operate_save).performClick();
        assertEquals("图片保存成功", toast());
        assertFalse(popup.isShowing());
        String[] saved = new File(CommonUtils.getSaveImageDir()).list();
        // One file only: the save dir started empty, as each test runs in a fresh environment.
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("IMG_"));
        // a colon is no letter of a name on the phone's shared storage
        assertFalse(saved[0].contains(":"));

        // A 50 ms press is a tap, which closes the preview once the looper has run.
        press(photo, 50);
        idleFor(1000);
        assertTrue(preview.isFinishing());
    }

    /**
     * Down and up at 10 px in, with the looper idled in between so a long-press timer can fire.
     * The up event's time is the down time plus millis.
     */
    private static void press(View view, long millis) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void theCategoryLinkOpensItsHomepage() throws Exception {
        ArticlePage page = new ArticlePage(server, 1301).finishLoading();
        // a tap on the link while the page is still loading, before it answered getContentInfo
        page.call("onClickPersonal", "22");
        // A tap before getContentInfo is answered starts nothing.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        page.answerContentInfo();
        page.call("onClickPersonal", "22");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), intent.getComponent().getClassName());
        // After the answer the same tap opens the homepage with the tapped catId.
        assertEquals("22", intent.getBundleExtra("bundle").getString("catId"));
        // Setting up the homepage shows the intent carries what that screen needs to start.
        Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup();
    }

    @Test
    public void aCountAbove999ShowsAsSuch() throws Exception {
        // 1000 comments are posted from another user's session on 20 threads. Each must be
        // accepted (result 0) before the article opens, so the app sees a count of at least 1000.
        String[] lee = session(server, "13800000002");
        ExecutorService pool = Executors.newFixedThreadPool(20);
        List<Future<JSONObject>> posts = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            String text = "第" + i + "条";
            posts.add(pool.submit(() -> api(server, lee, "ctl", "comment", "act", "addComment", "contentId", "1003", "catId", "12", "content", text)));
        }
        for (Future<JSONObject> post : posts) assertEquals(0, post.get().getInt("result"));
        pool.shutdown();
        ArticlePage page = new ArticlePage(server, 1003).load();
        // A count above 999 shows as "999+" on the badge.
        idleUntil(() -> "999+".equals(page.badge()));
    }
}
