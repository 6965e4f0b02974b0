/*
 * Receives one page of feedback for the feedback list screen. Both outcomes clear the loading flag
 * and stop the refresh indicator, and only a non-empty page is appended.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.Feedback;
import cn.raldatro.agriculture.callback.ValueHandler;

import java.util.List;

class FeedbackListCallback extends ValueHandler {
    final FeedbackListActivity activity;

    FeedbackListCallback(FeedbackListActivity feedbackListActivity) {
        this.activity = feedbackListActivity;
    }

    @Override
    public void handleFailure(Object res) {
        finishRefresh((List) res);
    }

    /**
     * The failure payload is ignored; only the loading state is reset, so page keeps its value.
     */
    public void finishRefresh(List<Feedback> list) {
        this.activity.loading = false;
        this.activity.listView.onRefreshComplete();
    }

    @Override
    public void handleValue(Object res) {
        appendFeedbacks((List) res);
    }

    public void appendFeedbacks(List<Feedback> feedbacks) {
        this.activity.loading = false;
        this.activity.listView.onRefreshComplete();
        // Page advances only when items arrived, so a null or empty reply leaves it unchanged; for
        // example, 3 stays 3, while a reply of two items turns 3 into 4.
        if (feedbacks != null && feedbacks.size() != 0) {
            this.activity.page++;
            for (Feedback feedback : feedbacks) {
                this.activity.feedbacks.add(feedback);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
