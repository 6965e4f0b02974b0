/*
 * Drives the article comment screen under Robolectric against a FarmServer started for each test.
 * Each test loads the article page, taps its comment button and builds DiscussActivity from the
 * intent that tap recorded. The screen shows two lists: head holds the hot comments, and list is a
 * pull-to-refresh list of newer comments whose first row is a header, so comment positions in list
 * start at 1. The helpers open, show, comment and scrollToEnd share the fields activity, refresh,
 * list and head. show reassigns these fields each time the screen is rebuilt, so views fetched
 * before a reopen belong to the old activity.
 */
package cn.raldatro.agriculture.article;

import static cn.raldatro.agriculture.AppTests.idleFor;
import static cn.raldatro.agriculture.AppTests.idleUntil;
import static cn.raldatro.agriculture.article.ArticlePage.api;
import static cn.raldatro.agriculture.article.ArticlePage.login;
import static cn.raldatro.agriculture.article.ArticlePage.session;
import static cn.raldatro.agriculture.article.ArticlePage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldatro.agriculture.AppTests;
import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.home.DiscussActivity;
import cn.raldatro.agriculture.activity.home.DiscussInfoActivity;
import cn.raldatro.agriculture.bean.DiscussItem;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.FarmServer;

/** The comments of an article (DiscussActivity), opened from the article's footer. */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {
    private FarmServer server;
    private DiscussActivity activity;
    private PullToRefreshListView refresh;
    /**
     * list is the refreshable view inside refresh and head is the separate hot-comment list; show
     * replaces both whenever the screen is rebuilt.
     */
    private ListView list, head;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server from AppTests.startServer, paired with stopServer in
        // tearDown.
        server = AppTests.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTests.stopServer(server);
        // ImageLoader is a process-wide singleton; destroying it here keeps its state from
        // carrying into the next test's activities.
        ImageLoader.getInstance().destroy();
    }

    /** Opens the comments from the article's comment button, and waits for both lists. */
    private void open(long id, int hot, int fresh) throws Exception {
        // Under Robolectric the footer tap only records the intent it starts, and show then builds
        // DiscussActivity from that intent.
        ArticlePage page = new ArticlePage(server, id).load();
        page.tap(R.id.news_footer_discuss_btn);
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        // The wait compares head's count with hot and fresh() with fresh, so callers pass the
        // exact counts the server should return: open(1001, 3, 20) after 21 posted comments
        // expects 3 hot rows and a first page of 20.
        show(intent);
        // the two lists' requests go out together: where one failed on meeting the other, open
        // the comments again
        AppTests.idleUntilLoaded(() -> head.getAdapter().getCount() == hot && fresh() == fresh, () -> show(intent));
        // with no comments that holds before the lists' answers come
        AppTests.idleUntilAnswered();
    }

    private void show(Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // first requests go out here.
        activity = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        refresh = (PullToRefreshListView) activity.findViewById(R.id.discuss_activity_list);
        list = refresh.getRefreshableView();
        head = (ListView) activity.findViewById(R.id.discuss_activity_head_list);
    }

    /** The rows of the new comments (the list less its header). */
    private int fresh() {
        // With one header, an adapter count of 21 means 20 comments.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private DiscussItem row(ListView view, int position) {
        // Positions are adapter positions, header included, so the first new comment is row(list,
        // 1), while head has no header and starts at 0.
        return (DiscussItem) view.getAdapter().getItem(position);
    }

    /** Scrolls to the end of the new comments and stops there. */
    private void scrollToEnd() {
        // Selecting the last position brings the end into view and the idle lets the layout
        // settle. The idle scroll state is then delivered to refresh by hand, which is what makes
        // the list ask for its next page here.
        list.setSelection(list.getAdapter().getCount() - 1);
        idleFor(100);
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void comment(String text) {
        // When nobody is logged in the button opens no dialog (postAComment checks this), so
        // comment must follow login, or the lookups on the dialog fail.
        activity.findViewById(R.id.discuss_bar_discuss_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.common_input_edit_content)).setText(text);
        dialog.findViewById(R.id.common_input_ok_btn).performClick();
    }

    /** Li posts comments 评论1 to 评论n on article 1001. */
    private void postComments(int n) throws Exception {
        // Each call posts one comment as the second account, so the comment numbered n is the
        // newest.
        String[] lee = session(server, "13800000002");
        for (int i = 1; i <= n; i++) {
            api(server, lee, "ctl", "comment", "act", "addComment", "contentId", "1001", "catId", "12", "content", "评论" + i);
        }
    }

    @Test
    public void hotCommentsAboveAndNewOnesPagedBelow() throws Exception {
        postComments(21);
        // 21 posted comments fill a first page of 20, newest first, so 评论21 sits at row 1.
        open(1001, 3, 20);
        assertEquals("今年准备换个耐密的品种试试。", row(head, 0).getContent());
        assertEquals(3, row(head, 0).getSupport());
        assertEquals("评论21", row(list, 1).getContent());
        // Child 1 is the first comment's row view, because child 0 is the header while the list is
        // still at its top.
        View first = list.getChildAt(1);
        assertEquals("评论21", ((TextView) first.findViewById(R.id.discuss_item_content)).getText().toString());
        assertEquals("李大姐", ((TextView) first.findViewById(R.id.discuss_item_name)).getText().toString());
        assertEquals("1分钟前", ((TextView) first.findViewById(R.id.discuss_item_time)).getText().toString());
        scrollToEnd();
        // Page 2 brings the rest: 21 posted plus the article's 2 earlier comments make 23, so row
        // 22 is one of the earlier ones.
        idleUntil(() -> fresh() == 23);
        assertEquals("积温不够的地方千万别选晚熟品种。", row(list, 22).getContent());

        // after posting, the list starts again at page 1, and paging goes on from there
        login("13800000001");
        comment("我也来说两句");
        idleUntil(() -> "我也来说两句".equals(row(list, 1).getContent()) && fresh() == 20);
        scrollToEnd();
        // 24 is 21 posted plus 2 earlier plus the new one, so the page after the reset brings the
        // remaining 4.
        idleUntil(() -> fresh() == 24);
    }

    /** The hot comments' line counters the window runs before each frame. */
    private int lineCounters() throws Exception {
        // Reads ViewTreeObserver's private mOnPreDrawListeners and its mData list by reflection,
        // relying on framework-private field names. It counts the listeners by class simple name,
        // because the class is not visible from here.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnPreDrawListeners");
        field.setAccessible(true);
        Object listeners = field.get(head.getViewTreeObserver());
        Field data = listeners.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        int n = 0;
        for (Object listener : (List<?>) data.get(listeners)) {
            if (listener.getClass().getSimpleName().equals("LineCountListener")) n++;
        }
        return n;
    }

    @Test
    public void scrollingTheHotCommentsAwayAndBackAddsNoLineCounters() throws Exception {
        postComments(8);
        open(1001, 3, 10);
        // Three full scroll cycles rebind the hot rows repeatedly. The count must equal the one
        // taken right after opening, so no rebind may leave an extra pre-draw listener behind.
        int counters = lineCounters();
        for (int i = 0; i < 3; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            idleFor(100);
            list.setSelection(0);
            idleFor(100);
        }
        assertEquals(counters, lineCounters());
    }

    @Test
    public void aTapShowsTheWholeComment() throws Exception {
        open(1001, 2, 2);
        // Position 2 in list is the second comment, after the header at 0; its content reaches
        // DiscussInfoActivity through the started intent.
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DiscussInfoActivity info = Robolectric.buildActivity(DiscussInfoActivity.class, intent).setup().get();
        assertEquals("今年准备换个耐密的品种试试。",
                ((TextView) info.findViewById(R.id.discuss_info_activity_content)).getText().toString());
        shadowOf(head).performItemClick(1);
        assertEquals("积温不够的地方千万别选晚熟品种。",
                shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getString("content"));
        // the list's own header is no comment
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity removes each intent it returns, so null here means the header tap
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void postAComment() throws Exception {
        // Article 1002 has no comments, so open passes 0 for both counts and relies on
        // idleUntilAnswered.
        open(1002, 0, 0);
        activity.findViewById(R.id.discuss_bar_discuss_btn).performClick();
        assertEquals("登录后可评论", toast());
        assertNull(ShadowDialog.getLatestDialog());

        login("13800000001");
        comment("");
        // After 500 ms the server's comment total for 1002 must still be 0, so an empty comment
        // never reaches the server.
        idleFor(500);
        assertEquals(0, api(server, new String[0], "ctl", "comment", "act", "getCommentNum", "contentId", "1002")
                .getJSONObject("data").getInt("total"));
        comment("除草剂别在中午打");
        // The posted comment is the only one, so it appears at row 1 once fresh() reaches 1.
        idleUntil(() -> fresh() == 1);
        assertEquals("评论成功", toast());
        assertEquals("除草剂别在中午打", row(list, 1).getContent());
        assertEquals("老王", row(list, 1).getNickName());
    }

    @Test
    public void likeACommentOnce() throws Exception {
        // Login comes before open so the support icon starts enabled.
        login("13800000001");
        open(1001, 2, 2);
        View row = head.getChildAt(0);
        View icon = row.findViewById(R.id.discuss_item_support_img);
        assertTrue(icon.isEnabled());
        icon.performClick();
        idleUntil(() -> !icon.isEnabled());
        // Liking raises the top hot comment's support from 3 to 4 and disables the icon.
        assertEquals("4", ((TextView) row.findViewById(R.id.discuss_item_support_num)).getText().toString());

        // open builds a new activity, so row and icon above still point at the old one. The fresh
        // head must show the icon disabled and the count at 4.
        open(1001, 2, 2);
        assertFalse(head.getChildAt(0).findViewById(R.id.discuss_item_support_img).isEnabled());
        assertEquals(4, row(head, 0).getSupport());
    }

    @Test
    public void aFailedReloadKeepsTheListAndEndsThePull() throws Exception {
        open(1001, 2, 2);
        // With the server stopped every reload fails.
        server.stop();
        for (int i = 0; i < 2; i++) {
            refresh.setRefreshing();
            // Child 0 of refresh is the pull header, and its turning GONE shows the pull ended. A
            // second round checks that a failed reload leaves the next pull able to end as well.
            idleUntil(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
        }
        assertEquals(2, fresh());
    }
}
