/*
 * Runs the static NewsApi, UserApi and ContentApi calls end to end against one FarmServer, started
 * once for the class on a free port. Every test reaches that server through the agriculture.server
 * property, which is set before each test and cleared after it. Each call gets its own Outcome
 * handler, and the test thread then pumps the Robolectric main looper until that handler is
 * called, so callbacks posted to the main thread actually run. Login state lives in the
 * MyApplication singleton and is awaited separately, because the app counts as logged in only
 * after more main-looper work following the server's reply.
 */
package cn.raldatro.agriculture.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.StringIds;
import cn.raldatro.agriculture.activity.mine.LoginActivity;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.bean.Feedback;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FarmServer;

/**
 * The app's api classes (NewsApi, UserApi, ContentApi) and their handlers against the stand-in
 * server (stubs/server), run in process on a free port and selected with agriculture.server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * Shared by every test of the class, so data one test writes (comments, feedback, uploads) is
     * still there for the next. Tests therefore read values such as counts before changing them,
     * or undo their own changes.
     */
    private static FarmServer server;

    /** Records which way a call came back. */
    static class Outcome<T> extends ValueHandler<T> {
        /**
         * Set by either callback and polled by await. ok tells handleValue from handleFailure, and
         * value keeps whatever was passed, which can be null on the failure path.
         */
        boolean done;
        boolean ok;
        T value;

        /**
         * The success path: records the value and marks the call done and successful.
         */
        @Override
        public void handleValue(T value) {
            this.value = value;
            ok = true;
            done = true;
        }

        /**
         * The failure path: records the value, often null, and marks the call done while leaving
         * ok false.
         */
        @Override
        public void handleFailure(T value) {
            this.value = value;
            done = true;
        }

        /**
         * Polls for at most 30000 ms from now. Each round idles the main looper so posted
         * callbacks run on this thread, then sleeps 10 ms to give work outside the looper time. If
         * no callback comes, the test fails with an AssertionError instead of hanging.
         */
        Outcome<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            while (!done) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no callback");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }

        /**
         * Waits as await does, then fails the test on the failure path, so callers can take the
         * value directly.
         */
        T ok() throws InterruptedException {
            await();
            assertTrue("call failed", ok);
            return value;
        }
    }

    /**
     * Port 0 lets the server choose a free port, so everything else uses getUrl rather than a
     * fixed address.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        server = new FarmServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before each test so every api call in it goes to this server;
     * aFailedTransportReachesAccept overrides it partway through, and clearSetting removes it
     * again afterwards.
     */
    @Before
    public void pointAtServer() {
        System.setProperty("agriculture.server", server.getUrl());
    }

    @After
    public void clearSetting() {
        System.clearProperty("agriculture.server");
    }

    private static MyApplication app() {
        return MyApplication.getInstance();
    }

    /** Logs in as a seed user the way LoginActivity does, until the app counts as logged in. */
    private static void login(String phone) throws InterruptedException {
        // result.ok() only shows the server accepted the credentials; the logged-in status can
        // arrive later, hence the final wait.
        Outcome<String> result = new Outcome<String>();
        UserApi.login(phone, "123456", result);
        result.ok();
        // The (Object) casts make the compiler bind the put overload that takes an Object value.
        PrefsUtil.put(app(), "username", (Object) phone);
        PrefsUtil.put(app(), "password", (Object) "123456");
        idleUntilLoggedIn();
    }

    private static void idleUntilLoggedIn() throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 seconds. The assertion after the
        // loop makes a login that never completes fail here rather than in a later, less clear
        // check.
        for (int i = 0; i < 500 && app().getLoginStatus() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, app().getLoginStatus());
    }

    /**
     * A set of ids lets the paging test count distinct items: the same news on both pages would
     * make the total come out smaller.
     */
    private static Set<Long> ids(List<NewsInfoAbs> list) {
        Set<Long> ids = new HashSet<Long>();
        for (NewsInfoAbs news : list) ids.add(news.getId());
        return ids;
    }

    @Test
    public void loginGivesTheUserBack() throws Exception {
        // The seed user behind this phone has uid 1 on the server; the token is checked only for
        // being present.
        login("13800000001");
        assertEquals("1", app().getUserInfo().getUid());
        assertEquals("老王", app().getUserInfo().getNickName());
        assertNotNull(app().getUserInfo().getToken());
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() throws Exception {
        // code.ok() is evaluated as an argument, so register starts only after the SMS code has
        // come back.
        Outcome<String> code = new Outcome<String>();
        UserApi.sendSms("13912345678", code);
        Outcome<String> registered = new Outcome<String>();
        UserApi.register("13912345678", code.ok(), "abc123", registered);
        registered.ok();
        // Registration ends with the app logged in, just as login does, so the same wait applies.
        idleUntilLoggedIn();
        assertEquals("13912345678", app().getUserInfo().getPhone());

        Outcome<String> nick = new Outcome<String>();
        // setNickName uses the session just created, and the app's cached user info must follow
        // it, not only the server.
        UserApi.setNickName("小张", nick);
        nick.ok();
        assertEquals("小张", app().getUserInfo().getNickName());
    }

    @Test
    public void newsPagesBeforeAndAfter() throws Exception {
        Outcome<List<NewsInfoAbs>> first = new Outcome<List<NewsInfoAbs>>();
        // First page of category 12: a full page of 20.
        NewsApi.getNewsBefore("12", 1, first);
        List<NewsInfoAbs> page1 = first.ok();
        assertEquals(20, page1.size());
        Outcome<List<NewsInfoAbs>> next = new Outcome<List<NewsInfoAbs>>();
        // Continuing after page 1 brings the last 2: 22 distinct ids across both pages show that
        // no item repeats or is skipped.
        NewsApi.getNewsAfter("12", 2, next);
        List<NewsInfoAbs> page2 = next.ok();
        assertEquals(2, page2.size());
        assertEquals("12", page2.get(0).getCatid());
        Set<Long> all = ids(page1);
        all.addAll(ids(page2));
        assertEquals(22, all.size());
        // Pages run newest first, so the last item of page 1 is no newer than the first item of
        // page 2 (inputtime compared as numbers).
        assertTrue(Long.parseLong(page1.get(19).getInputtime()) >= Long.parseLong(page2.get(0).getInputtime()));
    }

    @Test
    public void commentThenCount() throws Exception {
        // The count is read first because the class-wide server keeps earlier comments, so only an
        // increase of exactly one is asserted.
        login("13800000002");
        Outcome<Integer> before = new Outcome<Integer>();
        NewsApi.getCommentCount("1004", "12", before);
        int count = before.ok();
        Outcome<Void> added = new Outcome<Void>();
        NewsApi.addComment("1004", "12", "密植要看品种", added);
        added.ok();
        Outcome<Integer> after = new Outcome<Integer>();
        NewsApi.getCommentCount("1004", "12", after);
        assertEquals(count + 1, (int) after.ok());
        Outcome<List<DiscussItem>> newest = new Outcome<List<DiscussItem>>();
        // Asking for a single comment of the first page returns the newest one, which must be the
        // one just added, under this user's nickname.
        NewsApi.getComments("1004", "12", 1, 1, newest);
        DiscussItem item = newest.ok().get(0);
        assertEquals("密植要看品种", item.getContent());
        assertEquals("李大姐", item.getNickName());
    }

    @Test
    public void favouriteAddCheckDelete() throws Exception {
        // Add, check, list and delete run in that order as one round trip, leaving 1003 out of
        // this user's favourites once the test ends.
        login("13800000002");
        Outcome<Void> added = new Outcome<Void>();
        NewsApi.addFavorite("1003", added);
        added.ok();
        Outcome<Boolean> check = new Outcome<Boolean>();
        NewsApi.checkFavorite("1003", check);
        assertTrue(check.ok());
        Outcome<List<NewsInfoAbs>> list = new Outcome<List<NewsInfoAbs>>();
        NewsApi.getFavorites(1, list);
        assertTrue(ids(list.ok()).contains(1003L));
        Outcome<Void> deleted = new Outcome<Void>();
        // deleteFavorites takes a list of ids; a one-element list removes only this article.
        NewsApi.deleteFavorites(Collections.singletonList("1003"), deleted);
        deleted.ok();
        Outcome<Boolean> again = new Outcome<Boolean>();
        NewsApi.checkFavorite("1003", again);
        assertFalse(again.ok());
    }

    @Test
    public void subscribeAndTheFeed() throws Exception {
        login("13800000002");
        Outcome<Void> subscribed = new Outcome<Void>();
        // The first argument picks the action: 0 subscribes here and 1 unsubscribes below, as the
        // assertions after each call show.
        NewsApi.subscribe(0, "13", subscribed);
        subscribed.ok();
        Outcome<SubscribeContent> info = new Outcome<SubscribeContent>();
        NewsApi.getCategoryInfo("13", info);
        assertEquals("1", info.ok().getSub());
        Outcome<List<SubscribeInfoAbs>> feed = new Outcome<List<SubscribeInfoAbs>>();
        NewsApi.getMySubscriptions(1, feed);
        List<SubscribeInfoAbs> items = feed.ok();
        assertFalse(items.isEmpty());
        // The feed holds items of subscribed categories only, so every item must come from
        // category 13.
        for (SubscribeInfoAbs item : items) assertEquals("13", item.getCatid());
        Outcome<Void> dropped = new Outcome<Void>();
        NewsApi.subscribe(1, "13", dropped);
        dropped.ok();
        Outcome<List<SubscribeInfoAbs>> empty = new Outcome<List<SubscribeInfoAbs>>();
        NewsApi.getMySubscriptions(1, empty);
        // Once category 13 is dropped the feed is empty, so this user had no other subscription
        // left.
        assertTrue(empty.ok().isEmpty());
    }

    @Test
    public void searchFindsTitles() throws Exception {
        Outcome<List<NewsInfoAbs>> found = new Outcome<List<NewsInfoAbs>>();
        // The empty check comes before the loop so an empty result cannot pass the title check
        // without checking anything.
        NewsApi.search("小麦", 1, found);
        List<NewsInfoAbs> list = found.ok();
        assertFalse(list.isEmpty());
        for (NewsInfoAbs news : list) assertTrue(news.getTitle().contains("小麦"));
    }

    @Test
    public void feedbackIsListedBack() throws Exception {
        login("13800000002");
        Outcome<Void> sent = new Outcome<Void>();
        NewsApi.submitFeedback("字体能再大一点吗", "13800000002", sent);
        sent.ok();
        Outcome<List<Feedback>> list = new Outcome<List<Feedback>>();
        NewsApi.getFeedbacks(1, list);
        // The newest feedback is listed first, so the one just sent sits at index 0.
        assertEquals("字体能再大一点吗", list.ok().get(0).getContent());
    }

    @Test
    public void photoAndPictureUploads() throws Exception {
        login("13800000001");
        File photo = file("head.jpg");
        Outcome<String> updated = new Outcome<String>();
        UserApi.uploadPhoto(photo.getPath(), updated);
        updated.ok();
        // After the upload the app's cached avatar address points under the server's uploads/
        // path.
        assertTrue(app().getUserInfo().getPic().startsWith(server.getUrl() + "uploads/"));

        File picture = file("aa1450000000000.jpg");
        Outcome<List<String>> urls = new Outcome<List<String>>();
        ContentApi.uploadFiles(Arrays.asList(picture.getPath()), urls);
        List<String> list = urls.ok();
        assertEquals(1, list.size());
        assertTrue(list.get(0).startsWith(server.getUrl()));

        Outcome<List<String>> bare = new Outcome<List<String>>();
        // A file name without an extension still uploads and yields exactly one address.
        ContentApi.uploadFiles(Arrays.asList(file("picture").getPath()), bare);
        assertEquals(1, bare.ok().size());
    }

    private static File file(String name) throws IOException {
        // Writes a small four-byte file into the app's cache directory, overwriting any earlier
        // file of that name; the uploads only need a readable file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00});
        out.close();
        return file;
    }

    @Test
    public void aServerErrorShowsItsText() throws Exception {
        // The login screen is set up first, so the failure occurs with it open.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Outcome<String> result = new Outcome<String>();
        UserApi.login("13800000001", "wrong1", result);
        // await rather than ok(), since the failure path is expected here; the ok field is then
        // read directly.
        result.await();
        assertFalse(result.ok);
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_dialog_text);
        // The server's error code must show as the app's error1104 text inside the custom toast
        // view.
        assertEquals(app().getString(StringIds.error1104), text.getText().toString());
    }

    @Test
    public void aRejectedTokenLogsInAgain() throws Exception {
        login("13800000001");
        // A token the server never issued makes the next call be rejected.
        app().getUserInfo().setToken("stale");
        Outcome<List<NewsInfoAbs>> list = new Outcome<List<NewsInfoAbs>>();
        NewsApi.getFavorites(1, list);
        list.await();
        assertFalse(list.ok);
        // The rejected call fails its own handler, and the app then logs in again on its own. The
        // loop polls for up to about 5 seconds until the token is no longer the stale one.
        for (int i = 0; i < 500 && "stale".equals(app().getUserInfo().getToken()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotEquals("stale", app().getUserInfo().getToken());
        // The automatic re-login shows no toast.
        assertNull(ShadowToast.getLatestToast());
        Outcome<List<NewsInfoAbs>> retry = new Outcome<List<NewsInfoAbs>>();
        NewsApi.getFavorites(1, retry);
        // A call made with the renewed token succeeds.
        assertNotNull(retry.ok());
    }

    @Test
    public void aFailedTransportReachesAccept() throws Exception {
        // Binding port 0 and closing the socket gives a port that was free a moment ago, so
        // connecting there meets no server.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("agriculture.server", "http://127.0.0.1:" + port + "/");
        Outcome<Integer> count = new Outcome<Integer>();
        NewsApi.getCommentCount("1001", "12", count);
        count.await();
        assertFalse(count.ok);
        // On a transport failure the failure handler gets null, not a parsed value.
        assertNull(count.value);

        Outcome<SubscribeContent> info = new Outcome<SubscribeContent>();
        NewsApi.getCategoryInfo("13", info);
        // Nine UserApi calls, plus the category call above, are started together without waiting,
        // then each is awaited. Every one must reach handleFailure; none may be dropped or left
        // without a callback.
        List<Outcome<String>> calls = new ArrayList<Outcome<String>>();
        for (int i = 0; i < 9; i++) calls.add(new Outcome<String>());
        UserApi.sendSms("13912345678", calls.get(0));
        UserApi.register("13912345678", "1234", "abc123", calls.get(1));
        UserApi.setNickName("小张", calls.get(2));
        UserApi.checkOldPhone("13800000001", "1234", calls.get(3));
        UserApi.resetPhone("13912345678", "1234", calls.get(4));
        UserApi.changePassword("123456", "abc123", calls.get(5));
        UserApi.uploadPhoto(file("head.jpg").getPath(), calls.get(6));
        UserApi.updateUser(Collections.singletonMap("nickName", "小张"), calls.get(7));
        UserApi.logout(calls.get(8));
        assertFalse(info.await().ok);
        for (Outcome<String> call : calls) assertFalse(call.await().ok);
    }
}
