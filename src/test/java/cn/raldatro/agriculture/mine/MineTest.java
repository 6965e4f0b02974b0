/*
 * Drives the app's mine tab and the screens it opens through Robolectric, against a local
 * FarmServer started before each test and stopped after it. Most tests first log in through the
 * app's own auto-login with a stored account. They then act on real views with clicks, synthetic
 * touches and broadcasts, and check the started intents, the shown text and dialogs. Server state
 * is set up or read back with direct form posts that carry the session's uid and token. The
 * push-tap and network tests send broadcasts to the application itself and read what it starts
 * next. ImageLoader is torn down after each test, so every test begins with a fresh image loader.
 */
package cn.raldatro.agriculture.mine;

import static cn.raldatro.agriculture.AppTests.idleFor;
import static cn.raldatro.agriculture.AppTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.LaunchActivity;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.MainActivity;
import cn.raldatro.agriculture.activity.home.NewsActivity;
import cn.raldatro.agriculture.activity.mine.AppPushActivity;
import cn.raldatro.agriculture.activity.mine.AppSettingActivity;
import cn.raldatro.agriculture.activity.mine.FavoriteActivity;
import cn.raldatro.agriculture.activity.mine.FeedbackActivity;
import cn.raldatro.agriculture.activity.mine.FeedbackInfoActivity;
import cn.raldatro.agriculture.activity.mine.FeedbackListActivity;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.activity.mine.NormalWebActivity;
import cn.raldatro.agriculture.activity.mine.ProfileActivity;
import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.util.PrefsUtil;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubs.server.FarmServer;

