/*
 * Lists the user's feedback entries in a pull-to-refresh list and opens `FeedbackInfoActivity` for
 * a tapped entry. The `feedbacks` list is shared with `FeedbackListAdapter`. `initData` loads at
 * once, and later loads go through `scheduleLoad`, which posts `FeedbackRefreshRunnable` after 10
 * ms unless one is already pending. `loadFeedbacks` picks page 1 with `FeedbackDataCallback` while
 * `loadedPages` is 0, and otherwise `page` + 1 with `FeedbackListCallback`.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.adapter.FeedbackListAdapter;
import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.bean.Feedback;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见列表
 */
public class FeedbackListActivity extends BaseActivity {

    PullToRefreshListView listView;

    List<Feedback> feedbacks;

    FeedbackListAdapter adapter;

    /**
     * Last page fetched; a later load asks for `page` + 1, e.g. 2 leads to a request for page 3.
     */
    int page = 1;

    /**
     * Set by `scheduleLoad` so a second call does not post another runnable while it is true.
     */
    boolean loading = false;

    int loadedPages = 0;

    @Override
    protected void setLayout() {
        setContentView(R.layout.feedback_list_activity);
    }

    @Override
    protected void initViews() {
        feedbacks = new ArrayList<>();
        adapter = new FeedbackListAdapter(this, feedbacks);
        listView = (PullToRefreshListView) findViewById(R.id.feedback_list_activity_list);
        listView.setAdapter(adapter);
        listView.setMode(Mode.BOTH);

        // Blank labels and no drawable hide the text and icon of the pull header and footer.
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy();
        startLabels.setLastUpdatedLabel("");
        startLabels.setPullLabel("");
        startLabels.setRefreshingLabel("");
        startLabels.setReleaseLabel("");
        startLabels.setLoadingDrawable(null);
        TextView title = (TextView) findViewById(R.id.common_head_layout_title);
        title.setText("通知");
    }

    /**
     * `position` indexes `feedbacks` directly and must be in range. With a reply, the reply goes
     * first paired with `getUpdateTime` and the user's text second with `getCreateTime`. For
     * example, content "A" with reply "B" gives "content1" = "B" and "content2" = "A". Without a
     * reply "time2" is not set, so the info screen reads 0 and hides its second block.
     */
    public void openFeedback(int position) {
        Feedback feedback = feedbacks.get(position);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(feedback.getReply())) {
            // 还没有回复：只显示自己的反馈
            bundle.putLong("time1", feedback.getCreateTime());
            bundle.putString("content1", feedback.getContent());
        } else {
            bundle.putLong("time1", feedback.getUpdateTime());
            bundle.putLong("time2", feedback.getCreateTime());
            bundle.putString("content1", feedback.getReply());
            bundle.putString("content2", feedback.getContent());
        }
        openActivity(FeedbackInfoActivity.class, bundle);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initListeners() {
        listView.setOnRefreshListener(new FeedbackListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new FeedbackLastItemListener(this));
        listView.setOnItemClickListener(new FeedbackItemClickListener(this));
    }

    @Override
    protected void initData() {
        loadFeedbacks();
    }

    public void scheduleLoad() {
        if (!loading) {
            loading = true;
            // The 10 ms delay runs the load later on this thread's looper rather than inside the
            // listener call.
            new Handler().postDelayed(new FeedbackRefreshRunnable(this), 10);
        }
    }

    public void loadFeedbacks() {
        if (loadedPages == 0) {
            NewsApi.getFeedbacks(1, new FeedbackDataCallback(this));
        } else {
            NewsApi.getFeedbacks(page + 1, new FeedbackListCallback(this));
        }
    }

}
