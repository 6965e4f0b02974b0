/*
 * Comment list for one article, identified by the contentId and catId in the intent's bundle. A
 * ListView of head items sits as a header inside the pull-to-refresh list, and the two adapters
 * show headItems and discussItems. All requests go through NewsApi.getComments, and the callback
 * class chosen for each request decides how its result is applied. loadMore uses loadState and
 * currentPage to choose between the first page and the next one. Pull events, item taps and the
 * comment button go to listener classes that call back into these methods.
 */
package cn.raldatro.agriculture.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.adapter.DiscussAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.ui.DialogUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class DiscussActivity extends BaseActivity {
    PullToRefreshListView refreshListView;
    ListView headListView;
    /**
     * headItems feeds the list in the header view, and discussItems feeds the main refreshable
     * list.
     */
    List<DiscussItem> headItems, discussItems;
    DiscussAdapter headAdapter, discussAdapter;
    private ImageButton discussButton;
    private String contentId, catId;
    // 为0时加载第一页，否则加载下一页
    int loadState = 0;
    int currentPage = 1;
    /**
     * Set by scheduleReload so that only one reload task is pending at a time.
     */
    boolean reloadScheduled = false;

    @Override
    protected void setLayout() {
        setContentView(R.layout.discuss_activity);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        contentId = bundle.getString("contentId");
        catId = bundle.getString("catId");
        refreshListView = (PullToRefreshListView) findViewById(R.id.discuss_activity_list);
        discussButton = (ImageButton) findViewById(R.id.discuss_bar_discuss_btn);

        headItems = new ArrayList<>();
        discussItems = new ArrayList<>();
        headAdapter = new DiscussAdapter(this, headItems);
        headAdapter.setMeasureLines(true);
        discussAdapter = new DiscussAdapter(this, discussItems);
        refreshListView.setAdapter(discussAdapter);
        // 上拉刷新和下拉加载都可用
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        initHeadView();

        ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy();
        // Blank labels and no loading drawable leave the pull header and footer with no text and
        // no spinner.
        startLabels.setLastUpdatedLabel("");
        startLabels.setPullLabel("");
        startLabels.setRefreshingLabel("");
        startLabels.setReleaseLabel("");
        // 去除默认刷新动画
        startLabels.setLoadingDrawable(null);
    }

    private void initHeadView() {
        View headView = View.inflate(this, R.layout.discuss_activity_table_head, null);
        headListView = (ListView) headView.findViewById(R.id.discuss_activity_head_list);
        headListView.setAdapter(headAdapter);
        headListView.setOnItemClickListener(new DiscussReplyClickListener(this));
        // Added to the wrapped ListView, so the head list scrolls above the comments.
        refreshListView.getRefreshableView().addHeaderView(headView);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initListeners() {
        refreshListView.setOnRefreshListener(new DiscussRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new DiscussLoadMoreListener(this));
        refreshListView.setOnItemClickListener(new DiscussItemClickListener(this));
        // 跳转至评论窗口
        discussButton.setOnClickListener(new CommentClickListener(this));
    }

    @Override
    protected void initData() {
        // Two requests start together, both for page 1: this one with DiscussAppendCallback, and
        // loadHotComments with DiscussReplaceCallback.
        NewsApi.getComments(contentId, catId, 1, 0, new DiscussAppendCallback(this));
        loadHotComments();
    }

    /**
     * 弹出评论对话框
     */
    public void showCommentDialog() {
        Dialog dialog = DialogUtils.createInputDialog(DiscussActivity.this, "请输入评论内容", "", "", 0, new CommentSubmitCallback(this));
        dialog.show();
    }

    /**
     * 防止重复刷新
     */
    public void scheduleReload() {
        // Calls made while a reload is pending are dropped, so a burst of refresh events posts a
        // single DiscussReloadTask 10 ms later.
        if (!reloadScheduled) {
            reloadScheduled = true;
            new Handler().postDelayed(new DiscussReloadTask(this), 10);
        }
    }


    public void loadMore() {
        if (loadState == 0) {
            NewsApi.getComments(contentId, catId, 1, 1, new DiscussFirstPageCallback(this));
        } else {
            // Asks for the page after currentPage; e.g. with currentPage 3 it requests page 4, and
            // DiscussPageCallback gets the result.
            NewsApi.getComments(contentId, catId, currentPage + 1, 1, new DiscussPageCallback(this));
        }
    }

    public void adjustListHeight() {
        new Handler().postDelayed(new ListHeightTask(this), 50);
    }

    final void loadHotComments() {
        NewsApi.getComments(contentId, catId, 1, 1, new DiscussReplaceCallback(this));
    }


    /**
     * 提交评论
     */
    public void submitComment(String text) {
        // text is the comment from the input dialog.
        NewsApi.addComment(contentId, catId, text, new CommentSuccessCallback(this));
    }
}