/** The mine tab and what it opens, the push tap, the update check and the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private FarmServer server;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so favourites and feedback added by one test are not seen by the
        // next.
        server = AppTests.startServer();
        app = MyApplication.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        // The image loader singleton would otherwise keep its configuration and cache into the
        // next test.
        ImageLoader.getInstance().destroy();
    }

    /** Logs in as 老王 with the stored account, as the app does when the network comes. */
    private void login() throws Exception {
        // The values are passed as Object so that PrefsUtil.put stores them by their runtime type,
        // which is String here.
        PrefsUtil.put(app, "username", (Object) "13800000001");
        PrefsUtil.put(app, "password", (Object) "123456");
        // autoLogin reads the two keys just stored, so they must be written before this call.
        UserApi.autoLogin();
        // Blocks until the asynchronous login reply has set the status to 1; every helper that
        // uses getUserInfo() relies on this.
        idleUntil(() -> app.getLoginStatus() == 1);
    }

    /** Calls the server directly as the logged-in user; returns the reply. */
    private JsonObject api(String form) throws Exception {
        // Posts to the same api script the app calls, so the data it adds is what the screens
        // under test then load.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "x/api.php").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // uid and token are appended last, after the caller's fields, so the caller's form must
        // not end with '&'.
        out.write((form + "&uid=" + app.getUserInfo().getUid() + "&token=" + app.getUserInfo().getToken()).getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent and fails unless it targets the expected activity class; the
     * intent is consumed, so each call checks the one after it.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ListView list(Activity a, int id) {
        // PullToRefreshListView wraps the real ListView; rows and the adapter live on the wrapped
        // view.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Scrolls to the end of the list and pulls it up with a finger. */
    private static void pullUp(Activity a, int id) {
        PullToRefreshListView view = (PullToRefreshListView) a.findViewById(id);
        // The list must already be at its last row, or the upward drag below scrolls the rows
        // instead of pulling the footer.
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
        // Lets the selection lay out before touching.
        AppTests.idleFor(10);
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px above the bottom edge and in the middle across.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes from y up 100 px, then to 300 px above y, and lifts there; that distance
        // pulls the end of the list.
        float[] ys = {y, y - 100, y - 300, y - 300};
        for (int i = 0; i < actions.length; i++) {
            // All four events share the same down and event time, so the gesture has no duration.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, ys[i], 0));
        }
    }

    private static void tapRow(ListView list, int position) {
        // Scrolls the row into view first, since performItemClick needs an actual child view.
        list.setSelection(position);
        AppTests.idleFor(10);
        // A ListView holds children only for visible rows, so the child index is the position
        // minus the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Reads the text of the app's own message dialog layout from whichever dialog was shown last.
     */
    private static String latestMessageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_message_hint_text)).getText().toString();
    }

    // J29
    @Test
    public void mineTabShowsTheUserOrSendsToLogin() throws Exception {
        // setup() runs create, start, resume and the first layout, so the tab views exist right
        // away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_mine_radio).performClick();
        idleFor(10);
        // Logged out: the login hint shows and the name is hidden but keeps its place.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_fragment_hint_login).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mine_fragment_name).getVisibility());
        // Each of these four taps starts the login screen while nobody is logged in.
        int[] needLogin = {R.id.mine_fragment_head_image, R.id.mine_fragment_profile_btn,
                R.id.mine_fragment_favorite_btn, R.id.mine_fragment_msg_btn};
        for (int id : needLogin) {
            main.findViewById(id).performClick();
            next(main, LoginActivity.class);
        }
        // Settings opens without a login.
        main.findViewById(R.id.mine_fragment_app_setting).performClick();
        next(main, AppSettingActivity.class);

        // Logging in while the main screen is open; the tab updates itself with no restart.
        login();
        idleFor(10);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mine_fragment_hint_login).getVisibility());
        assertEquals("老王", text(main, R.id.mine_fragment_name));
        assertEquals("种了二十年玉米", text(main, R.id.mine_fragment_sign));
        main.findViewById(R.id.mine_fragment_profile_btn).performClick();
        next(main, ProfileActivity.class);
        main.findViewById(R.id.mine_fragment_favorite_btn).performClick();
        next(main, FavoriteActivity.class);
        main.findViewById(R.id.mine_fragment_msg_btn).performClick();
        next(main, FeedbackListActivity.class);
        // Once logged in, the head image starts no screen at all.
        main.findViewById(R.id.mine_fragment_head_image).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // J38
    @Test
    public void favouritesPageEditDeleteAndRefreshOnReturn() throws Exception {
        login();
        // Adds 21 favourites, ids 1001 to 1021, one more than the 20 the first page shows.
        for (int id = 1001; id <= 1021; id++) api("ctl=favorite&act=addFavorite&contentId=" + id);
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        final FavoriteActivity fav = controller.get();
        final ListView list = list(fav, R.id.favorite_activity_list);
        // The first page holds 20 rows.
        idleUntil(() -> list.getAdapter().getCount() == 20);
        // Pulling up loads the next page, which holds the one remaining favourite, making 21.
        pullUp(fav, R.id.favorite_activity_list);
        idleUntil(() -> list.getAdapter().getCount() == 21);

        tapRow(list, 0);
        Intent news = next(fav, NewsActivity.class);
        // Row 0 is content 1021, the last added, so the newest favourite comes first.
        assertEquals(server.getUrl() + "article/1021.html", news.getBundleExtra("bundle").getString("url"));

        // In edit mode the delete bar shows, and its button stays disabled until a row is checked.
        fav.findViewById(R.id.favorite_activity_edit_list).performClick();
        assertEquals(View.VISIBLE, fav.findViewById(R.id.favorite_activity_del_rl).getVisibility());
        assertFalse(fav.findViewById(R.id.favorite_activity_del_btn).isEnabled());
        // Rows 0 and 1 get checked; row 2 is tapped twice, so it is checked and then unchecked
        // again.
        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 2);
        tapRow(list, 2);
        // The count shows the two rows still checked, and no row tap in edit mode opened an
        // article.
        assertEquals("2", text(fav, R.id.favorite_activity_del_num));
        assertNull(shadowOf(fav).getNextStartedActivity());
        fav.findViewById(R.id.favorite_activity_del_btn).performClick();
        // Deleting the 2 checked rows leaves 21 - 2 = 19 in the list.
        idleUntil(() -> list.getAdapter().getCount() == 19);
        assertEquals(View.GONE, fav.findViewById(R.id.favorite_activity_del_rl).getVisibility());
        // The server agrees: a page number of 100 returns the whole remaining list of 19.
        assertEquals(19, api("ctl=favorite&act=getFavorite&pageNum=100").getAsJsonArray("data").size());

        // Deletes every favourite on the server behind the screen's back; deleting ids already
        // gone is harmless to the test.
        for (int id = 1001; id <= 1021; id++) api("ctl=favorite&act=delFavorite&contentId=" + id);
        // Pausing and resuming reloads the list, which is now empty; this is the refresh on
        // return.
        controller.pause().resume();
        idleUntil(() -> list.getAdapter().getCount() == 0);
    }

    // J39
    @Test
    public void notificationsPageAndShowTheReply() throws Exception {
        login();
        // 20 new entries; with one more already on the server that makes 21 rows, the last of
        // which has a reply.
        for (int i = 0; i < 20; i++) api("ctl=feedback&act=add&contact=13800000001&content=意见" + i);
        FeedbackListActivity page = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        // The feedback list screen's title reads 通知.
        assertEquals("通知", text(page, R.id.common_head_layout_title));
        final ListView list = list(page, R.id.feedback_list_activity_list);
        // First page of 20, then the pull up brings the 21st row.
        idleUntil(() -> list.getAdapter().getCount() == 20);
        pullUp(page, R.id.feedback_list_activity_list);
        idleUntil(() -> list.getAdapter().getCount() == 21);

        // Row 20 is the oldest entry, the one with a reply.
        tapRow(list, 20);
        Intent intent = next(page, FeedbackInfoActivity.class);
        // time1 is in seconds: the reply is about 2000 minutes, that is 120000 seconds, before
        // now, within one minute of slack.
        long replied = intent.getBundleExtra("bundle").getLong("time1");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - 2000 * 60 - replied) < 60);
        FeedbackInfoActivity info = Robolectric.buildActivity(FeedbackInfoActivity.class, intent).setup().get();
        // Both texts are shown after four leading spaces: content1 is the reply and content2 the
        // user's own feedback.
        assertEquals("    收到，已增加小麦栏目。", text(info, R.id.feedback_item_info_content1));
        assertEquals("    希望多一些小麦的内容。", text(info, R.id.feedback_item_info_content2));
        // The reply time is shown through CommonUtils.formatTimeAgo.
        assertEquals(CommonUtils.formatTimeAgo(replied), text(info, R.id.feedback_item_info_time1));
        assertFalse(text(info, R.id.feedback_item_info_time2).isEmpty());
        assertEquals(View.VISIBLE, info.findViewById(R.id.feedback_item_info_other).getVisibility());

        // one not answered yet shows only the user's own text, with its time
        tapRow(list, 0);
        // Row 0 is the newest entry, 意见19, the last of the 20 added.
        info = Robolectric.buildActivity(FeedbackInfoActivity.class, next(page, FeedbackInfoActivity.class)).setup().get();
        assertEquals("    意见19", text(info, R.id.feedback_item_info_content1));
        // With no reply the time shown is the entry's own, so a zero time that would print as 1970
        // is not used.
        assertFalse(text(info, R.id.feedback_item_info_time1).contains("1970"));
        assertEquals(View.GONE, info.findViewById(R.id.feedback_item_info_other).getVisibility());
    }

    // J40
    @Test
    public void feedbackNeedsBothFieldsAndANetwork() throws Exception {
        login();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The send button is enabled only while both the content and the contact fields hold text.
        View send = page.findViewById(R.id.feedback_activity_feedback_btn);
        ((TextView) page.findViewById(R.id.feedback_activity_feedback_content)).setText("玉米价格能不能每天更新");
        assertFalse(send.isEnabled());
        ((TextView) page.findViewById(R.id.feedback_activity_feedback_contact)).setText("13800000001");
        assertTrue(send.isEnabled());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the click only shows a message dialog and the page stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        send.performClick();
        // Idles long enough for the dialog to be shown.
        idleFor(100);
        assertEquals("没有网络请检查", latestMessageDialog());
        assertFalse(page.isFinishing());

        // Restores the network that was active before, so the second send goes through.
        shadowOf(cm).setActiveNetworkInfo(network);
        send.performClick();
        idleUntil(page::isFinishing);
        // The newest feedback, at index 0 of the server's list, is the one just sent.
        JsonObject mine = api("ctl=feedback&act=get").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("玉米价格能不能每天更新", mine.get("content").getAsString());
    }

    // J41, J43
    @Test
    public void settingsCacheSwitchPagesAndLogout() throws Exception {
        // The cache lives in external storage, so it must be reported as mounted before the app
        // reads its size.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        OutputStream out = new FileOutputStream(new File(CommonUtils.getTempDir(), "a.jpg"));
        // 2048 bytes of zeros in the temp dir make the cache size 2048 / 1024 = 2.00KB.
        out.write(new byte[2048]);
        out.close();
        final AppSettingActivity page = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertEquals("系统设置", text(page, R.id.common_head_layout_title));
        assertEquals("2.00KB", text(page, R.id.app_setting_activity_cache_size));
        page.findViewById(R.id.app_setting_activity_clear_cache).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clearing runs in the background behind the loading dialog; the size then reads 0B and a
        // done message follows.
        idleUntil(() -> "0B".equals(text(page, R.id.app_setting_activity_cache_size)));
        assertEquals("清理完成", latestMessageDialog());

        // The Wi-Fi-only image switch sets the flag on the application object and stores it under
        // wifiImageSwitch.
        page.findViewById(R.id.app_setting_activity_wifi_slide_switch).performClick();
        assertTrue(app.isWifiImageSwitch());
        assertTrue(PrefsUtil.getBoolean(app, "wifiImageSwitch", false));
        // on the mobile network no image is fetched, on Wi-Fi it is
        String thumb = server.getUrl() + "images/thumb/t1.png";
        // The default shadow network is not Wi-Fi, so with the switch on the loader returns no
        // image.
        assertNull(ImageLoader.getInstance().loadImageSync(thumb));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network plus the connectivity broadcast let the app notice the change;
        // after it the same image loads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);
        assertNotNull(ImageLoader.getInstance().loadImageSync(thumb));

        page.findViewById(R.id.profile_activity_push_btn).performClick();
        next(page, AppPushActivity.class);
        page.findViewById(R.id.app_setting_activity_feedback_btn).performClick();
        next(page, FeedbackActivity.class);
        page.findViewById(R.id.profile_activity_company_address_btn).performClick();
        // The about page opens in NormalWebActivity with its title and the server's aboutus.html
        // page.
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, next(page, NormalWebActivity.class)).setup().get();
        assertEquals("关于我们", text(web, R.id.common_head_layout_title));
        assertEquals(server.getUrl() + "opt/app/other/aboutus.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.useragt_activity_web)).getLastLoadedUrl());

        // The token is kept before logout to check afterwards that the server no longer accepts
        // the old session.
        final String token = app.getUserInfo().getToken();
        page.findViewById(R.id.app_setting_activity_exit_btn).performClick();
        idleUntil(() -> app.getLoginStatus() == 0);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.app_setting_activity_exit_btn).getVisibility());
        assertEquals("退出成功", latestMessageDialog());
        // The uid and token fields passed here come before the ones api() appends from the
        // logged-out user info; the server answers with result 1004.
        assertEquals(1004, api("ctl=feedback&act=get&uid=1&token=" + token).get("result").getAsInt());
        // a network change does not log the user in again
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the receiver run, then waits for any request it may have sent to be answered.
        idleFor(10);
        AppTests.idleUntilAnswered();
        assertEquals(0, app.getLoginStatus());
        // Logout keeps the stored username, yet the status stays 0.
        assertEquals("13800000001", PrefsUtil.getString(app, "username", ""));
        // Feedback needs a login, so it now opens the login screen.
        page.findViewById(R.id.app_setting_activity_feedback_btn).performClick();
        next(page, LoginActivity.class);
    }

    @Test
    public void settingsClosedWhileClearingShowNothingMore() throws Exception {
        // An empty cached file is enough; the test only waits for it to be deleted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File cached = new File(CommonUtils.getTempDir(), "a.jpg");
        new FileOutputStream(cached).close();
        ActivityController<AppSettingActivity> page = Robolectric.buildActivity(AppSettingActivity.class).setup();
        page.get().findViewById(R.id.app_setting_activity_clear_cache).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Closing the screen during the clear dismisses the loading dialog.
        page.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // The clearing still finishes in the background after the screen is gone.
        idleUntil(() -> !cached.exists());
        // Real time for the background work to post its result, then idling runs whatever it
        // posted.
        Thread.sleep(300);
        // If a done message had been shown, the latest dialog would no longer be the loading one.
        idleFor(10);
        // no "done" message on the closed screen
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    // J42
    @Test
    public void pushSwitchIsKeptAndStopsOrResumesPush() {
        // The switch starts on, so one click turns it off, stores false and stops push delivery.
        AppPushActivity page = Robolectric.buildActivity(AppPushActivity.class).setup().get();
        page.findViewById(R.id.app_push_activity_zixun_switch).performClick();
        assertFalse(PrefsUtil.getBoolean(app, "zixunPushSwitch", true));
        assertTrue(JPushInterface.isPushStopped(app));

        // A new screen reads the stored off state, so its first click turns push on again and
        // resumes it.
        page = Robolectric.buildActivity(AppPushActivity.class).setup().get();
        page.findViewById(R.id.app_push_activity_zixun_switch).performClick();
        assertTrue(PrefsUtil.getBoolean(app, "zixunPushSwitch", false));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    // J04
    @Test
    public void updateCheckTellsAnOutdatedApp() throws Exception {
        // An app with its real version code gets no update alert.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(800);
        AppTests.idleUntilAnswered();
        // The app's version code was not changed yet, so the check raises no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Lowering the installed version code to 0 makes the same check report the app as
        // outdated.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // the check goes out with the home feed's requests: where it failed on meeting one, start
        // the app again
        MainActivity main = AppTests.openLoaded(() -> {
            MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleFor(800);
            return opened;
        }, opened -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert's positive button finishes the main screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本已停止使用，请更新到最新版本", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertTrue(main.isFinishing());
    }

    /**
     * Builds the notification-opened broadcast aimed at this app's own package; extras is the JSON
     * payload, or none when null.
     */
    private Intent jpush(String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // With null the extras key is left out entirely, not set to null.
        if (extras != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        return intent;
    }

    // J05
    @Test
    public void tappedPushOpensTheArticle() throws Exception {
        String url = server.getUrl() + "article/1001.html";
        // A truncated JSON payload and a missing payload both just start LaunchActivity with no
        // url.
        for (String bad : new String[]{"{\"type\":1,", null}) {
            app.sendBroadcast(jpush(bad));
            idleFor(10);
            Intent launch = shadowOf(app).getNextStartedActivity();
            assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
            assertNull(launch.getStringExtra("url"));
        }

        // A type-1 payload with a url starts LaunchActivity carrying that url.
        app.sendBroadcast(jpush("{\"type\":1,\"url\":\"" + url + "\"}"));
        idleFor(10);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(url, launch.getStringExtra("url"));
        // firstRun set to false before LaunchActivity runs; the launch then finishes and starts
        // MainActivity, which opens the article.
        PrefsUtil.put(app, "firstRun", false);
        final LaunchActivity start = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        idleUntil(start::isFinishing);
        Intent mainIntent = next(start, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertEquals(url, next(main, NewsActivity.class).getBundleExtra("bundle").getString("url"));

        // A payload with a url and no type opens NewsActivity directly.
        app.sendBroadcast(jpush("{\"url\":\"" + url + "\"}"));
        idleFor(10);
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(url, news.getBundleExtra("bundle").getString("url"));
    }

    // J06 through the network-change receiver
    @Test
    public void networkChangeLogsInAgainWithTheStoredAccount() throws Exception {
        // Stores the account but does not log in, so only the receiver can start a login.
        PrefsUtil.put(app, "username", (Object) "13800000001");
        PrefsUtil.put(app, "password", (Object) "123456");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the broadcast leaves the user logged out.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(500);
        assertEquals(0, app.getLoginStatus());

        // A connected Wi-Fi network makes the receiver log in with the stored account; its uid is
        // 1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> app.getLoginStatus() == 1);
        assertEquals("1", app.getUserInfo().getUid());
    }
}
