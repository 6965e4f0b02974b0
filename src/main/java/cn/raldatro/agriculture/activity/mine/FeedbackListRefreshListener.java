/*
 * Maps pull gestures on the feedback list to FeedbackListActivity.scheduleLoad: pull-down sets
 * loadedPages to 0 and pull-up sets it to 1 before scheduling.
 */
package cn.raldatro.agriculture.activity.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeedbackListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FeedbackListActivity activity;

    FeedbackListRefreshListener(FeedbackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // This value is set before scheduleLoad because it is the only thing that tells the two
        // gestures apart.
        activity.loadedPages = 0;
        activity.scheduleLoad();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.loadedPages = 1;
        activity.scheduleLoad();

    }

}
