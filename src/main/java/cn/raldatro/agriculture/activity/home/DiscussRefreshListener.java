/*
 * Maps the two pull gestures on the discussion list to load states, 0 for pulling down and 1 for
 * pulling up. Each gesture then asks DiscussActivity to schedule a reload.
 */
package cn.raldatro.agriculture.activity.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscussRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final DiscussActivity activity;

    DiscussRefreshListener(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadState = 0;
        activity.scheduleReload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadState = 1;
        activity.scheduleReload();
    }
}
